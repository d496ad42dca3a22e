/*
 * Checks the rules under the documents tab without any screen: the comparators' orders over
 * FileNode, FileNode and the folder helpers keeping files and DAO rows in step, and the adapters'
 * counts and filters. setUp empties the document directory and the table before each test. node()
 * writes a real file whose text is its own name and inserts a row keyed by its path, so each check
 * can compare disk and database after an action.
 */
package com.tools.app.ui

import app.comparator.ModifiedSortComparator
import app.comparator.NameSortComparator
import app.comparator.ReverseSortComparator
import app.comparator.SizeSortComparator
import app.comparator.TimeSortComparator
import app.comparator.TypeSortComparator
import app.model.FileNode
import com.tools.app.common.ImageFileHelper
import com.tools.app.common.moveFolder
import com.tools.app.common.renameFolder
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.ui.adapter.DocumentFolder5Adapter
import com.tools.app.ui.adapter.DocumentFolderAdapter
import com.tools.app.ui.adapter.DocumentGrid5Adapter
import com.tools.app.ui.adapter.DocumentFolderGridAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The orders of the sort sheet, FileNode's file/row bookkeeping and the adapters' list rules. */
@RunWith(RobolectricTestRunner::class)
class DocsRulesTest {
    /**
     * A getter, so each use goes back through AppDatabase.getInstance().
     */
    private val dao get() = AppDatabase.getInstance().documentDao()
    private lateinit var root: File

    @Before
    fun setUp() {
        // Both stores are emptied so rows and files from other tests can't change counts or clash
        // on paths.
        root = ImageFileHelper.getDocumentDir(RuntimeEnvironment.getApplication())
        root.deleteRecursively()
        root.mkdirs()
        dao.deleteAll()
    }

    private fun node(name: String, type: String = "wz", size: Long = 0, created: Long = 0, edited: Long = 0, dir: File = root): FileNode {
        // The file's text is its name, so its length is the name's length; the row's size is set
        // separately from that.
        val file = File(dir, name).apply { writeText(name) }
        val doc = Document().apply {
            path = file.path
            title = name
            this.type = type
            this.size = size
            createTime = created
            editTime = edited
        }
        dao.insert(doc)
        return FileNode(file, doc)
    }

    /**
     * Returns file names, so expected lists are written in file names, not titles.
     */
    private fun List<FileNode>.sortedNames(c: Comparator<FileNode>) = sortedWith(c).map { it.file.name }

    @Test
    fun comparatorsOrderAsTheirNamesSay() {
        val nodes = listOf(
            node("b", type = "zjsm", size = 30, created = 1, edited = 9),
            node("C", type = "tp_pdf", size = 10, created = 3, edited = 5),
            node("a", type = "wz", size = 20, created = 2, edited = 7),
        )
        val plain = FileNode(File(root, "z.txt").apply { writeText("a longer file body") })
        // Name order ignores case: "C" comes after "b".
        assertEquals(listOf("a", "b", "C"), nodes.sortedNames(NameSortComparator()))
        // Descending size: b 30, a 20, then z.txt, which has no row and is measured by its 18-byte
        // text, then C 10.
        assertEquals(listOf("b", "a", "z.txt", "C"), (nodes + plain).sortedNames(SizeSortComparator()))
        // Newest creation first: C 3, a 2, b 1; the reverse order gives b, a, C.
        assertEquals(listOf("C", "a", "b"), nodes.sortedNames(TimeSortComparator()))
        assertEquals(listOf("b", "a", "C"), nodes.sortedNames(ReverseSortComparator()))
        // Latest edit first: b 9, a 7, C 5.
        assertEquals(listOf("b", "a", "C"), nodes.sortedNames(ModifiedSortComparator()))
        // Ascending type text: tp_pdf, wz, zjsm.
        assertEquals(listOf("C", "a", "b"), nodes.sortedNames(TypeSortComparator()))
    }

    @Test
    fun renameKeepsFileAndRowInStep() {
        val n = node("one", edited = 1)
        // Renaming to the same name still succeeds and moves editTime past 1.
        assertTrue(n.rename("one"))
        assertTrue(n.document!!.editTime > 1)
        assertEquals(n.file.path, dao.get(n.file.path)!!.path)

        node("taken")
        // A name already used in the folder is refused and the row keeps its title.
        assertFalse(n.rename("taken"))
        assertEquals("one", dao.get(n.file.path)!!.title)

        // A real rename moves the file and rekeys the row: nothing remains under the old path.
        assertTrue(n.rename("two"))
        assertFalse(File(root, "one").exists())
        assertEquals("two", dao.get(File(root, "two").path)!!.title)
        assertNull(dao.get(File(root, "one").path))
    }

    @Test
    fun moveAndDeleteKeepFileAndRowInStep() {
        val n = node("doc")
        val folder = File(root, "F").apply { mkdir() }
        // A missing target folder is refused; the file's own folder is accepted and the file stays
        // put.
        assertFalse(n.moveInto(File(root, "missing").path))
        assertTrue(n.moveInto(root.path))
        assertTrue(File(root, "doc").exists())

        assertTrue(n.moveInto(folder.path))
        val moved = File(folder, "doc")
        assertTrue(moved.exists())
        assertEquals(moved.path, dao.get(moved.path)!!.path)

        // The node is rebuilt from the moved file and its row, and delete then removes both.
        FileNode(moved, dao.get(moved.path)).delete()
        assertFalse(moved.exists())
        assertNull(dao.get(moved.path))
    }

    @Test
    fun folderMoveAndRenameRewriteTheRowsInside() {
        val folder = File(root, "A").apply { mkdir() }
        val inner = node("x", dir = File(folder, "sub").apply { mkdirs() })
        val target = File(root, "B").apply { mkdir() }
        // Moving A into B rewrites the nested row two levels down, from A/sub/x to B/A/sub/x.
        assertTrue(moveFolder(folder, target))
        val movedPath = File(root, "B/A/sub/x").path
        assertTrue(File(movedPath).exists())
        assertEquals("x", dao.get(movedPath)!!.title)
        assertNull(dao.get(inner.file.path))

        // Renaming the moved folder rewrites that row again, to B/C/sub/x.
        assertTrue(renameFolder(File(target, "A"), "C"))
        assertEquals("x", dao.get(File(root, "B/C/sub/x").path)!!.title)
        assertNull(dao.get(movedPath))
    }

    @Test
    fun adaptersSortWithoutComparatorAndFilterFoldersByName() {
        val a = FileNode(File(root, "beta").apply { mkdir() })
        val b = FileNode(File(root, "alpha").apply { mkdir() })
        val grid = DocumentGrid5Adapter()
        // Two folders, no files and a null comparator still give both items.
        grid.setItems(listOf(a, b), emptyList(), null)
        assertEquals(2, grid.itemCount)
        val folderGrid = DocumentFolderGridAdapter()
        folderGrid.setData(listOf(a, b), emptyList(), null)
        assertEquals(2, folderGrid.itemCount)

        // A grid cell reused for a folder or a file shows that item's own size and icon background.
        folderGrid.setData(listOf(a), listOf(node("c.txt", size = 2048)), null)
        val cell = folderGrid.onCreateViewHolder(android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 0)
        folderGrid.onBindViewHolder(cell, 1)
        folderGrid.onBindViewHolder(cell, 0)
        // The folder shows no size, so the file's 2048-byte size doesn't stay in the reused cell.
        assertEquals("", cell.binding.sizeText.text.toString())
        folderGrid.onBindViewHolder(cell, 1)
        assertTrue((cell.binding.icon.background as android.graphics.drawable.ColorDrawable).color != android.graphics.Color.WHITE)

        val folders = DocumentFolderAdapter()
        // The filter is a substring match: "alp" keeps alpha, and an empty filter brings both
        // back.
        folders.setItems(listOf(a, b), NameSortComparator())
        folders.filter("alp")
        assertEquals(1, folders.itemCount)
        folders.filter("")
        assertEquals(2, folders.itemCount)
        val folders5 = DocumentFolder5Adapter()
        folders5.setItems(listOf(a, b), null)
        // "et" is inside "beta" but not "alpha", so one folder is left.
        folders5.filter("et")
        assertEquals(1, folders5.itemCount)
    }
}
