package com.tools.pay.platform

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.tools.pay.PayCore
import com.tools.pay.PaySdk
import com.tools.pay.R
import core.LoginListener
import kotlinx.coroutines.launch
import model.Sku
import platform.LoginRequest
import platform.PayCallback
import platform.PayPlatform
import platform.PayRequest
import java.lang.ref.WeakReference

/**
 * A pay channel that PayCore pays through: orders the SKU from the pay server, then hands it to the
 * channel's app (PayCore codes: 200 paid, 203 cancelled, 204 app missing, else failed).
 */
abstract class PayCorePlatform(override val channel: Int) : PayPlatform {
    override fun pay(request: PayRequest, callback: PayCallback) {
        val activity = request.activity as? FragmentActivity ?: return callback.onFailed(-1, null)
        activity.lifecycleScope.launch {
            if (channel == 0) {
                WeChatState.callerRef = WeakReference(activity)
                WeChatState.callback = callback
                observeCallerLifecycle()
            }
            val sku = request.sku
            when (PayCore.pay(activity, sku.id.toString(), channel, sku.isTrial, sku.kind == 2)) {
                200 -> callback.onSuccess()
                203 -> callback.onFailed(-2, null)
                204 -> callback.onFailed(-10, null)
                else -> callback.onFailed(-1, null)
            }
            WeChatState.callback = null
        }
    }

    override fun login(request: LoginRequest, listener: LoginListener?) {
        listener?.onFail(-99, "", PaySdk.context.getString(R.string.pay_sdk_not_support_login))
    }
}

/** WeChat pay (channel 0), named in the manifest as a PAY_PLATFORM. */
object WeChatPayPlatform : PayCorePlatform(0)

/** Alipay (channel 1), named in the manifest as a PAY_PLATFORM. */
object AliPayPlatform : PayCorePlatform(1)

/**
 * Huawei pay (channel 5) needs HMS Core (com.huawei.hwid) on the device: the check fails without it.
 */
fun PaySdk.checkHuaweiPay(activity: Activity, showTip: Boolean, callback: (Result<Unit>) -> Unit) {
    if (isAppInstalled(5)) {
        callback(Result.success(Unit))
    } else {
        if (showTip) {
            core.MessageDialog(activity)
                .withMessage(activity.getString(R.string.pay_sdk_failed_not_install, getPayChannelName(5)))
                .setPositiveButton(activity.getString(R.string.ok), null).show()
        }
        callback(Result.failure(IllegalStateException("HMS Core not installed")))
    }
}

fun PaySdk.checkHuawei(activity: Activity, showTip: Boolean, callback: (Result<Unit>) -> Unit) =
    checkHuaweiPay(activity, showTip, callback)

fun PaySdk.checkHuaweiAccount(activity: Activity, showTip: Boolean, callback: (Result<Unit>) -> Unit) =
    checkHuaweiPay(activity, showTip, callback)

fun PaySdk.checkHuaweiLogin(activity: Activity, showTip: Boolean, callback: (Result<Unit>) -> Unit) =
    checkHuaweiPay(activity, showTip, callback)

fun PaySdk.ensureHuaweiLogin(activity: Activity, showTip: Boolean, callback: (Result<Unit>) -> Unit) =
    checkHuaweiPay(activity, showTip, callback)

/** Signs in to Huawei pay (channel 5) when HMS Core is there and a Huawei platform is registered. */
fun PaySdk.launchHuaweiSdk(activity: Activity) {
    if (isAppInstalled(5)) login(LoginRequest(activity), 5, null)
}

fun PaySdk.initHuaweiPay(activity: Activity) = launchHuaweiSdk(activity)

/** Huawei IAP prices: without HMS here, the pay server's own prices. */
val Sku.huaweiAmount: Long get() = amount
val Sku.huaweiPayAmount: Long get() = payAmount
val Sku.huaweiSubscriptionAmount: Long get() = amount
