package com.tools.pay

import androidx.fragment.app.FragmentActivity
import com.tools.pay.net.OrderApi
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

suspend fun payStraight(
    scope: CoroutineScope,
    skuId: String,
    channel: Int,
    isTrial: Boolean,
    isSub: Boolean,
    result: Ref.IntRef,
    activity: FragmentActivity
) {
    val order = OrderApi.requestPayOrder(skuId, channel, isTrial, isSub)
    // 201 when no order could be created, otherwise the result of the payment call
    result.element = if (order == null) {
        201
    } else {
        PayCore.callPay(activity, order, channel)
    }
    // The scope is cancelled only after result is set, so the code is already stored when it
    // stops.
    scope.cancel()
}
