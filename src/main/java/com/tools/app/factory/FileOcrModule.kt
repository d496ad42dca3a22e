/*
 * Turns the first image into a file: OCR_TABLE gets a base64 workbook back at once, and any other
 * tag starts a conversion task that is polled until its file can be downloaded. Both paths write
 * the file into the cache directory and keep it in file. The saved content is a JSON array of
 * result paths, and loadResults reads it back for history. The file name is shown with a share
 * action.
 */
package com.tools.app.factory

import android.content.Context
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import app.viewbinding.LayoutFileResultBinding
import com.tools.app.common.ImageFileHelper
import com.tools.app.common.OCR_TABLE
import com.tools.app.common.baiduApi
import com.tools.app.common.jsonToStringList
import com.tools.app.common.listToJsonArray
import com.tools.app.common.shareFile
import com.tools.app.net.getOkHttpClient
import kotlinx.coroutines.delay
import okhttp3.Request
import org.json.JSONArray
import java.io.File
import java.io.IOException

/**
 * Recognitions whose answer is a file: table recognition returns an Excel workbook; a document
 * conversion task is polled until done and its Excel (else Word) file downloaded. The file is shown
 * with a button that shares it.
 */
class FileOcrModule(tag: String, context: Context) : OcrModule(tag, context) {
    private var binding: LayoutFileResultBinding? = null
    private var file: File? = null

    override fun recognize(image: ArrayList<String>) {
        saveImages(image)
        launchRecognition {
            // Only OCR_TABLE takes the table path. Every other tag is treated as a document
            // conversion.
            file = if (tag == OCR_TABLE) recognizeTable(image[0]) else convertDocument(image[0])
            true
        }
    }

    private fun recognizeTable(path: String): File {
        // "&return_excel=true" asks for the workbook as base64 in excelFile.
        val response = baiduApi.recognizeTable(imageBody(path, "&return_excel=true")).execute().body()
        val excel = response?.excelFile
        if (excel.isNullOrEmpty()) throw IOException("table failed")
        // A millisecond timestamp in the name gives each result its own cache file.
        val out = File(ImageFileHelper.getCachePath(context, "table_${System.currentTimeMillis()}.xlsx"))
        out.writeBytes(Base64.decode(excel, Base64.DEFAULT))
        return out
    }

    private suspend fun convertDocument(path: String): File {
        val task = baiduApi.requestDocConvert(imageBody(path)).execute().body()
        val taskId = task?.getResult()?.taskId
        if (task?.isSuccess() != true || taskId.isNullOrEmpty()) throw IOException("doc convert failed")
        // Up to 60 polls, with one second of delay after each unfinished one, so roughly a minute
        // passes before the timeout below.
        repeat(60) {
            val result = baiduApi.getDocConvertResult(formBody("task_id=$taskId")).execute().body()?.getResult()
            // The Excel URL is preferred. An empty one falls back to the Word URL.
            val url = result?.resultData?.let { it.excel.ifEmpty { it.word } }
            // Only retCode 3 with a URL counts as done. Any other code, or no URL yet, waits and
            // polls again.
            if (result?.retCode == 3 && !url.isNullOrEmpty()) {
                getOkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("download failed")
                    // The extension follows the URL: one ending in ".docx" is saved as docx,
                    // anything else as xlsx.
                    val out = File(ImageFileHelper.getCachePath(context, "doc_${System.currentTimeMillis()}." + (if (url.endsWith(".docx")) "docx" else "xlsx")))
                    out.writeBytes(response.body!!.bytes())
                    // This return leaves convertDocument itself, because use and repeat are
                    // inline. use closes the response first.
                    return out
                }
            }
            // delay suspends instead of blocking, so the block given to launchRecognition must be
            // a suspend lambda.
            delay(1000)
        }
        throw IOException("doc convert timed out")
    }

    override fun createView(): View {
        binding = LayoutFileResultBinding.inflate(LayoutInflater.from(context), null, false)
        return binding!!.getRoot()
    }

    override fun loadResults() {
        // Without a result path, the view is left untouched.
        val path = getResultList().firstOrNull() ?: return
        file = File(path)
        binding?.let {
            it.fileName.text = file!!.name
            it.actionShare.setOnClickListener { shareFile(context, file!!) }
        }
    }

    override fun getResultList(): List<String> {
        // History reads the stored array of paths. A fresh result gives one path, or an empty list
        // before recognition.
        if (isHistory()) return jsonToStringList(JSONArray(document?.content.toString()))
        return listOfNotNull(file?.path)
    }

    /**
     * This is the array format that the history branch of getResultList parses.
     */
    override fun getResultJson(): String = listToJsonArray(getResultList().toMutableList()).toString()
}
