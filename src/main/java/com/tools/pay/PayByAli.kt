/*
 * Pays an order through Alipay by running the blocking SDK call on the IO dispatcher and then
 * reporting its status on the main thread.
 */
package com.tools.pay

import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun payByAli(activity: FragmentActivity, orderInfo: String) {
    // Starts empty, so a call that fails or returns no status is reported as 202.
    val result = Ref.ObjectRef<String>().apply {
        element = ""
    }
    withContext(Dispatchers.IO) {
        payAliResult(activity, orderInfo, result)
    }
    withContext(Dispatchers.Main) {
        reportAliResult(result)
    }
}
