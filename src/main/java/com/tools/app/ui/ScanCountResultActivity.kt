/*
 * Shows and saves the result of counting objects in a picture. A counting module is built from the
 * document's type and its view is placed in the content area. A new document is recognized from
 * its images, and the save button turns on only after the listener reports success. Saving copies
 * the module's result JSON into the document and hands it to saveResultDocument. That function
 * moves the images, fills size, path and title, inserts the row and posts an update event.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.viewbinding.ActivityScanCountResultBinding
import com.hnmg.scanner.dog.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.EventKeys
import com.tools.app.common.ImageFileHelper
import com.tools.app.common.newDocumentName
import com.tools.app.common.showToastRes
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.factory.CountFactory
import com.tools.app.factory.OcrModule
import com.tools.app.flowbus.postEvent
import org.json.JSONArray
import java.io.File

/**
 * Counting result: the picture, the count type and the count. A document without content is a new
 * picture: it is counted first and can then be saved; a saved document shows its stored count.
 */
class ScanCountResultActivity : BaseActivity() {
    private lateinit var binding: ActivityScanCountResultBinding
    private lateinit var document: Document
    private lateinit var module: OcrModule

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.image_count_title)
        binding = ActivityScanCountResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The extra is required: without a Document under "doc" this cast throws and the screen
        // never opens.
        document = intent.getSerializableExtra("doc") as Document
        module = CountFactory.createModule(document.type, this)
        binding.content.addView(module.createView())
        if (document.content.isEmpty()) {
            // Kept off until recognition succeeds, so getResultJson is never read before there is
            // a result to save.
            binding.actionSave.isEnabled = false
            // The listener is set before recognize starts so that the finished call has somewhere
            // to go.
            module.resultListener = object : OcrModule.ResultListener {
                override fun onFinished(success: Boolean) {
                    if (success) {
                        module.loadResults()
                        binding.actionSave.isEnabled = true
                    } else {
                        showToastRes(R.string.image_count_failed)
                    }
                }
            }
            module.recognize(document.imageArrayList())
        } else {
            // A stored document gives its content to the module, and no new recognition runs.
            module.document = document
            module.loadResults()
        }
        binding.actionSave.setOnClickListener {
            // An id of 0L marks a document not yet stored; any other id only shows the toast.
            if (document.id == 0L) {
                document.content = module.getResultJson()
                saveResultDocument(document)
            }
            showToastRes(R.string.image_saved)
        }
    }

    companion object {
        fun start(context: Context, doc: Document) {
            context.startActivity(Intent(context, ScanCountResultActivity::class.java).putExtra("doc", doc))
        }
    }
}

/**
 * Stores a new result document: a document file named by date in the documents folder, its images
 * moved to the app's image store, then announces DOCUMENT_UPDATED.
 */
internal fun Context.saveResultDocument(doc: Document): Document {
    // Collects each image's final path in order, stored in imgPath as a JSON array string.
    val images = JSONArray()
    var size = 0L
    for (path in doc.imageArrayList()) {
        val source = File(path)
        val target = File(ImageFileHelper.getImagePath(this, source.name))
        // Nothing moves when the image is already in place; a rename is tried first, and when it
        // fails the file is copied over any existing target, leaving the source where it was.
        if (source.path != target.path && !source.renameTo(target)) source.copyTo(target, true)
        images.put(target.path)
        // The size is the sum of the stored images, e.g. 120000 and 80000 bytes give 200000.
        size += target.length()
    }
    doc.imgPath = images.toString()
    doc.size = size
    // The path comes from the current time, and the title is the last part of that path.
    doc.path = ImageFileHelper.getSavedPath(this, newDocumentName(System.currentTimeMillis()))
    doc.title = File(doc.path).name
    AppDatabase.getInstance().documentDao().insert(doc)
    // Posted after the insert, so anyone reloading on this event finds the new row.
    postEvent(EventKeys.DOCUMENT_UPDATED)
    return doc
}
