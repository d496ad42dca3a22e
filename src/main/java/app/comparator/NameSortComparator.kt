package app.comparator

import app.model.FileNode

/** By file name, A to Z, ignoring case. */
class NameSortComparator : Comparator<FileNode> {
    override fun compare(o1: FileNode, o2: FileNode): Int = o1.file.name.compareTo(o2.file.name, ignoreCase = true)
}
