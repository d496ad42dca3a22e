/*
 * Sends events to the pay server. init stores the device id and base URL on the shared instance,
 * and track then posts a JSON body holding the event and the device id to /api/v1/event. Before
 * init, track returns at once and the event is dropped.
 */
package tracker

import android.content.Context
import com.tools.pay.net.Request
import core.ClickCallback
import core.toJsonRequestBody

/** The pay SDK's event tracker: once initialized, posts each event to the pay server. */
class Tracker private constructor() {
    private var deviceId: String? = null
    private var baseUrl: String? = null

    fun init(context: Context, deviceId: String, baseUrl: String) {
        this.deviceId = deviceId
        this.baseUrl = baseUrl
    }

    fun track(event: String) {
        val base = baseUrl ?: return
        val request = okhttp3.Request.Builder().url("$base/api/v1/event")
            .post(mapOf("event" to event, "deviceId" to deviceId.orEmpty()).toJsonRequestBody()).build()
        // The call is queued rather than run inline, so track does not block its caller;
        // ClickCallback receives the outcome.
        Request.client.newCall(request).enqueue(ClickCallback())
    }

    companion object {
        val instance = Tracker()
    }
}
