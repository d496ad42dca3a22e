/*
 * Confirms that a document was saved and offers two ways on. View opens the document in the viewer
 * its type selects. Home goes to the main screen's OCR tab. Both buttons finish this screen.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.viewbinding.ActivitySavedResultBinding
import com.hnmg.scanner.dog.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.openGeneralResult
import com.tools.app.common.openMain
import com.tools.app.db.Document

/**
 * Confirms that a result was saved as a document: open it, or go back to the main screen.
 */
class SavedResultActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.recog_saved)
        val binding = ActivitySavedResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast throws if the "doc" extra is absent; start() always puts it.
        val doc = intent.getSerializableExtra("doc") as Document
        binding.docTitle.text = doc.title
        binding.actionView.setOnClickListener {
            // Two types have their own viewers; every other type opens in the general result
            // screen, which builds its module from the type.
            when (doc.type) {
                "tp_pdf" -> ImageToPdfResultActivity.start(this, doc)
                "zjsm" -> ScanResultActivity.startForPath(this, doc.path)
                else -> openGeneralResult(doc)
            }
            finish()
        }
        binding.actionHome.setOnClickListener {
            openMain("OCR")
            finish()
        }
    }

    companion object {
        fun start(context: Context, doc: Document) {
            context.startActivity(Intent(context, SavedResultActivity::class.java).putExtra("doc", doc))
        }
    }
}
