package payconfig

import android.app.Activity
import android.widget.ImageView
import response.ApiResponse

/** The pay mode the SDK runs in; only the default one exists. */
object DefaultPayMode

/** Hooks the host app gives the pay SDK's screens. */
class PayUiConfig(
    val loadAvatar: (ImageView) -> Unit,
    val openUrl: (String) -> Unit,
    val navigateHome: (Activity, ApiResponse<*>) -> Unit,
)

/** Replaces the built-in loading dialog when set. */
class CustomLoading(val show: ((Activity) -> Unit)? = null, val dismiss: ((Activity) -> Unit)? = null)

/** The pay SDK's setup, given to PaySdk.init. */
class PayConfig(
    val debug: Boolean,
    val payMode: DefaultPayMode,
    val enableTracker: Boolean,
    val uiConfig: PayUiConfig,
    val wxAppId: String = "",
    val customLoading: CustomLoading? = null,
) {
    /** Applies the SDK-wide parts: the WeChat app id for the WeChat platform. */
    fun applyConfig() {
        com.tools.pay.platform.WeChatState.appId = wxAppId
    }
}
