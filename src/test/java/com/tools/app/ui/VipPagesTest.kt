/*
 * Robolectric tests drive the VIP purchase pages, their agreement and restore dialogs, config
 * loading and the trial gate against a local `StubServer` started for each test. `setUp` resets
 * the process-wide state (PaySdk VIP state, AppSettings flags, Data config), initialises PaySdk
 * and fetches the VIP state once. Page work runs off the main thread, so tests poll with
 * `waitUntil`, which also drains the main looper. The shared helper
 * `listsSkusAndPaysOnlyAfterAgreement` runs the same list, agreement and pay check on each skin.
 * Tests that change global state (system properties, the uncaught-exception handler, the SKU
 * repository) restore it in `finally` or `tearDown`.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.hnmg.scanner.dog.R
import com.tools.app.base.AppSettings
import com.tools.app.common.Data
import com.tools.app.common.FeatureGate
import com.tools.app.common.FlowKey
import com.tools.app.common.WelcomeEvent
import com.tools.app.common.gson
import com.tools.app.flowbus.subscribe
import com.tools.app.repository.SkuRepository
import com.tools.pay.PaySdk
import com.tools.pay.ui.PayBannerFragment
import model.PkgConfig
import model.UserInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import payconfig.DefaultPayMode
import payconfig.PayConfig
import payconfig.PayUiConfig
import stubserver.StubServer
import java.io.File

/** The VIP purchase pages (every skin) against the pay server stand-in, and the trial gate. */
@RunWith(RobolectricTestRunner::class)
class VipPagesTest {

    /**
     * These singletons outlive a single test, so every value the pages read is reset here before
     * PaySdk is initialised.
     */
    @Before
    fun setUp() {
        // `StubServer.start` returns the server address, which is published as the
        // `SCANNER_SERVER` system property for the code under test.
        System.setProperty("SCANNER_SERVER", StubServer.start())
        PaySdk.getVipStateFlow().value = null
        // With auto-check off, `skinIPageListsSkusAsksForAgreementAndEndsUnpaid` can expect the
        // agreement box to start unticked. A try count of 0 gives the trial test its full
        // allowance.
        AppSettings.vipAutoCheck = false
        AppSettings.forceToIbu = false
        AppSettings.ocrTryCount = 0
        Data.setConfig(null)
        PaySdk.init(
            RuntimeEnvironment.getApplication(),
            PayConfig(false, DefaultPayMode, false, PayUiConfig({}, {}, { _, _ -> }))
        )
        // The server's answer: a logged-in, non-VIP user.
        runBlocking { PaySdk.refreshVipState() }
    }

    /**
     * Undoes the VIP state and `forceToIbu` that `noTrialForVipOrProUnlockedUsers` sets.
     */
    @After
    fun tearDown() {
        PaySdk.getVipStateFlow().value = null
        AppSettings.forceToIbu = false
    }

    /**
     * Polls up to 250 times. Each round runs the main looper's queued tasks, then sleeps 20 ms for
     * background work, about five seconds of sleep in all before failing.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** The number of SKUs the pay server sells on one channel. */
    private fun serverSkusPerChannel() = JsonParser.parseString(File("stubs/stubserver/pay-server.json").readText())
        .asJsonObject.getAsJsonArray("skus").count { it.asJsonObject.get("payChannel").asInt == 1 }

    /**
     * Null when no dialog has been shown or the latest one is not an AppCompat `AlertDialog`.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as? AlertDialog

    /**
     * Null-safe all the way, so a missing dialog or message view yields null.
     */
    private fun messageOf(dialog: AlertDialog?) = dialog?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * The tag goes into both extras. `setup()` runs the activity through create, start and resume.
     */
    private fun <T : Activity> open(page: Class<T>, tag: String = "me"): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), page).putExtra("report_tag", tag).putExtra("from", tag)
        return Robolectric.buildActivity(page, intent).setup().get()
    }

    /**
     * Waits for [listId] to show the server's SKUs, taps pay ([payId], or the first plan's [payId]
     * view when [inList]), checks the agreement is asked for, agrees, and checks the order ends
     * unpaid with the failure message.
     */
    private fun listsSkusAndPaysOnlyAfterAgreement(page: Activity, listId: Int, payId: Int, inList: Boolean = false) {
        val list = page.findViewById<RecyclerView>(listId)
        // Both the SKU list and the config must be in before rows are counted or pay is tapped.
        waitUntil("${page.javaClass.simpleName} SKUs and config") {
            (list.adapter?.itemCount ?: 0) > 0 && Data.getConfig() != null
        }
        // Each page should show as many rows as the server JSON has SKUs with `payChannel` 1.
        assertEquals(page.javaClass.simpleName, serverSkusPerChannel(), list.adapter!!.itemCount)
        // Gives the `RecyclerView` a size so row 0 is bound; otherwise
        // `findViewHolderForAdapterPosition(0)` returns null.
        list.measure(0, 0); list.layout(0, 0, 2000, 2000)
        val pay = if (inList) list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(payId) else page.findViewById<View>(payId)

        // The first tap must only show the agreement dialog, whose message holds the `vip_terms`
        // text.
        pay.performClick()
        val agreement = latestDialog()
        assertTrue(page.javaClass.simpleName, messageOf(agreement)!!.contains(page.getString(R.string.vip_terms)))

        agreement!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val failed = page.getString(R.string.pay_sdk_failed_to_pay)
        // Requiring a dialog other than the agreement keeps the agreement itself from satisfying
        // the wait.
        waitUntil("${page.javaClass.simpleName} pay result") { latestDialog() != agreement && messageOf(latestDialog()) == failed }
        assertFalse(PaySdk.isVip())
    }

    @Test
    fun openVipOpensSkinIPageAndClosingAStartPageGoesToMain() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.openVip("start")
        // `nextStartedActivity` takes the intent that `openVip` started.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(VipActivity::class.java.name, intent.component!!.className)
        assertEquals("start", intent.getStringExtra("report_tag"))

        // Re-created as on rotation, the page gets its banners back.
        val page = Robolectric.buildActivity(VipActivity::class.java, intent).setup().recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.supportFragmentManager.fragments.any { it is PayBannerFragment })
        page.findViewById<View>(R.id.close).performClick()
        assertTrue(page.isFinishing)
        // With the "start" tag, closing also launches `MainVActivity`.
        assertEquals(MainVActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)

        // Opened from elsewhere, closing just leaves.
        val other = open(VipActivity::class.java, "me")
        other.findViewById<View>(R.id.close).performClick()
        assertTrue(other.isFinishing)
        // Any other tag only finishes; no activity is started.
        assertEquals(null, shadowOf(other).nextStartedActivity)
    }

    @Test
    fun skinIPageListsSkusAsksForAgreementAndEndsUnpaid() {
        val page = open(VipActivity::class.java)
        val checkbox = page.findViewById<CheckBox>(R.id.checkbox)
        assertFalse(checkbox.isChecked)
        listsSkusAndPaysOnlyAfterAgreement(page, R.id.recycler_view, R.id.pay_btn)
        // Agreeing in the dialog ticks the page's own box.
        assertTrue(checkbox.isChecked)
        // The first (Alipay, preselected) SKU is the server's first.
        val first = page.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(0)!!.itemView
        // The literal must match the title of the first SKU in the server JSON.
        assertEquals("连续包月", first.findViewById<TextView>(R.id.price1).text.toString())
        // The button shows what the order charges (the monthly SKU's payAmount, 19.9), the agreement the renewal price.
        assertTrue(page.findViewById<TextView>(R.id.pay_btn).text.endsWith("19.9"))
        assertTrue(page.findViewById<TextView>(R.id.agree_text).text.contains(page.getString(R.string.vip_pay_post2, "19.9", "月")))
    }

    @Test
    fun twoSkusOfOnePeriodShowTheCouponRowWithTheirChannelOnly() {
        // Two monthly SKUs, on WeChat alone.
        val data = JsonParser.parseString(File("stubs/stubserver/pay-server.json").readText()).asJsonObject
        // Keeps the first two channel-0 SKUs and gives the second a `periodUnit` of 2. The `skus`
        // array is then replaced by just these two.
        val weChat = data.getAsJsonArray("skus").filter { it.asJsonObject.get("payChannel").asInt == 0 }.take(2)
        weChat[1].asJsonObject.addProperty("periodUnit", 2)
        data.add("skus", JsonArray().apply { weChat.forEach { add(it) } })
        val file = File.createTempFile("pay-server", ".json").apply { writeText(data.toString()) }
        // The property points the server at this file; it is cleared in `finally`.
        System.setProperty("PAY_SERVER_DATA", file.path)
        // An exception in the page's coroutines would end the app.
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Collects exceptions from any thread instead of letting them end the run. The list must
        // be empty at the end.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            for (type in listOf(VipActivity::class.java, VipIIIActivity::class.java)) {
                // The second time the SKUs are already loaded, and the page fills twice.
                repeat(2) {
                    val page = open(type)
                    // The countdown view only exists once the coupon row is built.
                    waitUntil("${type.simpleName} coupon row") { page.findViewById<View>(R.id.countdown) != null }
                    // The coupon row is the countdown's grandparent, so this breaks if the row's
                    // layout nesting changes.
                    val coupon = page.findViewById<View>(R.id.countdown).parent.parent as View
                    // Both SKUs are channel 0, so only the WeChat option may show.
                    assertEquals(View.GONE, coupon.findViewById<View>(R.id.alipay).visibility)
                    assertEquals(View.VISIBLE, coupon.findViewById<View>(R.id.wechat).visibility)
                }
            }
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
            System.clearProperty("PAY_SERVER_DATA")
            // Empties the cached SKUs so later tests load them again from the default data.
            SkuRepository.getInstance().skus.value = emptyList()
        }
    }

    @Test
    fun skinIRestoreWithUnknownAccountSaysSo() {
        val page = open(VipActivity::class.java)
        // Opens the restore dialog; its positive button starts the restore.
        page.findViewById<View>(R.id.account).performClick()
        latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val notFound = page.getString(R.string.pay_sdk_failed_to_find_account)
        // The server does not know the account, so the answer is a toast and the page stays open.
        waitUntil("restore answer") { ShadowToast.getTextOfLatestToast() == notFound }
        assertFalse(page.isFinishing)
        assertFalse(PaySdk.isVip())
    }

    @Test
    fun otherSkinPagesListSkusAndPayOnlyAfterAgreement() {
        listsSkusAndPaysOnlyAfterAgreement(open(VipIIActivity::class.java), R.id.recycler_view, R.id.pay_btn)
        listsSkusAndPaysOnlyAfterAgreement(open(VipIIIActivity::class.java), R.id.recycler_view, R.id.pay_btn)
        listsSkusAndPaysOnlyAfterAgreement(open(VipIVActivity::class.java), R.id.recycler_view, R.id.pay_btn)
        listsSkusAndPaysOnlyAfterAgreement(open(VipSaomiaojunActivity::class.java), R.id.sku_list, R.id.pay_btn)
        // This skin has its pay control inside each plan row, so the first row's `price` view is
        // tapped.
        listsSkusAndPaysOnlyAfterAgreement(open(VipLiteActivity::class.java), R.id.plan_list, R.id.price, inList = true)
    }

    @Test
    fun configLoadReachesThePagesKeyAndSetsTheAgreementBox() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var received = 0
        // Counts each event posted under `FlowKey`; it is delivered asynchronously, hence the
        // wait.
        host.subscribe(FlowKey) { received++ }
        AppSettings.vipAutoCheck = true
        // Clearing the config makes `loadConfig` fetch it again.
        Data.setConfig(null)
        Data.loadConfig()
        waitUntil("config event") { received > 0 }
        // The stand-in's package is not purchased, so the agreement box starts unticked.
        assertFalse(Data.isPurchased())
        // `loadConfig` turned the `true` set above back off, as the package is not purchased.
        assertFalse(AppSettings.vipAutoCheck)
    }

    @Test
    fun isFreeForReadsThePeriodFromTheConfigAndDefaultsToFree() {
        Data.setConfig(null)
        // No config at all means free.
        assertTrue(Data.isFreeFor(2))
        // `configJson` is a string holding JSON, so its quotes are escaped. Period 2 reads the one
        // key set to false here.
        Data.setConfig(gson.fromJson("""{"configJson":"{\"free\":{\"month\":false,\"year\":true}}"}""", PkgConfig::class.java))
        assertFalse(Data.isFreeFor(2))
        assertTrue(Data.isFreeFor(0))
        assertTrue(Data.isFreeFor(1)) // key missing
        assertTrue(Data.isFreeFor(3)) // no such period
        Data.setConfig(gson.fromJson("""{"configJson":"not json"}""", PkgConfig::class.java))
        // An unparseable `configJson` falls back to free.
        assertTrue(Data.isFreeFor(2))
    }

    @Test
    fun twoFreeTriesThenTheThirdIsRefusedAndWelcomeEventIsPosted() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var welcomes = 0
        host.subscribe(WelcomeEvent) { welcomes++ }
        val tag = host.getString(R.string.trial_tag)
        // Only the trial tag is gated by the try count.
        assertFalse(FeatureGate.canTryTag("not-a-trial-tag"))

        assertTrue(FeatureGate.canTryTag(tag))
        // With tries left, the gated feature opens the camera page.
        OcrCameraActivity.start(host, tag)
        assertEquals(OcrCameraActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        // Tries are counted in `AppSettings.ocrTryCount`, which `setUp` set to 0.
        FeatureGate.addTryCount(tag)
        assertEquals(1, AppSettings.ocrTryCount)
        assertTrue(FeatureGate.canTryTag(tag))
        FeatureGate.addTryCount(tag)
        assertEquals(2, AppSettings.ocrTryCount)
        // The second try posts `WelcomeEvent` exactly once; delivery is asynchronous.
        waitUntil("WelcomeEvent") { welcomes == 1 }
        assertFalse(FeatureGate.canTryTag(tag))
        assertFalse(FeatureGate.isTrialAvailable())
        // The gated feature now opens the VIP page instead.
        OcrCameraActivity.start(host, tag)
        val next = shadowOf(host).nextStartedActivity
        assertEquals(VipActivity::class.java.name, next.component!!.className)
        // The VIP page carries the trial tag as its `report_tag`.
        assertEquals(tag, next.getStringExtra("report_tag"))
    }

    @Test
    fun noTrialForVipOrProUnlockedUsers() {
        // In the state `setUp` leaves (not VIP, `forceToIbu` off), the trial is available.
        assertTrue(FeatureGate.isTrialAvailable())
        AppSettings.forceToIbu = true
        assertTrue(FeatureGate.isProUnlocked())
        assertFalse(FeatureGate.isTrialAvailable())
        AppSettings.forceToIbu = false

        // Paid: set here by the test only (the pay server never does).
        PaySdk.getVipStateFlow().value = UserInfo(userId = "t", token = "t", vipStatus = 1)
        assertFalse(FeatureGate.isTrialAvailable())
        assertFalse(FeatureGate.canTryTag(RuntimeEnvironment.getApplication().getString(R.string.trial_tag)))
    }
}
