package app.comparator

import app.model.FileNode

/** Newest first by creation: a document's create time, else the file's last change. */
class TimeSortComparator : Comparator<FileNode> {
    override fun compare(o1: FileNode, o2: FileNode): Int = createdAt(o2).compareTo(createdAt(o1))
}

internal fun createdAt(node: FileNode): Long = node.document?.createTime ?: node.file.lastModified()
