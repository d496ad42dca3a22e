package com.tools.pay

import kotlin.jvm.internal.Ref

/**
 * An empty or unknown status, as after a failed call, reports 202.
 */
fun reportAliResult(result: Ref.ObjectRef<String>) {
    // Maps the Alipay result status to the pay result code
    PayCore.payResultFlow?.tryEmit(
        when (result.element) {
            "9000" -> 200
            "6001" -> 203
            else -> 202
        }
    )
}
