/*
 * Shows a flat list of documents with keyword filtering, sorting and optional selection
 * checkboxes. allItems holds everything from setData and filteredItems holds what is shown; filter
 * rebuilds filteredItems from allItems, while sort orders both lists in place so the current
 * filter result is kept. Selection is the isSelected flag on each FileNode and is reported through
 * the listener.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hnmg.scanner.dog.R
import app.model.FileNode
import app.viewbinding.ItemDocumentFileBinding
import listener.DocumentSelectListener
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.formatDateTime
import com.tools.app.common.formatFileSize
import java.util.Collections

class DocumentListAdapter :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemDocumentFileBinding>>() {
    private var listener: DocumentSelectListener? = null
    private var comparator: Comparator<FileNode>? = null
    private var keyword: String = ""
    private val allItems = mutableListOf<FileNode>()
    private val filteredItems = mutableListOf<FileNode>()

    //是否显示checkbox
    private var showCheckbox: Boolean = true

    /**
     * The keyword is not trimmed here, so " a" only matches names containing a space followed by
     * a, and matching is case-sensitive.
     */
    fun filter(keyword: String) {
        this.keyword = keyword
        filteredItems.clear()
        if (keyword.isEmpty()) {
            filteredItems.addAll(allItems)
        } else {
            allItems.forEach {
                if (it.file.name.contains(keyword)) {
                    filteredItems.add(it)
                }
            }
        }
        notifyDataSetChanged()
    }

    fun selectAll() {
        filteredItems.forEach { it.isSelected = true }
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemDocumentFileBinding> {
        val binding =
            ItemDocumentFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemDocumentFileBinding>,
        position: Int
    ) {
        val item = filteredItems[position]
        val binding = holder.binding
        binding.name.text = item.file.name
        binding.checker.isSelected = item.isSelected


        binding.dateText.text = item.file.lastModified().formatDateTime()

        // A recycled row comes back with its size and cover.
        binding.sizeText.text = ""
        Glide.with(binding.icon).clear(binding.icon)
        binding.icon.setImageResource(R.drawable.docs_ic_file)
        item.document?.apply {
            binding.sizeText.text = size.formatFileSize()

            Glide.with(binding.icon).load(cover()).into(binding.icon)
        }

        binding.root.setOnClickListener {
            listener?.onItemClick(item)
        }

        // Visibility is set on every bind so a recycled row follows the current showCheckbox
        // value.
        if (showCheckbox) {
            binding.checker.visibility = View.VISIBLE
        } else {
            binding.checker.visibility = View.GONE
        }
        // Toggles the flag and reports it with the two-argument onSelectChanged, with no screen
        // position.
        binding.checker.setOnClickListener {
            item.isSelected = !item.isSelected
            listener?.onSelectChanged(item, item.isSelected)
            notifyDataSetChanged()

        }

    }

    fun setData(
        result: List<FileNode>,
        comparator: Comparator<FileNode>? = null,
        showCheckbox: Boolean = true
    ) {
        // Both lists receive the whole result, so the stored keyword is not applied to the new
        // data until filter is called again.
        this.allItems.clear()
        this.filteredItems.clear()
        this.allItems.addAll(result)
        this.filteredItems.addAll(result)
        this.showCheckbox = showCheckbox

        sort(comparator ?: this.comparator)

    }


    override fun getItemCount(): Int {
        return filteredItems.size
    }

    fun setListener(listener: DocumentSelectListener) {
        this.listener = listener
    }

    fun clearSelection() {
        filteredItems.forEach {
            it.isSelected = false
        }

        notifyDataSetChanged()
    }

    /**
     * A null comparator neither sorts nor clears the stored one, so a later setData without a
     * comparator reuses the last order.
     */
    fun sort(comparator: Comparator<FileNode>?) {

        comparator?.apply {
            this@DocumentListAdapter.comparator = comparator
            // Sorting filteredItems in place keeps the current filter result instead of rebuilding
            // it from allItems.
            Collections.sort(this@DocumentListAdapter.filteredItems, this)
            Collections.sort(this@DocumentListAdapter.allItems, this@DocumentListAdapter.comparator)
        }

        notifyDataSetChanged()
    }
}
