/*
 * Browses the document store one folder at a time. reload lists the current folder and wraps its
 * folders and files in FileNode, each file with its database row. It feeds the same nodes to the
 * grid adapter and to the folder and file list adapters. Selection, search and sort act on these
 * nodes through all three adapters. Each rename and new folder reloads directly, and each move or
 * delete reloads through setSelectionMode. A DOCUMENT_UPDATED event also reloads.
 */
package com.tools.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comparator.NameSortComparator
import app.dialog.ConfirmDialog
import app.dialog.InputDialog
import app.dialog.SortDialog
import app.model.FileNode
import app.viewbinding.FragmentDocumentBinding
import com.hnmg.scanner.dog.R
import com.tools.app.base.BaseFragment
import com.tools.app.common.EventKeys
import com.tools.app.common.ImageFileHelper
import com.tools.app.common.deleteRecursively
import com.tools.app.common.moveFolder
import com.tools.app.common.openGeneralResult
import com.tools.app.common.openPicTranslateResult
import com.tools.app.common.openScanCountResult
import com.tools.app.common.renameFolder
import com.tools.app.common.showToastRes
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.factory.CountFactory
import com.tools.app.flowbus.subscribe
import com.tools.app.ui.adapter.DocumentFolder5Adapter
import com.tools.app.ui.adapter.DocumentFolderAdapter
import com.tools.app.ui.adapter.DocumentFolderGridAdapter
import com.tools.app.ui.adapter.DocumentListAdapter
import listener.DocumentSelectListener
import java.io.File

/**
 * The documents tab: the folders and saved documents of one folder of the document store, as a
 * grid (DocumentFolderGridAdapter) or a list (DocumentFolderAdapter over DocumentListAdapter). Search,
 * sort, select, rename, new folder, move and delete; a tap opens a folder or a document's result.
 */
class DocumentFragment : BaseFragment(), DocumentSelectListener, SortDialog.SortListener {

    private var _binding: FragmentDocumentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. reload checks _binding first, so an event
     * that arrives when there is no view is ignored.
     */
    private val binding get() = _binding!!

    /**
     * All three adapters are always fed, so switching the view mode needs no reload.
     */
    private val gridAdapter = DocumentFolderGridAdapter()
    private val folderAdapter = DocumentFolderAdapter()
    private val listAdapter = DocumentListAdapter()

    private lateinit var rootDir: File
    private lateinit var currentDir: File
    /**
     * Nodes from the last reload. Selection is a flag on these objects, so any reload, including
     * one caused by an event, replaces them, and selectedNodes then reads the new nodes.
     */
    private var folders: List<FileNode> = emptyList()
    private var files: List<FileNode> = emptyList()
    private var gridMode = true
    private var selectionMode = false
    /**
     * Kept so that reload applies the current search to freshly loaded data.
     */
    private var keyword = ""
    /**
     * Passed to SortDialog to mark the current choice. The comparator is applied at every reload.
     */
    private var sortId = 0
    private var comparator: Comparator<FileNode> = NameSortComparator()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDocumentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootDir = ImageFileHelper.getDocumentDir(requireContext())
        currentDir = rootDir
        gridAdapter.setListener(this)
        folderAdapter.setClickListener(this)
        listAdapter.setListener(this)

        binding.upButton.setOnClickListener { handleBack() }
        binding.selectButton.setOnClickListener { setSelectionMode(!selectionMode) }
        binding.searchEdit.doAfterTextChanged { search(it?.toString() ?: "") }
        binding.sortButton.setOnClickListener { SortDialog(requireContext(), sortId, this).show() }
        binding.viewModeButton.setOnClickListener {
            gridMode = !gridMode
            showAdapters()
        }
        binding.newFolderButton.setOnClickListener { newFolder() }
        binding.actionSelectAll.setOnClickListener { toggleSelectAll() }
        binding.actionRename.setOnClickListener {
            val selected = selectedNodes()
            if (selected.size == 1) rename(selected[0]) else showToastRes(R.string.docs_select_one)
        }
        binding.actionMove.setOnClickListener { withSelection { move(it) } }
        binding.actionDelete.setOnClickListener { withSelection { delete(it) } }

        // Subscribed with the view's lifecycle owner rather than the fragment's.
        viewLifecycleOwner.subscribe(EventKeys.DOCUMENT_UPDATED) { reload() }
        // The adapters are attached before the first reload fills them.
        showAdapters()
        reload()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** Back leaves selection mode first, then goes up one folder; false when there is nothing to undo. */
    fun handleBack(): Boolean {
        if (selectionMode) {
            setSelectionMode(false)
            return true
        }
        // The isInitialized check lets a host call this before the view exists. Example: in
        // root/A/B, back goes to root/A, then to root, and at root it returns false.
        if (::currentDir.isInitialized && currentDir != rootDir) {
            // A null parent falls back to the root.
            currentDir = currentDir.parentFile ?: rootDir
            reload()
            return true
        }
        return false
    }

    /** Lists the current folder again: its folders, then its files with their database rows. */
    fun reload() {
        if (_binding == null) return
        // If the current folder was deleted or moved in the meantime, the listing restarts at the
        // root.
        if (!currentDir.isDirectory) currentDir = rootDir
        // A folder that can't be listed shows as empty.
        val children = currentDir.listFiles()?.toList() ?: emptyList()
        val dao = AppDatabase.getInstance().documentDao()
        folders = children.filter { it.isDirectory }.map { FileNode(it) }
        // dao.get may find no row. Such a file has no document, and a tap on it opens nothing.
        files = children.filter { it.isFile }.map { FileNode(it, dao.get(it.path)) }
        gridAdapter.setData(folders, files, comparator)
        folderAdapter.setItems(folders, comparator)
        listAdapter.setData(files, comparator, selectionMode)
        folderAdapter.setDisabled(selectionMode)
        // Runs the stored search again, which also updates the empty view.
        search(keyword)
        binding.title.text = if (currentDir == rootDir) getString(R.string.docs_title) else currentDir.name
        binding.upButton.isVisible = currentDir != rootDir
    }

    private fun showAdapters() {
        val recyclerView = binding.recyclerView
        if (gridMode) {
            recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
            recyclerView.adapter = gridAdapter
        } else {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            // Folder rows come before file rows in one list.
            recyclerView.adapter = ConcatAdapter(folderAdapter, listAdapter)
        }
        binding.viewModeButton.setText(if (gridMode) R.string.docs_view_list else R.string.docs_view_grid)
    }

    private fun search(keyword: String) {
        this.keyword = keyword
        gridAdapter.filter(keyword)
        folderAdapter.filter(keyword)
        listAdapter.filter(keyword)
        // Counts the adapter now in view; in list mode the ConcatAdapter adds folder and file rows
        // together.
        binding.emptyView.isVisible = binding.recyclerView.adapter?.itemCount == 0
    }

    private fun setSelectionMode(enabled: Boolean) {
        selectionMode = enabled
        // Flags are cleared only when leaving selection mode. reload then passes the mode to the
        // list adapter and disables folder rows while selecting.
        if (!enabled) (folders + files).forEach { it.isSelected = false }
        gridAdapter.setSelectionMode(enabled)
        binding.selectButton.setText(if (enabled) R.string.docs_done else R.string.docs_select)
        binding.actionBar.isVisible = enabled
        reload()
    }

    private fun selectedNodes(): List<FileNode> = (folders + files).filter { it.isSelected }

    private fun withSelection(action: (List<FileNode>) -> Unit) {
        val selected = selectedNodes()
        if (selected.isEmpty()) showToastRes(R.string.docs_select_some) else action(selected)
    }

    private fun toggleSelectAll() {
        // Only files decide here. If every file is selected, both adapters clear. Otherwise,
        // including when there are no files, the adapter in view selects all.
        if (files.isNotEmpty() && files.all { it.isSelected }) {
            gridAdapter.clearSelection()
            listAdapter.clearSelection()
            binding.actionSelectAll.setText(R.string.docs_select_all)
        } else {
            if (gridMode) gridAdapter.selectAll() else listAdapter.selectAll()
            binding.actionSelectAll.setText(R.string.docs_select_none)
        }
    }

    /**
     * Sorts in place without a reload; the stored comparator is used at the next reload.
     */
    override fun onSort(id: Int, comparator: Comparator<FileNode>) {
        sortId = id
        this.comparator = comparator
        gridAdapter.sort(comparator)
        folderAdapter.sort(comparator)
        listAdapter.sort(comparator)
    }

    override fun onItemClick(item: FileNode) {
        if (item.file.isDirectory) {
            // Folders can't be opened while selecting.
            if (selectionMode) return
            currentDir = item.file
            reload()
        } else if (selectionMode) {
            item.isSelected = !item.isSelected
            // Both adapters are refreshed because they show the same node objects.
            gridAdapter.notifyDataSetChanged()
            listAdapter.notifyDataSetChanged()
        } else {
            item.document?.let { open(it) }
        }
    }

    /** A folder's "more" button (the grid's corner button, the list's more button) asks what to do with it. */
    override fun onSelectChanged(item: FileNode, selected: Boolean, location: IntArray?) {
        // Acts only on folders, and only outside selection mode. The selected and location
        // arguments are not used.
        if (!item.file.isDirectory || selectionMode) return
        val actions = arrayOf(getString(R.string.docs_rename), getString(R.string.docs_move), getString(R.string.docs_delete))
        AlertDialog.Builder(requireContext())
            .setTitle(item.file.name)
            .setItems(actions) { _, which ->
                when (which) {
                    0 -> rename(item)
                    1 -> move(listOf(item))
                    else -> delete(listOf(item))
                }
            }
            .show()
    }

    /** Opens a saved document in the result screen of its type. */
    private fun open(doc: Document) {
        val context = requireContext()
        // Checked from top to bottom. zjsm opens by the document's path rather than by the
        // Document itself.
        when {
            doc.type == "tp_pdf" -> ImageToPdfResultActivity.start(context, doc)
            doc.type == "zjsm" -> ScanResultActivity.startForPath(context, doc.path)
            doc.type == "pzfy" -> context.openPicTranslateResult(doc)
            CountFactory.isCountType(doc.type) -> context.openScanCountResult(doc)
            else -> context.openGeneralResult(doc)
        }
    }

    private fun askName(title: Int, text: String, onName: (String) -> Boolean) {
        val dialog = InputDialog(requireContext())
        dialog.setTitle(getString(title))
        dialog.setCallback(object : InputDialog.InputCallback {
            override fun onNameEntered(fileName: String): Boolean {
                // An empty name, or one that contains '/', is rejected without calling onName.
                // Every rejection shows docs_name_used. The boolean goes back to the dialog.
                val name = fileName.trim()
                val done = name.isNotEmpty() && !name.contains('/') && onName(name)
                if (done) reload() else showToastRes(R.string.docs_name_used)
                return done
            }
        })
        dialog.setInputText(text)
    }

    /**
     * mkdir fails when the folder already exists, so that case is reported as a used name.
     */
    private fun newFolder() = askName(R.string.docs_new_folder, "") { File(currentDir, it).mkdir() }

    private fun rename(node: FileNode) = askName(R.string.docs_rename, node.file.name) { name ->
        if (node.file.isDirectory) {
            // A folder is renamed only if no sibling already has that name.
            !File(node.file.parentFile, name).exists() && renameFolder(node.file, name)
        } else {
            node.rename(name)
        }
    }

    /** Picks a folder of the store (not the current one, nor one being moved) and moves the nodes into it. */
    private fun move(nodes: List<FileNode>) {
        // walkTopDown includes rootDir itself, so the root is a target unless it is the current
        // folder. Moved folders and everything under them are excluded by their path plus '/':
        // moving root/A excludes root/A/x but keeps root/AB.
        val targets = rootDir.walkTopDown().filter { it.isDirectory }.toList()
            .filter { target ->
                target != currentDir && nodes.none { it.file == target || target.path.startsWith(it.file.path + "/") }
            }
        // Happens when the store's only folders are the current one and those being moved.
        if (targets.isEmpty()) {
            showToastRes(R.string.docs_no_target)
            return
        }
        val adapter = DocumentFolder5Adapter()
        adapter.setItems(targets.map { FileNode(it) }, null)
        val picker = RecyclerView(requireContext())
        picker.layoutManager = LinearLayoutManager(requireContext())
        picker.adapter = adapter
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.docs_move_to)
            .setView(picker)
            .setNegativeButton(R.string.docs_cancel, null)
            .create()
        adapter.setItemClickListener(object : DocumentSelectListener {
            override fun onItemClick(item: FileNode) {
                // Folders go through moveFolder, and files through their node's moveInto with the
                // target's path.
                nodes.forEach {
                    if (it.file.isDirectory) moveFolder(it.file, item.file) else it.moveInto(item.file.path)
                }
                dialog.dismiss()
                // Ends selection and reloads, also when the move came from a folder's menu outside
                // selection mode.
                setSelectionMode(false)
            }
        })
        dialog.show()
    }

    /** Deletes the files with their rows, and the folders with everything in them. */
    private fun delete(nodes: List<FileNode>) {
        val dialog = ConfirmDialog(requireContext())
        dialog.setMessage(getString(R.string.docs_delete_tips, nodes.size))
        dialog.setPositiveButton(getString(R.string.docs_confirm)) {
            nodes.forEach { if (it.file.isDirectory) deleteRecursively(it.file) else it.delete() }
            // Reloads through setSelectionMode(false), whether or not selection mode was on.
            setSelectionMode(false)
        }
        dialog.setNegativeButton(getString(R.string.docs_cancel))
        dialog.show()
    }
}
