/*
 * Lists folder nodes with a name plus a count suffix, a folder icon, the modified date and a more
 * button. It keeps a full list and a filtered visible list that share the same FileNode objects.
 * Sorting stores any non-null comparator for later setItems calls. filter keeps names that contain
 * the trimmed keyword, case-sensitively. setDisabled swaps the icon and makes the more button
 * ignore clicks, while row clicks still reach onSelect. The more button sends the listener the
 * node, its isSelected flag and the button's screen position.
 */
package com.tools.app.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.FileNode
import app.viewbinding.ItemDocumentFolderBinding
import listener.DocumentSelectListener
import com.hnmg.scanner.dog.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.ActivityTracker
import com.tools.app.common.formatDateTime
import java.util.Collections
import java.util.Comparator

class DocumentFolderAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemDocumentFolderBinding>>() {

    /**
     * Rows come from this list; filter rebuilds it from allItems.
     */
    private var visibleItems: MutableList<FileNode> = mutableListOf()
    private var allItems: MutableList<FileNode> = mutableListOf()
    /**
     * When true, rows show the disabled folder icon and more-button clicks return early.
     * setDisabled redraws the rows after changing it.
     */
    private var disabled = false
    private var keyword: String = ""

    private var clickListener: DocumentSelectListener? = null
    private var comparator: Comparator<FileNode>? = null
    /**
     * Decides whether bind shows or hides the more button.
     */
    private var moreHidden = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemDocumentFolderBinding> {
        return BaseViewHolderWithBinding(
            ItemDocumentFolderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * The comparator defaults to null, which reuses the one stored by an earlier sort. The visible
     * list is reset to every item, whatever the last keyword was.
     */
    fun setItems(result: List<FileNode>, comparator: Comparator<FileNode>? = null) {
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

    fun setDisabled(disabled: Boolean) {
        this.disabled = disabled
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return visibleItems.size
    }

    fun filter(keyword: String) {
        this.keyword = keyword.trim()

        // An empty keyword restores the full list; otherwise folders whose name contains it
        visibleItems.clear()
        if (TextUtils.isEmpty(this.keyword)) {
            visibleItems.addAll(allItems)
        } else {
            // Example: "  Bills " trims to "Bills", which keeps "Old Bills" and drops "bills".
            // Matches keep the order of allItems.
            allItems.filterTo(visibleItems) { it.file.name.contains(this.keyword) }
        }
        notifyDataSetChanged()
    }

    /**
     * Clears the flag on the visible nodes only, then redraws.
     */
    fun clearSelection() {
        visibleItems.forEach { it.isSelected = false }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemDocumentFolderBinding>,
        position: Int
    ) {
        val item = visibleItems[position]
        val binding = holder.binding

        // The suffix is the count string formatted with ActivityTracker.countItems for this
        // folder's file.
        binding.name.text = item.file.name + binding.root.context.getString(
            R.string.count,
            ActivityTracker.countItems(item.file)
        )
        // The checker is hidden on every bind in this list.
        binding.checker.visibility = View.GONE
        if (disabled) {
            binding.icon.setImageResource(R.drawable.ic_folder_disabled)
        } else {
            binding.icon.setImageResource(R.drawable.ic_folder)
        }
        if (moreHidden) {
            binding.folderMore.visibility = View.GONE
        } else {
            binding.folderMore.visibility = View.VISIBLE
            binding.folderMore.setOnClickListener {
                // disabled is read when the click happens, so a later setDisabled(true) blocks
                // this button even before the row is rebound.
                if (disabled) {
                    return@setOnClickListener
                }
                // getLocationOnScreen writes the button's screen x and y into this two-slot array,
                // which is then passed to onMoreClick.
                val location = intArrayOf(0,0)
                binding.folderMore.getLocationOnScreen(location)
                clickListener?.onMoreClick(
                    item,
                    item.isSelected,
                    location
                )
            }
        }
        binding.date.text = item.file.lastModified().formatDateTime()

        // Unlike the more button, this click is not gated by disabled.
        binding.root.setOnClickListener {
            clickListener?.onSelect(item)
        }
    }

    fun setClickListener(l: DocumentSelectListener) {
        clickListener = l
    }
}
