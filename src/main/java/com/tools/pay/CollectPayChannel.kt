/*
 * Collects pay result codes from a shared flow and passes each one to storeAndCancel, which
 * records it in result and cancels scope.
 */
package com.tools.pay

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.MutableSharedFlow

suspend fun collectPayChannel(flow: MutableSharedFlow<Int>, result: Ref.IntRef, scope: CoroutineScope) {
    flow.collectLatest { value ->
        storeAndCancel(value, result, scope)
        Unit
    }
}
