package com.tools.app.common

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.hnmg.scanner.dog.R
import com.tools.pay.PaySdk
import core.LoginListener
import model.UserInfo
import platform.LoginRequest

/**
 * Screen-level helpers shared by the pages: the agreement confirmation before paying, going home,
 * feedback and settings.
 */
object UIHelper {

    fun init(application: Application) {
        ActivityTracker.register(application)
    }

    /** Goes back to the main screen, showing [message] when there is one. */
    fun navigateHome(activity: Activity, message: String?) {
        if (!message.isNullOrEmpty()) {
            showToast(message)
        }
        activity.openMain()
        activity.finish()
    }

    /** Asks the user to accept the membership agreements; [onConfirm] runs once accepted. */
    fun showConfirmDialog(activity: Activity, onConfirm: () -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.vip_confirm_title)
            .setMessage(R.string.vip_confirm_message)
            .setPositiveButton(R.string.privacy_agree) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Logs the user in through the pay SDK (WeChat); [onLoggedIn] runs once that succeeds. */
    fun requireLogin(activity: Activity, onLoggedIn: () -> Unit) {
        PaySdk.login(LoginRequest(activity), 0, object : LoginListener {
            override fun onSuccess(userInfo: UserInfo) = onLoggedIn()

            override fun onFail(code: Int, errorCode: String, message: String) {
                showToast(message)
            }
        })
    }

    fun openFeedback(activity: Activity, extra: Any?) {
        openFeedback(activity)
    }

    /** Opens the system settings page of this app (permissions, storage). */
    fun openSettings(activity: Activity, extra: Any?) {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }

    /** Tells the user where a subscription message's subscription is managed. */
    fun showPrompt(activity: Activity) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.message_prompt)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
