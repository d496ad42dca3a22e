/*
 * Gson reply wrapper for image calls; errorMsg, logId and imageProcessed all share type T, and
 * only the success status and processed image are readable.
 */
package com.tools.app.net

import com.google.gson.annotations.SerializedName

class ImageResponse<T> {
    @SerializedName("success")
    private var success: Boolean? = null

    @SerializedName("error_code")
    private var errorCode: Int? = 0

    @SerializedName("error_msg")
    private var errorMsg: T? = null

    @SerializedName("result_num")
    private var resultNum: Int? = 0

    @SerializedName("log_id")
    private var logId: T? = null

    @SerializedName("image_processed")
    private var imageProcessed: T? = null

    @SerializedName("code")
    private var code:Int?=null

    /**
     * Success when error_code is 0, its default if absent, or success is true.
     */
    fun isSuccess(): Boolean {

        return (errorCode==0) || success == true
    }
    fun getImageProcessed(): T? {
        return imageProcessed
    }
}
