package model

import com.google.gson.annotations.SerializedName

/**
 * A product sold by the pay server (one per pay channel and period). Also the app's `billing.Sku`.
 * Prices are in cents.
 */
data class Sku(
    /** The SKU's id on the pay server, sent with the order (not its period: see [periodUnit]). */
    val id: Int = 0,
    val title: String = "",
    /** 0 WeChat, 1 Alipay, 5 Huawei, 7 Honor. */
    val payChannel: Int = 0,
    var amount: Long = 0,
    val payAmount: Long = 0,
    val originalPrice: Long = 0,
    /** 2 = auto-renewing subscription. */
    val kind: Int = 0,
    /** JSON with sku_badge, sku_desp, showPrice. */
    val external: String? = null,
    /** 0 year, 1 quarter, 2 month, 4 life, 5 week. */
    val periodUnit: Int = 0,
    val periodCount: Int = 1,
    val days: Int = 0,
    @SerializedName("trial") val isTrial: Boolean = false,
    val trialDays: Int = 0,
    @SerializedName("selected") val isSelected: Boolean = false,
) {
    // The same fields under the names the app's screens use.
    val payType get() = payChannel
    val type get() = payChannel
    val channel get() = payChannel
    val group get() = payChannel
    val tabType get() = payChannel
    val name get() = title
    val period get() = periodUnit
    val skuId get() = periodUnit
    val category get() = periodUnit
    val skuType get() = kind
    val renewType get() = kind
    val hasTrial get() = isTrial
    val price get() = amount
    val sortKey get() = amount
    val remark get() = external
    val subtitle get() = external
}
