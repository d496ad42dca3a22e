/*
 * Handles the result of a one-key login in one of three ways. Code 200 reports success and closes
 * the one-key page. Any other code is reported to the callback with its message. A missing result
 * or code is reported as a network error. Both failure paths open the note-login activity before
 * they close the one-key page.
 */
package app.login

import android.app.Activity
import com.jywell.phonelogin.PhoneLoginHelper
import com.jywell.phonelogin.data.OneKeyLoginResultBean
import com.jywell.phonelogin.page.PlNoteLoginActivity
import g2.OneKeyAuthManager
import v3.LogUtil
import v3.NoteLoginLauncher

internal class TokenSuccessHandler(private val activity: Activity) :
    (Any?) -> Unit {
    override fun invoke(it: Any?) {
        // A null argument passes this nullable cast, but a non-null value of any other type throws
        // ClassCastException.
        val requestBean = it as OneKeyLoginResultBean?
        LogUtil.logMessage("成功 = $requestBean} ")
        if (requestBean != null && requestBean.message?.code == 200) {
            LogUtil.logEvent(
                "PhoneLoginHelper",
                "onTokenSuccess onSuccess and refresh"
            )
            PhoneLoginHelper.mPlCallback?.onLoginSuccess("one_key_login")
            OneKeyAuthManager.authHelper?.quitLoginPage()
        } else if (requestBean?.message?.code != null) {
            LogUtil.logEvent(
                "PhoneLoginHelper",
                "onTokenSuccess onSuccess fail ${requestBean.message}"
            )
            PhoneLoginHelper.mPlCallback?.onLoginFail(
                "one_key_login",
                requestBean.message?.code.toString(),
                requestBean.message?.messageInfo.toString(),
                ""
            )
            NoteLoginLauncher.launch(PlNoteLoginActivity.Companion, activity, 4)
            OneKeyAuthManager.authHelper?.quitLoginPage()
        } else {
            LogUtil.logEvent(
                "PhoneLoginHelper",
                "onTokenSuccess onSuccess fail NET_ERR_CODE"
            )
            PhoneLoginHelper.mPlCallback?.onLoginFail(
                "one_key_login",
                "-1",
                "-1",
                "net_err"
            )
            NoteLoginLauncher.launch(PlNoteLoginActivity.Companion, activity, 4)
            OneKeyAuthManager.authHelper?.quitLoginPage()
        }
    }
}
