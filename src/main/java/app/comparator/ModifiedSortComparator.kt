package app.comparator

import app.model.FileNode

/** Last edited first: a document's edit time, else the file's last change. */
class ModifiedSortComparator : Comparator<FileNode> {
    override fun compare(o1: FileNode, o2: FileNode): Int = editedAt(o2).compareTo(editedAt(o1))

    private fun editedAt(node: FileNode): Long = node.document?.editTime ?: node.file.lastModified()
}
