package config

/**
 * Which pay channels the pay server enables (1 = on), stored as JSON by Storage.
 */
data class PayConfig(
    val wechatPay: Int = 1,
    val wechatSign: Int = 0,
    val aliPay: Int = 1,
    val aliSign: Int = 0,
) {
    val isWechatPayEnabled get() = wechatPay == 1 || wechatSign == 1
    val isAliPayEnabled get() = aliPay == 1 || aliSign == 1

    companion object {
        fun defaultConfig() = PayConfig()
    }
}
