/*
 * Handles the pictures of one capture. Types that have a result screen of their own are forwarded
 * there and this screen closes; the rest run an OcrModule here. The module answers asynchronously
 * through onFinished, which loads the rows and enables the actions. save stores a Document and
 * opens the saved-result screen. startEditing and findEditText are shared helpers that put the
 * cursor into an editable row.
 */
package com.tools.app.ui

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.doOnNextLayout
import app.viewbinding.ActivityCaptureResultBinding
import com.hnmg.scanner.dog.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.FeatureGate
import com.tools.app.common.copyToClipboard
import com.tools.app.common.newDocumentName
import com.tools.app.common.openPicTranslateResult
import com.tools.app.common.openScanCountResult
import com.tools.app.common.showToastRes
import com.tools.app.db.Document
import com.tools.app.factory.CountFactory
import com.tools.app.factory.OcrModule
import com.tools.app.factory.OcrModuleFactory
import org.json.JSONArray

/**
 * The result of a capture: the picture on top, then the recognition of its type (the type's
 * OcrModule) with copy, edit and save. Types with a result screen of their own (images to PDF,
 * photo translation, counting) go on to that screen with an unsaved document of the pictures.
 */
class CaptureResultActivity : BaseActivity(), OcrModule.ResultListener {
    private lateinit var binding: ActivityCaptureResultBinding
    /**
     * Set only in showRecognition, so the forwarded types never touch it.
     */
    private lateinit var module: OcrModule
    private lateinit var type: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing image list becomes an empty list. A missing type becomes an empty string,
        // which the factory treats as a text type.
        val images = intent.getStringArrayListExtra("uri") ?: arrayListOf()
        type = intent.getStringExtra("type") ?: ""
        Analytics.onEvent(type)
        // This document only goes to the forwarded screens; save builds a fresh one from the
        // module.
        val doc = Document().apply {
            type = this@CaptureResultActivity.type
            title = newDocumentName(createTime)
            imgPath = JSONArray(images).toString()
        }
        when {
            type == "tp_pdf" || type == "pdf" -> ImageToPdfResultActivity.start(this, doc)
            type == "pzfy" -> openPicTranslateResult(doc, intent.getStringExtra("src") ?: "auto", intent.getStringExtra("dst") ?: "zh")
            CountFactory.isCountType(type) -> openScanCountResult(doc)
            else -> {
                showRecognition(images)
                // Returning here skips the finish below, which is meant only for the forwarded
                // types.
                return
            }
        }
        finish()
    }

    private fun showRecognition(images: ArrayList<String>) {
        title = getString(R.string.recog_title)
        binding = ActivityCaptureResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (FeatureGate.canTryTag(type)) {
            FeatureGate.addTryCount(type)
        }
        // The order below matters. The images are saved before the preview is created, because the
        // preview reads the first image. createView comes before attachRecycler, which uses the
        // view's binding. recognize runs last, after the listener is set.
        module = OcrModuleFactory.create(type, this)
        module.resultListener = this
        module.saveImages(images)
        binding.previewContainer.addView(module.createPreviewView())
        binding.resultContainer.addView(module.createView())
        module.attachRecycler()
        // The actions stay disabled until onFinished sees a successful, non-empty result.
        setActionsEnabled(false)
        binding.actionCopy.setOnClickListener {
            copyToClipboard(this, module.getResultList().joinToString("\n"))
        }
        binding.actionEdit.setOnClickListener { startEditing(binding.resultContainer) }
        binding.actionSave.setOnClickListener { save() }
        module.recognize(images)
    }

    override fun onFinished(success: Boolean) {
        // The answer arrives on the main thread from a coroutine that is not tied to this screen,
        // so it can come after the screen has closed.
        if (isFinishing || isDestroyed) return
        binding.loading.visibility = View.GONE
        if (!success) {
            showMessage(R.string.recog_failed)
            return
        }
        module.loadResults()
        // A list of blank strings counts as empty too: ["", " "] shows recog_empty and leaves the
        // actions disabled.
        if (module.getResultList().none { it.isNotBlank() }) {
            showMessage(R.string.recog_empty)
            return
        }
        setActionsEnabled(true)
        // 编辑 only where the result shows a row to type into; the rows are laid out next.
        binding.actionEdit.isEnabled = false
        binding.resultContainer.doOnNextLayout { binding.actionEdit.isEnabled = findEditText(it) != null }
    }

    private fun showMessage(res: Int) {
        binding.message.setText(res)
        binding.message.visibility = View.VISIBLE
        showToastRes(res)
    }

    private fun setActionsEnabled(enabled: Boolean) {
        binding.actionCopy.isEnabled = enabled
        binding.actionEdit.isEnabled = enabled
        binding.actionSave.isEnabled = enabled
    }

    private fun save() {
        val doc = Document().apply {
            type = this@CaptureResultActivity.type
            // The rows come from getResultJson, and the pictures from the module's images, the
            // list that recognize saved.
            content = module.getResultJson()
            imgPath = JSONArray(module.images).toString()
        }
        saveResultDocument(doc)
        SavedResultActivity.start(this, doc)
        finish()
    }

    companion object {
        /**
         * The extra keys here must match the ones onCreate reads.
         */
        fun start(context: Context, uris: ArrayList<String>, type: String, isScreenshot: Boolean, src: String, dst: String) {
            val intent = Intent(context, CaptureResultActivity::class.java)
                .putStringArrayListExtra("uri", uris)
                .putExtra("type", type)
                .putExtra("isScreenshot", isScreenshot)
                .putExtra("src", src)
                .putExtra("dst", dst)
            context.startActivity(intent)
        }
    }
}

/** Puts the cursor into the first editable row of a result and opens the keyboard. */
internal fun startEditing(root: View) {
    // When the result has no editable row, nothing happens and no tip is shown.
    val field = findEditText(root) ?: return
    field.requestFocus()
    val imm = root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT)
    showToastRes(R.string.recog_edit_tips)
}

private fun findEditText(view: View): EditText? {
    // Searches depth first, children in index order. Only the EditText's own visibility is
    // checked, not its parents'.
    if (view is EditText && view.isFocusable && view.visibility == View.VISIBLE) return view
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            findEditText(view.getChildAt(i))?.let { return it }
        }
    }
    return null
}
