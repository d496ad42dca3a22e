/*
 * Shows a payment page in a WebView and reports the outcome through the static onResult callback.
 * The caller sets onResult, and optionally cardManager, then calls start, which passes title, url,
 * params and redirectUrl as intent extras. onCreate builds the WebView, exposes the card bridge to
 * the page's JavaScript and loads the URL. PageClient then routes each navigation. A URL starting
 * with redirectUrl ends the flow with true, and the back key or back button ends it with false.
 * closeWithResult clears both static fields, so onResult fires at most once until it is set again.
 */
package com.tools.pay.platform

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import bridge.CardManageBridge

import com.tools.pay.R

import com.tools.app.utils.Logger

import java.lang.ref.WeakReference

class PayWebActivity : AppCompatActivity() {
    private var progressBar: ProgressBar? = null
    private var webView: WebView? = null


    /**
     * Each extra is read from the launching intent on first access, and a missing extra becomes an
     * empty string.
     */
    private val url: String by lazy {
        intent.getStringExtra("url") ?: ""
    }

    private val redirectUrl: String by lazy {
        intent.getStringExtra("redirectUrl") ?: ""
    }

    private val params: String by lazy {
        intent.getStringExtra("params") ?: ""
    }

    private val pageTitle: String by lazy {
        intent.getStringExtra("title") ?: ""
    }

    /**
     * Drops the bridge's hold on this WebView before running the callback, then nulls onResult so
     * that a second close, such as back after a redirect, calls nothing.
     */
    private fun closeWithResult(result: Boolean) {
        cardManager?.webViewRef = null
        cardManager = null
        // Copied into a local so the null check and the call use the same value.
        val callback = onResult

        if (callback != null) {
            callback(result)
        }

        onResult = null
        finish()
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.WHITE

        // Light status bar, so the icons are drawn dark
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        setContentView(R.layout.pay_sdk_web)

        progressBar = findViewById(R.id.web_progress)

        findViewById<TextView>(R.id.title)?.text = pageTitle

        findViewById<ImageView>(R.id.back)?.setOnClickListener { view ->
            onBackClicked(view)
        }

        // Created in code and added to fill the container; onDestroy destroys it and empties the
        // container.
        webView = WebView(this).also {
            findViewById<FrameLayout>(R.id.container)
                .addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
        webView?.setBackgroundColor(Color.WHITE)

        webView?.settings?.let {

            // An HTTPS page may not load HTTP subresources.
            it.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

            it.javaScriptEnabled = true
            it.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            it.setSupportZoom(false)
            it.builtInZoomControls = false
            it.displayZoomControls = false
            it.useWideViewPort = true
            it.domStorageEnabled = true
            it.setSupportMultipleWindows(false)
            // Every load goes to the network and never to the cache.
            it.cacheMode = WebSettings.LOAD_NO_CACHE
        }

        webView?.webViewClient = PageClient()
        webView?.webChromeClient = ChromeClient()

        // Expose the card bridge to the page's JavaScript
        cardManager?.let { cm ->
            webView?.let {
                // The bridge gets only a weak reference, so it cannot keep the WebView alive after
                // destroy.
                cm.webViewRef = WeakReference(it)
                cm.attach()
                // Page scripts reach the bridge as the global object cardManage.
                it.addJavascriptInterface(cm, "cardManage")
            }
        }

        // An empty params string means a GET; otherwise its UTF-8 bytes are POSTed as the body to
        // url.
        if (params.isEmpty()) {
            webView?.loadUrl(url)
        } else {
            webView?.postUrl(url, params.toByteArray())
        }

    }

    override fun onBackPressed() {
        // super is not called; closeWithResult calls finish itself after reporting false.
        closeWithResult(false)
    }

    private fun onBackClicked(view: View) {
        closeWithResult(false)
    }

    override fun onDestroy() {
        // The WebView is destroyed before the container's views are removed and before
        // super.onDestroy runs.
        webView?.destroy()
        webView = null

        findViewById<FrameLayout>(R.id.container)?.removeAllViews()

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        // Forwards pause and resume so the WebView suspends and restarts its own processing while
        // the screen is hidden.
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()

        webView?.onResume()
    }

    internal inner class PageClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            progressBar?.visibility = View.INVISIBLE
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progressBar?.visibility = View.VISIBLE
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            Logger.log("shouldOverrideUrlLoading $url")
            return if (url.startsWith(redirectUrl)) {
                // Reaching the redirect URL means the payment flow is done
                closeWithResult(true)
                true
            } else if (isPayOrigin(url)) {
                view.loadUrl(url)
                true
            } else {
                // Another site never loads beside the card bridge: the system opens it.
                runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                true
            }
        }

        /**
         * The older string overload applies the same routing as the request overload.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Logger.log("shouldOverrideUrlLoading $url")
            return if (url.startsWith(redirectUrl)) {
                // Reaching the redirect URL means the payment flow is done
                closeWithResult(true)
                true
            } else if (isPayOrigin(url)) {
                view.loadUrl(url)
                true
            } else {
                // Another site never loads beside the card bridge: the system opens it.
                runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                true
            }
        }

    }

    /** Whether [target] has the pay page's scheme, host and port. */
    private fun isPayOrigin(target: String): Boolean {
        val page = Uri.parse(url)
        val next = Uri.parse(target)
        return page.scheme == next.scheme && page.host == next.host && page.port == next.port
    }

    private inner class ChromeClient: WebChromeClient(){
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            progressBar?.progress = newProgress
            // Hides the bar at 90 percent, which can happen before onPageFinished.
            if (newProgress >= 90) {
                progressBar?.visibility = View.INVISIBLE
            }
        }

        /**
         * The page title is ignored; the header keeps the title extra.
         */
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }
    }

    companion object {
        /**
         * Must be set before start is called; JvmField makes it a plain static field for Java
         * callers.
         */
        @JvmField
        var onResult: ((Boolean) -> Unit)? = null

        @JvmField
        var cardManager: CardManageBridge? = null

        fun start(context: Context, title: String, url: String, params: String, redirectUrl: String) {
            val intent = Intent(context, PayWebActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            intent.putExtra("redirectUrl", redirectUrl)
            intent.putExtra("params", params)
            if (context !is Activity) {
                // A context that is not an Activity has no task, so it can start this activity
                // only in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
