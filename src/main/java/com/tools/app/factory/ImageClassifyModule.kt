package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.model.FoodItem
import app.viewbinding.ListLayoutBinding
import com.google.gson.Gson
import com.tools.app.common.baiduApi
import com.tools.app.common.jsonToMap
import com.tools.app.common.mapToJsonArray
import com.tools.app.net.ApiResponse
import com.tools.app.ui.adapter.DishResultAdapter
import com.tools.app.ui.adapter.OcrResultAdapter
import org.apache.commons.collections4.map.LinkedMap
import org.json.JSONArray
import java.io.IOException

/**
 * Image recognition whose answer is not a plain scored list (those are ClassifyOcrModule's): dishes
 * ("cpsb", with calories, in DishResultAdapter) and the single-object answers of red wine ("hjsb"),
 * currency ("hbsb") and landmark ("dbsb"), shown as label/value rows. The saved content is the
 * dish list as JSON, or the rows as a JSON array.
 */
class ImageClassifyModule(tag: String, context: Context) : OcrModule(tag, context) {
    private var binding: ListLayoutBinding? = null
    private var dishes: List<FoodItem> = emptyList()
    private var info = LinkedMap<String, String>()
    private val dishAdapter = DishResultAdapter()
    private val infoAdapter = OcrResultAdapter()

    override fun recognize(image: ArrayList<String>) {
        saveImages(image)
        launchRecognition {
            val body = imageBody(image[0], "&top_num=5&baike_num=1")
            when (tag) {
                "cpsb" -> dishes = checked(baiduApi.classifyDish(body).execute().body())
                "hjsb" -> info = checked(baiduApi.classifyRedwine(body).execute().body()).infoMap
                "hbsb" -> info = checked(baiduApi.classifyCurrency(body).execute().body()).infoMap
                else -> info = checked(baiduApi.classifyLandmark(body).execute().body()).infoMap
            }
            true
        }
    }

    private fun <T> checked(response: ApiResponse<out T>?): T {
        val result = response?.getResult()
        if (response?.isSuccess() != true || result == null) throw IOException("classify $tag failed")
        return result
    }

    override fun createView(): View {
        binding = ListLayoutBinding.inflate(LayoutInflater.from(context), null, false)
        return binding!!.getRoot()
    }

    override fun attachRecycler() {
        binding?.let { attachRecyclerView(it.recyclerView) }
    }

    override fun loadResults() {
        if (isHistory()) {
            val content = document?.content.toString()
            try {
                if (tag == "cpsb") dishes = Gson().fromJson(content, Array<FoodItem>::class.java).toList()
                else info = jsonToMap(JSONArray(content))
            } catch (e: Exception) {
                // A content this type cannot read shows an empty result.
            }
        }
        if (tag == "cpsb") {
            dishAdapter.setItems(dishes)
            binding?.recyclerView?.adapter = dishAdapter
        } else {
            infoAdapter.setEditable(false)
            infoAdapter.setValues(info)
            binding?.recyclerView?.adapter = infoAdapter
        }
    }

    override fun getResultList(): List<String> =
        if (tag == "cpsb") dishes.map { it.name } else info.map { "${it.key}: ${it.value}" }

    override fun getResultJson(): String =
        if (tag == "cpsb") Gson().toJson(dishes) else mapToJsonArray(info).toString()
}
