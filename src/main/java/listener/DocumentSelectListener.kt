package listener

import app.model.FileNode

/**
 * What the document adapters report: an item opened (onSelect, onDocumentSelect and onItemClick
 * are one action under the adapters' different names), a file's selection toggled, and a folder's
 * "more" button with its place on screen.
 */
interface DocumentSelectListener {
    fun onItemClick(item: FileNode) {}

    fun onSelect(item: FileNode) = onItemClick(item)

    fun onDocumentSelect(item: FileNode) = onItemClick(item)

    fun onSelectChanged(item: FileNode, selected: Boolean, location: IntArray? = null) {}

    fun onMoreClick(item: FileNode, selected: Boolean, location: IntArray) =
        onSelectChanged(item, selected, location)
}
