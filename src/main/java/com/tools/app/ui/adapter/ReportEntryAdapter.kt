/*
 * Single-row adapter that inflates a report entry card. On tap it logs the "tysb" analytics event
 * and opens OcrCameraActivity from the given Activity with that tag. The row holds no state, so
 * binding only attaches the click listener.
 */
package com.tools.app.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.ItemReportEntryBinding
import analytics.Analytics
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.ui.OcrCameraActivity

/**
 * Held for the adapter's lifetime and used only as the launch context.
 */
class ReportEntryAdapter(
    private val activity: Activity
) : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemReportEntryBinding>>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemReportEntryBinding> {
        val binding = ItemReportEntryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BaseViewHolderWithBinding(binding)
    }

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemReportEntryBinding>,
        position: Int
    ) {
        holder.binding.root.setOnClickListener {
            Analytics.onEvent("tysb")
            OcrCameraActivity.start(activity, "tysb")
        }
    }
}
