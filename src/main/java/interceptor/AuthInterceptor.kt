package interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the Baidu AI access token to every request as the access_token query parameter.
 */
class AuthInterceptor(private val token: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder().setQueryParameter("access_token", token).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
