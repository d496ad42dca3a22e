/*
 * Small dialog wrappers for the pay screens. A channel picker reports the index of the row the
 * user taps. A VIP lookup posts the typed code to the pay server and reports whether the returned
 * user is VIP. A one-button confirm dialog runs a listener when its button is pressed. Each show()
 * call builds and shows a new AlertDialog from the values held by the object.
 */
package com.tools.pay.ui

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.callApi
import com.tools.pay.net.Request
import core.toJsonRequestBody
import kotlinx.coroutines.launch
import model.UserInfo

/** Lets the user pick WeChat (0) or Alipay (1). */
class PayChannelDialog(private val activity: FragmentActivity, private val onPick: (Int) -> Unit) {
    /**
     * setItems reports the row index as which, so the order of this array fixes the codes: 0 is
     * WeChat and 1 is Alipay. Tapping a row also dismisses the dialog.
     */
    fun show(): AlertDialog = AlertDialog.Builder(activity)
        .setTitle(R.string.pay_sdk_choose_channel)
        .setItems(arrayOf(activity.getString(R.string.pay_sdk_wx_app), activity.getString(R.string.pay_sdk_alipay_app))) { _, which ->
            onPick(which)
        }
        .show()
}

/**
 * Looks up a VIP account by order number or account code on the pay server; [onResult] says whether
 * a VIP account was found.
 */
class VipAccountDialog(private val activity: Activity, private val onResult: (Boolean) -> Unit) {
    fun show(): AlertDialog {
        val input = EditText(activity).apply { setHint(R.string.pay_sdk_account_hint) }
        return AlertDialog.Builder(activity)
            .setTitle(R.string.pay_sdk_account)
            .setView(input)
            .setPositiveButton(R.string.pay_sdk_account_find) { _, _ -> find(input.text.toString().trim()) }
            .show()
    }

    private fun find(code: String) {
        // An activity that is not a FragmentActivity has no lifecycleScope, so the request falls
        // back to VipRepository.scope, which is not tied to this activity's lifecycle.
        val scope = (activity as? FragmentActivity)?.lifecycleScope ?: com.tools.pay.VipRepository.scope
        scope.launch {
            val request = okhttp3.Request.Builder().url("${Request.baseUrl}/api/v1/user/account")
                .post(mapOf<String, Any>("code" to code).toJsonRequestBody()).build()
            // A null at any step, such as no reply or no data, counts as not VIP, so onResult gets
            // false rather than an error.
            onResult(callApi<UserInfo>(request)?.data?.isVip == true)
        }
    }
}

/** A message with one confirm button that hands its view to the listener. */
class ConfirmDialog(private val activity: Activity) {
    private var content: String = ""
    private var buttonText: String = ""
    private var listener: ((View) -> Unit)? = null

    fun setContent(text: String) = apply { content = text }

    fun setPositiveButton(text: String, onClick: (View) -> Unit) = apply {
        buttonText = text
        listener = onClick
    }

    fun show(): AlertDialog {
        val dialog = AlertDialog.Builder(activity).setMessage(content)
            .setPositiveButton(buttonText, null).show()
        // getButton returns the button only after show(), so the click listener is replaced here.
        // Replacing it drops the dialog's default dismiss, which is why dismiss() is called before
        // the listener runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            dialog.dismiss()
            listener?.invoke(it)
        }
        return dialog
    }
}
