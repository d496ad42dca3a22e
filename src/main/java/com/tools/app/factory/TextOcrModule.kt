/*
 * Sends every captured image to a Baidu endpoint chosen by the tag and flattens the answers into
 * text lines. recognize fills lines. After success, loadResults hands getResultList to the
 * adapter, and getResultJson serializes the adapter's rows. For a saved document the rows come
 * from its stored JSON instead.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.viewbinding.ListLayoutBinding
import com.tools.app.common.baiduApi
import com.tools.app.common.jsonToStringList
import com.tools.app.common.listToJsonArray
import com.tools.app.ui.adapter.ResultTableAdapter
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONException
import java.io.IOException

/**
 * Recognition types whose answer is a list of lines, shown as editable rows: text (numbers keep
 * only their digits), seals, medical invoices and bills, financial invoices. Every captured image
 * is sent in turn and their lines are joined.
 */
class TextOcrModule(tag: String, context: Context) : OcrModule(tag, context) {
    private var binding: ListLayoutBinding? = null
    private val adapter = ResultTableAdapter()
    /**
     * Written on the IO thread inside launchRecognition and read on the main thread after
     * onFinished. It is replaced as a whole only once every image has answered.
     */
    private val lines = ArrayList<String>()

    override fun recognize(image: ArrayList<String>) {
        saveImages(image)
        launchRecognition {
            val found = ArrayList<String>()
            // Images are sent one after another in list order, so two images giving 3 and 2 lines
            // yield 5 lines, the first image's lines first. If any call throws, lines keeps its
            // old contents and the listener hears failure.
            for (path in image) {
                found.addAll(fetchLines(imageBody(path)))
            }
            lines.clear()
            lines.addAll(found)
            true
        }
    }

    /**
     * Makes blocking calls through execute, so it must run off the main thread. A null body or an
     * unsuccessful answer throws IOException, which launchRecognition turns into a failure.
     */
    private fun fetchLines(body: RequestBody): List<String> {
        val api = baiduApi
        return when (tag) {
            "yz" -> {
                val response = api.recognizeSeal(body).execute().body()
                if (response?.isSuccess() != true) throw IOException("seal failed")
                response.getResult().orEmpty().flatMap { seal ->
                    listOfNotNull(seal.major?.words) + seal.minor.orEmpty().map { it.words }
                }
            }
            "ylfp", "fymx" -> {
                val call = if (tag == "ylfp") api.recognizeMedicalInvoice(body) else api.recognizeMedicalDetail(body)
                val response = call.execute().body()
                if (response?.isSuccess() != true) throw IOException("medical invoice failed")
                response.wordsResult?.getSummaryLines().orEmpty()
            }
            "cwpj" -> {
                val response = api.recognizeMultipleInvoice(body).execute().body()
                if (response?.isSuccess() != true) throw IOException("invoice failed")
                response.wordsResult.orEmpty().flatMap { it.getSummaryLines() }
            }
            else -> {
                val response = api.recognizeAccurateBasic(body).execute().body()
                if (response?.isSuccess() != true) throw IOException("text failed")
                val words = response.wordsResult.orEmpty().mapNotNull { it.words }
                // For "sz" each line keeps only its digits, so "A-12 b3" becomes "123". Lines that
                // have no digits are dropped.
                if (tag == "sz") words.map { w -> w.filter { it.isDigit() } }.filter { it.isNotEmpty() } else words
            }
        }
    }

    override fun createView(): View {
        binding = ListLayoutBinding.inflate(LayoutInflater.from(context), null, false)
        return binding!!.getRoot()
    }

    override fun attachRecycler() {
        binding?.let { attachRecyclerView(it.recyclerView) }
    }

    override fun loadResults() {
        adapter.setRows(getResultList())
        binding?.recyclerView?.adapter = adapter
    }

    override fun getResultList(): List<String> {
        if (!isHistory()) return lines
        return try {
            // A null content becomes the text "null", which JSONArray rejects. Such a document,
            // like one with malformed JSON, gets an empty list.
            jsonToStringList(JSONArray(document?.content.toString()))
        } catch (e: JSONException) {
            emptyList()
        }
    }

    /**
     * Built from the adapter's rows rather than from lines, so it reflects what loadResults last
     * handed the adapter.
     */
    override fun getResultJson(): String = listToJsonArray(adapter.getRows().toMutableList()).toString()
}
