/*
 * Shows folders and files as a grid of cells and can narrow them to file names that match a
 * keyword. The two lists are kept apart. setItems and sortItems sort each list with the
 * comparator, and filterByKeyword then rebuilds the one visible list that binding and the item
 * count read. The last comparator and the last keyword are both stored, so later calls to setItems
 * or sortItems reapply them. Taps on a cell pass its node to the listener.
 */
package com.tools.app.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.FileNode
import app.viewbinding.ItemDocumentGrid5Binding
import listener.DocumentSelectListener
import com.bumptech.glide.Glide
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.formatDateTime
import java.util.Collections

class DocumentGrid5Adapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemDocumentGrid5Binding>>() {
    private var listener: DocumentSelectListener? = null
    private var comparator: Comparator<FileNode>? = null
    /**
     * Owned copies of the caller's lists, refilled on each setItems, so later changes to the
     * caller's lists are not seen.
     */
    private val folders: MutableList<FileNode> = mutableListOf()
    private val files: MutableList<FileNode> = mutableListOf()
    /**
     * Only this list is indexed by position, so every change to folders, files or the keyword must
     * rebuild it before notifying.
     */
    private val visibleItems: MutableList<FileNode> = mutableListOf()
    private var selectionMode = false
    private var keyword = ""

    fun setListener(listener: DocumentSelectListener) {
        this.listener = listener
    }

    fun setItems(
        folderNodes: List<FileNode>,
        fileNodes: List<FileNode>,
        comparator: Comparator<FileNode>?,
    ) {
        folders.clear()
        folders.addAll(folderNodes)
        files.clear()
        files.addAll(fileNodes)
        // A null argument falls back to the stored comparator; for example, setItems(a, b, null)
        // after sortItems(byName) still shows name order.
        sortItems(comparator ?: this.comparator)
    }

    fun sortItems(comparator: Comparator<FileNode>?) {
        this.comparator = comparator
        // A null comparator keeps the given order (FileNode has no natural ordering).
        if (comparator != null) {
            Collections.sort(folders, comparator)
            Collections.sort(files, comparator)
        }
        visibleItems.clear()
        // Reapplies the stored keyword so a re-sort does not drop an active filter.
        filterByKeyword(keyword)
        notifyDataSetChanged()
    }

    fun filterByKeyword(keyword: String) {
        // Trimming makes a blank keyword such as "  " count as empty, which shows every folder and
        // then every file.
        this.keyword = keyword.trim()
        visibleItems.clear()

        if (TextUtils.isEmpty(this.keyword)) {
            visibleItems.addAll(folders)
            visibleItems.addAll(files)
        } else {
            // While filtering, folders are left out and only file names are matched, with a
            // case-sensitive contains: "Rep" matches "Report.pdf" but not "report.pdf".
            files.forEach { fileNode ->
                val title = fileNode.file.name
                if (title.contains(this.keyword)) {
                    visibleItems.add(fileNode)
                }
            }
        }

        notifyDataSetChanged()
    }

    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
        notifyDataSetChanged()
    }

    fun selectAll() {
        // Only nodes that pass the current filter change; nodes hidden by the keyword keep their
        // selection state.
        visibleItems.forEach { it.isSelected = true }
        notifyDataSetChanged()
    }

    fun deselectAll() {
        visibleItems.forEach { it.isSelected = false }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolderWithBinding<ItemDocumentGrid5Binding> {

        val binding = ItemDocumentGrid5Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemDocumentGrid5Binding>, position: Int) {
        fun onItemClick(item: FileNode, view: View) {
            listener?.onDocumentSelect(item)
        }

        val item = visibleItems[position]
        val b = holder.binding
        b.name.text = item.file.name
        // A cover is loaded only for non-directories that have a document; the cover a recycled
        // cell showed is cleared first.
        Glide.with(b.cover).clear(b.cover)
        if (!item.file.isDirectory) {
            val document = item.document
            if (document != null) {
                Glide.with(b.cover)
                    .load(document.cover())
                    .into(b.cover)
            }
        }
        b.time.text = item.file.lastModified().formatDateTime()
        b.root.setOnClickListener { onItemClick(item, it) }
    }

    override fun getItemCount(): Int {
        return visibleItems.size
    }
}
