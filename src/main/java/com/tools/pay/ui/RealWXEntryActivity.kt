/*
 * Receives callbacks from the WeChat SDK and passes payment responses to PayCore. Each incoming
 * intent, whether new or reused, goes to the shared WeChat API, which calls onReq or onResp. After
 * any response the activity closes.
 */
package com.tools.pay.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tools.pay.PayCore

class RealWXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PayCore.wxApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Updates the stored intent so later getIntent calls return this one.
        setIntent(intent)
        PayCore.wxApi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        resp?.let { PayCore.onWxResp(it) }
        // Finishes even when the response is null, so this screen never stays open.
        finish()
    }
}
