/*
 * Persists payment SDK state in two private SharedPreferences files, one of them named as not
 * cleared. The channel config is stored as JSON, and permission flags go to the second file. The
 * token and VIP flags are delegated properties that read and write the first file.
 */
package com.tools.pay.common

import android.content.Context
import com.tools.pay.PaySdk
import com.tools.pay.GSON
import config.PayConfig

internal object Storage {
    // --------------------------------------- preference sp ---------------------------------------
    val sp by lazy { PaySdk.context.getSharedPreferences("pay_sdk", Context.MODE_PRIVATE) }
    val spNoClear by lazy { PaySdk.context.getSharedPreferences("pay_sdk_no_clear", Context.MODE_PRIVATE) }
    /**
     * Creating this editor during object init forces the lazy sp, so PaySdk.context must be ready
     * before Storage is first touched.
     */
    private val spEdit = sp.edit()
    private val spNoClearEditor = spNoClear.edit()

    fun getPayChannelConfig(): PayConfig {
        // A missing or empty stored string yields null here and falls through to the default
        // config.
        var config = sp.getString("k_paymentcof", "")?.takeIf { it.isNotEmpty() }?.let {
            GSON.fromJson(it, PayConfig::class.java)
        }
        if (config == null) {
            config = PayConfig.defaultConfig()
        }
        return config
    }

    fun setPayChannelConfig(payChannelConfig: PayConfig) {
        spEdit.putString("k_paymentcof", GSON.toJson(payChannelConfig)).apply()
    }

    fun acquirePermission(permission: String) {
        // Each permission gets its own key, so a permission "X" is stored as
        // k_permission_acquired_X.
        spNoClearEditor.putBoolean("k_permission_acquired_$permission", true).apply()
    }

    fun hasPermission(permission: String): Boolean {
        return spNoClear.getBoolean("k_permission_acquired_$permission", false)
    }

    var accessToken by stringProperty("k_acctk")

    var isExchangeVip by booleanProperty("k_isexchvp")

    var isVip by booleanProperty("k_isvpi")
}
