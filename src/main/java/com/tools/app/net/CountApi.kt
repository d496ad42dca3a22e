/*
 * Builds the count service's ItemCountApi once, on first call, with a DefaultInterceptor added.
 */
package com.tools.app.net

import interceptor.DefaultInterceptor

private val countApiLazy =lazy {
    getRetrofit("https://count.server.example", null, DefaultInterceptor())
        .create(ItemCountApi::class.java)
}


fun getCountApi(): ItemCountApi {
    return countApiLazy.value
}
