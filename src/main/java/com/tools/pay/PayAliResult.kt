/*
 * Runs the blocking Alipay payV2 call for an order and stores its resultStatus in result; any
 * exception is caught and leaves result unchanged.
 */
package com.tools.pay

import androidx.fragment.app.FragmentActivity
import com.alipay.sdk.app.PayTask
import com.tools.app.utils.Logger
import kotlin.jvm.internal.Ref

fun payAliResult(
    activity: FragmentActivity,
    orderInfo: String,
    result: Ref.ObjectRef<String>
) {
    kotlin.runCatching {
        val map = PayTask(activity).payV2(orderInfo, true)
        Logger.log("aliPay result $map")
        result.element = map["resultStatus"] ?: ""
    }
}
