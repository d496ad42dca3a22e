/*
 * Robolectric tests of the recognition screens against StubServer. Each test draws black text into
 * a PNG, opens CaptureResultActivity on it with a type tag and polls until the loading view is
 * gone. It then reads every text under result_container after a forced layout. The rest reopen a
 * saved Document in GeneralResultActivity, edit a row of the table adapter, check the token that
 * getRetrofitWithToken sends and parse saved content in the modules.
 */
package com.tools.app.factory

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.hnmg.scanner.dog.R
import com.tools.app.App
import com.tools.app.base.AppSettings
import com.tools.app.common.ImageFileHelper
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.net.getRetrofitWithToken
import com.tools.app.ui.adapter.ResultTableAdapter
import com.tools.app.ui.CaptureResultActivity
import com.tools.app.ui.GeneralResultActivity
import com.tools.app.ui.SavedResultActivity
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File
import java.io.FileOutputStream

/** Recognition: capture result screen, its modules against the Baidu stand-in (tesseract), saved documents. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecogTest {
    /**
     * This is a getter, so each use reads the current application, which Robolectric replaces for
     * each test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    /**
     * The condition is checked first, so one that already holds returns at once. Otherwise it is
     * polled every 50 ms for up to 60 s, and the main looper is idled each round so that results
     * posted from background threads reach the views. On timeout, check throws
     * IllegalStateException naming what was awaited.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Before
    fun token() {
        StubServer.start()
        // The stored OCR token is cleared first, so the wait below passes only once initApp has
        // fetched and saved a new one.
        AppSettings.setBaiduToken(null)
        AppSettings.isPrivacyAccepted = true
        App.instance.initApp()
        waitUntil("token") { !AppSettings.getBaiduToken().isNullOrEmpty() }
    }

    /** A white picture with the lines printed large in black. */
    private fun picture(vararg lines: String): String {
        // The height grows by 110 px per line: two lines give 140 + 220 = 360 px, and no lines
        // give a blank 1200×140 picture, which the empty-result test uses.
        val bitmap = Bitmap.createBitmap(1200, 140 + 110 * lines.size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 64f; typeface = Typeface.DEFAULT_BOLD }
        // The baselines fall at y = 120, 230, 340 and so on, one per 110 px row, with a 40 px left
        // margin.
        lines.forEachIndexed { i, line -> canvas.drawText(line, 40f, 120f + 110 * i, paint) }
        // nanoTime keeps the file names distinct when one test draws several pictures.
        val file = File(app.cacheDir, "shot_${System.nanoTime()}.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    private fun capture(type: String, path: String): ActivityController<CaptureResultActivity> {
        val intent = Intent(app, CaptureResultActivity::class.java)
            .putStringArrayListExtra("uri", arrayListOf(path)).putExtra("type", type)
        val controller = Robolectric.buildActivity(CaptureResultActivity::class.java, intent).setup()
        val activity = controller.get()
        // The loading view turns GONE once recognition has ended, whether it succeeded, found
        // nothing or failed, so every capture test can wait on it.
        waitUntil("recognition") {
            activity.findViewById<View>(R.id.loading).visibility == View.GONE
        }
        return controller
    }

    /**
     * This walks the tree depth-first and takes the text of every TextView, including edit fields
     * and hidden views, since there is no visibility check.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shown(activity: android.app.Activity): String {
        val root = activity.findViewById<ViewGroup>(R.id.result_container)
        // The container is measured and laid out by hand at 1080×1920, so any children made during
        // layout, such as list rows, exist before their texts are read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return texts(root).joinToString("\n")
    }

    @Test
    fun printedWordsAreShownAndSavedAsDocument() {
        // The try count is read before the capture, so the check below sees exactly the change the
        // capture made.
        val tries = AppSettings.ocrTryCount
        val activity = capture("wz", picture("HELLO SCANNER", "OPEN SOURCE")).get()
        val shown = shown(activity)
        assertTrue(shown, shown.contains("HELLO SCANNER") && shown.contains("OPEN SOURCE"))
        // "wz" is the trial tag: opening its result spends one free try
        assertEquals(tries + 1, AppSettings.ocrTryCount)

        activity.findViewById<View>(R.id.action_save).performClick()
        // Saving opens SavedResultActivity and passes the stored Document in the "doc" extra.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SavedResultActivity::class.java.name, next.component?.className)
        // The Document is reloaded from the database by its path, so the checks below test what
        // was stored; the !! fails the test if no row was written.
        val saved = AppDatabase.getInstance().documentDao().get((next.getSerializableExtra("doc") as Document).path)!!
        assertEquals("wz", saved.type)
        // The content is stored as a JSON array holding one string per recognized line.
        assertEquals(listOf("HELLO SCANNER", "OPEN SOURCE"), JSONArray(saved.content).let { a -> (0 until a.length()).map { a.getString(it) } })
        // The document file is placed directly in the documents folder, and its cover image is
        // written as well.
        assertTrue(File(saved.path).parentFile == ImageFileHelper.getDocumentDir(app))
        assertTrue(File(saved.cover()).exists())
    }

    @Test
    fun bankCardGoesThroughItsModule() {
        val activity = capture("yhk", picture("CHINA BANK", "6222 0212 3456 7890")).get()
        val shown = shown(activity)
        // The card number must show as its label line directly followed by the value line; the
        // card kind and the bank name must also appear.
        assertTrue(shown, shown.contains("卡号\n6222 0212 3456 7890") && shown.contains("借记卡") && shown.contains("CHINA BANK"))
    }

    @Test
    fun vehicleLicenceFieldsComeFromTheSdk() {
        val activity = capture("xsz", picture("AB12345", "SEDAN")).get()
        val shown = shown(activity)
        // Only the start of the text is fixed: the first two labels take the two printed words as
        // their values, in order, and the third label must follow; its value is not checked.
        assertTrue(shown, shown.startsWith("号牌号码\nAB12345\n车辆类型\nSEDAN\n所有人\n"))
    }

    @Test
    fun tableAndDocumentConvertGiveFiles() {
        // Both table tags must produce a spreadsheet file, and each file is checked in turn.
        for ((type, ext) in listOf("bgsb" to ".xlsx", "bgzh" to ".xlsx")) {
            val activity = capture(type, picture("NAME  PRICE", "APPLE  3")).get()
            val name = activity.findViewById<TextView>(R.id.file_name).text.toString()
            assertTrue(name, name.endsWith(ext))
            val file = File(ImageFileHelper.getCachePath(app, name))
            // An .xlsx file is a zip archive, so the first sheet's XML is read from it directly to
            // find the recognized word.
            val sheet = java.util.zip.ZipFile(file).use { zip ->
                zip.getInputStream(zip.getEntry("xl/worksheets/sheet1.xml")).readBytes().toString(Charsets.UTF_8)
            }
            assertTrue(sheet, sheet.contains("APPLE"))
        }
    }

    @Test
    fun emptyOrFailedRecognitionShowsTheMessage() {
        // With no lines, the picture is plain white: recognition finds nothing, the empty message
        // shows and saving is disabled.
        val blank = capture("wz", picture()).get()
        assertEquals(app.getString(R.string.recog_empty), blank.findViewById<TextView>(R.id.message).text.toString())
        assertTrue(!blank.findViewById<View>(R.id.action_save).isEnabled)

        // A text file with a .png name cannot be decoded as a picture, which drives the failed
        // path instead of the empty one.
        val broken = File(app.cacheDir, "broken.png").apply { writeText("not a picture") }
        val failed = capture("wz", broken.path).get()
        assertEquals(app.getString(R.string.recog_failed), failed.findViewById<TextView>(R.id.message).text.toString())
    }

    @Test
    fun savedDocumentReopensWithItsRowsAndKeepsEdits() {
        // The content alternates label and value, so four strings make two rows; the screen shows
        // them in that order.
        val doc = Document().apply {
            type = "yhk"
            path = ImageFileHelper.getDocumentPath(app, "card")
            title = "card"
            content = JSONArray(listOf("卡号", "6222", "银行", "CHINA BANK")).toString()
        }
        // The document is inserted first, so the save below updates the row at the same path.
        AppDatabase.getInstance().documentDao().insert(doc)
        val intent = Intent(app, GeneralResultActivity::class.java).putExtra("doc", doc)
        val activity = Robolectric.buildActivity(GeneralResultActivity::class.java, intent).setup().get()
        assertEquals("卡号\n6222\n银行\nCHINA BANK", shown(activity))

        val first = activity.findViewById<ViewGroup>(R.id.result_container)
        (first.findViewById<View>(R.id.value) as TextView).text = "6222 9999"
        activity.findViewById<View>(R.id.action_save).performClick()
        // After saving, only the edited value differs in the stored JSON array.
        assertEquals("[\"卡号\",\"6222 9999\",\"银行\",\"CHINA BANK\"]", AppDatabase.getInstance().documentDao().get(doc.path)!!.content)
    }

    @Test
    fun aTableRowReusedForAnotherKeepsEachRowsText() {
        // One holder is bound to position 1 and then to position 2. The edit made after that must
        // land only in the row bound last, so row "a" keeps its text. The assertion implies that
        // positions 1 and 2 hold rows "a" and "b".
        val table = ResultTableAdapter()
        table.setRows(listOf("a", "b"))
        val holder = table.onCreateViewHolder(android.widget.FrameLayout(app), 0)
        table.onBindViewHolder(holder, 1)
        table.onBindViewHolder(holder, 2)
        holder.binding.content.setText("b2")
        assertEquals(listOf("a", "b2"), table.getRows())
    }

    @Test
    fun aNewTokenIsSentFromTheNextRequestOn() {
        val baidu = "https://aip.baidubce.com/"
        // This builds a client for the given token and sends one request. It returns the
        // access_token query parameter of the request as it was actually sent, which is read from
        // the response.
        fun sent(token: String) = getRetrofitWithToken(baidu, token).callFactory()
            .newCall(okhttp3.Request.Builder().url(baidu + "rest/2.0/ocr/v1/general_basic").build()).execute()
            .use { it.request.url.queryParameter("access_token") }
        // Two clients are built one after the other. If the second still sent "old", a token
        // cached from the first client would be reused.
        assertEquals("old", sent("old"))
        assertEquals("new", sent("new"))
    }

    @Test
    fun modulesParseTheirSavedContent() {
        // getResultList parses the saved JSON array into one string per line.
        val text = TextOcrModule("wz", app).apply { document = Document().apply { content = "[\"a\",\"b\"]" } }
        assertEquals(listOf("a", "b"), text.getResultList())
        // Content that is not valid JSON gives an empty list rather than an exception.
        val broken = TextOcrModule("wz", app).apply { document = Document().apply { content = "{" } }
        assertEquals(emptyList<String>(), broken.getResultList())
        // The web image module reads saved content in the same JSON array format.
        val web = WebImageOcrModule("wltp", app).apply { document = Document().apply { content = "[\"x\"]" } }
        assertEquals(listOf("x"), web.getResultList())
    }
}
