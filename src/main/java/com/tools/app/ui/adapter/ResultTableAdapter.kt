/*
 * Shows a two-column table of editable text rows. A fixed header sits at position 0, and the
 * string at rows[i] sits at position i+1 under its 1-based number. Text typed into a row's content
 * view is written back into rows through a TextWatcher, so getRows returns the edited text.
 * setRows replaces all rows and rebinds the whole list.
 */
package com.tools.app.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.ItemGeneralResultBinding
import com.tools.app.base.BaseViewHolderWithBinding

class ResultTableAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemGeneralResultBinding>>() {
    private val rows = mutableListOf<String>()

    fun setRows(list: List<String>) {
        rows.clear()
        rows.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, so it also reflects edits made after the call.
     */
    fun getRows(): List<String> = rows

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemGeneralResultBinding> {
        val binding = ItemGeneralResultBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BaseViewHolderWithBinding<ItemGeneralResultBinding>(binding)
    }

    /**
     * One extra for the header: three rows give a count of 4, and an empty list still shows the
     * header.
     */
    override fun getItemCount(): Int = rows.size + 1

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemGeneralResultBinding>, position: Int) {
        // Position 3 shows index 3 and rows[2], while position 0 shows the two header labels.
        val index: Any = if (position == 0) "序号" else position
        val content = if (position == 0) "内容" else rows[position - 1]
        holder.binding.indexText.text = index.toString()
        if (position == 0) {
            // header
            holder.binding.headerContent.text = content
            holder.binding.headerContent.visibility = View.VISIBLE
            // INVISIBLE rather than GONE, so both views keep their space in the layout.
            holder.binding.content.visibility = View.INVISIBLE
        } else {
            holder.binding.headerContent.visibility = View.INVISIBLE
            holder.binding.content.visibility = View.VISIBLE
            // The watcher of the row this view held before is removed first, so setting the text
            // changes no other row.
            (holder.binding.content.tag as? TextWatcher)?.let { holder.binding.content.removeTextChangedListener(it) }
            // Set while no watcher is attached, so this write does not flow back into rows.
            holder.binding.content.text = content
            // Copied into a local, so the watcher writes to the row this view was bound to.
            val pos = position - 1
            holder.binding.content.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun afterTextChanged(p0: Editable?) {
                    rows[pos] = p0.toString()
                }
            }.also { holder.binding.content.tag = it })
        }
    }
}
