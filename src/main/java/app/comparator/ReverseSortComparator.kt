package app.comparator

import app.model.FileNode

/** The reverse of [TimeSortComparator]: oldest first. */
class ReverseSortComparator : Comparator<FileNode> {
    override fun compare(o1: FileNode, o2: FileNode): Int = createdAt(o1).compareTo(createdAt(o2))
}
