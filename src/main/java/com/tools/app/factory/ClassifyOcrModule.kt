/*
 * Classifies the first image with the endpoint that tag selects. The answer is a list of
 * ClassifyResult, and "&baike_num=1" is added to the request body. That list is what the adapter
 * shows. Gson writes the list out as the saved content and parses it back when a history document
 * is loaded.
 */
package com.tools.app.factory

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import app.model.ClassifyResult
import app.viewbinding.ListLayoutBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tools.app.common.baiduApi
import com.tools.app.ui.adapter.GeneralResultAdapter
import java.io.IOException

/**
 * Image classification whose answer is a scored list of names with an encyclopedia description:
 * general objects ("tysb"), animals ("dwsb"), plants ("zwsb"), fruit and vegetables ("gssb").
 */
class ClassifyOcrModule(tag: String, context: Context) : OcrModule(tag, context) {
    private var binding: ListLayoutBinding? = null
    private val adapter = GeneralResultAdapter()
    private var items: List<ClassifyResult> = emptyList()

    override fun recognize(image: ArrayList<String>) {
        saveImages(image)
        launchRecognition {
            val body = imageBody(image[0], "&baike_num=1")
            // Every tag other than the three named here, including "tysb", goes to the general
            // classifier.
            val call = when (tag) {
                "dwsb" -> baiduApi.classifyAnimal(body)
                "zwsb" -> baiduApi.classifyPlant(body)
                "gssb" -> baiduApi.classifyIngredient(body)
                else -> baiduApi.classifyGeneral(body)
            }
            val response = call.execute().body()
            // A null body or a failed status throws. A successful answer with a null result
            // becomes an empty list.
            if (response?.isSuccess() != true) throw IOException("classify failed")
            items = response.getResult().orEmpty()
            true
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
        if (isHistory()) {
            // Gson returns null for null content, which becomes an empty list.
            items = Gson().fromJson(document?.content, object : TypeToken<List<ClassifyResult>>() {}.type) ?: emptyList()
        }
        adapter.setItems(items)
        binding?.recyclerView?.adapter = adapter
    }

    override fun getResultList(): List<String> =
        items.map { if (TextUtils.isEmpty(it.keyword)) it.name else it.keyword }

    /**
     * The same Gson form that loadResults reads back from a history document.
     */
    override fun getResultJson(): String = Gson().toJson(items)
}
