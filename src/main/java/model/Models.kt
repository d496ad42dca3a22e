package model

/** A pay order from the pay server: Alipay order string, or WeChat PayReq fields. */
data class PayOrder(
    val payOrderId: String = "",
    val aliPayParams: String = "",
    val appId: String = "",
    val partnerId: String = "",
    val prepayId: String = "",
    val packageValue: String = "",
    val nonceStr: String = "",
    val timeStamp: String = "",
    val sign: String = "",
)

/** state 1 = subscribed. */
data class PayStatus(val state: Int = 0, val payChannel: Int = 0)

data class PackageDetail(val packageName: String? = null, val appName: String? = null)

data class SubscribeRecord(val payOrderId: String = "", val payChannel: Int = 0, val title: String = "", val time: String = "", val state: Int = 0)

data class PayRecord(val title: String = "", val time: String = "", val amount: String = "")

/** A coin top-up item; prices in cents. */
data class RechargeItem(val id: Int = 0, val price: Long = 0, val extraAmount: Long = 0, val coin: Int = 0, val extraCoin: Int = 0) {
    fun toSku(payChannel: Int) = Sku(id = id, title = "$coin", payChannel = payChannel, amount = price, payAmount = price)
}
