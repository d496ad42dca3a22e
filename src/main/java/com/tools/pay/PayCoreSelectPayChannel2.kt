package com.tools.pay

import kotlinx.coroutines.flow.g_2

/**
 * Wraps flow as an (Int) -> Unit callback, passing each value through unchanged.
 */
internal class PayCoreSelectPayChannel2(private val flow: g_2<Int>) : (Int) -> Unit {
    private fun sendValue(value: Int) {
        flow.c(value)
    }

    override fun invoke(value: Int) {
        sendValue(value)
    }
}
