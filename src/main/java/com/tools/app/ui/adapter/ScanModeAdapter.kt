/*
 * Lists ScanItem modes with one highlighted entry and reports taps to a listener without moving
 * the highlight itself. The host reacts to onItemClick and calls setSelectedPosition. The new
 * index only shows once rows are rebound.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.ItemScanModeBinding
import com.hnmg.scanner.dog.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.entity.ScanItem

class ScanModeAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemScanModeBinding>>() {
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    /**
     * With no listener set, taps do nothing.
     */
    private var listener: OnItemClickListener? = null
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    private var selectedView: View? = null
    private val items = mutableListOf<ScanItem>()
    /**
     * Starts at 1, so the second item is highlighted until the host sets another index. With one
     * item or none, no row is highlighted.
     */
    private var selectedPosition = 1

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemScanModeBinding> {
        return BaseViewHolderWithBinding(
            ItemScanModeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemScanModeBinding>,
        position: Int
    ) {
        val item = items[position]
        val binding = holder.binding
        binding.name.text = item.name
        binding.icon.setImageResource(item.icon)
        binding.name.isSelected = position == selectedPosition

        // Both branches set the icon background, so a reused holder loses any earlier highlight.
        if (position == selectedPosition) {
            selectedView = binding.root
            binding.icon.setBackgroundResource(R.drawable.bg_scan_item_sel)
        } else {
            binding.icon.setBackgroundResource(0)
        }
        binding.root.setOnClickListener {
            // Reports the row's root view and the index it was bound at. Changing the selection is
            // left to the listener's owner.
            listener?.onItemClick(binding.root, position)
        }
    }


    fun setItems(items: List<ScanItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Stores the index only. No row changes until something rebinds the rows, such as setItems or
     * a notify call from the caller.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
