/*
 * Single-row adapter that inflates an entry card. On tap it logs the "tysb" analytics event and
 * opens OcrCameraActivity from the given Activity with that same tag. Nothing in the row depends
 * on position or state, so binding only attaches the click listener.
 */
package com.tools.app.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.ItemOcrEntryBinding
import analytics.Analytics
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.ui.OcrCameraActivity

/**
 * Held for the adapter's lifetime and used only as the launch context.
 */
class OcrEntryAdapter(
    private val activity: Activity
) : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemOcrEntryBinding>>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemOcrEntryBinding> {
        val binding = ItemOcrEntryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BaseViewHolderWithBinding<ItemOcrEntryBinding>(binding)
    }

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemOcrEntryBinding>,
        position: Int
    ) {
        holder.binding.root.setOnClickListener {
            Analytics.onEvent("tysb")
            OcrCameraActivity.start(activity, "tysb")
        }
    }
}
