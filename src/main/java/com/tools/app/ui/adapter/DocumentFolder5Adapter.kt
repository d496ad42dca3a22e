/*
 * Lists folder nodes with their name and formatted modified date. It keeps a full list and a
 * visible list, both holding the same FileNode objects. setItems loads both lists and sorts them
 * with the given comparator or the one stored earlier. filter rebuilds the visible list from the
 * full one by a trimmed, case-sensitive name match. Row clicks reach a DocumentSelectListener
 * through onSelect. Loading new items resets the visible list to every item, so an earlier keyword
 * only applies again when filter is called.
 */
package com.tools.app.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.FileNode
import app.viewbinding.ItemDocumentFolder5Binding
import listener.DocumentSelectListener
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.formatDateTime
import java.util.Collections
import java.util.Comparator

class DocumentFolder5Adapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemDocumentFolder5Binding>>() {

    /**
     * Rows are drawn from this list; filter refills it from allItems.
     */
    private var visibleItems: MutableList<FileNode> = mutableListOf()
    private var allItems: MutableList<FileNode> = mutableListOf()
    private var keyword: String = ""

    private var itemClickListener: DocumentSelectListener? = null
    private var comparator: Comparator<FileNode>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemDocumentFolder5Binding> {
        return BaseViewHolderWithBinding(
            ItemDocumentFolder5Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * A null comparator falls back to the one kept from an earlier sort. If both are null, the
     * lists stay in input order.
     */
    fun setItems(result: List<FileNode>, comparator: Comparator<FileNode>?) {
        allItems.clear()
        visibleItems.clear()

        allItems.addAll(result)
        visibleItems.addAll(result)
        sort(comparator ?: this.comparator)
    }

    /**
     * Both lists are sorted, so a later filter keeps the order. A non-null comparator is also
     * stored for later setItems calls. Rows are redrawn even when comparator is null.
     */
    fun sort(comparator: Comparator<FileNode>?) {
        if (comparator != null) {
            this.comparator = comparator
            Collections.sort(visibleItems, comparator)
            Collections.sort(allItems, comparator)
        }
        notifyDataSetChanged()
    }

    fun filter(keyword: String) {
        this.keyword = keyword.trim()

        // An empty keyword restores the full list; otherwise folders whose name contains it
        visibleItems.clear()
        if (TextUtils.isEmpty(this.keyword)) {
            visibleItems.addAll(allItems)
        } else {
            // Example: the keyword "Scan" keeps "Old Scans" but drops "scans", because contains is
            // case-sensitive. Matches keep the order of allItems.
            allItems.filterTo(visibleItems) { it.file.name.contains(this.keyword) }
        }

        notifyDataSetChanged()
    }

    /**
     * Resets isSelected only on the nodes in the visible list, then redraws every row.
     */
    fun clearSelection() {
        visibleItems.forEach { it.isSelected = false }
        notifyDataSetChanged()
    }

    override fun getItemCount() = visibleItems.size

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemDocumentFolder5Binding>,
        position: Int
    ) {
        val item = visibleItems[position]
        val binding = holder.binding

        binding.fileName.text = item.file.name
        binding.modifiedDate.text = item.file.lastModified().formatDateTime()

        // The listener gets the node captured at bind time.
        binding.root.setOnClickListener {
            itemClickListener?.onSelect(item)
        }
    }

    fun setItemClickListener(l: DocumentSelectListener) {
        itemClickListener = l
    }
}
