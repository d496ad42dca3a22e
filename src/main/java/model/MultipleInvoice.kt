package model

import com.google.gson.annotations.SerializedName

/**
 * One invoice found by the multiple-invoice recognition: its kind and its fields, each field a
 * list of recognized words.
 */
class MultipleInvoice {
    @SerializedName("type")
    var type: String = ""

    @SerializedName("result")
    var result: Map<String, List<Word>>? = null

    class Word {
        @SerializedName("word")
        var word: String = ""
    }

    /** "type", then "field: words" for each field with words. */
    fun getSummaryLines(): List<String> {
        val lines = arrayListOf(type)
        result?.forEach { (key, words) ->
            val text = words.joinToString(" ") { it.word }
            if (text.isNotBlank()) lines.add("$key: $text")
        }
        return lines
    }
}
