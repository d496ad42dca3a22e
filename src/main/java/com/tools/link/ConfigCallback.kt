/*
 * Parses the remote link configuration response and stores its values in Link's shared fields,
 * which isEligible then reads.
 */
package com.tools.link

import android.util.Log
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

internal class ConfigCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.i("Link", "config load fail.")
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            val body = response.body()
            if (body != null) {
                val jsStr = body.string()
                if (jsStr != null) {
                    Log.i("Link", jsStr)
                    val json = JSONObject(jsStr)
                    val data = json.optJSONObject(Link.dataKey)
                    // If the object under Link.dataKey is missing, the fields keep their current
                    // values, but the config still counts as loaded.
                    if (data != null) {
                        Link.enabled = data.optBoolean("enable", false)
                        Link.url = data.optString("url", "")
                        Link.price = data.optInt("price", 10)
                        Link.originalPrice = data.optInt("original_price", 990)
                    }
                    // Reached only after the body parsed as JSON; a failed request or a parse
                    // error leaves this false, so the next ensureConfig call fetches again.
                    Link.configLoaded = true
                }
            }
        } catch (_: Throwable) {
        }
    }
}
