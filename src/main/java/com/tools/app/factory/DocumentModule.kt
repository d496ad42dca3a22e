package com.tools.app.factory

import android.content.Context
import android.view.View

/**
 * Images kept as a document without recognition (images to PDF): its content is the watermark
 * the user set.
 */
class DocumentModule(tag: String, context: Context) : OcrModule(tag, context) {
    var content: String = ""
        private set

    fun setWatermark(watermark: String) {
        content = watermark
    }

    override fun recognize(image: ArrayList<String>) {
        saveImages(image)
        notifyResultReady()
        resultListener?.onFinished(true)
    }

    override fun createView(): View = View(context)

    override fun loadResults() {
        document?.let { content = it.content }
    }

    override fun getResultList(): List<String> = listOf(content)

    override fun getResultJson(): String = content
}
