/*
 * Sends the first captured image to the Baidu OCR SDK's vehicle-license recognition and shows the
 * returned fields as an editable key/value list. recognize saves the images and starts the
 * asynchronous request. On success, the callback stores the raw JSON, calls notifyResultReady and
 * reports true to resultListener; on error, it only reports false. loadResults turns either a
 * saved history entry or the stored response into an ordered map and binds it to the list from
 * createView, so createView must run first or nothing is shown. getResultList and getResultJson
 * read back from the adapter, so they include the user's edits and stay empty until loadResults
 * has run.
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
import com.baidu.ocr.sdk.model.OcrRequestParams
import com.baidu.ocr.sdk.model.OcrResponseResult
import com.tools.app.common.AppDataHolder
import com.tools.app.common.jsonToMap
import com.tools.app.common.mapToJsonArray
import com.tools.app.ui.adapter.OcrResultAdapter
import com.tools.app.utils.Logger
import org.apache.commons.collections4.map.LinkedMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File

class VehicleLicenseOcrModule(tag: String, context: Context) : OcrModule(tag, context) {
    /**
     * Stays null until createView runs; attachRecycler and loadResults skip their view work while
     * it is null.
     */
    private var binding: ListLayoutBinding? = null
    private val adapter: OcrResultAdapter = OcrResultAdapter()
    /**
     * Raw JSON text of the last vehicle-license response, written by the success callback and read
     * by parseWords.
     */
    private var responseJson: String = ""


    override fun recognize(image: ArrayList<String>) {
        saveImages(image)
        val params = OcrRequestParams()
        // Only the first path is sent, so the list must hold at least one entry; any extra paths
        // are only saved.
        params.setImageFile(File(image.get(0)))
        OCR.getInstance(context).recognizeVehicleLicense(
            params,
            object : OnResultListener<OcrResponseResult?> {
                override fun onResult(result: OcrResponseResult?) {
                    Logger.log("onResult:" + result?.getJsonRes())
                    // The response is stored before notifyResultReady, so a reload triggered by
                    // that notice parses the new JSON.
                    setResponseJson(result?.getJsonRes().toString())
                    notifyResultReady()
                    if (null != resultListener) {
                        resultListener?.onFinished(true)
                    }
                }

                // On failure, the earlier response is kept and no ready notice is sent.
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
        // Values are editable, and the results getters read them back from the adapter, so user
        // corrections are what get exported.
        adapter.setEditable(true)
        adapter.setValues(parseWords())
        binding?.let {
            it.recyclerView.setLayoutManager(LinearLayoutManager(context))
            it.recyclerView.setAdapter(adapter)
        }
    }

    override fun getResultList(): List<String> {
        return valuesToList(adapter.getValues())
    }

    override fun getResultJson(): String {
        return mapToJsonArray(adapter.getValues()).toString()
    }

    fun setResponseJson(json: String) {
        responseJson = json
    }

    // Reads the saved history entry, or else the fields of the last recognition response.
    private fun parseWords(): LinkedMap<String, String> {
        val values = LinkedMap<String, String>()
        if (isHistory()) {
            try {
                // History content is parsed as a JSON array and turned back into a map by
                // jsonToMap; a parse error falls through and returns the empty map.
                val array = JSONArray(document?.content.toString())
                return jsonToMap(array)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            if (responseJson != null) {
                // Each key in vehicleFieldKeys becomes one entry, in that key order, holding its
                // "words" text or "" when the field is missing. For example, with three keys and
                // only one found, the map has three entries, two of them empty.
                val result = JSONObject(responseJson).optJSONObject("words_result")
                for (key in AppDataHolder.vehicleFieldKeys) {
                    val value = result?.optJSONObject(key)?.optString("words") ?: ""
                    values.put(key, value)
                }
            }
        }
        return values
    }
}
