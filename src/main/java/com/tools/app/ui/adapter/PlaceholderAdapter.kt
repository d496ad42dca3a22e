/*
 * Adds one fixed item whose look comes entirely from the inflated layout. There is no state,
 * listener or position logic.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.ItemPlaceholderBinding
import com.tools.app.base.BaseViewHolderWithBinding

class PlaceholderAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemPlaceholderBinding>>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemPlaceholderBinding> {
        val binding = ItemPlaceholderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BaseViewHolderWithBinding<ItemPlaceholderBinding>(binding)
    }

    /**
     * Always one item, so the row is present whenever this adapter is attached.
     */
    override fun getItemCount(): Int = 1

    /**
     * Nothing to bind: the layout is shown as inflated.
     */
    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemPlaceholderBinding>, position: Int) {

    }
}
