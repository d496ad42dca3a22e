/*
 * Walks through the certificate scan (camera, gallery pick, edit, crop, result, share, save),
 * images to PDF, the PDF page list, the AR tile and the print preview, running under
 * ShadowPdfDocument. setUp empties the document table, clears FileProvider's cached roots and sets
 * a user without paid status; scanResult switches to a paid user and drives the scan from the OCR
 * tiles to ScanResultActivity. Work off the main thread is waited for by polling: nextStarted
 * idles and sleeps until a screen is started. picture() draws a light card on a dark ground as a
 * JPEG, and pdfPages reads the page sizes and count from the written PDF's text.
 */
package com.tools.app.ui

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.dialog.ConfirmDialog
import com.google.ar.core.ArCoreApk
import com.hnmg.scanner.dog.R
import com.tools.app.common.AppDataHolder
import com.tools.app.common.ImageFileHelper
import com.tools.app.common.checkArCoreAvailability
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.ui.adapter.HomeOcrAdapter
import com.tools.pay.VipRepository
import model.UserInfo
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Certificate scan, images to PDF and the AR entry, as a user goes through them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class])
class ScanFlowTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // An empty table lets the lookups and overwrite checks see only the documents saved by
        // this test.
        AppDatabase.getInstance().documentDao().deleteAll()
        // The file provider keeps the roots it read; each test here has new app folders.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        // A user with only an id set, without the paid status that scanResult sets.
        VipRepository.vipState.value = UserInfo(userId = "scan-test")
    }

    @After
    fun tearDown() {
        // Reset so the user set here does not carry into later tests.
        VipRepository.vipState.value = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A photo of a card: a light card on a dark table. */
    private fun picture(name: String, w: Int = 800, h: Int = 600): String {
        // On 800 x 600 the white card is 600 x 450 at (100, 75), giving clear edges for the edge
        // finder.
        val image = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.DARK_GRAY
        g.fillRect(0, 0, w, h)
        g.color = Color.WHITE
        g.fillRect(w / 8, h / 8, w * 3 / 4, h * 3 / 4)
        g.dispose()
        val file = File(app.cacheDir, "$name.jpg")
        // Written with AWT and ImageIO on the JVM rather than Android's Bitmap.
        ImageIO.write(image, "jpg", file)
        return file.path
    }

    /** The next screen [from] started, waiting for work that runs off the main thread. */
    private fun nextStarted(from: Activity): Intent {
        // Tries at most 200 times with 20 ms sleeps, about 4 s, idling first so a result posted
        // back to the main thread can start its screen.
        repeat(200) {
            idle()
            // The return leaves nextStarted itself, since repeat is inline.
            shadowOf(from).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no screen was started")
    }

    private fun <T : Activity> open(intent: Intent, type: Class<T>): T {
        // The target class is checked before building, with the whole intent in the failure
        // message.
        assertEquals(intent.toString(), type.name, intent.component?.className)
        // visible() attaches the window so views get real sizes, which the preview widths below
        // need.
        val activity = Robolectric.buildActivity(type, intent).setup().visible().get()
        idle()
        return activity
    }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /** The page sizes ("w h") and the page count of a PDF file that opens as one. */
    private fun pdfPages(file: File): Pair<List<String>, Int> {
        assertTrue("${file.path} written", file.length() > 0)
        // ISO-8859-1 turns each byte into one character, so binary streams in the file do not
        // break the text search.
        val text = String(file.readBytes(), Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF-"))
        assertTrue(text.trimEnd().endsWith("%%EOF"))
        // Each MediaBox gives one page's width and height; the first /Count gives the number of
        // pages.
        val sizes = Regex("/MediaBox \\[0 0 (\\d+) (\\d+)]").findAll(text).map { "${it.groupValues[1]} ${it.groupValues[2]}" }.toList()
        val count = Regex("/Count (\\d+)").find(text)!!.groupValues[1].toInt()
        return sizes to count
    }

    /** From the OCR tab's scan tile: the scan camera, two pictures of an ID card picked from the gallery, crop. */
    private fun scanResult(): ScanResultActivity {
        VipRepository.vipState.value = UserInfo(userId = "scan-test", vipStatus = 1) // paid, set by the test
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The tile adapter is hosted in a plain activity; item 0 holds the scan and AR buttons.
        val tiles = HomeOcrAdapter(host)
        val holder = tiles.createViewHolder(RecyclerView(host).apply { layoutManager = LinearLayoutManager(host) }, 0)
        tiles.bindViewHolder(holder, 0)
        holder.binding.scan.performClick()
        val camera = open(nextStarted(host), ScanCameraActivity::class.java)
        click(camera, R.id.gallery)
        val pick = shadowOf(camera).nextStartedActivityForResult
        // A for-result start is also recorded in the plain started list, where its action is
        // checked.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(camera).nextStartedActivity.action)
        // Two picked files, front and back, returned together as clip data, as a multi-select
        // gallery does.
        val picked = ClipData.newRawUri("", Uri.fromFile(File(picture("front"))))
        picked.addItem(ClipData.Item(Uri.fromFile(File(picture("back")))))
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, Intent().apply { clipData = picked })

        val edit = open(nextStarted(camera), ScanEditActivity::class.java)
        // The pictures are read and their edges found off the main thread while the scanning layer shows.
        repeat(200) { if (edit.findViewById<View>(R.id.scaning).visibility != View.GONE) { idle(); Thread.sleep(20) } }
        val pager = edit.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.image_pager)
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals("1/2", edit.findViewById<TextView>(R.id.multi_image_stage).text.toString())
        // Turns the page being shown, the first of the two, to the right.
        click(edit, R.id.operation_right)
        click(edit, R.id.operation_recog)
        return open(nextStarted(edit), ScanResultActivity::class.java)
    }

    @Test
    fun scanGoesThroughCropToASavedDocument() {
        val result = scanResult()
        val images = result.intent.getStringArrayListExtra("uri")!!
        // One image file per picked picture.
        assertEquals(2, images.size)
        // the first page was turned right: the 800 x 600 picture (cropped to its bounds) stands upright
        val page1 = android.graphics.BitmapFactory.decodeFile(images[0])
        assertEquals(600 to 800, page1.width to page1.height)
        val page2 = android.graphics.BitmapFactory.decodeFile(images[1])
        // The second page was not turned and keeps its 800 x 600 shape.
        assertEquals(800 to 600, page2.width to page2.height)

        click(result, R.id.action_watermark)
        val input = ShadowDialog.getLatestDialog()
        input.findViewById<EditText>(R.id.dialog_input).setText("copy only")
        input.findViewById<View>(R.id.dialog_confirm).performClick()
        // The dialog's text is stored on the result's scan item.
        assertEquals("copy only", result.scanItem.watermark)

        val name = result.findViewById<TextView>(R.id.doc_name).text.toString()
        click(result, R.id.action_share)
        // Sharing writes the PDF at getPdfPath for the document name; both card sides share one A4
        // page of 2100 x 2970, in the 0.1 mm units the preview uses.
        val (sizes, count) = pdfPages(File(ImageFileHelper.getPdfPath(result, name)))
        assertEquals(listOf("2100 2970"), sizes)
        assertEquals(1, count)
        val share = nextStarted(result)
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared file goes out through the app's file provider.
        assertEquals("com.hnmg.scanner.dog.scanner.FILE_PROVIDER", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)

        click(result, R.id.action_save)
        val saved = nextStarted(result)
        assertEquals(SavedResultActivity::class.java.name, saved.component?.className)
        // The saved document is read back from the database by the path passed to the saved
        // screen.
        val doc = AppDatabase.getInstance().documentDao().get((saved.getSerializableExtra("doc") as Document).path)!!
        assertEquals("zjsm", doc.type)
        assertEquals(name, doc.title)
        assertTrue(File(doc.path).exists())
        // Both images exist at the paths stored in the document.
        assertEquals(2, doc.imageArrayList().count { File(it).exists() })
        // For a scan, content is JSON holding the watermark.
        assertEquals("copy only", org.json.JSONObject(doc.content).getString("watermark"))

        // Saving again overwrites that document, whose images stay where they were moved.
        click(result, R.id.action_save)
        assertEquals(result.getString(R.string.override_tips), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_message).text.toString())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm).performClick()
        // The overwrite leaves both images in place.
        assertEquals(2, AppDatabase.getInstance().documentDao().get(doc.path)!!.imageArrayList().count { File(it).exists() })

        // With its record gone, the saved scan still opens.
        AppDatabase.getInstance().documentDao().deleteAll()
        // Opened by its "path" extra alone.
        open(Intent(app, ScanResultActivity::class.java).putExtra("path", doc.path), ScanResultActivity::class.java)
    }

    @Test
    fun leavingAnUnsavedResultAsksFirst() {
        val result = scanResult()
        // Going back from a result that was never saved asks first.
        result.onBackPressed()
        idle()
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(ask is ConfirmDialog && ask.isShowing)
        assertFalse(result.isFinishing)
        ask.findViewById<View>(R.id.dialog_cancel).performClick()
        assertFalse(ask.isShowing)
        // Cancel only closes the dialog; the result stays open.
        assertFalse(result.isFinishing)

        result.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm).performClick()
        idle()
        // Confirming leaves the result screen.
        assertTrue(result.isFinishing)
    }

    @Test
    fun imagesBecomeAPdfWithOnePagePerTwoImages() {
        val paths = arrayListOf(picture("p1"), picture("p2"), picture("p3"))
        // 拍照转PDF ("pdf") ends on the same screen
        val photo = Robolectric.buildActivity(
            CaptureResultActivity::class.java,
            Intent(app, CaptureResultActivity::class.java).putExtra("uri", paths).putExtra("type", "pdf")
        ).setup().get()
        // The "pdf" type from the photo flow leads to the same images-to-PDF screen.
        assertEquals(ImageToPdfResultActivity::class.java.name, nextStarted(photo).component?.className)
        val capture = Robolectric.buildActivity(
            CaptureResultActivity::class.java,
            Intent(app, CaptureResultActivity::class.java).putExtra("uri", paths).putExtra("type", "tp_pdf")
        ).setup().get()
        val pdf = open(nextStarted(capture), ImageToPdfResultActivity::class.java)
        val list = pdf.findViewById<RecyclerView>(R.id.recycler_view)
        // Three images make two pages of two and one.
        assertEquals(2, list.adapter!!.itemCount)

        click(pdf, R.id.action_export_pdf)
        val title = pdf.findViewById<TextView>(R.id.doc_title).text.toString()
        // the pages are drawn one under the other onto one A4-wide sheet, 2970 units per page
        val (sizes, count) = pdfPages(File(ImageFileHelper.getPdfPath(pdf, title)))
        // Two pages of 2970 stacked give a sheet 5940 high, written as one PDF page.
        assertEquals(listOf("2100 5940"), sizes)
        assertEquals(1, count)
        // Taken off the queue so the next nextStarted sees the images screen.
        nextStarted(pdf) // the share sheet

        click(pdf, R.id.action_images)
        val images = nextStarted(pdf)
        // Before saving, the images screen gets the "bgwd" type and the original paths.
        assertEquals("bgwd", images.getStringExtra("type"))
        assertEquals(paths, images.getStringArrayListExtra("uri"))

        click(pdf, R.id.action_watermark)
        val input = ShadowDialog.getLatestDialog()
        input.findViewById<EditText>(R.id.dialog_input).setText("copy only")
        input.findViewById<View>(R.id.dialog_confirm).performClick()
        click(pdf, R.id.action_save)
        val saved = nextStarted(pdf).getSerializableExtra("doc") as Document
        val doc = AppDatabase.getInstance().documentDao().get(saved.path)!!
        assertEquals("tp_pdf", doc.type)
        // All three images are stored as a JSON array in imgPath.
        assertEquals(3, JSONArray(doc.imgPath).length())
        // Saving again overwrites it, and the images are shared from where they were moved.
        click(pdf, R.id.action_save)
        assertEquals(pdf.getString(R.string.override_tips), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_message).text.toString())
        click(pdf, R.id.action_images)
        // After saving, the images are shared from the paths stored in the document.
        assertEquals(doc.imageArrayList(), nextStarted(pdf).getStringArrayListExtra("uri"))

        // Reopened and saved again, the document keeps its watermark.
        val reopened = open(Intent(app, ImageToPdfResultActivity::class.java).putExtra("doc", doc), ImageToPdfResultActivity::class.java)
        click(reopened, R.id.action_save)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm).performClick()
        idle()
        // Here content holds the watermark text as it is, not JSON.
        assertEquals("copy only", AppDatabase.getInstance().documentDao().get(doc.path)!!.content)
    }

    @Test
    fun aPageWithOneImageShowsItsSecondSlotAgainWhenReused() {
        val adapter = com.tools.app.ui.adapter.PdfPageAdapter()
        // Three pictures are grouped into pages of two and one.
        adapter.groupIntoPages(arrayListOf(picture("a"), picture("b"), picture("c")))
        val parent = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app) }
        val holder = adapter.createViewHolder(parent, 0)
        // Page 1 has a single image, so the second slot is made invisible.
        adapter.bindViewHolder(holder, 1)
        assertEquals(View.INVISIBLE, holder.itemView.findViewById<ImageView>(R.id.image2).visibility)
        // Binding the same holder again checks that a recycled holder shows the second slot again
        // for a two-image page.
        adapter.bindViewHolder(holder, 0)
        assertEquals(View.VISIBLE, holder.itemView.findViewById<ImageView>(R.id.image2).visibility)
    }

    @Test
    fun arTileOpensTheMeasureScreenOnlyWithArCoreInstalled() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = HomeOcrAdapter(host)
        val holder = adapter.createViewHolder(RecyclerView(host).apply { layoutManager = LinearLayoutManager(host) }, 0)
        adapter.bindViewHolder(holder, 0)

        // Without the ARCore package installed, the tile shows a dialog and starts no screen.
        assertEquals(ArCoreApk.Availability.SUPPORTED_NOT_INSTALLED, checkArCoreAvailability())
        holder.binding.ar.performClick()
        idle()
        assertEquals(null, shadowOf(host).nextStartedActivity)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // Installing a package named com.google.ar.core through the shadow package manager is
        // enough to change the reported availability.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.ar.core" })
        assertEquals(ArCoreApk.Availability.SUPPORTED_INSTALLED, checkArCoreAvailability())
        holder.binding.ar.performClick()
        open(nextStarted(host), ARActivity::class.java)
    }

    @Test
    fun printPreviewIsSizedByTheScanItem() {
        // portrait: an ID card (856 x 0.1 mm wide) on a 2100-wide A4 page
        val portrait = scanResult()
        // The card is drawn to scale: for a page width of 1050 the card is 1050 * 856 / 2100 = 428
        // wide and 428 * 540 / 856 = 270 high, with 1 allowed for rounding.
        val page = portrait.findViewById<View>(R.id.portrait_preview)
        val card = portrait.findViewById<View>(R.id.image1)
        assertTrue(page.width > 0)
        assertEquals((page.width * 856 / 2100f).toInt(), card.width)
        assertEquals((card.width * 540f / 856).toInt(), card.height, 1)
        assertEquals(View.GONE, portrait.findViewById<View>(R.id.landscape_preview).visibility)

        // landscape: a business licence (2970 x 2100) fills the 2970-wide page, exported landscape
        val licence = AppDataHolder.getScanItems().indexOfFirst { !it.isPortrait() }
        val landscape = open(
            Intent(app, ScanResultActivity::class.java).putExtra("uri", arrayListOf(picture("licence", 1200, 850))).putExtra("type", licence),
            ScanResultActivity::class.java
        )
        val sheet = landscape.findViewById<View>(R.id.landscape_preview)
        assertEquals(View.VISIBLE, sheet.visibility)
        // The image fills the sheet's width, within 1.
        assertEquals(sheet.width, landscape.findViewById<View>(R.id.landscape_image).width, 1)
        val name = landscape.findViewById<TextView>(R.id.doc_name).text.toString()
        click(landscape, R.id.action_share)
        // A landscape item is exported on a 2970 x 2100 page.
        assertEquals(listOf("2970 2100"), pdfPages(File(ImageFileHelper.getPdfPath(landscape, name))).first)
    }

    /**
     * A member, so calls with three Ints come here and not to JUnit's floating-point assertEquals;
     * it passes when the two values differ by at most delta.
     */
    private fun assertEquals(expected: Int, actual: Int, delta: Int) =
        assertTrue("$expected ~ $actual", Math.abs(expected - actual) <= delta)
}
