package platform

import android.app.Activity
import core.LoginListener
import model.Sku

/** A pay channel's payment (and login). Implementations are Kotlin objects named in the manifest. */
interface PayPlatform {
    val channel: Int
    fun pay(request: PayRequest, callback: PayCallback)
    fun login(request: LoginRequest, listener: LoginListener?)
}

class PayRequest(val activity: Activity?, val sku: Sku, val customData: Map<String, Any>?)

/** Failure codes: -10 not installed, -4 sign failed, -3 no order, -2 cancelled, other: failed. */
interface PayCallback {
    fun onSuccess()
    fun onFailed(code: Int, message: String?)
}

class LoginRequest(val activity: Activity?)
