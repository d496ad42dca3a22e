/*
 * Builds the OCR tab as a single RecyclerView. A ConcatAdapter chains HomeOcrAdapter, a
 * TitleAdapter and OcrMoreAdapter under a 4-span grid. The "more" adapter gets the first entry of
 * AppDataHolder.homeItems. Its PDF tile goes through OcrCameraActivity.canTry before the gallery
 * picker opens, and the picked files go to the capture result as "tp_pdf".
 */
package com.tools.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import app.viewbinding.FragmentOcrBinding
import com.hnmg.scanner.dog.R
import com.tools.app.base.BaseFragment
import com.tools.app.common.AppDataHolder
import com.tools.app.common.ImageFileHelper
import com.tools.app.common.openCaptureResult
import com.tools.app.common.registerPickForFragment
import com.tools.app.ui.adapter.HomeOcrAdapter
import com.tools.app.ui.adapter.OcrMoreAdapter
import com.tools.app.ui.adapter.TitleAdapter

/**
 * Skin I's OCR tab: the main recognition tiles (HomeOcrAdapter), a section title and the 4-column
 * grid of the other recognition types (OcrMoreAdapter). "Images to PDF" picks from the gallery.
 */
class OcrFragment : BaseFragment() {

    private val binding by lazy { FragmentOcrBinding.inflate(layoutInflater) }
    private lateinit var mMoreAdapter: OcrMoreAdapter

    private val pickLauncher = registerPickForFragment { uris ->
        val paths = uris.mapNotNullTo(ArrayList()) { ImageFileHelper.getFilePathFromUri(it, requireContext()) }
        if (paths.isNotEmpty()) {
            requireContext().openCaptureResult(paths, "tp_pdf")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val host = requireActivity()
        mMoreAdapter = OcrMoreAdapter(host)
        mMoreAdapter.setItems(AppDataHolder.homeItems[0])
        mMoreAdapter.setPdfListener(object : OcrMoreAdapter.PdfListener {
            override fun onPdfSelected() {
                // launch(true) allows several pictures; when canTry fails, it has already opened
                // the VIP page.
                if (OcrCameraActivity.canTry(host, "tp_pdf")) pickLauncher.launch(true)
            }
        })
        val layoutManager = GridLayoutManager(requireContext(), 4)
        // The tile block and the title take a whole row; the "more" tiles four to a row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Positions 0 and 1 take all four spans, which fits one item each from the first two
            // adapters; for example, position 5 (the fourth "more" tile) takes one span.
            override fun getSpanSize(position: Int): Int = if (position < 2) 4 else 1
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = ConcatAdapter(
            HomeOcrAdapter(host),
            TitleAdapter(getString(R.string.ocr_more_title), null),
            mMoreAdapter
        )
    }
}
