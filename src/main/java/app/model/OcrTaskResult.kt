/*
 * Gson model of an OCR task response. Only taskId, retCode and resultData can be read outside the
 * class, and resultData carries word and excel strings.
 */
package app.model

import com.google.gson.annotations.SerializedName

class OcrTaskResult {
    @SerializedName("ret_msg")
    private var retMsg: String = ""

    @SerializedName("start_time")
    private var startTime: String = ""

    @SerializedName("result_data")
    var resultData: ResultData? = null

    @SerializedName("create_time")
    private var createTime: String = ""

    @SerializedName("request_id")
    private var requestId: String = ""

    @SerializedName("task_id")
    var taskId: String = ""
        private set

    /**
     * Stays 0 when the response has no ret_code key.
     */
    @SerializedName("ret_code")
    var retCode: Int = 0
        private set

    @SerializedName("percent")
    private var percent: Int = 0

    @SerializedName("end_time")
    private var endTime: String = ""


    class ResultData {
        @SerializedName("word")
        var word: String = ""
            private set


        /**
         * Unlike word, excel can also be reassigned by callers.
         */
        @SerializedName("excel")
        var excel: String = ""
    }
}
