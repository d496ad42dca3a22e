/*
 * Builds and caches Retrofit instances on top of one shared OkHttpClient. The shared client, made
 * on the first getOkHttpClient call, rewrites each request's scheme, host and port when
 * SCANNER_SERVER is set. getRetrofit and getRetrofitWithToken derive a per-API client from it with
 * newBuilder, adding either the caller's interceptors or an AuthInterceptor for a token, and
 * register custom Gson adapters. Results sit in a plain map, so a repeat call with the same key
 * returns the first instance.
 */
package com.tools.app.net

import com.google.gson.GsonBuilder
import com.tools.app.net.gson.BigDecimalTypeAdapter
import com.tools.pay.net.gson.BooleanTypeAdapter
import com.tools.pay.net.gson.DoubleTypeAdapter
import com.tools.pay.net.gson.FloatTypeAdapter
import com.tools.pay.net.gson.IntTypeAdapter
import com.tools.pay.net.gson.LongTypeAdapter
import com.tools.app.net.gson.StringTypeAdapter
import com.tools.app.utils.Logger
import interceptor.AuthInterceptor
import java.math.BigDecimal
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Built once; clients made from it with newBuilder share its connection pool and keep this
 * interceptor first in their chain.
 */
private val clientLazy = lazy {
    OkHttpClient.Builder().addInterceptor(::toStandInServer).build()
}

/**
 * When SCANNER_SERVER (system property, else environment variable) names a stand-in server, every
 * request goes there with its own path and query.
 */
private fun toStandInServer(chain: Interceptor.Chain): okhttp3.Response {
    // toHttpUrlOrNull gives null for a missing value or one without an http or https scheme, and
    // the request then passes through unchanged.
    val server = (System.getProperty("SCANNER_SERVER") ?: System.getenv("SCANNER_SERVER"))?.toHttpUrlOrNull()
        ?: return chain.proceed(chain.request())
    val url = chain.request().url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
    return chain.proceed(chain.request().newBuilder().url(url).build())
}
/**
 * Keyed by baseUrl for getRetrofit, whose first build for a URL fixes its client and interceptors
 * for every later caller, and by baseUrl and token for getRetrofitWithToken.
 */
private val apiCache = mutableMapOf<String, Retrofit>()


// 得到该接口的retrofit(需要附带自定义的拦截器)
fun getRetrofit(baseUrl: String, otherUrl:String?=null, vararg interceptors: Interceptor): Retrofit {
    // On a cache miss the run block builds, stores and returns a new instance, so the elvis result
    // is never null.
    val retrofit: Retrofit? =  apiCache[baseUrl] ?: run {
        val logging = HttpLoggingInterceptor {
            logHttpRequest(it)
        }.apply { level = HttpLoggingInterceptor.Level.BODY }
        // Custom adapters replace Gson's defaults for String, BigDecimal and the primitive int,
        // float, double, long and boolean; boxed types such as a Kotlin Int? field keep Gson's
        // default handling.
        val retrofitBuilder =
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().registerTypeAdapter(String::class.java, StringTypeAdapter())
                    .registerTypeAdapter(BigDecimal::class.java, BigDecimalTypeAdapter())
                    .registerTypeAdapter(Int::class.javaPrimitiveType!!, IntTypeAdapter())
                    .registerTypeAdapter(Float::class.javaPrimitiveType!!, FloatTypeAdapter())
                    .registerTypeAdapter(Double::class.javaPrimitiveType!!, DoubleTypeAdapter())
                    .registerTypeAdapter(Long::class.javaPrimitiveType!!, LongTypeAdapter())
                    .registerTypeAdapter(Boolean::class.javaPrimitiveType!!, BooleanTypeAdapter())
                    .create()))
        // newBuilder copies the shared client's settings, so the caller's interceptors run after
        // the server-rewrite interceptor.
        val client = getOkHttpClient().newBuilder()
        for (interceptor in interceptors) {
            client.addInterceptor(interceptor)
        }
        val result = retrofitBuilder.client(client.build())
            .build()
        // Stored before returning, so the next call with this baseUrl skips the build.
        apiCache[baseUrl] = result
        result
    }
    return retrofit!!
}
/**
 * Builds like getRetrofit but adds only an AuthInterceptor for tk; the cache key is baseUrl and tk
 * joined directly.
 */
fun getRetrofitWithToken(baseUrl: String, tk: String):Retrofit{
    // Each token gets its own client, so a new token is sent from the next request on.
    val retrofit=apiCache[baseUrl + tk]?: run {
        val logging = HttpLoggingInterceptor { logHttpMessage(it) }.apply { level = HttpLoggingInterceptor.Level.BODY }
        val result= Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create(GsonBuilder().registerTypeAdapter(String::class.java, StringTypeAdapter())
            .registerTypeAdapter(BigDecimal::class.java, BigDecimalTypeAdapter())
            .registerTypeAdapter(Int::class.javaPrimitiveType!!, IntTypeAdapter())
            .registerTypeAdapter(Float::class.javaPrimitiveType!!, FloatTypeAdapter())
            .registerTypeAdapter(Double::class.javaPrimitiveType!!, DoubleTypeAdapter())
            .registerTypeAdapter(Long::class.javaPrimitiveType!!, LongTypeAdapter())
            .registerTypeAdapter(Boolean::class.javaPrimitiveType!!, BooleanTypeAdapter())
            .create()))
            .client(getOkHttpClient().newBuilder().addInterceptor(AuthInterceptor(tk)).
            build()).
            build()
        apiCache[baseUrl + tk]=result
        result
    }!!
    return retrofit
}



private fun logHttpMessage(message: String) {
    Logger.log(message)
}

private fun logHttpRequest(message: String) {
    Logger.log(message)
}

/**
 * Returns the single shared client; every call after the first reuses the same instance.
 */
fun getOkHttpClient(): OkHttpClient {
    return clientLazy.value

}
