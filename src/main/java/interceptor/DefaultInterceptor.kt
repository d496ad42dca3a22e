package interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks the app's own servers for JSON answers.
 */
class DefaultInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
    }
}
