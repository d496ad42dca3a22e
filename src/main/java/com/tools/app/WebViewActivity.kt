/*
 * Shows a web page in a screen with its own title text and back control. open puts the title and
 * address into the intent. onCreate reads them, enables JavaScript and loads the page. Back steps
 * through the page's history before leaving the screen.
 */
package com.tools.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.hnmg.scanner.dog.R
import com.tools.app.base.BaseActivity

/**
 * The web page screen the agreement, privacy and feedback helpers in Common.kt open: a title bar
 * with back, and the page at the given address.
 */
class WebViewActivity : BaseActivity() {

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_URL = "url"

        fun open(context: Context, title: String, url: String) {
            val intent = Intent(context, WebViewActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url)
            // A context that is not an Activity has no task to start into, so without
            // FLAG_ACTIVITY_NEW_TASK startActivity would throw.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var webView: WebView

    /**
     * The layout draws its own title bar, so the base class's bar is turned off to avoid two bars.
     */
    override fun showTitleBar() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        findViewById<TextView>(R.id.web_title).text = intent.getStringExtra(EXTRA_TITLE)
        // This goes through onBackPressed, so the back control also steps back in page history
        // first.
        findViewById<View>(R.id.web_back).setOnClickListener { onBackPressed() }
        webView = findViewById(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        // A missing address extra loads an empty address instead of passing null.
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    /**
     * Steps back through page history first and closes the screen only when there is no earlier
     * page.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed before the activity finishes tearing down, which releases its
        // resources.
        webView.destroy()
        super.onDestroy()
    }
}
