/*
 * Decides which features and trials the app offers. The inputs are the device maker, fixed lists
 * of tool names, membership and VIP status, the isProUnlocked check and try counters stored in
 * AppSettings. These combine into compound rules such as canUseAiScanTrial, and several inputs are
 * constant functions. addTryCount advances a counter, then asks whether trials remain and posts
 * WelcomeEvent when none do. Resource-backed helpers read strings, arrays and drawables through
 * the application context.
 */
package com.tools.app.common

import android.content.Context
import android.os.Build
import model.Sku
import com.`fun`.report.sdk.FunReportSdk
import com.hnmg.scanner.dog.R
import com.tools.app.AppContextHolder
import com.tools.app.base.AppSettings
import com.tools.app.flowbus.postEvent
import com.tools.app.utils.Logger
import com.tools.pay.PaySdk
import membership.MembershipChecker

/**
 * Because isInTabConfig is declared inside the object, it is a member extension, so a Context can
 * call it only with FeatureGate in scope, for example inside with(FeatureGate).
 */
object FeatureGate {
// 是否在 tab2 配置中
fun Context.isInTabConfig(type: String): Boolean {
    // Exact, case-sensitive match against the entries of the tab2_config string array.
    val tab2 = resources.getStringArray(R.array.tab2_config)
    return tab2.contains(type)
}

//是否在AI扫描部分，判断是否华为
fun isAiScanAvailable(): Boolean {
    // Requires the tool name in scanToolNames and a Huawei manufacturer; canCheckUpdate adds
    // isSupportedDevice on top of this.
    return "aiSaoMiaoJun" in scanToolNames && isHuawei()
}

fun canCheckUpdate(): Boolean {
    return "aiSaoMiaoJun" in scanToolNames && isHuawei() && isSupportedDevice()
}

// AI扫描 有限的试用功能
fun isLimitedAiScan(): Boolean {
    return "aiSaoMiaoJun" in limitedToolNames && MembershipChecker.isMember()
}

fun isProUnlocked(): Boolean {
    // When forceToIbu is set, the SDK call is skipped.
    return AppSettings.forceToIbu || FunReportSdk.o00oOO00().o0oOOO()
}

fun isSupportedDevice(): Boolean {
    return true
}

fun getBannerIndex(value: Int): Int {
    return value
}

private val scanToolNames = arrayListOf("aiSaoMiaoJun", "zhiWuShiBieWang", "woAiHuaCao", "zhuoYueSaoMiaoWang", "jinPaiSaoMiaoWang", "wenXinSaoMiaoWang")
private val limitedToolNames = arrayListOf("jinPaiSaoMiaoWang", "woAiHuaCao")

// 可试用的 key
private val featureKeys = arrayListOf("wz", "pdf", DOC_CONVERT2, "zjsm", "MEASURE","SCAN_COUNT", "pzfy", "tp_pdf", "OCR_MULTI", "bgwd", OCR_TABLE, "sxsb", "sfzsb", "ewm", "yhk", "xsz", "cp", "yz", "sz", "cwpj", "wltp", "ylfp","fymx", "tysb", "dwsb", "zwsb", "gssb", "cpsb", "hjsb", "hbsb", "dbsb")

/**
 * Returns a one-element array, so a tag passes canTryTag's non-debug check only when it equals the
 * trial_tag string exactly.
 */
fun trialTags(): Array<String> {
    val context = AppContextHolder.getAppContext()
    return arrayOf(context.resources.getString(R.string.trial_tag))
}

// 增加试用次数
fun addTryCount(tag: String) {
    if (isDebugMode()) {
        Logger.log("$tag add try count")
        AppSettings.incrementTryCount(tag)
        if (canTryTag("wz")) {

        } else {
            postEvent(WelcomeEvent.event)
        }
    } else {
        // The tag is ignored here: every tag spends the same shared counter, ocrTryCount.
        AppSettings.ocrTryCount = AppSettings.ocrTryCount + 1
        Logger.log("trycount:" + AppSettings.ocrTryCount)
        // Given the limit in isTrialAvailable, the second call moves ocrTryCount from 1 to 2, the
        // check fails and WelcomeEvent is posted. Every later call posts it again, as does any
        // call made while the user is VIP or pro is unlocked.
        if (isTrialAvailable()) {
        } else {
            postEvent(WelcomeEvent.event)
        }
    }
}

// 华为手机
fun isHuawei(): Boolean {
    val manufacturer = Build.MANUFACTURER
    Logger.log("Build.MANUFACTURER:" + manufacturer)
    // Matches in any letter case, so HUAWEI and Huawei both count; the manufacturer is logged on
    // every call.
    return manufacturer.equals("huawei", true)
}

fun isDebugMode(): Boolean {
    return false
}

fun canTryTag(tag: String): Boolean {
    if (isDebugMode()) {
        val tryCount = AppSettings.getTryCount(tag)
        Logger.log("$tag tried $tryCount times")
        return if (tag in featureKeys) {
            val c = tryCount < 15 && !PaySdk.isVip()
            c
        } else {
            false
        }
    } else {
        // Outside debug mode the tag must be the trial tag and the shared trial must still be
        // available.
        return tag in trialTags() && isTrialAvailable()
    }
}

// 是否还能试用
fun isTrialAvailable(): Boolean {
    Logger.log("tried ${AppSettings.ocrTryCount} times")
    if (!isProUnlocked()) {
        PaySdk.isVip()
    }
    // A trial remains only while pro is not unlocked, the user is not VIP and ocrTryCount is 0 or
    // 1. With forceToIbu set, isProUnlocked is true and no trial is offered.
    return isSupportedDevice() && !isProUnlocked() && AppSettings.ocrTryCount < 2 && !PaySdk.isVip()
}

fun isLegacyFlagA(): Boolean {
    return false
}

fun isLegacyFlagB(): Boolean {
    return false
}

fun isAlwaysEnabled(): Boolean {
    return true
}

fun isLegacyFlagC(): Boolean {
    return false
}

fun isLegacyFlagD(): Boolean {
    return false
}

fun isAiSaoMiaoJunListed() = "aiSaoMiaoJun" in arrayOf("wenXinSaoMiaoWang", "aiShiHua")
/**
 * Needs AI scan available on a Huawei device, a valid membership, pro not unlocked and a supported
 * device, all at once.
 */
fun canUseAiScanTrial(): Boolean = isAiScanAvailable() && MembershipChecker.isMemberValid() && !isProUnlocked() && isSupportedDevice()

fun canUseLimitedTrial(): Boolean = isLimitedAiScan() && !isProUnlocked() && isLegacyFlagD()

fun isThirtyDaySku(sku: Sku): Boolean {
    return isLegacyFlagB() && sku.type == 1 && sku.days == 30
}

//vip特权分类图
fun getVipDrawable(index: Int): Int {
    // index must be 0 to 3; any other value throws IndexOutOfBoundsException from the list lookup,
    // and getFeatureLabel below follows the same rule.
    return listOf(R.drawable.pay_sdk_vip_1, R.drawable.pay_sdk_vip_2, R.drawable.pay_sdk_vip_3, R.drawable.pay_sdk_vip_4)[index]
}

// 特权详细说明
fun getFeatureLabel(index: Int): String {
    val vipPrivilegeDetails = listOf(
        R.string.vip_privilege_detail1,
        R.string.vip_privilege_detail2,
        R.string.vip_privilege_detail3,
        R.string.vip_privilege_detail4)
    val context = AppContextHolder.getAppContext()
    return context.resources.getString(vipPrivilegeDetails[index])
}

fun canUsePaySdkFeature(): Boolean = isLegacyFlagA() && !isProUnlocked() && PaySdk.isLoggedIn()
fun isLegacyFlagE(): Boolean = false

fun getHomeTabDrawableRes(): Int {
    return R.array.home_tab_drawable
}

fun getHomeTabTextRes(): Int {
    return R.array.home_tab_txt
}

fun isContextSupported(context: Context): Boolean {
    return true
}
}
