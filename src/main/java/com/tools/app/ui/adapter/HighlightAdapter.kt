/*
 * Shows exactly one row whose background switches between an opaque #F7F7F7 fill and a fully
 * transparent one. setHighlighted stores the flag and asks RecyclerView to rebind that row, and
 * onBindViewHolder reads the flag. When isSkinIII() is false, the background is left as the layout
 * inflated it.
 */
package com.tools.app.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.ItemHighlightBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.isSkinIII

class HighlightAdapter() :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemHighlightBinding>>() {
    /**
     * Read only in onBindViewHolder, so a change shows only after a rebind.
     */
    private var highlighted = false
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemHighlightBinding> {
        val binding =
            ItemHighlightBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return BaseViewHolderWithBinding<ItemHighlightBinding>(binding)
    }

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemHighlightBinding>,
        position: Int
    ) {
        if (isSkinIII()) {
            if (highlighted) {
                holder.binding.root.setBackgroundColor(Color.parseColor("#F7F7F7"))
            } else {
                // In the #AARRGGBB form, alpha 00 keeps the same RGB but draws nothing.
                holder.binding.root.setBackgroundColor(Color.parseColor("#00F7F7F7"))
            }
        }
    }

    fun setHighlighted(highlighted: Boolean) {
        this.highlighted = highlighted
        // Position 0 is the only row, since getItemCount returns 1.
        notifyItemChanged(0)
    }
}
