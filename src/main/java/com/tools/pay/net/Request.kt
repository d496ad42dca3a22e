/*
 * Holds the pay SDK's HTTP client, its order and user calls, and small price and visibility
 * helpers. Each call goes through callApi and the one shared client. The client's interceptor adds
 * the device id and the stored token. fetchUserInfo stores a new token, which the interceptor then
 * sends on every later call.
 */
package com.tools.pay.net

import android.content.res.Resources
import android.view.View
import com.tools.pay.PaySdk
import com.tools.pay.VipRepository
import com.tools.pay.callApi
import com.tools.pay.common.Storage
import core.toJsonRequestBody
import device.DeviceInfo
import model.PayOrder
import model.PayStatus
import model.UserInfo
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import java.text.DecimalFormat

/** The pay server's HTTP client. */
object Request {
    val baseUrl: String
        get() = VipRepository.baseUrl

    /**
     * Sends the device id and token with each call; when SCANNER_SERVER (system property, else
     * environment variable) is set, every call goes to that server instead, keeping its path.
     */
    val client: OkHttpClient by lazy {
        OkHttpClient.Builder().addInterceptor { chain ->
            var request = chain.request()
            // Read on each request, so the override can change while the app runs; a value OkHttp
            // cannot parse as a URL is ignored.
            val server = (System.getProperty("SCANNER_SERVER") ?: System.getenv("SCANNER_SERVER"))?.toHttpUrlOrNull()
            if (server != null) {
                request = request.newBuilder().url(
                    request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
                ).build()
            }
            // header replaces any earlier value; when no token is stored an empty one is sent.
            request = request.newBuilder()
                .header("deviceId", DeviceInfo.deviceId(PaySdk.context))
                .header("token", Storage.accessToken.orEmpty())
                .build()
            chain.proceed(request)
        }.build()
    }

    suspend fun queryPayStatus(payChannel: Int?): PayStatus? {
        // A null channel leaves the query string off.
        val url = "$baseUrl/api/v1/sku/payment/status" + (payChannel?.let { "?payChannel=$it" } ?: "")
        return callApi<PayStatus>(okhttp3.Request.Builder().url(url).get().build())?.data
    }
}

/** Orders and the user's data on the pay server. */
object OrderApi {
    /** Creates the server's order for SKU [payOrderId] on [payChannel]; null when none was made. */
    suspend fun requestPayOrder(skuId: String, payChannel: Int, isTrial: Boolean, isSub: Boolean): PayOrder? {
        val body = mapOf("skuId" to skuId, "payChannel" to payChannel, "isTrial" to isTrial, "isSub" to isSub)
        val request = okhttp3.Request.Builder().url("${Request.baseUrl}/api/v1/order/create")
            .post(body.toJsonRequestBody()).build()
        // Null both when the call fails and when the reply has no data.
        return callApi<PayOrder>(request)?.data
    }

    suspend fun fetchPayConfig(): config.PayConfig? =
        callApi<config.PayConfig>(okhttp3.Request.Builder().url("${Request.baseUrl}/api/v1/pay/config").get().build())?.data

    suspend fun fetchUserInfo(): UserInfo? {
        val request = okhttp3.Request.Builder().url("${Request.baseUrl}/api/v1/user/info")
            .post(emptyMap<String, Any>().toJsonRequestBody()).build()
        val info = callApi<UserInfo>(request)?.data ?: return null
        // Stored before returning so the interceptor sends the new token, or an empty one if the
        // reply had none, on later calls.
        Storage.accessToken = info.token.orEmpty()
        return info
    }
}

/**
 * Uses the system density, not the density of any particular context.
 */
val Int.dpF: Float
    get() = this * Resources.getSystem().displayMetrics.density

/**
 * At most two decimals with trailing zeros dropped: 2000 cents gives "20" and 1 cent gives "0.01".
 */
private val priceFormat = DecimalFormat("0.##")

/** Cents to yuan, e.g. 1990 -> "19.9". */
fun formatPrice(cents: Long): String = priceFormat.format(cents / 100.0)

/**
 * The extension compiles to the same static formatPrice(long) as the top-level function, so it
 * needs another JVM name.
 */
@JvmName("formatPriceOf")
fun Long.formatPrice(): String = formatPrice(this)

fun View.setVisible(visible: Boolean) {
    // GONE, not INVISIBLE, so a hidden view takes no layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisibleIf(visible: Boolean) = setVisible(visible)
