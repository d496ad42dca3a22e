package app.comparator

import app.model.FileNode

/** Largest first: a document's stored size (its images), else the file's length. */
class SizeSortComparator : Comparator<FileNode> {
    override fun compare(o1: FileNode, o2: FileNode): Int = sizeOf(o2).compareTo(sizeOf(o1))

    private fun sizeOf(node: FileNode): Long = node.document?.size ?: node.file.length()
}
