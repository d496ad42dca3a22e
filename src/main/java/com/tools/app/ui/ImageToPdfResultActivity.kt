/*
 * Shows a document's images as a vertical list of pages and lets the user rename it, set a
 * watermark, export it as a PDF, share the images, or save it. start() puts the Document into the
 * intent, and onCreate reads it back. onCreate passes the image paths to the adapter and the
 * watermark text to both DocumentModule and the adapter. Export draws the laid-out RecyclerView
 * onto one tall PDF page. Saving either renames the existing file or moves the images and inserts
 * a new record, after which document and imagePaths point at the saved copy.
 */
package com.tools.app.ui

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.hnmg.scanner.dog.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.ImageFileHelper
import com.tools.app.common.EventKeys
import com.tools.app.common.FeatureGate
import com.tools.app.common.isSkinII
import com.tools.app.common.openCaptureResult
import com.tools.app.common.openMain
import com.tools.app.common.shareFile
import app.viewbinding.ActivityImageToPdfResultBinding
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.factory.DocumentModule
import com.tools.app.flowbus.postEvent
import com.tools.app.ui.adapter.PdfPageAdapter
import com.tools.app.utils.Logger
import app.dialog.ConfirmDialog
import app.dialog.InputDialog
import java.io.File
import java.io.FileOutputStream
import app.model.FileNode
import org.json.JSONArray

class ImageToPdfResultActivity : BaseActivity() {

    private val binding by lazy {
        ActivityImageToPdfResultBinding.inflate(layoutInflater)
    }

    /**
     * Stays null until onCreate loads a document; after a first save it holds the moved image
     * paths.
     */
    private var imagePaths: ArrayList<String>? = null
    private var document: Document? = null

    /**
     * Type tag given to DocumentModule and written into every saved or overwritten document.
     */
    private val type: String = "tp_pdf"
    lateinit var mModule: DocumentModule
    /**
     * Holds the page items; its itemCount sets the height of the exported PDF page.
     */
    val adapter = PdfPageAdapter()

    override fun showTitleBar() = false

    override fun isSwipeBackEnabled(): Boolean {
        if (isSkinII()) {
            return false
        }
        return super.isSwipeBackEnabled()
    }

    companion object {
        /**
         * The Document travels as a Serializable extra under "doc", the same key onCreate reads.
         */
        fun start(context: Context, doc: Document) {
            val intent = Intent(context, ImageToPdfResultActivity::class.java)
            intent.putExtra("doc", doc)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        Analytics.onEvent("tp_pdf")

        // The extra is cast to a non-null Document, so the activity must be opened with a "doc"
        // extra.
        document = intent.getSerializableExtra("doc") as Document
        mModule = DocumentModule(type, this)

        val id = document

        if (id != null) {
            // A try is counted only for a document with no saved path, one that was never stored.
            if (FeatureGate.canTryTag(id.type) && TextUtils.isEmpty(id.path)) {
                FeatureGate.addTryCount(id.type)
            }
            imagePaths = id.imageArrayList()
            binding.docTitle.text = id.title
            // The watermark goes to both objects: the module's content is what gets saved, and the
            // adapter's copy is what the list draws.
            mModule.setWatermark(id.content)
            adapter.setWaterMark(id.content)
            setupList()
        }

        binding.actionEdit.visibility = View.GONE

        binding.docTitle.setOnClickListener {
            binding.actionRename.performClick()
        }

        binding.actionRename.setOnClickListener {
            val dialog = InputDialog(this)
            dialog.setTitle(getString(R.string.doc_action_rename))
            dialog.setCallback(object : InputDialog.InputCallback {
                override fun onNameEntered(fileName: String): Boolean {
                    // A blank or whitespace-only name leaves the title unchanged; the title text
                    // is later used to name the exported or saved file.
                    if (!TextUtils.isEmpty(fileName.trim())) {
                        binding.docTitle.text = fileName.trim()
                    }
                    return true
                }
            })
            dialog.setInputText(binding.docTitle.text.toString())
        }

        binding.actionWatermark.setOnClickListener {
            val dialog = InputDialog(this)
            dialog.setTitle(getString(R.string.add_watermark))
            dialog.setCallback(object : InputDialog.InputCallback {
                override fun onNameEntered(fileName: String): Boolean {
                    // The entered text is applied to module and adapter unchanged, so an empty
                    // entry clears the watermark.
                    mModule.setWatermark(fileName)
                    adapter.setWaterMark(fileName)
                    return true
                }
            })
            dialog.setInputText(mModule.content)
        }

        binding.actionEdit.setOnClickListener {
            finish()
        }

        binding.actionExportPdf.setOnClickListener {
            val filePath = ImageFileHelper.getPdfPath(this, binding.docTitle.text.toString())
            val pdfDocument = PdfDocument()
            val pageCount = adapter.itemCount
            // Each adapter item adds 2970 units of height, so 3 items give one 2100 by 8910 page.
            val listWidth = 2100
            val listHeight = 2970 * pageCount
            val pageInfo = PdfDocument.PageInfo.Builder(listWidth, listHeight, 1).create()
            val page = pdfDocument.startPage(pageInfo)
            page.canvas.save()
            // Unspecified specs let the list measure its full content height rather than the
            // screen height; layout then applies that size so draw renders every row.
            binding.recyclerView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            binding.recyclerView.layout(0, 0, binding.recyclerView.measuredWidth, binding.recyclerView.measuredHeight)

            // Maps the list's pixel width onto the page width, for example 1050 px becomes a scale
            // of 2.0; a zero width skips scaling to avoid dividing by zero.
            if (binding.recyclerView.measuredWidth > 0) {
                val scale = listWidth.toFloat() / binding.recyclerView.measuredWidth.toFloat()
                page.canvas.scale(scale, scale)
            }

            binding.recyclerView.draw(page.canvas)
            // Pairs with the save above; the page must be finished before writeTo and closed only
            // after the file is written.
            page.canvas.restore()
            pdfDocument.finishPage(page)

            val pdfFile = File(filePath)
            if (!pdfFile.exists()) {
                pdfFile.createNewFile()
            }
            FileOutputStream(pdfFile).use { outputStream ->
                pdfDocument.writeTo(outputStream)
            }
            pdfDocument.close()
            shareFile(this, File(filePath))
        }

        binding.actionImages.setOnClickListener {
            shareImages()
        }

        binding.actionSave.setOnClickListener {
            saveNewDocument()
        }

        binding.actionBack.setOnClickListener {
            confirmExit()
        }
    }

    private fun shareImages() {
        // Does nothing when there are no images.
        if (imagePaths != null && imagePaths!!.size > 0) {
            openCaptureResult(imagePaths!!, "bgwd", true)
        }
    }

    override fun isAdEnabled(): Boolean =
        !isSkinII()


    override fun getBackgroundColorRes(): Int =
        R.color.home_page_bg_color

    override fun onBackPressed() {
        confirmExit()
    }

    private fun confirmExit() {
        // An empty path means the document was never saved, so the user is warned before leaving;
        // this relies on onCreate having set document.
        if (TextUtils.isEmpty(document!!.path)) {  // 未保存状态
            val dialog = ConfirmDialog(this)
            dialog.setMessage(getString(R.string.recognition_result_exit_tips))
            dialog.setConfirmButton(getString(R.string.common_confirm)) {
                // Confirming goes back to the main screen with "OCR" and then closes this one.
                openMain("OCR")
                finish()
            }
            dialog.setCancelButton(getString(R.string.common_cancel))
            dialog.show()
        } else {
            finish()
        }
    }

    /**
     * 保存/覆盖原文档
     */
    fun saveNewDocument() {

        // A saved path means the existing file is overwritten after the user confirms.
        if (hasSavedPath()) {
            val dialog = ConfirmDialog(this)
            dialog.setTitle(getString(R.string.common_tips))
            dialog.setMessage(getString(R.string.override_tips))
            dialog.setPositiveButton(getString(R.string.common_confirm)) {
                if (document != null) {
                    // Type and current watermark are copied onto the document before FileNode is
                    // built from it.
                    document!!.type = type
                    document!!.content = mModule.content
                    val old = File(document!!.path)
                    val fileNode = FileNode(old, document!!)
                    // The new name comes from the current title; the update event and the saved
                    // screen follow only if the rename succeeds.
                    val newPath = ImageFileHelper.getRenamedPath(document!!.path, binding.docTitle.text.toString())
                    if (fileNode.rename(File(newPath).name)) {
                        Logger.log("$newPath update")
                        postEvent(EventKeys.DOCUMENT_UPDATED)
                        SavedResultActivity.start(this, document!!)
                    }
                }
            }
            dialog.setNegativeButton(getString(R.string.common_cancel))
            dialog.show()
        } else {
            // First save: each image is moved to a cache path under its own file name, and the new
            // paths are collected in order.
            imagePaths?.let { images ->
                val savedDoc = Document()
                var totalSize = 0L
                val jsonArray = JSONArray()
                for (path in images) {
                    val cacheImg = File(path)
                    val cache = ImageFileHelper.getCachePath(this@ImageToPdfResultActivity, cacheImg.name)
                    cacheImg.renameTo(File(cache))
                    jsonArray.put(cache)
                    // Sizes are read after the move, so two images of 100 and 200 bytes give a
                    // total of 300.
                    totalSize += ImageFileHelper.getFileSize(File(cache))
                }
                savedDoc.imgPath = jsonArray.toString()
                // The title is taken from the generated path's file name, so it can differ from
                // the text the user typed.
                savedDoc.path = ImageFileHelper.getSavedPath(this, binding.docTitle.text.toString())
                savedDoc.title = File(savedDoc.path).name
                savedDoc.type = type
                savedDoc.content = mModule.content
                savedDoc.size = totalSize
                AppDatabase.getInstance().documentDao().insert(savedDoc)
                // This screen now holds the saved document: saving again overwrites it, and the
                // images are shared and drawn from where they were moved.
                document = savedDoc
                imagePaths = savedDoc.imageArrayList()
                adapter.groupIntoPages(imagePaths)

                Logger.log(savedDoc.toString())
                postEvent(EventKeys.DOCUMENT_UPDATED)
                SavedResultActivity.start(this, savedDoc)
            }
        }
    }

    private fun setupList() {
        // Pages are grouped before the adapter is attached, so the first layout already sees them.
        adapter.groupIntoPages(imagePaths)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    /**
     * Returns false for a missing document or a null or blank path.
     */
    private fun hasSavedPath(): Boolean {
        document?.let {
            return !it.path.isNullOrBlank()
        }
        return false
    }
}
