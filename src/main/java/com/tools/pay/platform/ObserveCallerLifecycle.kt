package com.tools.pay.platform

import androidx.core.app.ComponentActivity

import com.tools.app.utils.Logger

// Registers with the stored app id, then watches the caller so its callback is released on destroy
suspend fun observeCallerLifecycle() {
    WeChatState.registerAsync(WeChatState.appId!!)
    WeChatState.callerRef?.get()?.let {
        if (it is ComponentActivity && WeChatState.observer == null) {
            Logger.log("start observe callerActivity lifecycle.")
            WeChatState.observer = CallerLifecycleObserver(it)
            it.lifecycle.addObserver(WeChatState.observer!!)
        }
    }
}
