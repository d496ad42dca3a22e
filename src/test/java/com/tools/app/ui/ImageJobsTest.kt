/*
 * Runs the image features through their screens under Robolectric: the image tab list, recognition
 * results, photo and typed translation, counting, and the success rules of three response types.
 * Before each test, setUp starts StubServer, accepts privacy, initialises the app, refreshes VIP
 * state, sets the Baidu token and clears the document table. Results arrive on other threads, so
 * waitFor keeps idling the main looper until a condition holds. picture() draws PNG inputs into
 * the cache directory, and storedDocuments() reads the document table with plain SQL to check what
 * a save wrote.
 */
package com.tools.app.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.model.FoodItem
import app.model.ClassifyResult
import com.google.gson.Gson
import com.tools.app.ui.adapter.DishResultAdapter
import com.tools.app.ui.adapter.GeneralResultAdapter
import com.hnmg.scanner.dog.R
import com.tools.app.App
import com.tools.app.base.AppSettings
import com.tools.app.common.initBaiduApi
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.net.ApiResponse
import com.tools.app.net.RetResponse
import com.tools.app.net.DataResponse
import com.tools.pay.PaySdk
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The image tab, photo and text translation and counting, as a user runs them against the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
class ImageJobsTest {
    /**
     * A getter, so each use asks for the application again.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StubServer.start()
        // the app as it runs once the privacy terms are accepted
        AppSettings.isPrivacyAccepted = true
        App.instance.initApp()
        // runBlocking waits for the VIP refresh so screens read a settled state.
        runBlocking { PaySdk.refreshVipState() }
        initBaiduApi("test-token")
        // Emptying the table lets storedDocuments().single() see only this test's save.
        AppDatabase.getInstance().documentDao().deleteAll()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [check] holds (answers come back from the stand-in server on other threads). */
    private fun waitFor(what: String, check: () -> Boolean) {
        // Polls for up to 30 seconds: idle, check, then sleep 20 ms so other threads can deliver;
        // if the time runs out it throws an AssertionError naming what was awaited.
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            idle()
            if (check()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** A picture: a background with dark discs on it. */
    private fun picture(name: String, background: Color, discs: Int = 0): String {
        // 240 by 160 pixels; discs are 40 wide starting at x = 20 and spaced 70 apart, so three
        // end at x = 200 and a fourth, starting at 230, would be clipped.
        val img = BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = background
        g.fillRect(0, 0, 240, 160)
        g.color = Color.BLACK
        for (i in 0 until discs) g.fillOval(20 + i * 70, 50, 40, 40)
        g.dispose()
        // Named after the argument, so a repeated name overwrites the earlier picture.
        val file = File(context.cacheDir, "$name.png")
        ImageIO.write(img, "png", file)
        return file.path
    }

    private fun doc(type: String, vararg images: String) = Document().apply {
        this.type = type
        // imgPath holds the image paths as a JSON array string.
        imgPath = JSONArray(images.toList()).toString()
    }

    /** Type and content of every saved document. */
    private fun storedDocuments(): List<Pair<String, String>> =
        AppDatabase.getInstance().readableDatabase.rawQuery("SELECT type, content FROM document", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) to c.getString(1) else null }.toList()
        }

    /**
     * Collects the text of every TextView under the view, depth-first; EditText counts as a
     * TextView, other leaves add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun layout(view: View) {
        // A tall exact size so lists lay out all their children before being read.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 6000)
    }

    @Test
    fun imageTabListsItsEntriesBehindTheVipGate() {
        val main = Robolectric.buildActivity(MainVActivity::class.java).setup().get()
        main.window.decorView.findViewWithTag<View>("IMAGE").performClick()
        idle()
        val fragment = main.supportFragmentManager.findFragmentByTag("IMAGE")!!
        assertTrue(fragment is ImageRecogFragment)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_hot_more)
        layout(list)
        // banner, the general entry, the section title and the eight recognition tiles
        assertEquals(11, list.adapter!!.itemCount)
        val shown = texts(list)
        for (title in listOf(R.string.image_recog_entry_title, R.string.image_recog_more_title, R.string.title_image_animal, R.string.title_image_landmark)) {
            assertTrue(shown.contains(context.getString(title)))
        }
        // a non-VIP user without tries left is sent to the VIP page, not to the camera
        AppSettings.ocrTryCount = 2
        val animal = (0 until list.childCount).map { list.getChildAt(it) }
            .first { texts(it).contains(context.getString(R.string.title_image_animal)) }
        animal.performClick()
        idle()
        val next = shadowOf(main).nextStartedActivity
        assertFalse(next.component!!.className == OcrCameraActivity::class.java.name)
    }

    @Test
    fun recognitionEntriesWithPictureShowTheirResults() {
        // a scored list (plant), a dish list with calories, and a single object's rows (currency)
        for ((type, expected) in listOf("zwsb" to "绿色植物", "cpsb" to "大卡/100g", "hbsb" to "人民币")) {
            // Each type gets a green picture in the "uri" list; the check looks for its expected
            // text anywhere in the window.
            val intent = Intent(context, CaptureResultActivity::class.java)
                .putStringArrayListExtra("uri", arrayListOf(picture(type, Color(40, 170, 60))))
                .putExtra("type", type)
            val activity = Robolectric.buildActivity(CaptureResultActivity::class.java, intent).setup().get()
            waitFor("the $type result") {
                // The list is laid out on every poll because results are added after setup; a
                // screen without that list is read as it is.
                activity.findViewById<RecyclerView>(R.id.recycler_view)?.let { layout(it) }
                texts(activity.window.decorView).any { it.contains(expected) }
            }
        }
    }

    @Test
    fun resultRowsReusedForAnItemShowTheItemsViews() {
        val parent = android.widget.FrameLayout(context)
        // Each adapter binds one holder first to its last position and then to position 1,
        // checking that views shown or hidden for the one are reset for the other.
        val plants = GeneralResultAdapter()
        plants.setItems(Gson().fromJson("""[{"name":"a","score":0.9},{"name":"b","score":0.1}]""", Array<ClassifyResult>::class.java).toList())
        val plant = plants.onCreateViewHolder(parent, 0)
        plants.onBindViewHolder(plant, plants.itemCount - 1) // the description row
        plants.onBindViewHolder(plant, 1)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE),
            with(plant.binding) { listOf(name, stage, value, desc).map { it.visibility } })

        val dishes = DishResultAdapter()
        dishes.setItems(Gson().fromJson("""[{"name":"a","probability":0.9,"calorie":90}]""", Array<FoodItem>::class.java).toList())
        val dish = dishes.onCreateViewHolder(parent, 0)
        dishes.onBindViewHolder(dish, dishes.itemCount - 1)
        dishes.onBindViewHolder(dish, 1)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE),
            with(dish.binding) { listOf(name, value, calorie, desc).map { it.visibility } })
    }

    @Test
    fun photoTranslationShowsSourceAndTranslatedTextWithChosenLanguages() {
        // From "en" to "jp", over a blue picture saved as a "pzfy" document.
        val intent = Intent(context, PicTranslateResultActivity::class.java)
            .putExtra("doc", doc("pzfy", picture("sign", Color(40, 60, 200))))
            .putExtra("from", "en").putExtra("to", "jp")
        val activity = Robolectric.buildActivity(PicTranslateResultActivity::class.java, intent).setup().get()
        val src = activity.findViewById<TextView>(R.id.src_text)
        val dst = activity.findViewById<TextView>(R.id.dst_text)
        waitFor("the translation") { dst.text.isNotEmpty() }
        assertTrue(src.text.isNotBlank())
        // The translated text starts with the destination code in brackets.
        assertTrue(dst.text.startsWith("[jp]"))
        // The language labels end in a space.
        assertEquals("英语 ", activity.findViewById<TextView>(R.id.src_lang_text).text.toString())
        assertEquals("日语 ", activity.findViewById<TextView>(R.id.dst_lang_text).text.toString())

        // Saving writes one row of type "pzfy" whose content holds the translated text.
        activity.findViewById<View>(R.id.action_save).performClick()
        val stored = storedDocuments().single()
        assertEquals("pzfy", stored.first)
        assertTrue(stored.second.contains("[jp]"))
    }

    @Test
    fun typedTextTranslatesAndLanguagesAreChosenInTheTitleBar() {
        val activity = Robolectric.buildActivity(TranslateActivity::class.java, Intent(context, TranslateActivity::class.java)).setup().get()
        val dstLabel = activity.findViewById<TextView>(R.id.dst_lang_text)
        val langs = activity.findViewById<RecyclerView>(R.id.lang_recyclerview)

        // the destination list leaves out "auto"; picking a row sets the language
        dstLabel.performClick()
        layout(langs)
        assertEquals(View.VISIBLE, langs.visibility)
        // The destination list has 20 languages.
        assertEquals(20, langs.adapter!!.itemCount)
        assertFalse(texts(langs).contains("自动检测"))
        (0 until langs.childCount).map { langs.getChildAt(it) }.first { texts(it).contains("英语") }.performClick()
        // Picking a row hides the list again.
        assertEquals(View.GONE, langs.visibility)
        assertEquals("英语 ", dstLabel.text.toString())

        // swapping from "auto" keeps a real destination: source English, destination Chinese
        activity.findViewById<View>(R.id.switch_icon).performClick()
        assertEquals("英语 ", activity.findViewById<TextView>(R.id.src_lang_text).text.toString())
        assertEquals("中文 ", dstLabel.text.toString())

        activity.findViewById<TextView>(R.id.input).text = "hello world"
        activity.findViewById<View>(R.id.action_translate).performClick()
        val result = activity.findViewById<TextView>(R.id.result)
        waitFor("the translation") { result.text.isNotEmpty() }
        // The expected result is the input with each word reversed, behind the destination code.
        assertEquals("[zh] olleh dlrow", result.text.toString())
    }

    @Test
    fun countTypeWithPictureShowsCountAndSavesIt() {
        // a VIP user picks a count type and gets that type's camera
        val state = PaySdk.getVipStateFlow()
        // The VIP state is set through the flow's current value, copied with vipStatus = 1.
        state.value = state.value!!.copy(vipStatus = 1)
        val choose = Robolectric.buildActivity(ChooseCountTypeActivity::class.java).setup().get()
        val types = choose.findViewById<RecyclerView>(R.id.recycler_view)
        layout(types)
        // 17 count types; the first opens the camera with tag "js_gg".
        assertEquals(17, types.adapter!!.itemCount)
        types.getChildAt(0).performClick()
        val camera = shadowOf(choose).nextStartedActivity
        assertEquals(OcrCameraActivity::class.java.name, camera.component!!.className)
        assertEquals("js_gg", camera.getStringExtra("tag"))

        // its capture result goes on to the counting result screen
        val intent = Intent(context, CaptureResultActivity::class.java)
            .putStringArrayListExtra("uri", arrayListOf(picture("pipes", Color.WHITE, discs = 3)))
            .putExtra("type", "js_gg")
        val capture = Robolectric.buildActivity(CaptureResultActivity::class.java, intent).setup().get()
        // A capture of type "js_gg" is forwarded straight to ScanCountResultActivity.
        val next = shadowOf(capture).nextStartedActivity
        assertEquals(ScanCountResultActivity::class.java.name, next.component!!.className)

        // That screen is built from the forwarded intent itself, so its extras carry over.
        val activity = Robolectric.buildActivity(ScanCountResultActivity::class.java, next).setup().get()
        val count = activity.findViewById<TextView>(R.id.count_text)
        waitFor("the count") { count.text.isNotEmpty() }
        // The three drawn discs give a count of 3.
        assertEquals("共 3 根", count.text.toString())

        activity.findViewById<View>(R.id.action_save).performClick()
        val stored = storedDocuments().single()
        assertEquals("js_gg", stored.first)
        // The saved content is JSON with the count under "count".
        assertEquals(3, JSONObject(stored.second).getInt("count"))
    }

    @Test
    fun failedServerAnswerShowsTheAppsMessage() {
        // Text in a .png file, so the image can't be used.
        val notAPicture = File(context.cacheDir, "broken.png").apply { writeText("not a picture") }.path
        val intent = Intent(context, ScanCountResultActivity::class.java).putExtra("doc", doc("js_gg", notAPicture))
        val activity = Robolectric.buildActivity(ScanCountResultActivity::class.java, intent).setup().get()
        val failed = context.getString(R.string.image_count_failed)
        waitFor("the message") { ShadowToast.getTextOfLatestToast() == failed }
        // After the failure message the save action stays disabled.
        assertFalse(activity.findViewById<View>(R.id.action_save).isEnabled)
    }

    @Test
    fun responseSuccessRules() {
        val gson = Gson()
        // ApiResponse passes with no error_code, with 0, or when "success" is true despite a
        // nonzero code; an explicit null fails.
        fun api(json: String) = gson.fromJson(json, ApiResponse::class.java).isSuccess()
        assertTrue(api("""{"result":[]}"""))
        assertTrue(api("""{"error_code":0}"""))
        assertFalse(api("""{"error_code":216201,"error_msg":"image format error"}"""))
        assertFalse(api("""{"error_code":null}"""))
        assertTrue(api("""{"error_code":17,"success":true}"""))

        fun data(json: String) = gson.fromJson(json, DataResponse::class.java).isSuccess()
        // DataResponse passes with no error code or 0; a nonzero code or an explicit null fails.
        assertTrue(data("""{"data":{}}"""))
        assertTrue(data("""{"error_code":0,"data":{}}"""))
        assertFalse(data("""{"error_code":69001}"""))
        assertFalse(data("""{"error_code":null}"""))

        fun ret(json: String) = gson.fromJson(json, RetResponse::class.java).isSuccess()
        // RetResponse needs ret 200 at the top level; a missing ret fails, and a 200 nested in
        // "message" doesn't count.
        assertTrue(ret("""{"ret":200,"result":[]}"""))
        assertFalse(ret("""{"result":[]}"""))
        assertFalse(ret("""{"ret":400,"message":{"code":200}}"""))
    }
}
