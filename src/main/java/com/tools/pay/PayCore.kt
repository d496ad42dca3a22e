/*
 * Runs in-app payments through WeChat or Alipay and turns each outcome into an integer code: 200
 * for success, 202 for failure, 203 for cancel and 204 when the app is not installed. pay fetches
 * an order from OrderApi and hands it to callPay. callPay picks a channel launcher, and each
 * launcher replaces the shared payResultFlow before starting. The WeChat callback, the Alipay SDK
 * task or the resume hook then emits a code into that flow. callPay suspends until the first code
 * arrives and then clears the flow; initData and selectPayChannel supply the user and channel
 * configuration.
 */
package com.tools.pay

import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope

import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tools.pay.common.Storage
import com.tools.pay.net.OrderApi
import com.tools.pay.ui.PayChannelDialog
import core.PackageChecker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import model.PayOrder
import model.UserInfo

object PayCore {
    private val scope = MainScope()

    /**
     * Created on first access, using PaySdk.context.
     */
    val wxApi: IWXAPI by lazy { WXAPIFactory.createWXAPI(PaySdk.context, null) }
    val userLiveData = MutableLiveData<UserInfo>()

    //0 微信支付 1支付宝支付
    //返回 200 成功 202 失败 203 取消 204 未安装应用
    suspend fun pay(
        activity: FragmentActivity,
        skuId: String,
        payChannel: Int,
        isTrial: Boolean,
        isSub: Boolean,
    ): Int {
        // Stays 202 unless the coroutine assigns a code; join makes the return wait for that
        // assignment, so a null order yields 202.
        var result = 202
        activity.lifecycleScope.launch {
            val payOrder = OrderApi.requestPayOrder(skuId, payChannel, isTrial, isSub)
            if (payOrder == null)
                result = 202 //失败
            else {
                result = callPay(activity, payOrder, payChannel)
            }
        }.join()
        return result
    }

    //0 微信支付 1支付宝支付
    suspend fun callPay(
        activity: FragmentActivity,
        payReq: PayOrder,
        payChannel: Int
    ): Int {
        if (payChannel == 0) {//微信支付
            // Returns 204 before any result flow is created, so nothing waits.
            if (!wxApi.isWXAppInstalled) return 204
            payByWeChat(payReq)
        } else if (payChannel == 1) {//支付宝支付
            val url = payReq.aliPayParams
            // A full gateway URL opens the Alipay app's sign page, which needs the app installed;
            // any other string goes to the SDK.
            if (url.startsWith("https://openapi.alipay.com/gateway.do?")) {
                val installed =
                    PackageChecker.isInstalled(
                        PaySdk.context,
                        "com.eg.android.AlipayGphone"
                    )
                if (!installed) return 204
                openAliCyclePaySignPage(activity, url)
            } else {//sdk pay
                payByAli(activity, payReq.aliPayParams)
            }
        } else return 202
        var result = 202
        if (payResultFlow != null) {
            //等待支付结果
            activity.lifecycleScope.launch {
                // The first code is kept and the flow is set to null, so later emits from onWxResp
                // are ignored; cancel ends the launched job so join returns.
                payResultFlow?.collectLatest {
                    result = it
                    payResultFlow = null
                    cancel()
                }
            }.join()
        }
        return result
    }

    //支付结果
    internal var payResultFlow: MutableSharedFlow<Int>? = null

    /**
     * Maps a WeChat response to a code: errCode -2 gives 203, 0 gives 200 and anything else gives
     * 202; non-payment responses give 202. tryEmit succeeds without a collector because launcher
     * flows replay one value.
     */
    fun onWxResp(resp: BaseResp) {

        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            payResultFlow?.tryEmit(
                when (resp.errCode) {
                    -2 -> {//取消支付
                        203
                    }
                    0 -> {//支付成功
                        200
                    }
                    else -> {//支付失败
                        202
                    }
                }
            )
        } else payResultFlow?.tryEmit(202)//支付失败
    }

    fun initData() {
        scope.launch {
            val payConfig = OrderApi.fetchPayConfig()
            // A null config leaves the previously stored one in place.
            if (payConfig != null) Storage.setPayChannelConfig(payConfig)
        }
        scope.launch {
            queryUser()
        }
    }

    suspend fun queryUser(): UserInfo? {
        val info = OrderApi.fetchUserInfo()
        if (info != null) {
            // Sets the LiveData value directly, so this must run on the main thread; MainScope in
            // initData runs there.
            userLiveData.value = info
            Storage.isVip = info.isVip
        } else Storage.isVip = false
        return info
    }

    //返回值 -1 取消 0 微信 1 支付宝
    suspend fun selectPayChannel(activity: FragmentActivity): Int {
        val config = Storage.getPayChannelConfig()
        // Skips the dialog unless both channels are enabled. For example, WeChat on and Alipay off
        // gives 0, while WeChat off gives 1 whatever the Alipay flag says.
        if (!config.isWechatPayEnabled || !config.isAliPayEnabled) {
            if (config.isWechatPayEnabled) return 0
            return 1
        }
        val flow = MutableSharedFlow<Int>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        PayChannelDialog(activity) { flow.tryEmit(it) }.show()
        // Stays -1 unless the dialog emits a choice before the job ends.
        var result = -1
        activity.lifecycleScope.launch {
            flow.collectLatest {
                result = it
                cancel()
            }
        }.join()
        return result
    }

    private fun openAliCyclePaySignPage(activity: FragmentActivity, newOrder: String) {
        // Replay 1 keeps a code emitted before callPay starts collecting.
        payResultFlow = MutableSharedFlow(
            replay = 1,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        try {
            // The gateway query string is passed on as sign_params.
            val str =
                newOrder.removePrefix("https://openapi.alipay.com/gateway.do?")
            val uri =
                Uri.parse("alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=$str")
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    uri
                )
            )
            // Suspends until the activity is resumed again, such as after returning from the
            // Alipay page, then reports 202 unless another code arrived first.
            activity.lifecycleScope.launchWhenResumed {
                payResultFlow?.emit(202)
            }
        } catch (e: Exception) {
            // If starting the activity throws, 202 is reported at once.
            payResultFlow?.tryEmit(202)
        }
    }

    private fun payByAli(activity: FragmentActivity, payInfo: String) {
        payResultFlow = MutableSharedFlow(
            replay = 1,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        activity.lifecycleScope.launch {
            //调起支付宝 SDK 支付
            val payResult = withContext(Dispatchers.IO) {
                PayTask(activity).payV2(payInfo, true)
            }
            payResultFlow?.emit(
                when (payResult["resultStatus"]) {
                    "9000" -> 200
                    "6001" -> 203
                    else -> 202
                }
            )
        }
    }

    private fun payByWeChat(payReq: PayOrder) {
        // The flow exists before sendReq, so onWxResp has somewhere to emit.
        payResultFlow = MutableSharedFlow(
            replay = 1,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        val payRequest = PayReq()
        payRequest.appId = payReq.appId
        payRequest.partnerId = payReq.partnerId
        payRequest.prepayId = payReq.prepayId
        payRequest.packageValue = payReq.packageValue
        payRequest.nonceStr = payReq.nonceStr
        payRequest.timeStamp = payReq.timeStamp
        payRequest.sign = payReq.sign
        // Only sends the request; the result comes later through onWxResp.
        wxApi.sendReq(payRequest)
    }
}
