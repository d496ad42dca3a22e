/*
 * Keeps the package config fetched from PaySdk in one process-wide object and answers pricing and
 * purchase questions from it. loadConfig fetches and stores the config, updates
 * AppSettings.vipAutoCheck, then posts PkgConfigLoadedEvent. Until then the config is null, so
 * isFreeFor returns true and isPurchased returns false. The type 5 and type 7 checks combine a
 * MembershipChecker flag with the current SKU list.
 */
package com.tools.app.common

import com.tools.app.base.AppSettings
import com.tools.app.flowbus.postEvent
import com.tools.app.repository.SkuRepository
import com.tools.app.utils.Logger
import com.tools.pay.PaySdk
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import membership.MembershipChecker
import model.PackageDetail
import model.PkgConfig
import org.json.JSONObject

object Data {
    private var config: PkgConfig? = null

    /**
     * Keys are SKU type codes, and 3 has no entry, so isFreeFor(3) returns true.
     */
    private val periodNames = mapOf(
        0 to "year",
        1 to "quarter",
        2 to "month",
        4 to "life",
        5 to "week"
    )

    /**
     * Returns false only when the config JSON has a "free" object whose entry for this period is
     * false. For example, {"free":{"month":false}} makes isFreeFor(2) false but isFreeFor(0) true.
     * A missing config, a missing key or unparsable JSON all give true.
     */
    fun isFreeFor(skuType: Int): Boolean {
        val configJson = config?.getConfigJson()
        if (configJson != null) {
            try {
                val jsonObject = JSONObject(configJson)
                val freeObject = jsonObject.optJSONObject("free")
                if (freeObject != null) {
                    val periodName = periodNames[skuType] ?: return true
                    return freeObject.optBoolean(periodName, true)
                }
            } catch (_: Exception) {
            }
        }
        return true
    }

    fun hasSkuOfType5(): Boolean {
        // The SKU list may have no value yet, which counts as no matching SKU.
        val skuList = SkuRepository.getInstance().skus.value
        return if (MembershipChecker.isType5Enabled()) {
            skuList?.any { sku -> sku.type == 5 } ?: false
        }
        else false
    }

    fun hasSkuOfType7(): Boolean {
        val skuList = SkuRepository.getInstance().skus.value
        return if (MembershipChecker.isType7Enabled()) {
            val value = skuList?.any { sku -> sku.type == 7 } ?: false
            value
        }
        else false
    }

    fun setConfig(pkgConfig: PkgConfig?) {
        config = pkgConfig
    }

    fun getConfig(): PkgConfig? {
        return config
    }

    fun getPackageDetail(): PackageDetail? {
        return config?.getPackageDetail()
    }

    fun loadConfig() {
        // Each call starts a new main-thread scope. The config is stored before isPurchased is
        // read, and the event is posted last, so listeners already see the new config.
        MainScope().launch {
            val pkgConfig = PaySdk.fetchSkuConfig()
            setConfig(pkgConfig)
            Logger.logValue("pkgConfig", pkgConfig)
            AppSettings.vipAutoCheck = isPurchased()
            postEvent(PkgConfigLoadedEvent)
        }
    }

    fun isPurchased(): Boolean {
        return config?.isPurchased() == true
    }
}
