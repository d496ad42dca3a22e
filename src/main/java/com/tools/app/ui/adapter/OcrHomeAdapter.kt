/*
 * Lists OcrHomeItem cards and routes each click by the item's tag. The measure and count tags open
 * their own screens, the PDF tag goes to a caller-set listener, and any other tag becomes the mode
 * passed to OcrCameraActivity. setItems replaces the whole list, and onBindViewHolder styles each
 * card from its image resource and text.
 */
package com.tools.app.ui.adapter

import android.app.Activity
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.ItemRecogAllBinding
import com.google.ar.core.ArCoreApk
import com.hnmg.scanner.dog.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.checkArCoreAvailability
import com.tools.app.common.setRoundedCornersDp
import com.tools.app.entity.OcrHomeItem
import com.tools.app.ui.ARActivity
import com.tools.app.ui.ChooseCountTypeActivity
import com.tools.app.ui.OcrCameraActivity
import analytics.Analytics
import dialog.DeviceInfoDialog

class OcrHomeAdapter(private val activity: Activity) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemRecogAllBinding>>() {

    /**
     * Lets the host handle the PDF card itself instead of the adapter starting a screen.
     */
    interface OnPdfClickListener {
        fun onPdfSelected()
    }

    /**
     * While this is null, a click on the tp_pdf card logs its event and then does nothing more.
     */
    var listener: OnPdfClickListener? = null

    private val items = mutableListOf<OcrHomeItem>()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemRecogAllBinding> {
        return BaseViewHolderWithBinding(
            ItemRecogAllBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemRecogAllBinding>,
        position: Int
    ) {
        val item = items[position]
        val binding = holder.binding
        binding.bg.setRoundedCornersDp(9f)
        binding.bg.setBackgroundResource(item.image)
        // The hot badge depends on the drawable id, not the tag. Only the AR, count and translate
        // images show it, and every other image sets it GONE, so a reused view never keeps an
        // earlier card's badge.
        when (item.image) {
            R.drawable.ic_all_ar -> binding.hot.visibility = View.VISIBLE
            R.drawable.ic_all_count -> binding.hot.visibility = View.VISIBLE
            R.drawable.ic_all_trans -> binding.hot.visibility = View.VISIBLE
            else -> binding.hot.visibility = View.GONE
        }
        binding.title.text = item.title
        binding.subTitle.text = item.subTitle
        binding.root.setOnClickListener {
            // Every tag is logged before dispatch, including tags that go to the listener or the
            // default camera route.
            Analytics.onEvent(item.tag)
            when (item.tag) {
                "MEASURE" -> {
                    // This is the same ARCore gate as the home panel's AR button: only
                    // SUPPORTED_INSTALLED opens ARActivity, and otherwise the device model is
                    // shown in a dialog.
                    if (checkArCoreAvailability() == ArCoreApk.Availability.SUPPORTED_INSTALLED) {
                        ARActivity.start(activity)
                    } else {
                        DeviceInfoDialog(activity).show(Build.MODEL)
                    }
                }

                "SCAN_COUNT" -> {
                    ChooseCountTypeActivity.start(activity)
                }

                "tp_pdf" -> {
                    listener?.onPdfSelected()
                }

                else -> {
                    // Unmatched tags pass through unchanged as the camera mode, so a new card
                    // needs no branch here unless it opens a different screen.
                    OcrCameraActivity.start(activity, item.tag)
                }
            }
        }
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list don't
     * reach it, then rebinds every row.
     */
    fun setItems(items: List<OcrHomeItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
