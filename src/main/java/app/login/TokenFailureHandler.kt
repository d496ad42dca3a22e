/*
 * Handles a failed one-key login. It reports a network error to the login callback, logs the
 * throwable's message, opens the note-login activity and then closes the one-key login page.
 */
package app.login

import android.app.Activity
import com.jywell.phonelogin.PhoneLoginHelper
import com.jywell.phonelogin.page.PlNoteLoginActivity
import g2.OneKeyAuthManager
import v3.LogUtil
import v3.NoteLoginLauncher

internal class TokenFailureHandler(private val activity: Activity) :
    (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        PhoneLoginHelper.mPlCallback?.onLoginFail(
            "one_key_login",
            "-1",
            "-1",
            "net_err"
        )
        LogUtil.logMessage("失败 = ${it.message} ")
        NoteLoginLauncher.launch(PlNoteLoginActivity.Companion, activity, 4)
        OneKeyAuthManager.authHelper?.quitLoginPage()
    }
}
