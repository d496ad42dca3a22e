/*
 * Sends the first captured image to the Baidu OCR SDK's web-image recognition and shows the
 * recognized words as table rows. recognize saves the images and starts the asynchronous request.
 * On success, the callback stores the GeneralResult, calls notifyResultReady and reports true to
 * resultListener; on error, it only reports false. loadResults fills the adapter from
 * getResultList, which reads either a saved history entry or the stored result, and binds it to
 * the list created by createView. getResultJson instead serializes the adapter's current rows, so
 * it is only filled after loadResults.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.viewbinding.CameraLayoutBinding
import app.viewbinding.ListLayoutBinding
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.GeneralBasicParams
import com.baidu.ocr.sdk.model.GeneralResult
import com.tools.app.common.jsonToStringList
import com.tools.app.common.listToJsonArray
import com.tools.app.ui.adapter.ResultTableAdapter
import com.tools.app.utils.Logger
import org.json.JSONArray
import org.json.JSONException
import java.io.File

class WebImageOcrModule(tag: String, context: Context) : OcrModule(tag, context) {
    /**
     * Last successful recognition; it stays null until the first success and is left unchanged on
     * error.
     */
    private var result: GeneralResult? = null
    private var binding: ListLayoutBinding? = null
    private val adapter: ResultTableAdapter = ResultTableAdapter()

    override fun recognize(image: ArrayList<String>) {
        saveImages(image)
        val params = GeneralBasicParams()
        // Only the first path is recognized, so the list must not be empty.
        params.setImageFile(File(image.get(0)))
        OCR.getInstance(context).recognizeWebimage(
            params,
            object : OnResultListener<GeneralResult?> {
                override fun onResult(result: GeneralResult?) {
                    Logger.log("onResult:" + result?.getWordList())
                    // The result is stored before the ready notice, so getResultList sees it
                    // during any reload.
                    setResult(result)
                    notifyResultReady()
                    if (null != resultListener) {
                        resultListener?.onFinished(true)
                    }
                }

                override fun onError(e: OCRError?) {
                    Logger.log("onError:" + e?.getErrorCode())
                    if (null != resultListener) {
                        resultListener?.onFinished(false)
                    }
                }
            })
    }

    override fun createView(): View {
        binding = ListLayoutBinding.inflate(LayoutInflater.from(context), null, false)
        return binding!!.getRoot()
    }

    override fun createCameraView(): View {
        val cameraLayoutBinding = CameraLayoutBinding.inflate(LayoutInflater.from(context), null, false)
        bindCameraLayout(cameraLayoutBinding)
        return cameraLayoutBinding.getRoot()
    }

    override fun createPreviewView(): View {
        val previewLayoutBinding = createPreviewBinding()
        bindPreviewLayout(previewLayoutBinding)
        return previewLayoutBinding.getRoot()
    }

    override fun attachRecycler() {
        binding?.let { attachRecyclerView(it.recyclerView) }
    }

    override fun loadResults() {
        // Rows come from the source data, not from earlier adapter contents, so each call replaces
        // the table.
        adapter.setRows(getResultList())
        binding?.let {
            it.recyclerView.setLayoutManager(LinearLayoutManager(context))
            it.recyclerView.setAdapter(adapter)
        }
    }

    // Lines from the saved history entry, or else from the last recognition result.
    override fun getResultList(): List<String> {
        val list = mutableListOf<String>()
        if (isHistory()) {
            try {
                // History content is parsed as a JSON array of strings; on a parse error the list
                // is returned empty.
                val array = JSONArray(document?.content.toString())
                list.addAll(jsonToStringList(array))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            result?.let {
                // One row per entry of the SDK word list, in the SDK's order, using each entry's
                // toString().
                for (word in it.getWordList()) {
                    list.add(word.toString())
                }
            }
        }
        return list
    }

    override fun getResultJson(): String {
        // Serializes the adapter's rows rather than the source, so before loadResults this gives
        // an empty array.
        return listToJsonArray(adapter.getRows().toMutableList()).toString()
    }

    fun setResult(result: GeneralResult?) {
        this.result = result
    }
}
