/*
 * Lists language codes as rows that show getLanguageName of each code, marks one row as selected,
 * and reports taps to a single listener. setItems replaces the list and refreshes every row.
 * setSelectedIndex and dimmed only change state read at the next bind, so they reach rows bound
 * after the change. The tapped item passed on is the code string, not its display name.
 */
package com.tools.app.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.ItemLangBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.getLanguageName

class LangAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemLangBinding>>() {
    private val items = mutableListOf<String>()
    private var selectedIndex = 0
    private var listener: OnLangClickListener? = null

    interface OnLangClickListener {
        fun onLangSelected(item: String)
    }

    fun setItems(list: List<String>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        // An index of -1 falls back to the first row. Other values outside the list are kept and
        // match no position, so no row is marked.
        if (selectedIndex == -1) {
            selectedIndex = 0
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemLangBinding> {
        val binding = ItemLangBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BaseViewHolderWithBinding<ItemLangBinding>(binding)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Read only in onBindViewHolder, so set it before rows are bound.
     */
    var dimmed = false
    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemLangBinding>, position: Int) {
        val item = items[position]
        holder.binding.langName.text = getLanguageName(item)
        if (position == selectedIndex) {
            holder.binding.langName.isSelected = true
        } else {
            holder.binding.langName.isSelected = false
        }
        if (dimmed) {
            holder.binding.langName.setTextColor(Color.WHITE)
            holder.binding.langName.alpha = 0.5f
            holder.binding.icon.alpha = 0.5f
        }
        // The lambda captures this position's code, so a recycled view gets a fresh listener on
        // each bind. A tap before setOnLangClickListener does nothing.
        holder.binding.root.setOnClickListener {
            listener?.onLangSelected(item)
        }
    }

    fun setOnLangClickListener(listener: OnLangClickListener) {
        this.listener = listener
    }
}
