package com.tools.pay.platform

import android.app.Activity
import androidx.lifecycle.LifecycleEventObserver
import com.tools.pay.PayCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.PayCallback
import java.lang.ref.WeakReference

/** The WeChat platform's pending payment: its caller, callback and the registered app id. */
object WeChatState {
    var observer: LifecycleEventObserver? = null
    var callback: PayCallback? = null
    var callerRef: WeakReference<Activity>? = null
    var appId: String? = null

    /** Registers the app id with WeChat (off the main thread, as the opensdk reads the package manager). */
    suspend fun registerAsync(appId: String) = withContext(Dispatchers.IO) {
        PayCore.wxApi.registerApp(appId)
    }
}
