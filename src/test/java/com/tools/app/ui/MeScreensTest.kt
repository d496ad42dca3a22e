package com.tools.app.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.hnmg.scanner.dog.R
import com.tools.app.App
import com.tools.app.WebViewActivity
import com.tools.app.base.AppPrefs
import com.tools.app.base.AppSettings
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.repository.MessageManager
import com.tools.app.ui.view.TabView
import com.tools.pay.PaySdk
import kotlinx.coroutines.runBlocking
import model.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** The Me tab, About, the web page screen, the message center and skin III's main screen, as a user drives them. */
@RunWith(RobolectricTestRunner::class)
class MeScreensTest {
    /**
     * A getter rather than a stored value, so it always returns the application of the test that
     * is running.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    /**
     * Runs every task queued on the main looper, so work posted by a click or by a coroutine's
     * return to the main thread is done before the next assert.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** After consent, as the launcher goes on: SDKs set up against the stand-in servers, main screen, ME tab. */
    private fun openMeTab(): MainVActivity {
        StubServer.start()
        AppSettings.isPrivacyAccepted = true
        App.instance.initApp()
        runBlocking { PaySdk.refreshVipState() }
        val main = Robolectric.buildActivity(MainVActivity::class.java).setup().get()
        // The tab is found by its tag "ME", not by its position in the tab bar.
        main.findViewById<ViewGroup>(R.id.tab_layout).findViewWithTag<View>("ME").performClick()
        idle()
        return main
    }

    @Test
    fun meShowsTheUserAndOpensTheVipPageForANonVipUser() {
        val main = openMeTab()
        val user = PaySdk.getVipStateFlow().value
        assertNotNull("the pay server stand-in gives a user", user)
        assertFalse(user!!.isVip)
        // The shown name falls back to the user id when the nickname is null or empty, so a user
        // with nickname "" is shown by userId.
        val name = if (user.nickname.isNullOrEmpty()) user.userId else user.nickname
        assertFalse(name.isNullOrEmpty())
        val idView = main.findViewById<TextView>(R.id.app_name)
        assertEquals(main.getString(R.string.vip_user_id, name), idView.text.toString())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.title_no_vip).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.vip_badge).visibility)
        assertEquals(main.getString(R.string.pay_vip_now), main.findViewById<TextView>(R.id.vip_pay).text.toString())

        // A long press on the id row copies the name; primaryClip!! fails the test if nothing was
        // copied.
        idView.performLongClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(name, clip.getItemAt(0).text.toString())

        main.findViewById<View>(R.id.vip_card).performClick()
        // The started intent is only recorded by the shadow, so the VIP screen is never really
        // launched.
        assertEquals(VipActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun unregisterAsksThenClearsTheAccount() {
        val main = openMeTab()
        // One used try and one stored document give the unregister step something visible to
        // clear.
        AppSettings.ocrTryCount = 1
        val dao = AppDatabase.getInstance().documentDao()
        dao.insert(Document().apply { path = "/docs/a.txt"; title = "a.txt"; type = "wz" })

        main.findViewById<View>(R.id.logout).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(main.getString(R.string.unregister_tip), dialog.findViewById<TextView>(R.id.dialog_message).text.toString())
        // Checked while the dialog is still open, before any button is pressed.
        assertEquals("nothing is cleared before the user confirms", 1, AppSettings.ocrTryCount)

        val exited = exitRequestedDuring { dialog.findViewById<View>(R.id.dialog_confirm).performClick() }
        assertTrue("the app quits after clearing, once the server has answered", exited)
        assertEquals(0, AppSettings.ocrTryCount)
        assertEquals(null, dao.get("/docs/a.txt"))
        assertTrue(main.isFinishing)
    }

    @Test
    fun aboutShowsTheVersionAndOpensThePrivacyPage() {
        // About needs no server or consent setup, so it is built directly.
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("V2.1.3", about.findViewById<TextView>(R.id.version).text.toString())

        val privacyRow = about.findViewById<TextView>(R.id.agreement)
        assertEquals(about.getString(R.string.privacy), privacyRow.text.toString())
        privacyRow.performClick()
        val intent = shadowOf(about).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)

        // The recorded intent is passed on to build the web screen, so that screen receives the
        // same extras About put in.
        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals(about.getString(R.string.privacy), web.findViewById<TextView>(R.id.web_title).text.toString())
        // lastLoadedUrl is the last URL given to the WebView, recorded by Robolectric's shadow.
        assertEquals(about.getString(R.string.privacy_policy_url),
            shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun messageCenterListsExpandsMarksReadAndDeletes() {
        // Starts from empty preferences so the list below holds only the two messages added here.
        AppPrefs.prefs.edit().clear().commit()
        // m2 is stamped 100,000 ms after m1 and is listed first, so the list runs newest first.
        MessageManager.upsertMessage(Message("m1", "续费提醒", "会员明天自动续费", 1_700_000_000_000))
        MessageManager.upsertMessage(Message("m2", "订阅成功", "感谢您的订阅", 1_700_000_100_000))
        // visible() attaches the window so the list can be measured and laid out by rows().
        val center = Robolectric.buildActivity(MessageCenterActivity::class.java).setup().visible().get()
        val empty = center.findViewById<View>(R.id.empty)

        var rows = rows(center)
        assertEquals(listOf("订阅成功", "续费提醒"), rows.map { it.findViewById<TextView>(R.id.title).text.toString() })
        assertEquals(View.GONE, empty.visibility)

        val first = rows[0]
        // Opening the detail both expands the row and marks m2 read in MessageManager, which
        // removes its unread dot.
        first.findViewById<View>(R.id.detail_btn).performClick()
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.content_full).visibility)
        assertEquals(View.GONE, first.findViewById<View>(R.id.unread_indicator).visibility)
        assertTrue(MessageManager.getAllMessages().first { it.id == "m2" }.isRead)

        first.findViewById<View>(R.id.delete).performClick()
        // The rows are read again because deleting rebinds the list; the remaining m1 was never
        // opened and keeps its unread dot.
        rows = rows(center)
        assertEquals(listOf("续费提醒"), rows.map { it.findViewById<TextView>(R.id.title).text.toString() })
        assertEquals(View.VISIBLE, rows[0].findViewById<View>(R.id.unread_indicator).visibility)

        rows[0].findViewById<View>(R.id.detail_btn).performClick()
        rows[0].findViewById<View>(R.id.delete).performClick()
        // After both deletions the list has no rows, the empty view shows and the manager holds no
        // messages.
        assertEquals(0, rows(center).size)
        assertEquals(View.VISIBLE, empty.visibility)
        assertTrue(MessageManager.getAllMessages().isEmpty())
    }

    @Test
    fun mainIIIShowsItsTwoTabsAndTheFloatingLayer() {
        // An intent with no "tab" extra, so the screen opens on its first tab, OCR.
        val main = Robolectric.buildActivity(MainIIIActivity::class.java, Intent(app, MainIIIActivity::class.java)).setup().get()
        // Only TabView children count; any other child of the tab bar is skipped.
        val tabs = (0 until main.findViewById<ViewGroup>(R.id.tab_layout).childCount)
            .map { main.findViewById<ViewGroup>(R.id.tab_layout).getChildAt(it) }.filterIsInstance<TabView>()
        assertEquals(listOf("OCR", "DOC"), tabs.map { it.tag })
        assertEquals(listOf(main.getString(R.string.tab_ocr), main.getString(R.string.tab_doc)),
            tabs.map { (it.getChildAt(1) as TextView).text.toString() })
        assertTrue(tabs[0].isSelected)
        assertTrue(main.supportFragmentManager.findFragmentByTag("OCR")!!.isVisible)

        // Switching tabs hides the OCR fragment instead of removing it, as the isHidden check
        // below shows.
        tabs[1].performClick()
        idle()
        assertTrue(tabs[1].isSelected)
        assertFalse(tabs[0].isSelected)
        assertTrue(main.supportFragmentManager.findFragmentByTag("DOC")!!.isVisible)
        assertTrue(main.supportFragmentManager.findFragmentByTag("OCR")!!.isHidden)

        val layer = main.findViewById<View>(R.id.floating_layout)
        // The floating button shows the layer and a tap on the layer itself hides it again.
        main.findViewById<View>(R.id.floating).performClick()
        assertEquals(View.VISIBLE, layer.visibility)
        layer.performClick()
        idle()
        assertEquals(View.GONE, layer.visibility)

        // A start that asks for the DOC tab opens on it.
        val onDoc = Robolectric.buildActivity(MainIIIActivity::class.java, Intent(app, MainIIIActivity::class.java).putExtra("tab", "DOC")).setup().get()
        // The "tab" extra chooses the starting tab.
        assertTrue(onDoc.supportFragmentManager.findFragmentByTag("DOC")!!.isVisible)
    }

    /**
     * Robolectric lays out nothing by itself, so the list is measured and laid out at a fixed 1080
     * x 4000 size; the children are the rows bound for that size.
     */
    private fun rows(activity: MessageCenterActivity): List<View> {
        val rv = activity.findViewById<RecyclerView>(R.id.recycler_view)
        idle()
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /**
     * A SecurityException subclass, so it passes out of System.exit, and its own type tells it
     * apart from other security errors.
     */
    private class ExitCalled : SecurityException()

    /** Runs [block] with System.exit turned into an exception; true when the code asked to quit after [block] returned. */
    @Suppress("DEPRECATION")
    private fun exitRequestedDuring(block: () -> Unit): Boolean {
        val previous = System.getSecurityManager()
        var exited = false
        /**
         * Swapping the JVM-wide security manager is the only way the test can stop System.exit;
         * the previous one is put back in finally whatever happens.
         */
        System.setSecurityManager(object : SecurityManager() {
            // Both permission checks allow everything, so only exit is blocked.
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkPermission(perm: java.security.Permission, context: Any?) {}
            // Records the request and throws, so the JVM keeps running.
            override fun checkExit(status: Int) { exited = true; throw ExitCalled() }
        })
        var returned = false
        /**
         * The result is true only when the exit comes after block returned: an exit thrown inside
         * block lands in catch with returned still false.
         */
        return try {
            block()
            returned = true
            // The quit comes after a server call.
            repeat(250) { if (!exited) { idle(); Thread.sleep(20) } }
            exited
        } catch (e: ExitCalled) {
            returned
        } finally {
            System.setSecurityManager(previous)
        }
    }
}
