/*
 * Shows one tab of home tiles as a two-column grid and turns picked images into upright files
 * before opening the capture result screen. The tab index travels in the fragment arguments,
 * initView fills the adapter from the shared home item table, and the adapter's PDF callback
 * starts the image picker. Picked URIs become file paths on the main thread. EXIF rotation then
 * runs on the IO dispatcher, and the result screen opens back on the main thread.
 */
package com.tools.app.ui

import androidx.fragment.app.FragmentActivity
import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.FragmentOcrItemsSkin2Binding
import com.tools.app.base.BaseFragment
import com.tools.app.common.ImageFileHelper
import com.tools.app.common.AppDataHolder
import com.tools.app.common.PdfCompressor
import com.tools.app.common.dpToPxInt
import com.tools.app.common.openCaptureResult
import com.tools.app.common.registerPickForFragment
import com.tools.app.ui.adapter.OcrMoreAdapter
import com.tools.app.utils.Logger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OcrSkinIIHomeItemsFragment(tabIndex: Int) : BaseFragment() {
    // The system re-creates a restored fragment through this constructor and hands back its arguments.
    constructor() : this(0)

    /**
     * Read from arguments instead of the constructor value, so a fragment re-created through the
     * no-argument constructor still gets the index the init block saved.
     */
    private val tabIndex: Int get() = requireArguments().getInt("tabIndex")

    init {
        // Here tabIndex is the constructor parameter, which shadows the property; it is written
        // into arguments so the getter above can return it.
        arguments = Bundle().apply { putInt("tabIndex", tabIndex) }
    }

    private lateinit var mMoreAdapter: OcrMoreAdapter

    /**
     * Inflated once per fragment instance; onCreateView returns this same root every time it is
     * called.
     */
    private val binding by lazy {
        FragmentOcrItemsSkin2Binding.inflate(layoutInflater)
    }

    val pickLauncher: ActivityResultLauncher<Boolean> = registerPickForFragment { uris ->
        if (uris.isEmpty()) return@registerPickForFragment
        val paths = ArrayList<String>()
        for (uri in uris) {
            val path = ImageFileHelper.getFilePathFromUri(uri, requireContext())
            if (path.isNullOrBlank()) continue
            paths.add(path)
            // The size check runs after adding, so at most 13 paths are kept: with 20 picked
            // images, the loop stops once the thirteenth path is added.
            if (paths.size > 12) break
        }
        if (paths.isNotEmpty()) {
            // Decoding, turning and saving large photos runs off the main thread.
            lifecycleScope.launch(Dispatchers.IO) { handlePickedImages(paths) }
        }
    }

    /**
     * Up to 13 paths are gathered as in pickLauncher, but only paths[0] is compressed.
     */
    val pdfLauncher: ActivityResultLauncher<Boolean> = registerPickForFragment("application/pdf") { uris ->
        if (uris.isEmpty()) return@registerPickForFragment
        val paths = ArrayList<String>()
        for (uri in uris) {
            val path = ImageFileHelper.getFilePathFromUri(uri, requireContext())
            if (path.isNullOrBlank()) continue
            paths.add(path)
            if (paths.size > 12) break
        }

        // compress pdf
        if (!paths.isEmpty()) {
            Logger.log("choose pdf file:" + paths[0])
            val size = ImageFileHelper.formatFileSize(File(paths[0]))
            Logger.log("pdf filesize:" + size)
            Logger.log("Start compressing pdf")
            // The output path is created on the main thread before the IO coroutine starts, and
            // that same path is measured after compression.
            val outPath = ImageFileHelper.createOutputPath(requireActivity(), "")
            // Compressing a large file runs off the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                PdfCompressor().compressPdf(paths[0], outPath)
                val outSize = ImageFileHelper.formatFileSize(File(outPath))
                Logger.log("pdf output filesize:" + outSize)
                Logger.log("End compressing pdf to $outPath")
            }
        }
    }

    private suspend fun handlePickedImages(paths: ArrayList<String>) {
        Logger.log("show:" + paths)
        val fixedPaths = mutableListOf<String>()
        for (path in paths) {
            var bitmapPath = path
            if (bitmapPath.isNotBlank()) {
                val exif = ExifInterface(File(bitmapPath))
                val orientation =
                    exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                // 判断需要旋转的角度
                val rotation = when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
                Logger.log("captured saved:" + rotation)
                if (rotation != 0) {
                    // If decoding fails, rotatedBitmap is null and the result of saveBitmapToFile
                    // for null decides the outcome; an empty or null result keeps the original,
                    // unrotated path.
                    val bitmap = ImageFileHelper.decodeBitmap(bitmapPath)
                    val rotatedBitmap = bitmap?.let {
                        ImageFileHelper.rotateBitmap(
                            bitmap,
                            rotation
                        )
                    }
                    val newBitmapPath =
                        ImageFileHelper.saveBitmapToFile(
                            requireContext(),
                            rotatedBitmap
                        )
                    if (!TextUtils.isEmpty(newBitmapPath)) {
                        bitmapPath = newBitmapPath!!
                    }
                }
                if (!TextUtils.isEmpty(bitmapPath)) {
                    fixedPaths.add(bitmapPath)
                }
            }
        }
        // Switches back to the main thread to start the result screen with the corrected paths and
        // the tp_pdf tag, passing a fresh ArrayList copy of fixedPaths.
        withContext(Dispatchers.Main) { requireContext().openCaptureResult(ArrayList(fixedPaths), "tp_pdf") }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        binding.let {
            // RecyclerView setup
            it.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
            // The cast succeeds only when the fragment's context is a FragmentActivity.
            mMoreAdapter = OcrMoreAdapter(requireContext() as FragmentActivity)
            // Each tab shows the home items stored under its own index.
            mMoreAdapter.setItems(AppDataHolder.homeItems[tabIndex])
            it.recyclerView.addItemDecoration(SpacingItemDecoration(7.dpToPxInt()))
            it.recyclerView.adapter = mMoreAdapter

            // The "tp_pdf" tile (images to PDF) picks images; no tile here asks for a PDF to compress.
            mMoreAdapter.setPdfListener(object : OcrMoreAdapter.PdfListener {
                override fun onPdfSelected() {
                    pickLauncher.launch(true)
                }
            })

        }
    }

    /**
     * Every side of each item gets the full spacing, so neighbours end up two spacings apart: with
     * 7dp, tiles are 14dp apart and 7dp from the grid's edges.
     */
    class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.left = spacing
            outRect.right = spacing
            outRect.top = spacing
            outRect.bottom = spacing
        }
    }
}
