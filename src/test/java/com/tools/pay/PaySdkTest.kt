/*
 * Robolectric tests cover the pay SDK's screens and calls against a local `StubServer`: the VIP
 * product list, recharge, pay records, subscription info, the H5 pay web page, the WeChat entry
 * activity and `PaySdk.pay` result codes. Alipay's `PayTask` is shadowed by `ShadowPayTask`, whose
 * static status decides each Alipay answer. `setUp` starts the server, points `SCANNER_SERVER` at
 * it, drops any `PAY_SERVER_DATA` override, resets that status and the loaded VIP state, then
 * initialises PaySdk. `tearDown` restores the server address because one test points it at an
 * unreachable port. Pages load off the main thread, so tests poll with `waitUntil`.
 */
package com.tools.pay

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.alipay.sdk.app.PayTask
import com.google.gson.JsonParser
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tools.pay.platform.PayWebActivity
import com.tools.pay.ui.PayRecordsActivity
import com.tools.pay.ui.RealWXEntryActivity
import com.tools.pay.ui.RechargeActivity
import com.tools.pay.ui.SubInfoActivity
import com.tools.pay.ui.VipActivity
import core.PayPlatforms
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import model.Sku
import model.UserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import payconfig.DefaultPayMode
import payconfig.PayConfig
import payconfig.PayUiConfig
import stubserver.StubServer
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PaySdkTest {
    /**
     * Kept so `tearDown` can undo the unreachable address set in
     * `vipAndLoginStateComeFromServerWithCachedFallback`.
     */
    private lateinit var server: String

    @Before
    fun setUp() {
        server = StubServer.start()
        System.setProperty("SCANNER_SERVER", server)
        System.clearProperty("PAY_SERVER_DATA")
        // The status is static and shared by every test, so it is reset here. With "4000", an
        // Alipay order ends with code -1.
        ShadowPayTask.status = "4000"
        VipRepository.vipState.value = null
        PaySdk.init(
            RuntimeEnvironment.getApplication(),
            PayConfig(false, DefaultPayMode, false, PayUiConfig({}, {}, { _, _ -> }))
        )
    }

    @After
    fun tearDown() {
        System.setProperty("SCANNER_SERVER", server)
        System.clearProperty("PAY_SERVER_DATA")
    }

    /**
     * Up to 200 rounds of draining the main looper and sleeping 20 ms, about four seconds of
     * sleep.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /**
     * A missing message view gives the text "null" rather than throwing, so a comparison just
     * fails.
     */
    private fun dialogText(dialog: Dialog): String =
        dialog.findViewById<TextView>(android.R.id.message)?.text.toString()

    private fun serverSkus() = JsonParser.parseString(File("stubs/stubserver/pay-server.json").readText())
        .asJsonObject.getAsJsonArray("skus").map { it.asJsonObject }

    @Test
    fun vipPageListsProductsAndPayingNeedsAgreementThenEndsUnpaid() {
        val activity = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(com.hnmg.scanner.dog.R.id.product_list)
        waitUntil("products") { (list.adapter?.itemCount ?: 0) > 0 }
        // Rows match distinct titles, so SKUs sharing a title appear as one row.
        val titles = serverSkus().map { it.get("title").asString }.distinct()
        assertEquals(titles.size, list.adapter!!.itemCount)
        list.measure(0, 0); list.layout(0, 0, 2000, 600)
        assertEquals(titles[0], list.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(com.hnmg.scanner.dog.R.id.title).text.toString())

        // Unchecked agreement: a prompt, no order.
        val pay = activity.findViewById<View>(com.hnmg.scanner.dog.R.id.pay_button)
        pay.performClick()
        // Without agreement the pay tap only toasts and opens no dialog.
        assertEquals(activity.getString(R.string.pay_sdk_please_agree_pay_user_agreement), ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())

        // Checked: the order goes to Alipay (channel 1, preselected), which answers unpaid.
        activity.findViewById<View>(com.hnmg.scanner.dog.R.id.agreement_toggle).performClick()
        pay.performClick()
        waitUntil("pay failure message") {
            // The failure dialog must be showing and carry the `pay_sdk_failed_to_pay` text.
            ShadowDialog.getLatestDialog()?.let { it.isShowing && dialogText(it) == activity.getString(R.string.pay_sdk_failed_to_pay) } == true
        }
        assertFalse(PaySdk.isVip())
    }

    @Test
    fun rechargeListsServerItems() {
        val activity = Robolectric.buildActivity(RechargeActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(com.hnmg.scanner.dog.R.id.recycler_view)
        waitUntil("recharge items") { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(4, list.adapter!!.itemCount)
        val button = activity.findViewById<TextView>(com.hnmg.scanner.dog.R.id.pay_button)
        // The button shows the `recharge_now_money` label with the amount 6 appended.
        assertEquals(activity.getString(R.string.pay_sdk_recharge_now_money) + "6", button.text.toString())
    }

    @Test
    fun payRecordsShowEmptyViewThenTheServersRecords() {
        var activity: Activity = Robolectric.buildActivity(PayRecordsActivity::class.java).setup().get()
        val empty = { a: Activity -> a.findViewById<View>(com.hnmg.scanner.dog.R.id.empty) }
        // The default server data has no pay records, so the empty view shows.
        waitUntil("empty view") { empty(activity).visibility == View.VISIBLE }

        val data = JsonParser.parseString(File("stubs/stubserver/pay-server.json").readText()).asJsonObject
        data.add("payRecords", JsonParser.parseString("""[{"title":"年度会员","time":"2026-01-02 10:00","amount":"128"},
            {"title":"连续包月","time":"2026-02-02 10:00","amount":"9.9"}]"""))
        val file = File.createTempFile("pay-server", ".json").apply { writeText(data.toString()); deleteOnExit() }
        // A new activity fetches again, so records added to a copy of the data reach it through
        // this override.
        System.setProperty("PAY_SERVER_DATA", file.path)
        activity = Robolectric.buildActivity(PayRecordsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(com.hnmg.scanner.dog.R.id.recycler_view)
        waitUntil("records") { (list.adapter?.itemCount ?: 0) == 2 }
        assertEquals(View.GONE, empty(activity).visibility)
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // Row 1 is the 9.9 record, shown with a leading minus.
        assertEquals("-9.9", list.findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<TextView>(com.hnmg.scanner.dog.R.id.amount_text).text.toString())
    }

    @Test
    fun subInfoShowsEachChannelUnsubscribed() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SubInfoActivity::class.java)
            .putExtra("channels", intArrayOf(1, 0))
        val activity = Robolectric.buildActivity(SubInfoActivity::class.java, intent).setup().get()
        val list = activity.findViewById<android.widget.LinearLayout>(com.hnmg.scanner.dog.R.id.sub_list)
        // Channels 1 and 0 give three rows in all; row 0 is channel 1, the first in the array, and
        // row 2 is the empty-records line.
        waitUntil("subscription rows") { list.childCount == 3 }
        assertEquals(activity.getString(R.string.pay_sdk_sub_off, "支付宝"), (list.getChildAt(0) as TextView).text.toString())
        assertEquals(activity.getString(R.string.pay_sdk_sub_records_empty), (list.getChildAt(2) as TextView).text.toString())
    }

    /** Pays [sku] through PaySdk.pay on a started activity; returns the failure (code, message) or null on success. */
    private fun payAndWait(sku: Sku): Pair<Int, String>? {
        // A fresh started activity for each payment, so results from earlier calls cannot mix in.
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        var failure: Pair<Int, String>? = null
        var paid = false
        PaySdk.pay(activity, sku, paySuccess = { paid = true }, payFail = { _, code, message -> failure = code to message })
        // Ends on either callback, so both outcomes return.
        waitUntil("pay result") { paid || failure != null }
        return failure
    }

    /**
     * `instrumentedPackages` lets Robolectric shadow `PayTask`, which sits outside the packages it
     * instruments by default.
     */
    @Test
    @Config(shadows = [ShadowPayTask::class], instrumentedPackages = ["com.alipay.sdk.app"])
    fun platformsFromManifestAndPayResultCodes() {
        // Channels 0 and 1 are the only platforms registered.
        assertEquals(setOf(0, 1), PayPlatforms.platforms.keys)
        val ctx = PaySdk.context
        val sku = Sku(id = 3, title = "年度会员", payChannel = 1, amount = 12800, payAmount = 12800)

        // Status "4000" gives -1 and "6001" gives -2 (user cancelled).
        assertEquals(-1 to ctx.getString(R.string.pay_sdk_failed_to_pay), payAndWait(sku))
        ShadowPayTask.status = "6001"
        assertEquals(-2 to ctx.getString(R.string.pay_sdk_failed_to_pay_user_cancel), payAndWait(sku))
        // No WeChat app here: the opensdk says so.
        assertEquals(-10 to ctx.getString(R.string.pay_sdk_failed_not_install, "微信"), payAndWait(sku.copy(id = 13, payChannel = 0)))
        // Channel 5 has no platform, so it is not supported.
        assertEquals(-1 to ctx.getString(R.string.pay_sdk_not_support), payAndWait(sku.copy(payChannel = 5)))
        // An order the server does not know fails.
        ShadowPayTask.status = "9000"
        assertEquals(-1 to ctx.getString(R.string.pay_sdk_failed_to_pay), payAndWait(sku.copy(id = 999)))

        // Paid (set by this test): VIP shows at once, then the server's state (non-VIP) wins.
        runBlocking { PaySdk.refreshVipState() }
        assertNull(payAndWait(sku))
        assertTrue(PaySdk.isVip())
        // Advances the main looper clock by one second to run the delayed refresh. The server then
        // reports non-VIP again.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        waitUntil("server refresh") { !PaySdk.isVip() }
    }

    @Test
    fun vipAndLoginStateComeFromServerWithCachedFallback() {
        // `setUp` left no state loaded, so these cached values answer the first two checks.
        SpCache.vip = true
        SpCache.loggedIn = false
        // Nothing loaded: the cache answers.
        assertTrue(PaySdk.isVip())
        assertFalse(PaySdk.isLoggedIn())

        // The server's non-VIP answer also overwrites `SpCache.vip`.
        val info = runBlocking { PaySdk.refreshVipState() }
        assertFalse(info.isVip)
        assertFalse(PaySdk.isVip())
        assertFalse(SpCache.vip)
        assertTrue(PaySdk.isLoggedIn())
        assertEquals(info.userId, PaySdk.getUserId())

        // A loaded state wins over the cache, even with a blank token.
        SpCache.loggedIn = true
        // A blank token counts as logged out, even though the cache says logged in.
        VipRepository.vipState.value = UserInfo(userId = "x", token = "")
        assertFalse(PaySdk.isLoggedIn())

        // Server unreachable: the loaded state stays; with none loaded, the cache is used.
        System.setProperty("SCANNER_SERVER", "http://127.0.0.1:1")
        assertEquals("x", runBlocking { PaySdk.refreshVipState() }.userId)
        VipRepository.vipState.value = null
        // With no state loaded, the answer comes from the cache, which still holds the earlier
        // user id. The loaded state stays null.
        val cached = runBlocking { PaySdk.refreshVipState() }
        assertEquals(info.userId, cached.userId)
        assertFalse(cached.isVip)
        assertNull(VipRepository.vipState.value)
        assertNotNull(SpCache.userId)
        // The agreement check reports false when the server cannot be reached.
        assertFalse(runBlocking { PaySdk.checkAgreement() })
    }

    @Test
    fun payWebPageLoadsItsUrlAndReportsSuccessAtTheRedirect() {
        var result: Boolean? = null
        // `onResult` is static, so it is set before the activity starts.
        PayWebActivity.onResult = { result = it }
        val intent = Intent(RuntimeEnvironment.getApplication(), PayWebActivity::class.java)
            .putExtra("url", "https://pay.example/h5/sign?id=1").putExtra("redirectUrl", "https://pay.example/h5/done")
        val activity = Robolectric.buildActivity(PayWebActivity::class.java, intent).setup().get()
        val container = activity.findViewById<android.view.ViewGroup>(com.hnmg.scanner.dog.R.id.container)
        val web = container.getChildAt(0) as WebView
        assertEquals("https://pay.example/h5/sign?id=1", shadowOf(web).lastLoadedUrl)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)
        // A URL on the same host loads in the `WebView` and reports nothing.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://pay.example/h5/next")
        assertNull(result)
        // Another site does not load beside the card bridge: the system opens it.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "http://other.example/h5/next")
        assertEquals("https://pay.example/h5/next", shadowOf(web).lastLoadedUrl)
        assertEquals("http://other.example/h5/next", shadowOf(activity).nextStartedActivity.dataString)
        // A URL beginning with the `redirectUrl`, query included, reports success and finishes the
        // page.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://pay.example/h5/done?ok=1")
        assertEquals(true, result)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun weChatEntryHandsThePayResponseToPayCore() {
        // `replay = 1` keeps the emitted value in `replayCache`, so it can be read after `onResp`
        // returns.
        val flow = MutableSharedFlow<Int>(replay = 1)
        PayCore.payResultFlow = flow
        val activity = Robolectric.buildActivity(RealWXEntryActivity::class.java).setup().get()
        // WeChat's `errCode` -2 reaches the flow as 203, and the entry page closes.
        activity.onResp(PayResp().apply { errCode = -2 })
        assertEquals(listOf(203), flow.replayCache)
        assertTrue(activity.isFinishing)
    }
}

/** Test-only Alipay answer: the stand-in always answers unpaid; this test sets cancelled (6001) or paid (9000). */
@Implements(PayTask::class)
class ShadowPayTask {
    /**
     * Returns only `resultStatus`, taken from the shared `status`.
     */
    @Implementation
    fun payV2(orderInfo: String, showLoading: Boolean): Map<String, String> = mapOf("resultStatus" to status)

    companion object {
        // Static and shared by all tests; `PaySdkTest.setUp` resets it to "4000".
        var status = "4000"
    }
}
