package bridge

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.tools.app.utils.Logger
import java.lang.ref.WeakReference

/**
 * The "cardManage" JavaScript interface of the pay web page: the page posts its card-management
 * messages here, and the host answers through the page's WebView.
 */
class CardManageBridge(private val onMessage: (WebView?, String) -> Unit) {
    var webViewRef: WeakReference<WebView>? = null

    fun attach() {
        Logger.log("cardManage attached to ${webViewRef?.get()}")
    }

    @JavascriptInterface
    fun postMessage(message: String) = onMessage(webViewRef?.get(), message)
}
