/*
 * Gathers app-wide helpers: prices and labels for Sku records, pages for agreements and feedback,
 * picking and sharing files, folder work that keeps document database rows in step with files on
 * disk, and small formatting and JSON conversions. The Sku price getters pick their source by
 * payType and a feature check, and fall back to the Sku's own fields. The folder helpers walk the
 * tree through listDocuments and pass each file through FileNode, so its database record follows
 * the file when it is moved, renamed or deleted. baiduApi is shared state that initBaiduApi must
 * set before any use. The Flow observers start main-thread coroutines that run until the returned
 * Job is cancelled.
 */
package com.tools.app.common

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hnmg.scanner.dog.R
import com.tools.app.WebViewActivity
import com.tools.app.base.AppSettings
import com.tools.app.db.AppDatabase
import android.util.Base64
import com.tools.app.net.OcrApi
import com.tools.app.net.FileUtils
import com.tools.app.net.getRetrofitWithToken
import com.tools.app.ui.openVipPage
import com.tools.app.utils.Logger
import com.tools.pay.PaySdk
import com.tools.pay.platform.huaweiAmount
import com.tools.pay.platform.huaweiPayAmount
import com.tools.pay.platform.huaweiSubscriptionAmount
import model.Sku
import paytip.PayTipManager
import membership.MembershipChecker
import app.model.FileNode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.reflect.KProperty1
import org.apache.commons.collections4.map.LinkedMap
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.URLEncoder
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Branches are tried in order and the first match wins. Recurring SKUs (kind == 2) always resolve
 * through subscriptionAmount, because isSubscription just returns isRecurring. Non-recurring SKUs
 * use the Huawei value for payType 5 or the PayTipManager value for payType 7 when their gate is
 * on, and otherwise the raw amount.
 */
val Sku.effectiveAmount: Long
    get() = when {
        isRecurring -> if (isSubscription()) subscriptionAmount else effectivePayAmount
        payType == 5 && MembershipChecker.isHuaweiEnabled() -> huaweiAmount
        payType == 7 && MembershipChecker.isTipEnabled() -> PayTipManager.resolveAmount(this)
        else -> amount
    }

/**
 * Same payType routing as effectiveAmount, but the fallback is the Sku's payAmount field instead
 * of amount.
 */
val Sku.effectivePayAmount: Long
    get() = when {
        payType == 5 && MembershipChecker.isHuaweiEnabled() -> huaweiPayAmount
        payType == 7 && MembershipChecker.isTipEnabled() -> PayTipManager.resolvePayAmount(this)
        else -> payAmount
    }

/**
 * When neither platform gate applies, this falls back to the plain amount because no separate
 * subscription field is read.
 */
val Sku.subscriptionAmount: Long
    get() = when {
        payType == 5 && MembershipChecker.isHuaweiEnabled() -> huaweiSubscriptionAmount
        payType == 7 && MembershipChecker.isTipEnabled() -> PayTipManager.resolveSubscriptionAmount(this)
        else -> amount
    }

val Sku.isRecurring: Boolean
    get() = kind == 2

fun Sku.isSubscription(): Boolean = isRecurring

/** Cents as yuan text (1999 -> "19.99"). */
fun Long.formatPrice(): String = formatPrice(this)

/**
 * Reads "sku_badge" from the external JSON string. It returns "" when external is null or empty,
 * when the key is missing, or when the JSON does not parse.
 */
val Sku.skuBadge: String
    get() {
        val ext = external
        if (ext.isNullOrEmpty()) return ""
        return try {
            JSONObject(ext).optString("sku_badge")
        } catch (_: Exception) {
            ""
        }
    }

/**
 * Reads "sku_desp" from external. It returns "" in every failure or empty case.
 */
val Sku.skuDesc: String
    get() {
        val ext = external
        if (!ext.isNullOrEmpty()) {
            return try {
                JSONObject(ext).optString("sku_desp")
            } catch (_: Exception) {
                ""
            }
        }
        return ""
    }

/**
 * Unlike skuDesc, an empty or null external falls back to the original price text, e.g.
 * originalPrice 2999 gives "¥29.99". A non-empty external without the key still gives "".
 */
val Sku.skuDescription: String
    get() {
        val ext = external
        if (!ext.isNullOrEmpty()) {
            return try {
                JSONObject(ext).optString("sku_desp")
            } catch (_: Exception) {
                ""
            }
        }
        return yuanSign + originalPrice.formatPrice()
    }

/**
 * Must be assigned by initBaiduApi first, since reading a lateinit property before assignment
 * throws.
 */
lateinit var baiduApi: OcrApi

/**
 * Returns null when a platform price is zero or negative, so callers can hide the price.
 */
fun Sku.formatPrice(): String? {
    return when {
        payType == 5 && FeatureGate.isAiScanAvailable() -> {
            val subscriptionAmount = huaweiSubscriptionAmount
            if (subscriptionAmount > 0) subscriptionAmount.formatPrice() else null
        }
        payType == 7 && MembershipChecker.isTipEnabled() -> {
            val subscriptionAmount = PayTipManager.resolveSubscriptionAmount(this)
            if (subscriptionAmount > 0) subscriptionAmount.formatPrice() else null
        }
        else -> {
            // A zero amount is refilled from external's "showPrice" and written back into amount,
            // so later reads of amount see it, e.g. {"showPrice":990} gives amount 990 and "9.90".
            // If the JSON fails to parse, execution falls through and formats 0.
            if (amount == 0L) {
                try {
                    // fall back to the "showPrice" field of the external JSON
                    amount = JSONObject(external ?: "{}").optLong("showPrice")
                    return if (amount > 0) amount.formatPrice() else null
                } catch (e: Exception) {
                    // ignore
                }
            }
            amount.formatPrice()
        }
    }
}

val yuanSign = "¥"
private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
private val moneyFormat = DecimalFormat("0.00")

/**
 * Per-period price in yuan, e.g. amount 12000 over periodCount 12 gives "10.00". The result is
 * floored at 0.01, and lifetime units (periodUnit 4) always show "0.01".
 */
val Sku.moneyText: String
    get() = if (periodUnit == 4)
        "0.01"
    else
        moneyFormat.format((amount / 100.0 / periodCount).coerceAtLeast(0.01))

/**
 * Maps period codes to Chinese labels: 0 year, 1 quarter, 2 month, 4 lifetime, 5 week. Code 3 and
 * any other value give "".
 */
val Sku.periodUnitText: String
    get() = when (periodUnit) {
        0 -> "年"
        1 -> "季度"
        2 -> "月"
        4 -> "终身"
        5 -> "周"
        else -> ""
    }

/**
 * Opens the VIP page with source "start" only for a non-VIP user when
 * FeatureGate.isAlwaysEnabled() holds. In every other case it goes to openMain.
 */
fun Context.openVipOrLogin() {
    if (!PaySdk.isVip() && FeatureGate.isAlwaysEnabled()) {
        openVipPage(this, "start")
        return
    }
    openMain()
}

/**
 * The runnable runs right after the page is opened, whichever page that was, and does not wait for
 * any result from it.
 */
fun Context.runWithVip(runnable: (() -> Unit)?) {
    openVipOrLogin()
    runnable?.invoke()
}

/**
 * The order is settings first, then tracked activities finished, then all document rows deleted on
 * the calling thread. Finally the context itself is finished, so it must be an Activity or the
 * cast throws.
 */
fun clearAccount(context: Context) {
    AppSettings.clearAll()
    ActivityTracker.finishAll(context)
    AppDatabase.getInstance().documentDao().deleteAll()
    (context as Activity).finish()
}

/**
 * Gives the Chinese "new document" prefix followed by the local date of the millisecond timestamp,
 * e.g. "新建文档2024-01-05" style output.
 */
fun newDocumentName(time: Long): String {
    val date = Date()
    date.time = time
    return "新建文档${dateFormat.format(date)}"
}

fun openTerms(context: Context) {
    WebViewActivity.open(context, context.getString(R.string.terms),
        context.getString(R.string.user_agreement_url))
}

fun openPrivacy(context: Context) {
    WebViewActivity.open(context, context.getString(R.string.privacy),
        context.getString(R.string.privacy_policy_url))
}

fun openRenewalAgreement(context: Context) {
    WebViewActivity.open(
        context,
        context.getString(R.string.pay_sdk_renewal_agreement),
        context.getString(R.string.vip_renewal_url)
    )
}

fun openVipAgreement(context: Context) {
    WebViewActivity.open(
        context,
        context.getString(R.string.pay_sdk_vip_user_agreement),
        context.getString(R.string.vip_terms_url)
    )
}

fun openFeedback(context: Context) {
    WebViewActivity.open(context, context.getString(R.string.title_me_feedback),
        context.getString(R.string.feedback_url))
}

fun getScreenWidth(context: Context): Int {
    return context.resources.displayMetrics.widthPixels
}

fun getScreenHeight(context: Context): Int {
    return context.resources.displayMetrics.heightPixels
}

/**
 * When the system service is not a ClipboardManager, nothing is copied and no toast is shown. An
 * empty toast argument falls back to the copy_success string.
 */
fun copyToClipboard(context: Context, content: String, label: String = "content", toast: String = "") {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    if (clipboard != null) {
        clipboard.setPrimaryClip(ClipData.newPlainText(label, content))
        showToast(toast.ifEmpty { context.getString(R.string.copy_success) })
    }
}

/**
 * The Boolean launch input sets EXTRA_ALLOW_MULTIPLE. As with any AndroidX result registration,
 * this has to be called before the activity reaches STARTED. A cancelled pick or a null intent
 * reaches onResult as an empty list, and a null onResult makes the result a no-op.
 */
fun ComponentActivity.registerPickForActivity(
    filter: String = "image/*",
    onResult: ((List<Uri>) -> Unit)? = null
) = registerForActivityResult(object : ActivityResultContract<Boolean, List<Uri>?>() {

    override fun createIntent(context: Context, input: Boolean): Intent {
        return Intent(Intent.ACTION_GET_CONTENT)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input)
            .setType(filter)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri>? {
        return intent.takeIf { resultCode == Activity.RESULT_OK }?.getIntentUris() ?: emptyList()
    }
}) { list: List<Uri>? -> (onResult ?: { }).invoke(list ?: ArrayList(0)) }

/**
 * Same contract as registerPickForActivity, registered on the fragment, so it has to be called
 * before the fragment is created.
 */
fun Fragment.registerPickForFragment(
    filter: String = "image/*",
    onResult: ((List<Uri>) -> Unit)? = null
) = registerForActivityResult(object : ActivityResultContract<Boolean, List<Uri>?>() {

    override fun createIntent(context: Context, input: Boolean): Intent {
        return Intent(Intent.ACTION_GET_CONTENT)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input)
            .setType(filter)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri>? {
        return intent.takeIf { resultCode == Activity.RESULT_OK }?.getIntentUris() ?: emptyList()
    }
}) { list: List<Uri>? -> (onResult ?: { }).invoke(list ?: ArrayList(0)) }

/**
 * Wraps an ACTION_SEND_MULTIPLE intent in a system chooser. The receiving app must be able to read
 * every Uri passed in.
 */
fun share(context: Context, uris: ArrayList<Uri>, type: String, title: String = "分享") {
    val intent = Intent()
    intent.action = Intent.ACTION_SEND_MULTIPLE
    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
    intent.type = type
    context.startActivity(Intent.createChooser(intent, title))
}

/**
 * The context must be a LifecycleOwner, or the cast throws. The launch is tied to its
 * lifecycleScope, so it is dropped if that scope is already cancelled.
 */
fun shareFile(context: Context, f: File, type: String = "application/octet-stream") {
    (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
        // The authority must match a FileProvider declared under packageName +
        // ".scanner.FILE_PROVIDER", or getUriForFile throws.
        val fileUri = FileProvider.getUriForFile(context, "${context.packageName}.scanner.FILE_PROVIDER", f)
        val shareIntent = Intent(Intent.ACTION_SEND)// 设置分享行为
        shareIntent.setDataAndType(fileUri, type)
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
        // Assigning flags replaces any earlier ones. The read grant lets the receiving app open
        // the content Uri, and NEW_TASK is then added on top.
        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(shareIntent)
    }
}

/**
 * Flattens the tree depth-first into FileNodes for files only. Directories add their contents but
 * never themselves. Each file is paired with the database row looked up by its path, and a missing
 * or non-directory folder yields an empty list.
 */
fun listDocuments(folder: File): List<FileNode> {
    val list = ArrayList<FileNode>()
    if (!folder.exists() || !folder.isDirectory) {
        return list
    }
    val files = folder.listFiles()!!
    if (files.isNotEmpty()) {
        for (child in files) {
            if (child.isFile) {
                list.add(FileNode(child, AppDatabase.getInstance().documentDao().get(child.path)))
            } else if (child.isDirectory) {
                val sub = listDocuments(child)
                list.addAll(sub)
            }
        }
    }
    return list
}

/**
 * Files go through deleteFile so that their FileNode handles removal. The folder is deleted last
 * because java.io.File can only delete an empty directory.
 */
fun deleteRecursively(folder: File) {
    if (!folder.exists()) {
        return
    }
    if (!folder.isDirectory) {
        deleteFile(folder)
        return
    }
    val files = folder.listFiles()!!
    if (files.isNotEmpty()) {
        for (child in files) {
            if (child.isFile) {
                deleteFile(child)
            } else if (child.isDirectory) {
                deleteRecursively(child)
            }
        }
    }
    folder.delete()
}

/**
 * Anything that is not a regular file, including a directory, is ignored.
 */
fun deleteFile(file: File) {
    if (file.isFile) {
        FileNode(file, AppDatabase.getInstance().documentDao().get(file.path)).delete()
    }
}

fun moveFolder(folder: File, newParent: File): Boolean {
    // Nodes are collected before the rename because the old paths stop existing afterwards, and a
    // later listing would find nothing to update.
    val nodes = listDocuments(folder)
    val targetFile = File(newParent.path + "/" + folder.name)
    // If renameTo fails, no node is touched and false is returned. On success, each node is
    // re-pointed from the old folder to the new one.
    if (folder.renameTo(targetFile)) {
        for (node in nodes) {
            node.moveToParent(folder, targetFile)
        }
        return true
    }
    return false
}

/**
 * Like moveFolder, but the target stays in the same parent under newName. Nodes are gathered
 * before the rename for the same reason.
 */
fun renameFolder(folder: File, newName: String): Boolean {
    val nodes = listDocuments(folder)
    val targetFile = File(folder.parent + "/" + newName)
    Logger.info("rename folder to $newName")
    if (folder.renameTo(targetFile)) {
        Logger.info("folder rename success")
        for (node in nodes) {
            node.moveToParent(folder, targetFile)
        }
        return true
    }
    return false
}

/**
 * Retrofit requires the base URL to end with "/". The token is applied by getRetrofitWithToken.
 */
fun initBaiduApi(tk: String) {
    val retrofit = getRetrofitWithToken("https://aip.baidubce.com/", tk)
    baiduApi = retrofit.create(OcrApi::class.java)
    Logger.info("baiduapi is $baiduApi")
}

/**
 * Reads the whole file into memory and Base64-encodes it without line breaks. It then URL-encodes
 * the result because Base64 output can contain '+', '/' and '=', which are special in form bodies.
 */
fun buildImgParam(path: String): String {
    val bytes = FileUtils.readBytes(path)
    return URLEncoder.encode(Base64.encodeToString(bytes, Base64.NO_WRAP), "UTF-8")
}

/**
 * Adding 0.5 rounds to the nearest pixel, e.g. 10dp at density 2.75 gives 27.5 + 0.5, which
 * becomes 28.
 */
fun Int.dpToPx(): Int {
    val scale = Resources.getSystem().displayMetrics.density
    return (this * scale + 0.5f).toInt()
}

/**
 * Values above 0.9999 are shown in metres, e.g. 1.2 gives "1.20m". Smaller values are shown in
 * centimetres, e.g. 0.5 gives "50.00cm".
 */
fun Float.formatDistance(): String {
    return if (this > 0.9999f) "${String.format("%.2f", this)}m"
    else "${String.format("%.2f", this * 100)}cm"
}

/**
 * Uses binary units, e.g. 1536 gives "1.50KB" and 512 gives "512B".
 */
fun Long.formatFileSize(): String {
    return if (this < 1024) "${this}B" else if (this < 1024 * 1024) "${String.format("%.2f", this * 1.0f / 1024)}KB"
    else "${String.format("%.2f", this * 1.0f / (1024 * 1024))}MB"
}

/**
 * Pads single digits with a leading zero, e.g. 5 gives "05" and 12 gives "12".
 */
fun Long.twoDigit(): String {
    return if (this < 10) "0$this" else this.toString()
}

fun Long.twoDigitString(): String {
    return if (this < 10) "0$this" else this.toString()
}

/**
 * Takes milliseconds and returns hours, minutes and seconds within one day. Whole days are
 * dropped, e.g. 90061000 ms is 90061 s, which becomes 3661 s after the day is removed, giving [1,
 * 1, 1].
 */
fun Long.toHourMinuteSecond(): LongArray {
    val result = LongArray(3)
    var offset = this / 1000.toLong()
    offset %= 86400
    result[0] = offset / 3600.toLong()
    offset %= 3600.toLong()
    result[1] = offset / 60.toLong()
    result[2] = offset % 60.toLong()
    return result
}

/**
 * Same split, but whole days are kept in the first slot, e.g. 90061000 ms gives [1, 1, 1, 1].
 */
fun Long.toDayHourMinuteSecond(): LongArray {
    val result = LongArray(4)
    var offset = this / 1000.toLong()
    result[0] = offset / 86400.toLong()
    offset %= 86400
    result[1] = offset / 3600.toLong()
    offset %= 3600.toLong()
    result[2] = offset / 60.toLong()
    result[3] = offset % 60.toLong()
    return result
}

fun Long.formatDateTime(): String {
    val date = Date()
    date.time = this
    return dateTimeFormat.format(date)
}

/**
 * Maps translation language codes to Chinese names. Any unlisted code falls back to the
 * auto-detect label.
 */
fun getLanguageName(lang: String): String {
    when (lang) {
        "zh" -> return "中文"
        "en" -> return "英语"
        "jp" -> return "日语"
        "kor" -> return "韩语"
        "fra" -> return "法语"
        "spa" -> return "西班牙"
        "it" -> return "意大利语"
        "de" -> return "德语"
        "tr" -> return "土耳其语"
        "ru" -> return "俄语"
        "pt" -> return "葡萄牙语"
        "nl" -> return "荷兰语"
        "pl" -> return "波兰语"
        "el" -> return "希腊语"
        "hu" -> return "匈牙利语"
        "swe" -> return "瑞典语"
        "dan" -> return "丹麦语"
        "rom" -> return "罗马尼亚语"
        "may" -> return "马来语"
        "id" -> return "印尼语"
        else -> return "自动检测"
    }
}

/**
 * Emits the property value only when it changes. The scope is not tied to any lifecycle, so the
 * caller must cancel the returned Job to stop collecting.
 */
fun <T, A> Flow<T>.observe(prop1: KProperty1<T, A>, action: ((A) -> Unit)): Job {
    return CoroutineScope(Dispatchers.Main).launch {
        this@observe.map {
            prop1.get(it)
        }.distinctUntilChanged().collectLatest {
            action.invoke(it)
        }
    }
}

/**
 * Without distinctUntilChanged, every emission triggers the action, even one whose value is
 * unchanged.
 */
fun <T, A> Flow<T>.observeEvery(prop1: KProperty1<T, A>, action: ((A) -> Unit)): Job {
    return CoroutineScope(Dispatchers.Main).launch {
        this@observeEvery.map {
            prop1.get(it)
        }.collectLatest {
            action.invoke(it)
        }
    }
}

/**
 * Repeated pairs are skipped as far as StateTuple2's equals treats them as equal.
 */
fun <T, A, B> Flow<T>.observe(prop1: KProperty1<T, A>, prop2: KProperty1<T, B>, action: ((A, B) -> Unit)): Job {
    return CoroutineScope(Dispatchers.Main).launch {
        this@observe.map {
            StateTuple2(prop1.get(it), prop2.get(it))
        }.distinctUntilChanged().collectLatest {
            action.invoke(it.a, it.b)
        }
    }
}

fun listToJsonArray(list: MutableList<String>): JSONArray {
    val ja = JSONArray()
    for (i in list) {
        ja.put(i)
    }
    return ja
}

fun jsonToStringList(ja: JSONArray): ArrayList<String> {
    val result = ArrayList<String>()
    val length = ja.length()
    for (i in 0 until length) {
        result.add(ja.getString(i))
    }
    return result
}

/**
 * Reads a flat array as alternating key and value, e.g. ["a","1","b","2"] gives {a=1, b=2}. If the
 * length is odd, the last key gets "" because optString returns "" past the end, and a repeated
 * key keeps its later value.
 */
fun jsonToMap(ja: JSONArray): LinkedMap<String, String> {
    val map = LinkedMap<String, String>()
    var i = 0
    while (i < ja.length()) {
        map[ja.optString(i)] = ja.optString(i + 1)
        i += 2
    }
    return map
}

/**
 * The inverse of jsonToMap: entries are written flat as key then value, in the map's insertion
 * order.
 */
fun mapToJsonArray(map: LinkedMap<String, String>): JSONArray {
    val result = JSONArray()
    for (entry in map.entries) {
        result.put(entry.key)
        result.put(entry.value)
    }
    return result
}

/**
 * The insertion-ordered set puts data first and then the clip items, and it drops a Uri that
 * appears in both. The result is empty when neither source gives a Uri.
 */
fun Intent.getIntentUris(): List<Uri> {
    // 获取图像URI的集合
    val uriSet = mutableSetOf<Uri>()

    // 如果Uri不为空，将其包含在集合中
    data?.let { uriSet.add(it) }

    // 如果ClipData不为空，则查找其中可能包含的多个URI
    clipData?.let { clipData ->
        for (i in 0 until clipData.itemCount) {
            val uri = clipData.getItemAt(i).uri
            uri?.let { uriSet.add(it) }
        }
    }

    if (clipData == null && uriSet.isEmpty()) {
        return emptyList()
    }

    // 将集合转换为ArrayList并返回
    return ArrayList(uriSet)
}
