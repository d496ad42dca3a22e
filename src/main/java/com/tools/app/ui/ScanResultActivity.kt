/*
 * Previews scanned page images laid onto a page, either for a fresh scan (image paths plus a
 * preset index) or for a stored document loaded from the database by its path. onCreate picks the
 * source, fills the portrait or landscape preview, and then waits for the first layout pass to
 * size the image views from the measured preview width. scanItem, imagePaths, document and
 * pageWidth are shared by the layout, share and save steps, so sharing uses whatever width the
 * layout pass recorded. Saving either inserts a new document, moving the images, or renames an
 * existing one. It then points this screen at the saved document, so a later save takes the
 * overwrite path.
 */
package com.tools.app.ui

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.hnmg.scanner.dog.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.ImageFileHelper
import com.tools.app.common.AppDataHolder
import com.tools.app.common.EventKeys
import com.tools.app.common.FeatureGate
import com.tools.app.common.PdfCompressor
import com.tools.app.common.isSkinII
import com.tools.app.common.newDocumentName
import com.tools.app.common.openCaptureResult
import com.tools.app.common.openMain
import com.tools.app.common.setRoundedCorners
import com.tools.app.common.shareFile
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.entity.ScanItem
import com.tools.app.flowbus.postEvent
import com.tools.app.utils.Logger
import app.viewbinding.ActivityScanResultBinding
import app.dialog.ConfirmDialog
import app.dialog.InputDialog
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import app.model.FileNode
import org.json.JSONArray
import java.io.File

class ScanResultActivity : BaseActivity() {

    /**
     * Paths of the page images, taken from the "uri" extra for a new scan and replaced by the
     * document's image list when a document is opened or saved; portrait shows the first two,
     * landscape only the first.
     */
    private var imagePaths: java.util.ArrayList<String>? = null
    /**
     * Index into AppDataHolder.getScanItems(), read only for new scans.
     */
    private var type: Int = 0
    /**
     * Document path; a non-empty value is what makes isExistingDocument() true.
     */
    private var path: String? = null
    private var document: Document? = null

    /**
     * Measured preview size in pixels, written only by the layout listener; it stays 0 until the
     * first layout pass, and both the scaling and the PDF export use it.
     */
    private var pageWidth = 0
    private var pageHeight = 0

    /**
     * Page geometry, radius and watermark for the preview; onCreate replaces this placeholder with
     * a preset or with the JSON stored in the document.
     */
    var scanItem: ScanItem
        private set
    private val binding: ActivityScanResultBinding by lazy {
        ActivityScanResultBinding.inflate(layoutInflater)
    }

    init {
        scanItem = ScanItem("", 0, 0, 100, 100, 1)
    }

    fun setPageHeight(pageHeight: Int) {
        this.pageHeight = pageHeight
    }

    fun setPageWidth(pageWidth: Int) {
        this.pageWidth = pageWidth
    }

    /**
     * Scales the item to the preview by pageWidth / 2970, e.g. pageWidth 1080 and width 856 give
     * 1080*856/2970 ≈ 311 px.
     */
    private fun applyLandscapeLayout() {
        Logger.log("page:$pageWidth:$pageHeight")
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.landscapePreview)
        val printWidth = pageWidth * scanItem.width / 2970.0f
        // Height follows the item's aspect ratio: height 540 gives 540*311.3/856 ≈ 196 px,
        // truncated by toInt.
        val printHeight = scanItem.height * printWidth / scanItem.width
        Logger.log("print:$printWidth:$printHeight")
        constraintSet.constrainWidth(binding.landscapeImage.id, printWidth.toInt())
        constraintSet.constrainHeight(binding.landscapeImage.id, printHeight.toInt())
        constraintSet.applyTo(binding.landscapePreview)
        if (scanItem.radius > 0) {
            // The corner radius shrinks by the same factor as the width, so corners keep their
            // proportion to the image.
            val radius = scanItem.radius * printWidth / scanItem.width
            binding.landscapeImage.setRoundedCorners(radius)
        }
    }

    /**
     * Same scaling as the landscape case with a 2100 divisor, e.g. pageWidth 1080 and width 856
     * give ≈ 440 px; both image views get the same size.
     */
    private fun applyPortraitLayout() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.portraitPreview)
        val printWidth = pageWidth * scanItem.width / 2100.0f
        val printHeight = scanItem.height * printWidth / scanItem.width
        constraintSet.constrainWidth(binding.image1.id, printWidth.toInt())
        constraintSet.constrainHeight(binding.image1.id, printHeight.toInt())
        constraintSet.applyTo(binding.portraitPreview)
        constraintSet.constrainWidth(binding.image2.id, printWidth.toInt())
        constraintSet.constrainHeight(binding.image2.id, printHeight.toInt())
        constraintSet.applyTo(binding.portraitPreview)
        if (scanItem.radius > 0) {
            val radius = scanItem.radius * printWidth / scanItem.width
            binding.image1.setRoundedCorners(radius)
            binding.image2.setRoundedCorners(radius)
            Logger.log("preview:$printWidth x $printHeight r $radius")

            // With rounded corners the images are reloaded through Glide with the scaled radius,
            // so the bitmap itself is clipped and not only the view; the second view is hidden
            // when there is only one path.
            val paths = imagePaths
            if (paths != null) {
                Glide.with(baseContext).load(paths[0])
                    .transform(RoundedCornersTransformation(radius.toInt(), 0)).into(binding.image1)
                if (paths.size > 1) {
                    binding.image2.visibility = View.VISIBLE
                    Glide.with(baseContext).load(paths[1])
                        .transform(RoundedCornersTransformation(radius.toInt(), 0)).into(binding.image2)
                } else {
                    binding.image2.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Hands the image paths to the capture result screen; it does nothing when the list is null or
     * empty.
     */
    private fun exportImages() {
        val imageList = imagePaths
        if (imageList != null) {
            if (imageList.size > 0) {
                openCaptureResult(imageList, "bgwd", true)
            }
        }
    }

    private fun sizePreviewOnLayout() {
        val imageHelper = ImageFileHelper
        // A document whose row is gone has no images.
        val imageList = imagePaths.orEmpty().map { imageHelper.decodeBitmap(it) }.filterNotNull()

        // Sizes the preview once the layout has been measured
        binding.portraitPreview.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first means sizing runs once, because applying new
                // constraints triggers another layout pass that would otherwise call this again.
                binding.portraitPreview.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Only the container matching the orientation is visible, so it is the one
                // measured; the GONE one would not give a useful width.
                if (scanItem.isPortrait()) {
                    setPageWidth(binding.portraitPreview.width)
                    setPageHeight(binding.portraitPreview.height)

                    applyPortraitLayout()
                } else {
                    setPageWidth(binding.landscapePreview.width)
                    setPageHeight(binding.landscapePreview.height)

                    applyLandscapeLayout()
                }
            }
        })
    }

    /**
     * After a first save, saveResult sets path, so this turns true for the rest of the screen's
     * life.
     */
    private fun isExistingDocument(): Boolean {
        return !path.isNullOrEmpty()
    }

    override fun showTitleBar() = false

    /**
     * In skin II the base back handling is turned off.
     */
    override fun shouldHandleBack(): Boolean {
        if (isSkinII()) {
            return false
        }
        return super.shouldHandleBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        Analytics.onEvent("zjsm")
        // These extra keys match the ones written by startForPath and startForUris.
        imagePaths = intent.getStringArrayListExtra("uri")
        type = intent.getIntExtra("type", 0)
        path = intent.getStringExtra("path")
        if (isExistingDocument()) {
            // If no row is found, document stays null and scanItem stays the placeholder.
            document = path?.let { AppDatabase.getInstance().documentDao().get(it) }
            document?.let {
                scanItem = Gson().fromJson(it.content, ScanItem::class.java)
                imagePaths = it.imageArrayList()
            }
            // Stored documents hide the edit action; for new scans, edit simply finishes back to
            // the previous screen.
            binding.actionEdit.visibility = View.GONE
        } else {
            // New scans take the preset chosen by type, and the trial counter for the tag grows
            // only while FeatureGate still allows a try.
            scanItem = AppDataHolder.getScanItems()[type]
            if (FeatureGate.canTryTag("zjsm")) {
                FeatureGate.addTryCount("zjsm")
            }
        }

        Logger.log("recognize:$type")
        if (scanItem.isPortrait()) {
            binding.landscapePreview.visibility = View.GONE
            binding.portraitPreview.visibility = View.VISIBLE
            binding.portraitWatermark.setParam(scanItem)
            binding.portraitWatermark.setMWaterMark(scanItem.watermark)

            // Loads the images without rounding; applyPortraitLayout reloads them rounded once the
            // size is known.
            imagePaths?.let {
                Glide.with(baseContext).load(it[0])
                    .into(binding.image1)
                if (it.size > 1) {
                    binding.image2.visibility = View.VISIBLE
                    Glide.with(baseContext).load(it[1])
                        .into(binding.image2)
                } else {
                    binding.image2.visibility = View.GONE
                }
            }
        } else {
            binding.landscapePreview.visibility = View.VISIBLE
            binding.portraitPreview.visibility = View.GONE
            binding.landscapeWatermark.setParam(scanItem)
            imagePaths?.let {
                Glide.with(baseContext).load(it[0])
                    .into(binding.landscapeImage)
            }
        }

        // Registered after visibilities are set, so the first layout pass measures the container
        // just made visible.
        sizePreviewOnLayout()

        // Uses the stored title, else a name generated from the current time.
        binding.docName.text = document?.title ?: newDocumentName(System.currentTimeMillis())
        binding.docName.setOnClickListener {
            binding.actionRename.performClick()
        }
        binding.actionRename.setOnClickListener {
            val dialog = InputDialog(this)
            dialog.setTitleText(getString(R.string.doc_action_rename))
            dialog.setOnConfirmListener(object : InputDialog.OnConfirmListener {
                override fun onConfirm(fileName: String): Boolean {
                    // Blank or whitespace-only input keeps the old name; the listener returns true
                    // either way.
                    if (fileName.trim().isNotEmpty()) {
                        binding.docName.text = fileName.trim()
                    }
                    return true
                }
            })
            dialog.showWithText(binding.docName.text.toString())
        }
        binding.actionWatermark.setOnClickListener {
            val dialog = InputDialog(this)
            dialog.setTitleText(getString(R.string.add_watermark))
            dialog.setOnConfirmListener(object : InputDialog.OnConfirmListener {
                override fun onConfirm(fileName: String): Boolean {
                    // Stored on scanItem so that saving serializes it; both watermark views are
                    // updated whatever the orientation.
                    scanItem.watermark = fileName
                    binding.landscapeWatermark.setWaterMark(fileName)
                    binding.portraitWatermark.setWaterMark(fileName)
                    return true
                }
            })
            dialog.showWithText(scanItem.watermark)
        }
        binding.actionEdit.setOnClickListener {
            finish()
        }
        binding.actionShare.setOnClickListener {
            // The PDF is named after the current title, and the export uses the measured pageWidth
            // before the file is shared.
            val path = ImageFileHelper.getPdfPath(this, binding.docName.text.toString())
            if (scanItem.isPortrait()) {
                PdfCompressor().exportPortrait(binding.portraitPreview, path, pageWidth)
            } else {
                PdfCompressor().exportLandscape(binding.landscapePreview, path, pageWidth)
            }
            shareFile(this, File(path))
        }
        binding.actionExport.setOnClickListener {
            exportImages()
        }
        binding.actionSave.setOnClickListener {
            saveResult()
        }
        binding.actionBack.setOnClickListener {
            confirmExit()
        }
    }

    /**
     * Overwrites after confirmation when a document exists, otherwise creates and inserts a new
     * document from the current images.
     */
    fun saveResult() {
        if (isExistingDocument()) {
            val dialog = ConfirmDialog(this)
            dialog.setTitleText(getString(R.string.common_tips))
            dialog.setMessageText(getString(R.string.override_tips))
            dialog.setConfirmButton(getString(R.string.common_confirm)) {
                // The content is serialized again and the file renamed to the current title; the
                // update event and the next screen follow only if the rename returns true.
                val document = document
                if (document != null) {
                    document.content = Gson().toJson(scanItem)
                    val file = File(document.path)
                    val fileNode = FileNode(file, document)
                    val newPath = ImageFileHelper.getRenamedPath(document.path, binding.docName.text.toString())
                    if (fileNode.rename(File(newPath).name)) {
                        Logger.log("$newPath update")
                        postEvent(EventKeys.DOCUMENT_UPDATED)
                        SavedResultActivity.start(this, document)
                    }
                }
            }
            dialog.setCancelButton(getString(R.string.common_cancel))
            dialog.show()
        } else {
            imagePaths?.let { imageList ->
                val document = Document()
                var fileSize = 0L
                val jsonArray = JSONArray()
                // Each image is moved into the app's image location, and its size is counted from
                // the new path, e.g. 120000 and 80000 bytes give size 200000.
                imageList.forEach {
                    val file = File(it)
                    val newPath = ImageFileHelper.getImagePath(this, file.name)
                    file.renameTo(File(newPath))
                    jsonArray.put(newPath)
                    fileSize += ImageFileHelper.getFileSize(File(newPath))
                }
                // Image paths are stored as a JSON array string, which imageArrayList() reads back
                // below.
                document.imgPath = jsonArray.toString()
                document.path = ImageFileHelper.getDocumentPath(this, binding.docName.text.toString())
                document.title = File(document.path).name
                // Same tag used for analytics and the trial gate in onCreate.
                document.type = "zjsm"
                document.content = Gson().toJson(scanItem)
                document.size = fileSize
                AppDatabase.getInstance().documentDao().insert(document)
                // This screen now holds the saved document: saving again overwrites it, and the
                // images are exported from where they were moved.
                this.document = document
                path = document.path
                imagePaths = document.imageArrayList()
                Logger.log(document.toString())
                postEvent(EventKeys.DOCUMENT_UPDATED)
                SavedResultActivity.start(this, document)
            }
        }
    }

    override fun isAdEnabled(): Boolean {
        return !isSkinII()
    }

    override fun getBackgroundColorRes(): Int {
        return R.color.home_page_bg_color
    }

    override fun onBackPressed() {
        confirmExit()
    }

    /**
     * Prompts for confirmation before exit
     */
    private fun confirmExit() {
        // Asks before leaving only when there is no document with a path, i.e. nothing saved yet;
        // confirming opens the main screen with "OCR" and then finishes this one.
        val document = document
        if (document == null || document.path.isNullOrEmpty()) {
            val dialog = ConfirmDialog(this)
            dialog.setMessageText(getString(R.string.recognition_result_exit_tips))
            dialog.setPositiveButton(getString(R.string.common_confirm)) {
                openMain("OCR")
                finish()
            }
            dialog.setNegativeButton(getString(R.string.common_cancel))
            dialog.show()
        } else {
            finish()
        }
    }

    companion object {
        /**
         * Opens a stored document; no "uri" or "type" is passed, so the images come from the
         * database row.
         */
        fun startForPath(context: Context, path: String) {
            val scanResultIntent = Intent(context, ScanResultActivity::class.java)
            scanResultIntent.putExtra("path", path)
            context.startActivity(scanResultIntent)
        }

        /**
         * Opens a fresh scan from image paths and an index into the scan item presets.
         */
        fun startForUris(context: Context, uri: java.util.ArrayList<String>, type: Int) {
            val scanResultIntent = Intent(context, ScanResultActivity::class.java)
            scanResultIntent.putExtra("uri", uri)
            scanResultIntent.putExtra("type", type)
            context.startActivity(scanResultIntent)
        }
    }
}
