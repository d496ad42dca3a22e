/*
 * Decides whether to offer a promotional link and opens it. configure stores the data key and
 * host-supplied check functions, then ensureConfig starts the remote fetch whose callback fills
 * the volatile fields. isEligible combines the device maker, those fields and the providers.
 * shouldShow adds click and per-key flags from shared preferences, and openLink launches the URL
 * and records the click, so shouldShow returns false from then on. showDialog only picks a dialog
 * style and forwards dismissal to a callback.
 */
package com.tools.link

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import androidx.core.content.edit
import com.tools.pay.PaySdk
import com.tools.pay.utils.PayTool
import dialog.DefaultDialog
import dialog.DialogBase
import okhttp3.OkHttpClient
import okhttp3.Request

object Link {
    @Volatile internal var enabled: Boolean = false
    @Volatile internal var url: String = ""
    @Volatile var price: Int = 10
        internal set
    @Volatile var originalPrice: Int = 990
        internal set

    /**
     * configure sets this before it starts the fetch, so the callback reads the object under the
     * host's key.
     */
    var dataKey = "data"
        private set
    private val httpClient: OkHttpClient by lazy { OkHttpClient() }
    @Volatile internal var configLoaded = false

    val prefs: SharedPreferences by lazy {
        PaySdk.getContext().getSharedPreferences("link_sp", Context.MODE_PRIVATE)
    }

    private fun fetchConfig() {
        val request = Request.Builder()
            .url("https://page.example/config/link.json")
            .get()
            .build()
        httpClient.newCall(request).enqueue(ConfigCallback())
    }

    /**
     * Fetches again on each call until a response has parsed, and calls made before that can each
     * queue a request. The area config loads only when no black-area provider is set, because only
     * then does isEligible ask PayTool.
     */
    fun ensureConfig() {
        if (!configLoaded) {
            fetchConfig()
        }
        if (blackAreaProvider == null) {
            PayTool.loadAreaConfig()
        }
    }

    fun showDialog(mActivity: Activity, style: String = "STYLE_COMMON", hidden: (() -> Unit)? = null) {
        val dialog: DialogBase
        val dismissListener: DialogInterface.OnDismissListener

        // Every other style, including the default, gets DefaultDialog.
        if (style == "STYLE_COUNT_DOWN") {
            dialog = CountDownDialog(mActivity)
            dismissListener = DialogInterface.OnDismissListener { _ ->
                hidden?.invoke()
            }
        } else {
            dialog = DefaultDialog(mActivity)
            dismissListener = DialogInterface.OnDismissListener { _ ->
                hidden?.invoke()
            }
        }
        dialog.setOnDismissListener(dismissListener)
        dialog.show()
    }

    fun shouldShow(key: String): Boolean {
        if (!isEligible()) return false
        if (prefs.getBoolean("link_click", false)) return false
        // Any recorded click, or a true value under the caller's key, stops the link from showing.
        return !prefs.getBoolean(key, false)
    }

    fun openLink(): Boolean {
        if (!isEligible()) return false
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            PaySdk.getContext().startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        // Written synchronously, and only after startActivity succeeded, so a failed launch does
        // not hide the link.
        prefs.edit(commit = true) { putBoolean("link_click", true) }
        return true
    }

    fun isEligible(): Boolean {
        return try {
            val isHW = "huawei".equals(Build.MANUFACTURER, ignoreCase = true)
            val isIbu = ibuProvider?.invoke() == true
            // Without a provider, this falls back to PayTool's own new-user check.
            val isNewUser = newUserProvider?.invoke() ?: PayTool.isNewUser()
            // Without a provider, only an explicit "false" from PayTool counts as outside the black area
            val inBlackArea = blackAreaProvider?.invoke()
                ?: (PayTool.isBlackArea() != false)
            // Every condition must hold, and an exception from any provider or PayTool call gives
            // false.
            isHW && enabled && url.isNotBlank() && isIbu && isNewUser && !inBlackArea
        } catch (_: Throwable) {
            false
        }
    }

    private var ibuProvider: (() -> Boolean)? = null
    private var newUserProvider: (() -> Boolean)? = null
    private var blackAreaProvider: (() -> Boolean)? = null

    fun configure(
        hostAppType: String = "data",
        isIbuProvider: () -> Boolean,
        isNewUserProvider: (() -> Boolean)? = null,
        isBlackAreaProvider: (() -> Boolean)? = null,
    ) {
        dataKey = hostAppType
        ibuProvider = isIbuProvider
        newUserProvider = isNewUserProvider
        blackAreaProvider = isBlackAreaProvider
        ensureConfig()
    }
}
