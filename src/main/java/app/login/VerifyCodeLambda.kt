/*
 * Asks the server to send a verify code to a phone number, with loading shown while the request
 * runs. The outcome is reported through toasts and the PhoneLoginHelper callback. Success starts
 * the fragment's countdown. Server-reported failures and network failures are told apart by
 * whether a message came back.
 */
package app.login

import android.widget.Toast
import com.jywell.phonelogin.PhoneLoginHelper
import com.jywell.phonelogin.R
import com.jywell.phonelogin.data.OneKeyLoginRequestBean
import com.jywell.phonelogin.page.fragment.PlVerifyInputFrag
import h2.LoginApi
import v3.LogUtil
import kotlin.coroutines.cancellation.CancellationException

/**
 * Requests a verify code for phone. hideLoading runs after every branch unless something outside
 * the try throws or the request is cancelled.
 */
internal suspend fun VerifyCodeLambda(frag: PlVerifyInputFrag, phone: String) {
    frag.showLoading()
    val oneKeyLoginRequestBean = OneKeyLoginRequestBean()
    oneKeyLoginRequestBean.phoneNumber = phone
    LogUtil.log("PhoneLoginHelper", "get-verify:${oneKeyLoginRequestBean.phoneNumber}")
    // A thrown exception other than cancellation and a null mRetrofit both give null, which falls
    // to the network-error branch.
    val loginResultBean = try {
        PhoneLoginHelper.mRetrofit?.create(LoginApi::class.java)
            ?.requestVerifyCode(
                PhoneLoginHelper.params.appId(),
                PhoneLoginHelper.params.appSecret(),
                "android",
                8,
                oneKeyLoginRequestBean
            )
    } catch (e: CancellationException) {
        // The page was left: nothing more is shown on it.
        throw e
    } catch (e: Exception) {
        null
    }
    // -100 appears only in this log line, when no code is available; no branch below uses it.
    LogUtil.log(
        "PhoneLoginHelper",
        "getVerifyResultCode:${loginResultBean?.message?.code ?: -100}"
    )
    if (loginResultBean != null && loginResultBean.message?.code == 200) {
        Toast.makeText(
            frag.requireContext(),
            R.string.str_pl_verify_suc,
            Toast.LENGTH_SHORT
        ).show()
        // The callback is notified before the countdown starts, and only on this path.
        PhoneLoginHelper.mPlCallback?.onVerifyCodeSent()
        frag.startVerifyCountDown()
    } else if (loginResultBean != null && loginResultBean.message != null) {
        // A message with a null code is reported as code 0 and gets the generic failure toast.
        val code = loginResultBean.message?.code ?: 0
        PhoneLoginHelper.mPlCallback?.onVerifyCodeFail(
            code.toString(),
            loginResultBean.message?.messageInfo ?: "",
            ""
        )
        // Only code 401 with messageInfo equal to "H4002" gets the interval-too-short toast. For
        // example, 401 with any other info, or code 500, shows the generic failure text.
        if (code == 401) {
            if (loginResultBean.message?.messageInfo == "H4002") {
                Toast.makeText(
                    frag.requireContext(),
                    R.string.str_pl_verify_time_space_short_text,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    frag.requireContext(),
                    R.string.str_pl_verify_fail,
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            Toast.makeText(
                frag.requireContext(),
                R.string.str_pl_verify_fail,
                Toast.LENGTH_SHORT
            ).show()
        }
    } else {
        // This branch is also reached when the server answers without a message, and that case is
        // reported as net_err just like a failed call.
        Toast.makeText(
            frag.requireContext(),
            R.string.str_pl_verify_fail,
            Toast.LENGTH_SHORT
        ).show()
        PhoneLoginHelper.mPlCallback?.onVerifyCodeFail("-1", "-1", "net_err")
    }
    frag.hideLoading()
}
