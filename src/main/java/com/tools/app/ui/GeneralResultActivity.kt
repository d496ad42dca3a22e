/*
 * Shows a stored Document with the OcrModule that OcrModuleFactory builds for the document's type.
 * The module is handed the document first. It then supplies the preview and result views, binds
 * its list and loads the stored results. Copy joins the module's result list line by line. Save
 * writes the module's JSON back into the document, stamps editTime, updates the database row and
 * posts DOCUMENT_UPDATED so other screens can refresh.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.viewbinding.ActivityCaptureResultBinding
import com.hnmg.scanner.dog.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.EventKeys
import com.tools.app.common.copyToClipboard
import com.tools.app.common.showToastRes
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.factory.OcrModule
import com.tools.app.factory.OcrModuleFactory
import com.tools.app.flowbus.postEvent

/**
 * A saved recognition result: its picture and its stored result, shown by the module of its type.
 * Edits are stored back into the document.
 */
class GeneralResultActivity : BaseActivity() {
    private lateinit var binding: ActivityCaptureResultBinding
    private lateinit var module: OcrModule
    private lateinit var document: Document

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the "doc" extra is missing; start() always puts it.
        document = intent.getSerializableExtra("doc") as Document
        title = document.title
        binding = ActivityCaptureResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.loading.visibility = View.GONE
        module = OcrModuleFactory.create(document.type, this)
        // The module is given the document before any view is created or any result loaded; keep
        // the calls below after this assignment.
        module.document = document
        binding.previewContainer.addView(module.createPreviewView())
        binding.resultContainer.addView(module.createView())
        // The recycler is attached only after both module views are in their containers, and the
        // results are loaded last.
        module.attachRecycler()
        module.loadResults()
        binding.actionCopy.setOnClickListener {
            // One result per line: for example, results "a" and "b" are copied as "a\nb".
            copyToClipboard(this, module.getResultList().joinToString("\n"))
        }
        binding.actionEdit.setOnClickListener { startEditing(binding.resultContainer) }
        binding.actionSave.setOnClickListener {
            document.content = module.getResultJson()
            document.editTime = System.currentTimeMillis()
            AppDatabase.getInstance().documentDao().update(document)
            postEvent(EventKeys.DOCUMENT_UPDATED)
            showToastRes(R.string.recog_save_success)
        }
        if (intent.getBooleanExtra("isEdit", false)) {
            // Posted to the root view, so edit mode starts on a later main-loop turn, once
            // onCreate has returned and the views added above are attached.
            binding.root.post { startEditing(binding.resultContainer) }
        }
    }

    companion object {
        fun start(context: Context, doc: Document, isEdit: Boolean) {
            context.startActivity(Intent(context, GeneralResultActivity::class.java).putExtra("doc", doc).putExtra("isEdit", isEdit))
        }
    }
}
