package model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The pay server's user and VIP state. vipStatus 1 = VIP; vipExpireTime in ms (0 when none).
 */
data class UserInfo(
    val userId: String? = null,
    val token: String? = null,
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val vipStatus: Int = 0,
    val vipExpireTime: Long = 0,
    val isForever: Boolean = false,
    val coin: Int = 0,
) {
    val isVip: Boolean get() = vipStatus == 1

    fun getExpireText(): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(vipExpireTime))

    fun vipText(): CharSequence = if (isForever) "∞" else getExpireText()
}
