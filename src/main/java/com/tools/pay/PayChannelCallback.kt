/*
 * Wraps a shared flow as an (Int) -> Unit callback that emits each code with tryEmit, without
 * suspending.
 */
package com.tools.pay

import kotlinx.coroutines.flow.MutableSharedFlow

internal class PayChannelCallback(private val flow: MutableSharedFlow<Int>) : (Int) -> Unit {
    private fun sendValue(value: Int) {
        flow.tryEmit(value)
    }

    override fun invoke(value: Int) {
        sendValue(value)
    }
}
