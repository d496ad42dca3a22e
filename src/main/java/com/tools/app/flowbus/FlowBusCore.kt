/*
 * Routes app events by string key through SharedFlows held in one application-scoped
 * FlowBusViewModel. postEvent emits after an optional delay. observeEvent collects for a lifecycle
 * owner only while the owner is at least in the given state.
 */
package com.tools.app.flowbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The app-wide event flows, one per key, kept in an application-scoped ViewModel. Every post goes
 * to the plain flow and to the sticky flow, which replays the last value to late subscribers.
 */
class FlowBusViewModel : ViewModel() {
    private val events = HashMap<String, MutableSharedFlow<Any?>>()
    private val stickyEvents = HashMap<String, MutableSharedFlow<Any?>>()

    @Synchronized
    fun flowOf(key: String, sticky: Boolean): MutableSharedFlow<Any?> {
        val map = if (sticky) stickyEvents else events
        // Flows are created on first use by either side, and the lock keeps two threads from
        // building two flows for one key. Sticky flows replay 1 value. emit suspends only once 64
        // values are waiting on a slow collector.
        return map.getOrPut(key) { MutableSharedFlow(replay = if (sticky) 1 else 0, extraBufferCapacity = 64) }
    }

    fun post(key: String, data: Any?, delayMillis: Long) {
        viewModelScope.launch {
            delay(delayMillis)
            flowOf(key, false).emit(data)
            flowOf(key, true).emit(data)
        }
    }
}

internal object FlowBusCore {
    private val bus: FlowBusViewModel
        get() = ApplicationScopeViewModelProvider.getApplicationProvider(FlowBusViewModel::class.java)

    fun observeEvent(
        owner: LifecycleOwner,
        key: String,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        sticky: Boolean,
        onReceived: (Any?) -> Unit
    ) {
        // The flow is fetched once. repeatOnLifecycle restarts collection each time the owner
        // re-enters minState, and a sticky flow then delivers its last value again.
        val flow = bus.flowOf(key, sticky)
        owner.lifecycleScope.launch(dispatcher) {
            owner.repeatOnLifecycle(minState) {
                flow.collect { onReceived(it) }
            }
        }
    }

    fun postEvent(key: String, data: Any?, delayMillis: Long) {
        bus.post(key, data, delayMillis)
    }
}
