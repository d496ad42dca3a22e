package app.comparator

import app.model.FileNode

/** By document type tag (files without a record by extension), then by name. */
class TypeSortComparator : Comparator<FileNode> {
    override fun compare(o1: FileNode, o2: FileNode): Int {
        val byType = typeOf(o1).compareTo(typeOf(o2))
        return if (byType != 0) byType else NameSortComparator().compare(o1, o2)
    }

    private fun typeOf(node: FileNode): String = node.document?.type ?: node.file.extension
}
