/*
 * Gson model of a translation response. from, to, sumSrc and sumDst are read-only outside the
 * class, while callers may reassign pasteImg and pasteImgPath.
 */
package app.model

import com.google.gson.annotations.SerializedName

class TranslateResult {
    @SerializedName("from")
    var from: String = ""
        private set

    @SerializedName("to")
    var to: String = ""
        private set

    /**
     * Untyped and private, so it holds whatever Gson builds for a List of Any.
     */
    @SerializedName("content")
    private var content: List<Any>? = null

    @SerializedName("sumSrc")
    var sumSrc: String = ""
        private set

    @SerializedName("sumDst")
    var sumDst: String = ""
        private set

    @SerializedName("pasteImg")
    var pasteImg: String = ""

    @SerializedName("pasteImgPath")
    var pasteImgPath: String = ""
}
