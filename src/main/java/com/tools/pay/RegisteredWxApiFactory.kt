/*
 * Singleton factory for WeChat API clients: each invoke creates a new client from the configured
 * app id and registers that id before returning it.
 */
package com.tools.pay

import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

internal class RegisteredWxApiFactory private constructor() : () -> IWXAPI {

    companion object {
        val instance = RegisteredWxApiFactory()
    }

    override fun invoke(): IWXAPI {
        return PaySdk.payConfig.wxAppId.let {
            WXAPIFactory.createWXAPI(PaySdk.context, it)
                .apply {
                    registerApp(it)
                }
        }
    }
}
