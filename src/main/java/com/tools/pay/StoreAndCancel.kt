/*
 * Records a pay result code, then cancels the given scope so the work waiting on it stops.
 */
package com.tools.pay

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

suspend fun storeAndCancel(value: Int, result: Ref.IntRef, scope: CoroutineScope) {
    result.element = value
    scope.cancel()
}
