package com.tools.app.flowbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Subscribe to an event. Maps [event] to a String key:
 * - if [event] is [String], uses [event] directly;
 * - otherwise uses [Class.simpleName] of [event] and the value is ignored.
 * Callback receives the posted data.
 */
fun LifecycleOwner.subscribe(
    event: Any,
    dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    minActiveState:Lifecycle.State = Lifecycle.State.STARTED,
    sticky: Boolean = false,
    onReceived: (Any?) -> Unit
) {
    // The key comes only from the simple class name, so same-named classes in different packages
    // share a key, as does a String equal to that name.
    val key = when (event) {
        is String -> event
        else -> event.javaClass.simpleName
    }
    FlowBusCore.observeEvent(this, key, minActiveState, dispatcher, sticky, onReceived)
}

/**
 * Post an event. Maps [event] to a String key:
 * - if [event] is [String], uses [event] directly;
 * - otherwise uses [Class.simpleName] of [event] and the value is ignored.
 */
fun postEvent(event: Any, data:Any?=null, delayMillis: Long = 0) {
    // This must map events exactly as subscribe does, or posted keys stop matching subscribed
    // ones.
    val key = when (event) {
        is String -> event
        else -> event.javaClass.simpleName
    }
    FlowBusCore.postEvent(key, data, delayMillis)
}
