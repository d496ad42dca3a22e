/*
 * Acts as a singleton entry point for payment, login, VIP state and account requests, and holds
 * the application context and configuration that `init` stores. `init` must run first: it fills
 * `PayPlatforms.platforms` from manifest meta-data and sets the lateinit `context` and
 * `payConfig`, which almost every other method reads. `pay` and `login` look up a platform by
 * channel number and hand the work to it. Payment results flow back through `PayCallback`, which
 * updates the shared VIP state flow and either calls the caller's lambdas or shows a dialog. The
 * account queries wrap OkHttp `enqueue` in `suspendCancellableCoroutine`, and a callback object
 * resumes the coroutine.
 */
package com.tools.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import com.tools.pay.entity.ClickParam
import com.tools.pay.net.Request
import com.tools.pay.ui.SubInfoActivity
import core.ClickCallback
import core.InitListener
import core.LoadingDialog
import core.LoginListener
import core.MessageDialog
import core.NetChecker
import core.PackageChecker
import core.PayPlatforms
import core.PayTouchListener
import core.toJsonRequestBody
import device.DeviceInfo
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import com.tools.app.utils.Logger
import model.PayRecord
import model.PayStatus
import model.PkgConfig
import model.RechargeItem
import model.Sku
import model.SubscribeRecord
import model.UserInfo
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import payconfig.PayConfig
import platform.LoginRequest
import platform.PayCallback
import platform.PayPlatform
import platform.PayRequest
import response.ApiResponse
import response.StopTime
import tracker.Tracker

/**
 * The object keeps a `Context` in a static field; `init` stores the application context there
 * rather than the caller's.
 */
@SuppressLint("StaticFieldLeak")
object PaySdk {
    /**
     * Assigned only in `init`; reading it earlier throws `UninitializedPropertyAccessException`.
     */
    lateinit var context: Context

    val baseUrl
        get() = VipRepository.baseUrl

    /**
     * The same flow instance as `VipRepository.vipState`, so writes made here reach every
     * collector of `getVipStateFlow()`.
     */
    private val vipStateFlow = VipRepository.vipState

    /**
     * `showLoading` and `dismissLoading` read this, so calling `pay` before `init` throws.
     */
    lateinit var payConfig: PayConfig

    /**
     * 发起支付
     */
    fun pay(
        activity: Activity?,
        sku: Sku,
        customData: Map<String, Any>? = null,
        paySuccess: ((Sku) -> Unit)? = null,
        payFail: ((Sku, code: Int, message: String) -> Unit)? = null
    ) {
        Logger.log("pay $sku")
        // The lookup uses the SKU's channel number; a channel that has no registered platform
        // fails at once, before any loading dialog appears.
        val payPlatform = PayPlatforms.platforms[sku.payChannel]
        if (payPlatform == null) {
            Logger.log("not support pay channel ${sku.payChannel}")
            onPayFailed(
                activity,
                sku,
                -1,
                context.getString(R.string.pay_sdk_not_support), // 当前支付渠道不支持
                payFail
            )
            return
        }
        // Each callback path below closes this dialog: `onSuccess` does it directly and `onFailed`
        // does it through `onPayFailed`.
        showLoading(activity)
        payPlatform.pay(
            PayRequest(activity, sku, customData),
            object : PayCallback {
                override fun onSuccess() {
                    Tracker.instance.track("pay_suc")
                    // Marks the user as VIP at once so collectors update without waiting; when no
                    // state is loaded yet, the value stays null.
                    vipStateFlow.value = vipStateFlow.value?.copy(vipStatus = 1)
                    dismissLoading(activity)
                    // Re-fetches the server's VIP state 1000 ms later; that result replaces the
                    // local `vipStatus = 1`.
                    MainScope().launch {
                        delay(1000)
                        refreshVipState()
                    }
                    // Runs straight after the refresh is launched, so `paySuccess` fires before
                    // the refreshed state arrives.
                    paySuccess?.invoke(sku)
                }

                override fun onFailed(code: Int, message: String?) {
                    // A non-null platform message always wins; only a null message is mapped from
                    // the code. For example, -2 gives the user-cancel text, and -10 on channel 0
                    // formats the not-installed text with the `pay_sdk_wx_app` name.
                    onPayFailed(
                        activity, sku, code, message ?: when (code) {
                            -10 -> {
                                context.getString(
                                    R.string.pay_sdk_failed_not_install,
                                    getPayChannelName(sku.payChannel)
                                ) // 支付失败，未安装xx
                            }

                            -4 -> {
                                context.getString(R.string.pay_sdk_failed_to_sign) // 签约失败，请重试
                            }

                            -3 -> {
                                context.getString(R.string.pay_sdk_failed_to_pay_no_order) // 支付失败-订单为空
                            }

                            -2 -> {
                                context.getString(R.string.pay_sdk_failed_to_pay_user_cancel) // 用户取消支付
                            }

                            else -> {
                                context.getString(R.string.pay_sdk_failed_to_pay) // 支付失败，请重试
                            }
                        }, payFail
                    )
                }
            })
    }

    fun login(
        request: LoginRequest, payChannel: Int, listener: LoginListener?
    ) {
        // Login uses the same registry as `pay`; an unknown channel reports -99 with an empty
        // second argument and a localized message.
        val payPlatform = PayPlatforms.platforms[payChannel]
        if (payPlatform == null) {
            Logger.log("not support login, payChannel=$payChannel")
            listener?.onFail(
                -99, "",
                context.getString(R.string.pay_sdk_not_support_login)
            ) // 当前支付渠道不支持登录
            return
        }
        payPlatform.login(request, listener)
    }

    /**
     * 是否登录
     */
    fun isLoggedIn(): Boolean {
        // Once any state is loaded it decides the result: a blank or null token means logged out,
        // even if `SpCache` says otherwise. `SpCache` is used only while the flow is still null.
        val value = vipStateFlow.value
        if (value != null) {
            return value.token.isNullOrBlank().not()
        }
        return SpCache.loggedIn
    }

    /**
     * 用户id
     */
    fun getUserId(): String? {
        // Falls back to the cached id only when no VIP state has been loaded.
        return vipStateFlow.value?.userId ?: SpCache.userId
    }

    /**
     * 是否vip
     */
    fun isVip(): Boolean {
        // Same rule as `isLoggedIn`: loaded state first, cached flag second.
        return vipStateFlow.value?.isVip ?: SpCache.vip
    }

    /**
     * 订阅状态Flow
     * 返回vip信息，实时推送
     */
    fun getVipStateFlow() = vipStateFlow

    /**
     * 是否订阅会员
     */
    suspend fun isSubscribed(): Boolean {
        // A null status counts as not subscribed; only `state == 1` returns true.
        return queryPayStatus()?.state == 1
    }

    /**
     * 查询支付状态
     */
    suspend fun queryPayStatus(payChannel: Int? = null): PayStatus? {
        return Request.queryPayStatus(payChannel)
    }

    /**
     * 查询商品
     */
    suspend fun querySkus(page: String? = null, autoQueryThirdSku: Boolean = false): List<Sku> {
        return VipRepository.querySkus(page, autoQueryThirdSku)
    }

    /**
     * 商品配置
     */
    suspend fun fetchSkuConfig(): PkgConfig? {
        // `SkuConfigCallback` receives the continuation and resumes it when the GET finishes.
        return suspendCancellableCoroutine {
            val request = okhttp3.Request.Builder().url("${Request.baseUrl}/api/v1/sku/config").get().build()
            Request.client.newCall(request).enqueue(SkuConfigCallback(it))
        }
    }

    /**
     * 订阅记录
     */
    suspend fun getSubscribeRecords(): List<SubscribeRecord> {
        return suspendCancellableCoroutine {
            val request =
                okhttp3.Request.Builder().url("${Request.baseUrl}/api/v1/user/subscribe/record").get().build()
            Request.client.newCall(request).enqueue(SubscribeRecordCallback(it))
        }
    }

    /**
     * 取消订阅
     */
    suspend fun unsubscribe(payChannel: Int): ApiResponse<Boolean>? {
        // Sends the channel as a query parameter with an empty JSON object body.
        return suspendCancellableCoroutine<ApiResponse<Boolean>?> {
            val request = okhttp3.Request.Builder()
                .url("${Request.baseUrl}/api/v1/sku/payment/unsubscribe?payChannel=$payChannel")
                .post(emptyMap<String, Any>().toJsonRequestBody()).build()
            Request.client.newCall(request).enqueue(ApiCallback(it))
        }
    }

    /**
     * 退款
     */
    suspend fun refund(payOrderId: String, channel: Int): ApiResponse<String>? {
        return suspendCancellableCoroutine<ApiResponse<String>?> {
            // The reason text, `refundOptions` 3 and `unsign` true are fixed; the remaining fields
            // go as empty strings.
            val request = okhttp3.Request.Builder()
                .url("${Request.baseUrl}/api/v1/refund/refundAndFeedback")
                .post(
                    mapOf(
                        "payOrderId" to payOrderId,
                        "channel" to channel,
                        "reason" to "用户主动退款",
                        "refundOptions" to 3,
                        "unsign" to true,
                        "thirdAppId" to "",
                        "complainEventId" to "",
                        "feedbackCode" to "",
                        "feedbackContent" to "",
                        "source" to ""
                    ).toJsonRequestBody()
                ).build()
            Request.client.newCall(request).enqueue(ApiCallback(it))
        }
    }

    /**
     * 上报事件
     */
    fun reportClick(clickParam: ClickParam) {
        // Posts to a fixed events host instead of `baseUrl`, sharing the SDK's client. Nothing is
        // awaited or returned, and `ClickCallback` handles the response.
        val client = Request.client
        val builder = okhttp3.Request.Builder().url("https://events.example/api/v1/event")
        val json = GSON.toJson(clickParam)
        client.newCall(
            builder.post(json.toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        ).enqueue(ClickCallback())
    }

    /**
     * 刷新VIP状态
     */
    suspend fun refreshVipState(): UserInfo {
        return VipRepository.refreshVipState()
    }

    /**
     * 是否已过vip停服时间
     */
    suspend fun checkVipStopTime(): Boolean {
        // True only when the response, its `data` and `valid` are all present and `valid` is true;
        // any null along that chain gives false.
        return suspendCancellableCoroutine<ApiResponse<StopTime>?> {
            val request = okhttp3.Request.Builder().url("${Request.baseUrl}/api/v1/vip/stop/time")
                .post(emptyMap<String, Any>().toJsonRequestBody()).build()
            Request.client.newCall(request).enqueue(ApiCallback(it))
        }?.data?.valid == true
    }

    /**
     * 查询协议签约状态
     */
    suspend fun checkAgreement(): Boolean {
        return VipRepository.checkAgreement()
    }

    /**
     * 获取支付渠道名称
     */
    fun getPayChannelName(payChannel: Int): String {
        // Channel numbers match the string resources 1 `alipay_app`, 0 `wx_app`, 7 `honor_pay` and
        // 5 `huawei_pay`; any other channel gets an empty name, which shows in the -10 failure
        // text.
        if (payChannel == 1) return context.getString(R.string.pay_sdk_alipay_app)
        if (payChannel == 0) return context.getString(R.string.pay_sdk_wx_app)
        if (payChannel == 7) return context.getString(R.string.pay_sdk_honor_pay)
        if (payChannel == 5) return context.getString(R.string.pay_sdk_huawei_pay)
        return ""
    }

    /**
     * 是否已安装应用
     */
    fun isAppInstalled(payChannel: Int): Boolean {
        // Uses the same channel numbering as `getPayChannelName`. An unknown channel maps to an
        // empty package name and returns false without asking the package manager.
        val appPackage = when (payChannel) {
            1 -> "com.eg.android.AlipayGphone"
            0 -> "com.tencent.mm"
            5 -> "com.huawei.hwid"
            7 -> "com.hihonor.id"
            else -> ""
        }
        if (appPackage.isEmpty()) return false
        return PackageChecker.isInstalled(context, appPackage)
    }

    /**
     * 初始化Sdk
     */
    fun init(context: Context, payConfig: PayConfig, initListener: InitListener? = null) {
        // Keeps the application context, so an Activity passed in is not held by the static field.
        this.context = context.applicationContext
        this.payConfig = payConfig
        // 注册平台
        try {
            // Each meta-data entry whose value equals "PAY_PLATFORM" has its key treated as a
            // class name. The class's static `INSTANCE` field (a Kotlin object) is read and, if it
            // is a `PayPlatform`, registered under its `channel`; a later platform with the same
            // channel replaces an earlier one.
            val appInfo = context.packageManager
                .getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
            val bundle = appInfo.metaData
            if (bundle != null) {
                for (key in bundle.keySet()) {
                    if ("PAY_PLATFORM" == bundle[key]) {
                        // A per-entry try lets one missing or wrong class be skipped while the
                        // other entries are still registered.
                        try {
                            val clazz = Class.forName(key)
                            val instanceField =
                                clazz.getField("INSTANCE")
                            // 获取 Kotlin object 的实例
                            val platform = instanceField[null] as? PayPlatform
                            if (platform != null) {
                                PayPlatforms.platforms[platform.channel] = platform
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Logger.log("register platforms ${PayPlatforms.platforms}")
        // 检测网络状态
        if (NetChecker.isOnline(context)) {
            // Runs asynchronously, so `init` returns before `loginState` is delivered.
            VipRepository.scope.launch {
                // 获取 loginState
                initListener?.loginState(VipRepository.refreshVipState())
            }
            // sdk 初始化埋点
            if (payConfig.enableTracker)
                Tracker.instance.init(
                    context, DeviceInfo.deviceId(context), baseUrl
                )
        }
        // Runs whether or not the device is online, after platform registration.
        payConfig.applyConfig()
    }

    /**
     * A single dialog shared by every activity; `dismissLoading` clears it so the next show builds
     * a new one.
     */
    private var loadingDialog: LoadingDialog? = null
    fun showLoading(activity: Activity?) {
        if (activity == null) return
        // A configured custom `show` takes precedence, because its `Unit` result skips the `run`
        // block. Otherwise the built-in dialog is created once and shown only if it is not already
        // showing.
        payConfig.customLoading?.show?.invoke(activity) ?: run {
            if (loadingDialog == null)
                loadingDialog = LoadingDialog(activity)
            if (loadingDialog?.isShowing != true) {
                loadingDialog?.show()
            }
        }
    }

    fun dismissLoading(activity: Activity?) {
        if (activity == null) return
        // Same precedence as `showLoading`; the built-in dialog is dropped after dismissal so it
        // is not reused for another activity.
        payConfig.customLoading?.dismiss?.invoke(activity) ?: run {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    /**
     * Generic over `item` so any item type can use the same failure path. A supplied callback
     * replaces the dialog; with no callback and no activity, the failure is only logged.
     */
    fun <T> onPayFailed(
        activity: Activity?, item: T, code: Int, message: String,
        callback: ((T, code: Int, message: String) -> Unit)?
    ) {
        Logger.log("pay onPayFailed $code $message")
        dismissLoading(activity)
        if (callback != null) {
            callback.invoke(item, code, message)
        } else if (activity != null) {
            MessageDialog(activity)
                .withMessage(message)
                .setPositiveButton(activity.getString(R.string.ok), null)
                .show()
        }
    }

    /**
     * Starts from the application context, hence `FLAG_ACTIVITY_NEW_TASK`; any exception, for
     * example no app handling the scheme, is swallowed.
     */
    internal fun openAlipay() {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("alipays://platformapi/startapp?appId=20000024")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: Throwable) {
        }
    }

    /**
     * 订阅信息页面
     */
    fun openSubInfo(context: Context, payChannels: IntArray) {
        // `SubInfoActivity` receives the channels as an `IntArray` extra named "channels".
        val intent = Intent(context, SubInfoActivity::class.java)
        intent.putExtra("channels", payChannels)
        // Starting an activity from a non-Activity context requires `FLAG_ACTIVITY_NEW_TASK`.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * 监听支付按钮，进行事件打点
     */
    fun bindTouchListener(view: View, alias: String? = null) {
        // Replaces any touch listener already set on the view; the alias defaults to "pay".
        view.setOnTouchListener(PayTouchListener(alias ?: "pay"))
    }

    /** Keys the VIP page hands to PayUiConfig.openUrl for its terms and renewal agreement. */
    const val PAGE_VIP_TERMS = "PaySdk.PAGE_VIP_TERMS"
    const val PAGE_VIP_SUBSCRIBE = "PaySdk.PAGE_VIP_SUBSCRIBE"

    /** Whether the pay tip shows after a payment; the host turns it off for some channels. */
    var payTipEnabled = true
        /**
         * Changed only through `showPayTip`.
         */
        private set

    /** Whether the pay pages preselect a product. */
    var autoSelect = true
        /**
         * Changed only through `setAutoSelect`.
         */
        private set

    fun showPayTip(show: Boolean) {
        payTipEnabled = show
    }

    fun setAutoSelect(auto: Boolean) {
        autoSelect = auto
    }

    /**
     * 同步订单：asks the server to settle this user's open orders, then refreshes the VIP state.
     */
    suspend fun syncOrders(): UserInfo {
        // The sync response is ignored; the refresh that follows always runs, and its `UserInfo`
        // is returned.
        callApi<Boolean>(
            okhttp3.Request.Builder().url("${Request.baseUrl}/api/v1/order/sync")
                .post(emptyMap<String, Any>().toJsonRequestBody()).build()
        )
        return refreshVipState()
    }

    /** 充值项 */
    suspend fun loadRechargeItems(): List<RechargeItem>? =
        callApi<List<RechargeItem>>(okhttp3.Request.Builder().url("${Request.baseUrl}/api/v1/recharge/items").get().build())?.data

    /** 支付记录 */
    suspend fun fetchPayRecords(): List<PayRecord>? =
        callApi<List<PayRecord>>(okhttp3.Request.Builder().url("${Request.baseUrl}/api/v1/pay/records").get().build())?.data
}
