package com.tools.app.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hnmg.scanner.dog.R
import com.tools.app.App
import com.tools.app.base.AppSettings
import com.tools.app.common.AppDataHolder
import com.tools.app.common.FeatureGate
import com.tools.pay.PaySdk
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File

/** Skin I's OCR tab, its trial/VIP gate, the camera screens and the gallery pick, as a user drives them. */
@RunWith(RobolectricTestRunner::class)
class OcrTabTest {
    private val app get() = RuntimeEnvironment.getApplication() as App
    /**
     * Set again in every setUp to the picture written for that test.
     */
    private lateinit var picture: File

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun setUp() {
        StubServer.start()
        AppSettings.isPrivacyAccepted = true
        App.instance.initApp()
        runBlocking { PaySdk.refreshVipState() }
        // No tries used, so each test starts with the trial still open.
        AppSettings.ocrTryCount = 0
        // With the permission granted the camera screens open without asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        picture = File(app.cacheDir, "printed_words.png")
        // A plain 64 x 32 white bitmap is enough: the tests compare bytes and never read its
        // content.
        val bitmap = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        System.setProperty("SCANNER_CAMERA_IMAGE", picture.path)
    }

    @After
    fun tearDown() {
        // Cleared so the capture override stays out of tests that do not set it.
        System.clearProperty("SCANNER_CAMERA_IMAGE")
    }

    /**
     * Read from the resources, so the tests follow whichever type the app sets as its trial.
     */
    private fun trialTag() = app.getString(R.string.trial_tag)

    private fun ocrTab(): Pair<MainVActivity, RecyclerView> {
        val main = Robolectric.buildActivity(MainVActivity::class.java, Intent(app, MainVActivity::class.java).putExtra("tab", "OCR")).setup().get()
        idle()
        // The OCR fragment is looked up by its tag, and its list is taken from the fragment's own
        // view.
        val rv = main.supportFragmentManager.findFragmentByTag("OCR")!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Laid out at 1080 x 6000 so every tile becomes a child and getChildAt can reach it.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 6000)
        return main to rv
    }

    /** The tile of the trial type: the big text tile, else its tile in the "more" grid. */
    private fun trialTile(rv: RecyclerView): View {
        // The "wz" type has its own large tile; other types sit in the grid.
        if (trialTag() == "wz") return rv.findViewById(R.id.word_ocr)
        val index = AppDataHolder.homeItems[0].indexOfFirst { it.type == trialTag() }
        assertTrue("the trial type has a tile on the OCR tab", index >= 0)
        // The grid tiles follow two other children in the list, so the item at index 3 of
        // homeItems[0] is child 5.
        return rv.getChildAt(2 + index)
    }

    private fun camera(tag: String): OcrCameraActivity {
        // The "tag" extra tells the camera which recognition type it serves.
        val camera = Robolectric.buildActivity(OcrCameraActivity::class.java, Intent(app, OcrCameraActivity::class.java).putExtra("tag", tag)).setup().get()
        idle()
        return camera
    }

    /**
     * Checks that the result screen was started with the given type and one path per source, each
     * path holding the same bytes as its source but at another location.
     */
    private fun assertOpensResult(from: Activity, type: String, vararg sources: File) {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(CaptureResultActivity::class.java.name, intent.component!!.className)
        assertEquals(type, intent.getStringExtra("type"))
        val paths = intent.getStringArrayListExtra("uri")!!
        assertEquals(sources.size, paths.size)
        for (i in sources.indices) {
            assertArrayEquals(sources[i].readBytes(), File(paths[i]).readBytes())
            // a copy: saving the result moves it, the user's own picture stays
            assertTrue(File(paths[i]) != sources[i])
        }
    }

    @Test
    fun aTileOpensTheCameraWhileATryIsLeft() {
        val (main, rv) = ocrTab()
        // The grid's title row confirms the tab is showing.
        assertEquals(main.getString(R.string.ocr_more_title), rv.findViewById<TextView>(R.id.title).text.toString())
        trialTile(rv).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(OcrCameraActivity::class.java.name, intent.component!!.className)
        // The tile passes its own type to the camera.
        assertEquals(trialTag(), intent.getStringExtra("tag"))
    }

    @Test
    fun theGateSendsTheUserToTheVipPage() {
        val (main, rv) = ocrTab()
        // A type without a free trial goes to the VIP page at once.
        val bankCard = AppDataHolder.homeItems[0].indexOfFirst { it.type == "yhk" }
        // "yhk" has no free trial, so a user without VIP is sent to the VIP page on the first tap.
        rv.getChildAt(2 + bankCard).performClick()
        assertEquals(VipActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The trial type: two tries are counted, the third tap goes to the VIP page.
        FeatureGate.addTryCount(trialTag())
        trialTile(rv).performClick()
        assertEquals(OcrCameraActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        FeatureGate.addTryCount(trialTag())
        trialTile(rv).performClick()
        assertEquals(VipActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The scan camera's own start entry also goes to the VIP page in this state.
        ScanCameraActivity.start(main)
        assertEquals(VipActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aCaptureOpensTheResultWithThePicture() {
        val camera = camera("tysb")
        // The "tysb" type hides the mode list, so each capture ends the camera.
        assertEquals(View.GONE, camera.findViewById<View>(R.id.mode_list).visibility)
        camera.findViewById<View>(R.id.capture).performClick()
        idle()
        assertOpensResult(camera, "tysb", picture)
        // After one capture the camera closes itself.
        assertTrue(camera.isFinishing)
    }

    @Test
    fun theMultiModeCollectsCapturesUntilDone() {
        val camera = camera("wz")
        val modes = camera.findViewById<RecyclerView>(R.id.mode_list)
        // measure(0, 0) uses unspecified specs; the layout that follows gives the chips a 1080 x
        // 120 area so they become children.
        modes.measure(0, 0)
        modes.layout(0, 0, 1080, 120)
        // The second mode chip makes the camera collect captures instead of finishing after one.
        modes.getChildAt(1).performClick()
        repeat(2) {
            camera.findViewById<View>(R.id.capture).performClick()
            idle()
        }
        // No screen is started while captures are collected.
        assertNull(shadowOf(camera).nextStartedActivity)
        val done = camera.findViewById<TextView>(R.id.done)
        // The done button shows the count, here 2 after two captures.
        assertEquals(camera.getString(R.string.camera_done, 2), done.text.toString())
        done.performClick()
        // Both paths are copies of the same test picture.
        assertOpensResult(camera, "wz", picture, picture)
    }

    @Test
    fun aGalleryPickOpensTheResultWithThatPicture() {
        val camera = camera("sz")
        assertEquals(camera.getString(R.string.number_recog_camera_tips), camera.findViewById<TextView>(R.id.tips).text.toString())
        camera.findViewById<View>(R.id.gallery).performClick()
        // The gallery pick is started for a result, so it is read from the for-result queue.
        val pick = shadowOf(camera).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        assertEquals("image/*", pick.intent.type)
        // Feeds back the picked file as if the gallery returned it.
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        idle()
        assertOpensResult(camera, "sz", picture)
    }

    @Test
    fun theScanCameraOpensScanEditWithTheChosenCertificate() {
        val scan = Robolectric.buildActivity(ScanCameraActivity::class.java).setup().get()
        idle()
        val modes = scan.findViewById<RecyclerView>(R.id.mode_list)
        modes.measure(0, 0)
        modes.layout(0, 0, 1080, 200)
        // Choosing the third certificate, index 2, sets the tips to its name; the index is passed
        // on as the "type" extra.
        modes.getChildAt(2).performClick()
        assertEquals(AppDataHolder.getScanItems()[2].name, scan.findViewById<TextView>(R.id.tips).text.toString())
        scan.findViewById<View>(R.id.capture).performClick()
        idle()
        val intent = shadowOf(scan).nextStartedActivity
        assertEquals(ScanEditActivity::class.java.name, intent.component!!.className)
        assertEquals(2, intent.getIntExtra("type", -1))
        assertArrayEquals(picture.readBytes(), File(intent.getStringArrayListExtra("uri")!![0]).readBytes())
    }

    @Test
    fun imagesToPdfPicksFromTheGalleryForAVipUser() {
        // The main screen refreshes the VIP state from the pay server; the test sets "paid" after it.
        val state = PaySdk.getVipStateFlow()
        // Null marks the state as not yet fetched, so the loop below can tell when the main
        // screen's refresh has arrived.
        state.value = null
        val (main, rv) = ocrTab()
        val until = System.currentTimeMillis() + 5000
        // Waits at most 5 s in 20 ms steps, idling so the refresh can reach the flow.
        while (state.value == null && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            idle()
        }
        // Set after the refresh so that refresh cannot overwrite it; the copy keeps the server's
        // user and only marks it paid.
        state.value = state.value!!.copy(vipStatus = 1)
        val pdf = AppDataHolder.homeItems[0].indexOfFirst { it.type == "tp_pdf" }
        // For a VIP user the images-to-PDF tile opens a gallery pick that allows several pictures,
        // not the camera.
        rv.getChildAt(2 + pdf).performClick()
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(pick.intent.toString(), Intent.ACTION_GET_CONTENT, pick.intent.action)
        assertTrue(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        // One picked picture is returned through data, not clipData.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        idle()
        assertOpensResult(main, "tp_pdf", picture)
    }
}
