/*
 * Shows a folder's contents as a grid where folders come before files, with keyword filtering,
 * sorting and per-item selection. setData fills the separate folders and files lists, sort orders
 * each list on its own, and filter then rebuilds filteredItems, the only list that getItemCount
 * and onBindViewHolder read. Selection is kept in each FileNode's isSelected flag, so it survives
 * filtering and re-sorting, while selectionMode only changes how folder cells look and react.
 * Clicks go to the listener set by setListener, and with none set they are ignored.
 */
package com.tools.app.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.model.FileNode
import app.viewbinding.ItemDocumentGridBinding
import listener.DocumentSelectListener
import com.hnmg.scanner.dog.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.formatDateTime
import com.tools.app.common.formatFileSize
import com.tools.app.common.isSkinIII
import java.util.Collections

class DocumentFolderGridAdapter :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemDocumentGridBinding>>() {
    /**
     * When true, folder cells show the disabled folder icon and a press on their checkBox button
     * returns early without reaching the listener.
     */
    private var selectionMode = false
    private var listener: DocumentSelectListener? = null
    private var comparator: Comparator<FileNode>? = null
    private var keyword: String = ""

    private val filteredItems = mutableListOf<FileNode>()
    private val folders = mutableListOf<FileNode>()
    private val files = mutableListOf<FileNode>()

    fun setSelectionMode(enabled: Boolean) {
        selectionMode = enabled
        notifyDataSetChanged()
    }


    /**
     * A non-empty keyword is trimmed and matched only against file names, case-sensitively, and
     * folders are dropped: with folders [a1] and files [ab, c], filter(" a ") shows just ab.
     */
    fun filter(keyword: String) {
        this.keyword = keyword.trim()
        filteredItems.clear()
        if (this.keyword.isEmpty()) {
            filteredItems.addAll(folders)
            filteredItems.addAll(files)
        } else {
            files.forEach {
                if (it.file.name.contains(this.keyword)) {
                    filteredItems.add(it)
                }
            }
        }
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemDocumentGridBinding> {
        val binding =
            ItemDocumentGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    /**
     * Only items currently shown are marked, so files hidden by the keyword keep their flag.
     */
    fun selectAll() {
        filteredItems.forEach { it.isSelected = true }
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemDocumentGridBinding>,
        position: Int
    ) {
        val item = filteredItems[position]
        val binding = holder.binding
        binding.name.text = item.file.name

        if (item.file.isDirectory) {

            if (!isSkinIII())
                binding.icon.setBackgroundColor(Color.WHITE)
            binding.checkBox.setImageResource(R.drawable.ic_folder_grid_more)
            // A recycled file cell comes back with its size.
            binding.sizeText.text = ""
            if (selectionMode) {
                binding.icon.setImageResource(R.drawable.ic_folder_disabled)
            } else {
                binding.icon.setImageResource(R.drawable.ic_folder)
            }
        } else {
            // A recycled folder cell comes back white and with the folder icon.
            binding.icon.setBackgroundColor(Color.parseColor("#EEF3FF"))
            binding.icon.setImageResource(R.drawable.docs_ic_file)
            item.document?.apply {

                binding.sizeText.text = size.formatFileSize()

                Glide.with(binding.icon).load(cover()).into(binding.icon)
            }

            binding.checkBox.setImageResource(R.drawable.doc_radio_btn)

        }

        binding.dateText.text = item.file.lastModified().formatDateTime()

        binding.checkBox.isSelected = item.isSelected

        binding.checkBox.setOnClickListener {
            // A file toggles its own flag; a folder outside selection mode keeps its flag
            // unchanged but is still reported to the listener.
            if (item.file.isFile) {
                // 选中文件
                item.isSelected = !item.isSelected
            } else {
                // 如果是文件夹，并且处于选择模式，则不处理
                if (selectionMode) {
                    return@setOnClickListener
                }
            }


            // getLocationOnScreen fills the array with the pressed view's x and y on screen, and
            // these are passed on with the selection change.
            val sl = IntArray(2)
            it.getLocationOnScreen(sl)

            listener?.onSelectChanged(item, item.isSelected, sl)
            // Rebinds every cell so the checkbox and folder icons match the updated flags.
            notifyDataSetChanged()


        }

        binding.root.setOnClickListener {
            listener?.onItemClick(item)
        }

    }

    fun setData(
        folder: List<FileNode>,
        file: List<FileNode>,
        comparator: Comparator<FileNode>?
    ) {
        folders.clear()
        folders.addAll(folder)
        files.clear()
        files.addAll(file)

        // A null argument falls back to the last comparator, so new data keeps the current order
        // as well as the current keyword.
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
     * Null is stored too, and keeps the given order (FileNode has no natural ordering). Rebuilding
     * through filter keeps the current keyword after every sort or data change.
     */
    fun sort(comparator: Comparator<FileNode>?) {
        this.comparator = comparator

        if (comparator != null) {
            Collections.sort(this.folders, comparator)
            Collections.sort(this.files, comparator)
        }
        filteredItems.clear()
        filter(keyword)

        notifyDataSetChanged()
    }
}
