package membership

import core.PayPlatforms

/**
 * Which extra pay channels the app offers: Huawei (5) and Honor (7) are offered when a pay
 * platform for that channel is registered with the pay SDK.
 */
object MembershipChecker {
    private fun hasPlatform(channel: Int) = PayPlatforms.platforms[channel] != null

    fun isType5Enabled(): Boolean = hasPlatform(5)

    fun isType7Enabled(): Boolean = hasPlatform(7)

    /** Huawei's pay services are there (Huawei IAP set-up, AI-scan channel). */
    fun isMember(): Boolean = isType5Enabled()

    fun isMemberValid(): Boolean = isType5Enabled()

    fun isHuaweiEnabled(): Boolean = isType5Enabled()

    fun isTipEnabled(): Boolean = isType7Enabled()

    fun hasSubscription(): Boolean = isType5Enabled()

    fun hasTrialPlan(): Boolean = isType7Enabled()
}
