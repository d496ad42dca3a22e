/*
 * Shares one lazily created repository that keeps the latest SKU list from PaySdk in a StateFlow;
 * requestSkus fetches the list after a delay and publishes it to collectors.
 */
package com.tools.app.repository

import model.Sku
import com.tools.app.utils.Logger
import com.tools.pay.PaySdk
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SkuRepository {

    companion object {
        private var instance: SkuRepository? = null

        fun getInstance(): SkuRepository {
            if (instance == null) {
                instance = SkuRepository()
            }
            return instance!!
        }
    }

    var skus: MutableStateFlow<List<Sku>> = MutableStateFlow(emptyList())
        private set

    fun requestSkus(delay: Long = 200) {
        // Each call starts its own main-thread coroutine, so overlapping calls each emit and the
        // one that finishes last sets the value.
        MainScope().launch {
            delay(delay)
            val list = PaySdk.querySkus().orEmpty()
            // Only the default (preload) delay is logged
            if (delay == 200L) {
                Logger.log("preload sku with size ${list.size}")
            }
            // A null from the SDK is emitted as an empty list, and StateFlow skips an emit equal
            // to the current list, so collectors see only changes.
            skus.emit(list)
        }
    }
}
