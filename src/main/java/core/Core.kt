/*
 * Shared pay-SDK helpers: a registry of pay platforms by channel, login callbacks, a blocking
 * spinner and a one-button message dialog, network and installed-app checks, tap tracking for pay
 * buttons, a callback that discards replies, and a Map-to-JSON request body.
 * PayPlatforms.platforms is a single mutable map held by an object, so every reader sees whatever
 * registration put into it.
 */
package core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.tools.pay.GSON
import model.UserInfo
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import platform.PayPlatform
import tracker.Tracker
import java.io.IOException

/** The pay platforms PaySdk.init registered, by pay channel. */
object PayPlatforms {
    val platforms: MutableMap<Int, PayPlatform> = mutableMapOf()
}

interface InitListener {
    fun loginState(userInfo: UserInfo)
}

interface LoginListener {
    fun onSuccess(userInfo: UserInfo)
    fun onFail(code: Int, errorCode: String, message: String)
}

/** A spinner shown while a payment runs. */
class LoadingDialog(activity: Activity) : Dialog(activity) {
    init {
        // The dialog is not cancelable, so back presses and outside taps cannot close it; whoever
        // shows it must also dismiss it.
        setCancelable(false)
        setContentView(FrameLayout(activity).apply {
            // -2 is WRAP_CONTENT, so the spinner keeps its own size and sits in the centre.
            addView(ProgressBar(activity), FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        })
    }
}

/** A message with one button. */
class MessageDialog(private val activity: Activity) {
    private val builder = AlertDialog.Builder(activity)

    fun withMessage(message: String) = apply { builder.setMessage(message) }

    /**
     * Each call replaces the builder's positive button, so only the last text and listener take
     * effect.
     */
    fun setPositiveButton(text: String, listener: (() -> Unit)?) =
        apply { builder.setPositiveButton(text) { _, _ -> listener?.invoke() } }

    fun show(): AlertDialog = builder.show()
}

object NetChecker {
    @Suppress("DEPRECATION")
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // No service, no active network, or an active network that is not connected all give
        // false.
        return manager?.activeNetworkInfo?.isConnected == true
    }
}

object PackageChecker {
    fun isInstalled(context: Context, pkg: String): Boolean = try {
        context.packageManager.getPackageInfo(pkg, 0)
        true
    } catch (e: Exception) {
        false
    }
}

/** Tracks taps on a pay button as "<alias>_down" / "<alias>_click". */
class PayTouchListener(private val alias: String) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> Tracker.instance.track("${alias}_down")
            MotionEvent.ACTION_UP -> Tracker.instance.track("${alias}_click")
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs. For example, alias pay_wx records pay_wx_down, then pay_wx_click.
        return false
    }
}

/** An OkHttp callback for fire-and-forget reports: the reply is closed unread. */
class ClickCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {}
    /**
     * Closing the reply releases its connection even though nothing reads the body.
     */
    override fun onResponse(call: Call, response: Response) = response.close()
}

fun Map<String, Any>.toJsonRequestBody(): RequestBody =
    GSON.toJson(this).toRequestBody("application/json; charset=utf-8".toMediaType())
