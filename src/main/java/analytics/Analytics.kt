package analytics

import com.`fun`.report.sdk.FunReportSdk

/**
 * The app's event reporting, handed to the report SDK.
 */
object Analytics {
    fun onEvent(event: String) {
        FunReportSdk.getInstance().onEvent(event)
    }
}
