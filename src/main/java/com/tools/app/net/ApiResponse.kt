/*
 * Wraps a JSON reply read by Gson: server fields map onto private properties, and callers read
 * only the success status and the typed result.
 */
package com.tools.app.net

import com.google.gson.annotations.SerializedName

class ApiResponse<T> {
    @SerializedName("success")
    private var success: Boolean? = null

    @SerializedName("error_code")
    private var errorCode: Int? = 0

    @SerializedName("error_msg")
    private var errorMsg: String? = null

    @SerializedName("result_num")
    private var resultNum: Int? = 0

    @SerializedName("result")
    private var result: T? = null

    @SerializedName("log_id")
    private var logId: String? = null

    @SerializedName("code")
    private var code:Int?=null

    /**
     * True when error_code is 0, its default when the reply omits it, or when success is true.
     */
    fun isSuccess(): Boolean {
        return (errorCode==0) || success == true
    }

    fun getResult(): T? {
        return result
    }
}
