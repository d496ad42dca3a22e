/*
 * Drives the documents tab of MainVActivity under Robolectric, over rows put in through the
 * document DAO at paths from ImageFileHelper. setUp empties both the document directory and the
 * table before each test. Each test saves its data first and then calls show(), which builds the
 * activity and opens the DOC tab. After each click the helpers idle the main looper and lay out
 * the RecyclerView at a fixed size so its rows exist to be read. Assertions then check the disk,
 * the DAO rows and the names shown, usually all three for one action.
 */
package com.tools.app.ui

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.hnmg.scanner.dog.R
import com.tools.app.App
import com.tools.app.base.AppSettings
import com.tools.app.common.EventKeys
import com.tools.app.common.ImageFileHelper
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.flowbus.postEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.io.File

/** The documents tab as a user drives it, over documents saved the way the result screens save them. */
@RunWith(RobolectricTestRunner::class)
class DocsFragmentTest {
    /**
     * A getter, so each use asks for the application again instead of holding one from
     * construction.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Also a getter: every use goes back through AppDatabase.getInstance(), so it follows whatever
     * instance is current.
     */
    private val dao get() = AppDatabase.getInstance().documentDao()
    private lateinit var root: File
    private lateinit var activity: MainVActivity
    private lateinit var fragment: DocumentFragment

    @Before
    fun setUp() {
        // Deleting the directory and every row keeps one test's documents out of the next; mkdirs
        // recreates the empty root so File(root, ...) calls later have a parent.
        root = ImageFileHelper.getDocumentDir(context)
        root.deleteRecursively()
        root.mkdirs()
        dao.deleteAll()
    }

    /** As ImageToPdfResultActivity.saveNewDocument does: a file in the store and its row. */
    private fun save(title: String, type: String = "wz", created: Long = 0, size: Long = 0): Document {
        val doc = Document()
        doc.path = ImageFileHelper.getSavedPath(context, title)
        doc.title = File(doc.path).name
        doc.type = type
        doc.content = "content of $title"
        doc.size = size
        if (created > 0) doc.createTime = created
        dao.insert(doc)
        return doc
    }

    /** Skin I's main screen, DOC tab. */
    private fun show() {
        // The server, the privacy flag and initApp come before building the activity, because
        // setup() runs it through its lifecycle at once.
        StubServer.start()
        AppSettings.isPrivacyAccepted = true
        App.instance.initApp()
        activity = Robolectric.buildActivity(MainVActivity::class.java).setup().get()
        // The tab is found by its "DOC" tag; idle lets the resulting fragment transaction commit
        // before the fragment is looked up by that same tag.
        activity.findViewById<View>(R.id.tab_layout).findViewWithTag<View>("DOC").performClick()
        idle()
        fragment = activity.supportFragmentManager.findFragmentByTag("DOC") as DocumentFragment
    }

    /**
     * Runs everything queued on the main looper, so click handlers and posted list updates have
     * finished before a test asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : View> view(id: Int): T = fragment.requireView().findViewById(id)

    private fun rows(): List<View> {
        // A RecyclerView makes no children until measured and laid out; at 1080 by 4000 only rows
        // that fit in that height are returned, which is enough for the few items these tests
        // create.
        val rv = view<RecyclerView>(R.id.recycler_view)
        idle()
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /**
     * Reads the R.id.name text of each laid-out row, in display order.
     */
    private fun names(): List<String> = rows().map { it.findViewById<TextView>(R.id.name).text.toString() }

    /**
     * Matches by prefix because list-mode folder rows carry more than the name; first() throws if
     * nothing matches and picks the earliest row if several do.
     */
    private fun row(name: String): View = rows().first { it.findViewById<TextView>(R.id.name).text.startsWith(name) }

    private fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    /**
     * Works on the most recent dialog, so it must come right after the click that opens the name
     * input.
     */
    private fun enterName(name: String) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.dialog_input).setText(name)
        dialog.findViewById<View>(R.id.dialog_confirm).performClick()
        idle()
    }

    private fun select(name: String) {
        // Selection mode is entered only when the action bar is hidden, so selecting a second row
        // doesn't toggle the mode back off.
        if (view<View>(R.id.action_bar).visibility != View.VISIBLE) click(R.id.select_button)
        row(name).performClick()
        idle()
    }

    @Test
    fun listsFoldersThenDocumentsAndRefreshesOnUpdate() {
        // "b note" is saved before "a note", yet the expected order has "a note" first: folders
        // lead, then documents by name.
        save("b note")
        save("a note")
        File(root, "Work").mkdir()
        show()
        assertEquals(listOf("Work", "a note", "b note"), names())

        save("c note")
        // The test expects the fourth row only after this event is posted and the looper idled.
        postEvent(EventKeys.DOCUMENT_UPDATED)
        idle()
        assertEquals(listOf("Work", "a note", "b note", "c note"), names())

        // the list view: folder rows (with their item count) over document rows
        click(R.id.view_mode_button)
        // The list mode still shows four rows; the folder's text only starts with its name because
        // its item count follows.
        assertEquals(4, names().size)
        assertTrue(names()[0].startsWith("Work"))
    }

    @Test
    fun searchShowsMatchesInGridAndList() {
        save("invoice 1")
        save("letter")
        File(root, "invoices").mkdir()
        File(root, "old").mkdir()
        show()
        // In grid mode only the matching document is listed; the list mode adds the matching
        // folder "invoices" above it, while "old" and "letter" stay out.
        view<EditText>(R.id.search_edit).setText("invoice")
        idle()
        assertEquals(listOf("invoice 1"), names())
        click(R.id.view_mode_button)
        assertEquals(2, names().size)
        assertTrue(names()[0].startsWith("invoices"))
        assertEquals("invoice 1", names()[1])
    }

    @Test
    fun sortByTimeAndByName() {
        // Creation times run against name order (b 1000, c 3000, a 2000) so a time sort and a name
        // sort give different lists.
        save("b", created = 1000)
        save("c", created = 3000)
        save("a", created = 2000)
        show()
        assertEquals(listOf("a", "b", "c"), names())

        click(R.id.sort_button)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sort_by_time).performClick()
        idle()
        // By time the newest comes first: c (3000), a (2000), b (1000).
        assertEquals(listOf("c", "a", "b"), names())

        click(R.id.sort_button)
        val sheet = ShadowDialog.getLatestDialog()
        // The sheet reopened shows the current time sort as selected.
        assertTrue(sheet.findViewById<View>(R.id.sort_by_time).isSelected)
        sheet.findViewById<View>(R.id.sort_by_reverse).performClick()
        idle()
        // Reverse gives the oldest first: b (1000), a (2000), c (3000).
        assertEquals(listOf("b", "a", "c"), names())

        click(R.id.sort_button)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sort_by_name).performClick()
        idle()
        assertEquals(listOf("a", "b", "c"), names())
    }

    @Test
    fun renameChangesFileAndRow() {
        val doc = save("draft")
        show()
        select("draft")
        click(R.id.action_rename)
        enterName("final")

        // The new name is used as is, with no extension added.
        val renamed = File(root, "final")
        assertFalse(File(doc.path).exists())
        assertTrue(renamed.exists())
        // The old path no longer finds a row; the row is found under the new path with the new
        // title.
        assertNull(dao.get(doc.path))
        assertEquals("final", dao.get(renamed.path)!!.title)
        assertEquals(listOf("final"), names())
    }

    @Test
    fun moveIntoNewFolderChangesFileAndRow() {
        val doc = save("receipt")
        show()
        click(R.id.new_folder_button)
        enterName("Tax")
        // The dialog's name becomes a directory directly under the document root.
        assertTrue(File(root, "Tax").isDirectory)

        select("receipt")
        click(R.id.action_move)
        // The move picker's list is found by walking the dialog's views and needs its own layout
        // before its rows exist.
        val picker = findRecycler(ShadowDialog.getLatestDialog().window!!.decorView)!!
        picker.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        picker.layout(0, 0, 1000, 2000)
        (0 until picker.childCount).map { picker.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.file_name).text == "Tax" }.performClick()
        idle()

        val moved = File(root, "Tax/receipt")
        assertTrue(moved.exists())
        assertFalse(File(doc.path).exists())
        // The row's content follows the file to its new path.
        assertEquals("content of receipt", dao.get(moved.path)!!.content)
        assertEquals(listOf("Tax"), names())

        // into the folder, and back (the main screen asks the tab first) out of it
        row("Tax").performClick()
        idle()
        assertEquals(listOf("receipt"), names())
        // Back from inside the folder returns to the root listing.
        activity.onBackPressed()
        idle()
        assertEquals(listOf("Tax"), names())
        // At the root the tab no longer takes the back press, so handleBack reports false.
        assertFalse(fragment.handleBack())
    }

    /**
     * Depth-first: returns the first RecyclerView under v, or null when there is none.
     */
    private fun findRecycler(v: View): RecyclerView? = v as? RecyclerView
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findRecycler(g.getChildAt(it)) } }

    @Test
    fun deleteRemovesFilesAndRows() {
        val doc = save("old scan")
        val kept = save("keep")
        val folder = File(root, "Archive").apply { mkdir() }
        // A file and row made directly inside Archive, so deleting the folder can be checked to
        // remove nested rows too.
        val inner = Document().apply {
            path = File(folder, "inner").apply { createNewFile() }.path
            title = "inner"
        }
        dao.insert(inner)
        show()
        select("old scan")
        click(R.id.action_delete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm).performClick()
        idle()
        assertFalse(File(doc.path).exists())
        assertNull(dao.get(doc.path))
        assertEquals(listOf("Archive", "keep"), names())

        // a folder goes with everything in it, from its "more" menu
        row("Archive").findViewById<View>(R.id.check_box).performClick()
        idle()
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        // Position 2 of the menu is taken as the delete entry; its confirmation dialog follows.
        menu.listView.performItemClick(null, 2, 2)
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm).performClick()
        idle()
        assertFalse(folder.exists())
        assertNull(dao.get(inner.path))
        // The other document's row is left as it was.
        assertEquals(kept.title, dao.get(kept.path)!!.title)
        assertEquals(listOf("keep"), names())
    }

    @Test
    fun tapOpensTheResultScreenOfTheType() {
        save("text", type = "wz")
        save("pages", type = "tp_pdf")
        show()
        row("text").performClick()
        // Type "wz" opens GeneralResultActivity with the Document in the "doc" extra;
        // nextStartedActivity consumes each intent, so the next call returns the second one.
        val general = shadowOf(activity).nextStartedActivity
        assertEquals(GeneralResultActivity::class.java.name, general.component!!.className)
        assertEquals("content of text", (general.getSerializableExtra("doc") as Document).content)

        row("pages").performClick()
        val pdf = shadowOf(activity).nextStartedActivity
        assertEquals(ImageToPdfResultActivity::class.java.name, pdf.component!!.className)
        assertEquals("pages", (pdf.getSerializableExtra("doc") as Document).title)
    }
}
