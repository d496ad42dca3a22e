package com.tools.pay

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.tools.pay.net.OrderApi
import com.tools.pay.net.Request
import com.tools.pay.net.gson.BooleanTypeAdapter
import com.tools.pay.net.gson.DoubleTypeAdapter
import com.tools.pay.net.gson.FloatTypeAdapter
import com.tools.pay.net.gson.IntTypeAdapter
import com.tools.pay.net.gson.LongTypeAdapter
import core.toJsonRequestBody
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import model.PkgConfig
import model.Sku
import model.SubscribeRecord
import model.UserInfo
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import response.ApiResponse
import java.io.IOException
import java.lang.reflect.Type
import kotlin.coroutines.resume

/** The pay SDK's Gson: lenient about null, blank or malformed numbers and booleans. */
val GSON: Gson = GsonBuilder()
    .registerTypeAdapter(Int::class.javaPrimitiveType, IntTypeAdapter())
    .registerTypeAdapter(Long::class.javaPrimitiveType, LongTypeAdapter())
    .registerTypeAdapter(Float::class.javaPrimitiveType, FloatTypeAdapter())
    .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleTypeAdapter())
    .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanTypeAdapter())
    .create()

/**
 * Parses the pay server's JSON reply as [type] and resumes [cont] with [map] of it; a failed call or
 * unreadable reply resumes with map(null).
 */
class JsonCallback<T, R>(
    private val cont: CancellableContinuation<R>,
    private val type: Type,
    private val map: (ApiResponse<T>?) -> R,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        if (cont.isActive) cont.resume(map(null))
    }

    override fun onResponse(call: Call, response: Response) {
        val parsed = response.use {
            runCatching { GSON.fromJson<ApiResponse<T>>(it.body?.string(), type) }.getOrNull()
        }
        if (cont.isActive) cont.resume(map(parsed))
    }
}

inline fun <reified T> ApiCallback(cont: CancellableContinuation<ApiResponse<T>?>) =
    JsonCallback<T, ApiResponse<T>?>(cont, object : TypeToken<ApiResponse<T>>() {}.type) { it }

fun SkuConfigCallback(cont: CancellableContinuation<PkgConfig?>) =
    JsonCallback<PkgConfig, PkgConfig?>(cont, object : TypeToken<ApiResponse<PkgConfig>>() {}.type) { it?.data }

fun SubscribeRecordCallback(cont: CancellableContinuation<List<SubscribeRecord>>) =
    JsonCallback<List<SubscribeRecord>, List<SubscribeRecord>>(
        cont, object : TypeToken<ApiResponse<List<SubscribeRecord>>>() {}.type
    ) { it?.data.orEmpty() }

/** Sends [request] on the pay client and returns the parsed reply, or null when the call fails. */
suspend inline fun <reified T> callApi(request: okhttp3.Request): ApiResponse<T>? =
    suspendCancellableCoroutine { cont ->
        val call = Request.client.newCall(request)
        cont.invokeOnCancellation { call.cancel() }
        call.enqueue(ApiCallback(cont))
    }

/** The last user state the server gave, kept for the time before it answers again. */
object SpCache {
    private val sp by lazy { PaySdk.context.getSharedPreferences("pay_sdk_cache", Context.MODE_PRIVATE) }

    var loggedIn: Boolean
        get() = sp.getBoolean("logged_in", false)
        set(value) = sp.edit().putBoolean("logged_in", value).apply()

    var userId: String?
        get() = sp.getString("user_id", null)
        set(value) = sp.edit().putString("user_id", value).apply()

    var vip: Boolean
        get() = sp.getBoolean("vip", false)
        set(value) = sp.edit().putBoolean("vip", value).apply()
}

/** The server-backed user/VIP state and SKU list. */
object VipRepository {
    /** The pay server; the pay client sends to SCANNER_SERVER instead when that is set. */
    const val baseUrl = "https://pay.example"

    val vipState = MutableStateFlow<UserInfo?>(null)

    val scope = MainScope()

    suspend fun querySkus(page: String?, autoQueryThirdSku: Boolean): List<Sku> {
        val url = "${Request.baseUrl}/api/v1/sku/list?page=${page.orEmpty()}&third=$autoQueryThirdSku"
        return callApi<List<Sku>>(okhttp3.Request.Builder().url(url).get().build())?.data.orEmpty()
    }

    /**
     * Loads the user's state from the server and caches it. When the server cannot be reached, the
     * loaded state, else one built from the cache, is returned and the state flow is left as it is.
     */
    suspend fun refreshVipState(): UserInfo {
        val info = OrderApi.fetchUserInfo()
            ?: return vipState.value ?: UserInfo(userId = SpCache.userId, vipStatus = if (SpCache.vip) 1 else 0)
        vipState.value = info
        SpCache.loggedIn = !info.token.isNullOrBlank()
        SpCache.userId = info.userId
        SpCache.vip = info.isVip
        return info
    }

    /** Whether the user has signed the auto-renew agreement. */
    suspend fun checkAgreement(): Boolean {
        val request = okhttp3.Request.Builder().url("${Request.baseUrl}/api/v1/user/agreement")
            .post(emptyMap<String, Any>().toJsonRequestBody()).build()
        return callApi<Boolean>(request)?.data == true
    }
}
