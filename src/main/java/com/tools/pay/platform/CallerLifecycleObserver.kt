/*
 * Unregisters itself when the caller activity is destroyed and clears the shared WeChatState
 * observer, callback and caller reference, so none of them outlive that activity.
 */
package com.tools.pay.platform

import android.app.Activity

import androidx.core.app.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.tools.app.utils.Logger

internal class CallerLifecycleObserver(private val callerActivity: Activity) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            Logger.log("callerActivity destroyed, release callback")
            (callerActivity as ComponentActivity).lifecycle.removeObserver(this)

            // A null observer lets observeCallerLifecycle attach a fresh one on its next call.
            WeChatState.observer = null
            WeChatState.callback = null
            WeChatState.callerRef = null
        }
    }

}
