/*
 * Shows OCR tool entries as rows of icon, title and an optional "hot" badge, and sends each tap to
 * the matching screen. setItems replaces the whole list and redraws it. onBindViewHolder fills
 * each row and attaches a click handler that passes the row's item to onItemClick. A tap is
 * logged, then opens the AR screen for "MEASURE", goes to the PdfListener for "tp_pdf", or opens
 * the camera screen with the item's type for anything else.
 */
package com.tools.app.ui.adapter

import analytics.Analytics
import android.annotation.SuppressLint
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.ar.core.ArCoreApk
import com.hnmg.scanner.dog.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.checkArCoreAvailability
import com.tools.app.common.runAfterPermission
import com.tools.app.entity.OcrHomeItem
import com.tools.app.ui.ARActivity
import androidx.fragment.app.FragmentActivity
import com.tools.app.ui.OcrCameraActivity
import app.viewbinding.ItemHomeMoreBinding
import dialog.DeviceInfoDialog

class OcrMoreAdapter(val activity: FragmentActivity) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemHomeMoreBinding>>() {
    private val items: MutableList<OcrHomeItem> = ArrayList()
    /**
     * Null until setPdfListener is called; a "tp_pdf" tap then does nothing beyond the analytics
     * event.
     */
    private var pdfListener: PdfListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemHomeMoreBinding> {
        return BaseViewHolderWithBinding(
            ItemHomeMoreBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemHomeMoreBinding>, position: Int) {
        val item = items[position]
        val binding = holder.binding
        binding.icon.setImageResource(item.icon)

        // The badge is chosen by icon resource, not by type. The GONE branch is needed because
        // recycled holders may still show the badge from an earlier row.
        when (item.icon) {
            R.drawable.ic_ocr_more0 -> {
                binding.hot.visibility = View.VISIBLE
            }

            R.drawable.ic_ocr_more_measure -> {
                binding.hot.visibility = View.VISIBLE
            }

            else -> {
                binding.hot.visibility = View.GONE
            }
        }
        binding.title.text = item.title
        // The listener captures this item, so rebinding a recycled holder replaces it with the new
        // position's item.
        binding.root.setOnClickListener { onItemClick(item, this) }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newItems: List<OcrHomeItem>) {
        // Copies the items, so later changes to the caller's list don't reach the adapter.
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun setPdfListener(listener: PdfListener) {
        this.pdfListener = listener
    }

    private fun onItemClick(item: OcrHomeItem, adapter: OcrMoreAdapter) {
        // Every tap is logged before branching, including AR taps that end in the device dialog.
        Analytics.onEvent(item.type)
        if ("MEASURE" == item.type) {
            adapter.activity.runAfterPermission {
                val availability = checkArCoreAvailability()
                // Only a supported and installed ARCore opens AR; any other result shows the
                // dialog with the device model.
                if (availability == ArCoreApk.Availability.SUPPORTED_INSTALLED) {
                    ARActivity.start(adapter.activity)
                } else {
                    DeviceInfoDialog(adapter.activity).show(Build.MODEL)
                }
            }
        } else if ("tp_pdf" == item.type) {
            adapter.pdfListener?.onPdfSelected()
        } else {
            OcrCameraActivity.start(adapter.activity, item.type)
        }
    }

    interface PdfListener {
        fun onPdfSelected()
    }
}
