package com.tools.app.net

import com.google.gson.annotations.SerializedName

/**
 * The type parameter named String shadows kotlin.String in this class. errorMsg, logId and
 * imageProcessed take that parameter's type, not text.
 */
class ImageResponse<String> {
    @SerializedName("success")
    private var success: Boolean? = null

    @SerializedName("error_code")
    private var errorCode: Int? = 0

    @SerializedName("error_msg")
    private var errorMsg: String? = null

    @SerializedName("result_num")
    private var resultNum: Int? = 0

    @SerializedName("log_id")
    private var logId: String? = null

    @SerializedName("image_processed")
    private var imageProcessed: String? = null

    @SerializedName("code")
    private var code:Int?=null

    /**
     * Success when error_code is 0 or success is true. A missing error_code keeps the default 0
     * and passes.
     */
    fun isSuccess(): Boolean {

        return (errorCode==0) || success == true
    }
    fun getImageProcessed(): String? {
        return imageProcessed
    }
}
