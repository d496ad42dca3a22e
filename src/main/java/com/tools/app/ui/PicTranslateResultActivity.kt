/*
 * Translates the pictures of a Document, or shows results already stored in it. onCreate parses
 * the stored JSON when the content is non-empty; otherwise it calls translate(). translate() sends
 * every picture through translatePicture on the IO dispatcher and hands the list to show(). show()
 * fills the source and translation texts and gives the adapter each picture together with its
 * overlay file path. A language change in the title bar translates again, and save stores the
 * latest results as JSON in the document.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.TranslateResult
import app.viewbinding.ActivityPicTranslateResultBinding
import com.google.gson.Gson
import com.hnmg.scanner.dog.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.ImageFileHelper
import com.tools.app.common.baiduApi
import com.tools.app.common.showToastRes
import com.tools.app.db.Document
import com.tools.app.ui.adapter.PicTransImageResultAdapter
import com.tools.app.ui.view.TranslateTitleBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Photo translation: each picture goes to the picture-translation service with the chosen
 * languages; the screen shows the pictures with the translated overlay (a tap toggles it), the
 * recognised source text and its translation. A saved document shows its stored results.
 */
class PicTranslateResultActivity : BaseActivity() {
    private lateinit var binding: ActivityPicTranslateResultBinding
    private lateinit var document: Document
    private val adapter = PicTransImageResultAdapter()
    /**
     * Latest results, one per picture in document order; the list stays empty until show() runs.
     */
    private var results: List<TranslateResult> = emptyList()

    override fun showTitleBar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPicTranslateResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        document = intent.getSerializableExtra("doc") as Document
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        adapter.setData(document.imageArrayList())
        // Language codes come from the extras; "auto" and "zh" apply when an extra is missing.
        binding.titleBar.setSrcLanguage(intent.getStringExtra("from") ?: "auto")
        binding.titleBar.setDstLanguage(intent.getStringExtra("to") ?: "zh")
        binding.titleBar.setLanguageChangedListener(object : TranslateTitleBar.LanguageChangeListener {
            override fun onLanguageChanged(srcLang: String, dstLang: String) {
                translate()
            }
        })
        binding.actionSave.setOnClickListener {
            // Only a document still at id 0 is written, and only when there are results.
            if (results.isNotEmpty() && document.id == 0L) {
                document.content = Gson().toJson(results)
                saveResultDocument(document)
            }
            if (results.isNotEmpty()) showToastRes(R.string.image_saved)
        }
        if (document.content.isEmpty()) {
            translate()
        } else {
            // Stored content is a JSON array of TranslateResult, in the same form the save button
            // writes.
            show(Gson().fromJson(document.content, Array<TranslateResult>::class.java).toList())
        }
    }

    private fun translate() {
        val from = binding.titleBar.srcLang
        val to = binding.titleBar.dstLang
        binding.srcText.setText(R.string.image_loading)
        binding.dstText.text = ""
        lifecycleScope.launch {
            // All pictures are translated one after another in a single IO block; the first
            // failure discards the whole batch.
            val translated = withContext(Dispatchers.IO) {
                try {
                    // map keeps picture order, so result i belongs to picture i.
                    document.imageArrayList().map { translatePicture(it, from, to) }
                } catch (e: Exception) {
                    null
                }
            }
            // null means at least one picture failed, so the source text is cleared and a toast is
            // shown.
            if (translated == null) {
                binding.srcText.text = ""
                showToastRes(R.string.image_translate_failed)
            } else {
                show(translated)
            }
        }
    }

    private fun translatePicture(path: String, from: String, to: String): TranslateResult {
        val file = File(path)
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("image", file.name, file.asRequestBody("image/*".toMediaType()))
            .addFormDataPart("from", from)
            .addFormDataPart("to", to)
            .addFormDataPart("v", "3")
            .addFormDataPart("paste", "1")
            .build()
        // execute() blocks, so this call has to run off the main thread, as translate() arranges.
        val response = baiduApi.translatePicture(body).execute().body()
        val result = response?.data
        // A missing body, a non-success response and missing data all throw, which the caller
        // turns into a failed batch.
        if (response?.isSuccess() != true || result == null) throw IllegalStateException("pictrans failed")
        if (result.pasteImg.isNotEmpty()) {
            // nanoTime in the file name keeps the overlay files of one batch from overwriting each
            // other.
            val out = File(ImageFileHelper.getImagePath(this, "trans_${System.nanoTime()}.png"))
            out.writeBytes(Base64.decode(result.pasteImg, Base64.DEFAULT))
            result.pasteImgPath = out.path
            // The picture is kept as a file; the document stores its path, not the Base64 text.
            result.pasteImg = ""
        }
        return result
    }

    private fun show(list: List<TranslateResult>) {
        results = list
        list.firstOrNull()?.let {
            // The stored languages of the first result reach the title bar only when saved content
            // is shown, not after a fresh translation.
            if (it.from.isNotEmpty() && document.content.isNotEmpty()) binding.titleBar.setSrcLanguage(it.from)
            if (it.to.isNotEmpty() && document.content.isNotEmpty()) binding.titleBar.setDstLanguage(it.to)
        }
        binding.srcText.text = list.joinToString("\n") { it.sumSrc }
        binding.dstText.text = list.joinToString("\n") { it.sumDst }
        // Pictures and overlay paths are paired by index.
        adapter.setData(document.imageArrayList(), ArrayList(list.map { it.pasteImgPath }))
    }

    companion object {
        fun start(context: Context, doc: Document, from: String, to: String) {
            context.startActivity(
                Intent(context, PicTranslateResultActivity::class.java)
                    .putExtra("doc", doc).putExtra("from", from).putExtra("to", to)
            )
        }
    }
}
