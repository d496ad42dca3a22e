package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.viewbinding.CameraLayoutBinding
import app.viewbinding.PreviewLayoutBinding
import com.bumptech.glide.Glide
import com.tools.app.common.buildImgParam
import com.tools.app.common.getCameraTips
import com.tools.app.db.Document
import com.tools.app.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.apache.commons.collections4.map.LinkedMap

/**
 * One recognition type: sends the captured images to its service, keeps the answer, and gives the
 * result screen its views, its rows (for copying) and its JSON (stored as Document.content).
 * With a document set, the module shows that saved result instead (history).
 */
abstract class OcrModule(val tag: String, val context: Context) {

    interface ResultListener {
        fun onFinished(success: Boolean)
    }

    var resultListener: ResultListener? = null

    var document: Document? = null

    /** The captured images of this recognition. */
    val images = ArrayList<String>()

    var resultReady = false
        private set

    abstract fun recognize(image: ArrayList<String>)

    abstract fun createView(): View

    abstract fun loadResults()

    abstract fun getResultList(): List<String>

    abstract fun getResultJson(): String

    open fun createCameraView(): View {
        val binding = CameraLayoutBinding.inflate(LayoutInflater.from(context), null, false)
        bindCameraLayout(binding)
        return binding.getRoot()
    }

    open fun createPreviewView(): View {
        val binding = createPreviewBinding()
        bindPreviewLayout(binding)
        return binding.getRoot()
    }

    open fun attachRecycler() {}

    fun isHistory(): Boolean = document != null

    fun saveImages(image: ArrayList<String>) {
        images.clear()
        images.addAll(image)
    }

    fun notifyResultReady() {
        resultReady = true
    }

    fun bindCameraLayout(binding: CameraLayoutBinding) {
        binding.tips.text = getCameraTips(context, tag)
        binding.tips.visibility = if (binding.tips.text.isEmpty()) View.GONE else View.VISIBLE
    }

    fun createPreviewBinding(): ViewBinding = PreviewLayoutBinding.inflate(LayoutInflater.from(context), null, false)

    fun bindPreviewLayout(binding: ViewBinding) {
        val preview = binding as PreviewLayoutBinding
        val first = images.firstOrNull() ?: document?.cover()
        if (!first.isNullOrEmpty()) {
            Glide.with(context).load(first).into(preview.image)
        }
    }

    fun attachRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }

    fun valuesToList(values: LinkedMap<String, String>): List<String> = values.values.toList()

    /**
     * Runs a request off the main thread and reports on the main thread: a true answer marks the
     * result ready; an exception counts as a failure.
     */
    protected fun launchRecognition(work: suspend () -> Boolean) {
        MainScope().launch {
            val success = try {
                withContext(Dispatchers.IO) { work() }
            } catch (e: Exception) {
                Logger.log("recognize $tag failed: $e")
                false
            }
            if (success) {
                notifyResultReady()
            }
            resultListener?.onFinished(success)
        }
    }

    /** The form body of a Baidu AI request: the image as URL-encoded Base64, then any extra fields. */
    protected fun imageBody(path: String, extra: String = ""): RequestBody =
        formBody("image=" + buildImgParam(path) + extra)

    protected fun formBody(form: String): RequestBody =
        form.toRequestBody("application/x-www-form-urlencoded".toMediaType())
}
