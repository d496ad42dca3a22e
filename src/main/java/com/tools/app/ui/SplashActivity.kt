/*
 * Shows the consent screen on launch or skips it. Stored consent sends the user straight on
 * without a layout. Otherwise the consent text gets clickable terms and privacy links. Agreeing
 * stores the flag, initializes the app and goes on, while disagreeing closes the screen.
 */
package com.tools.app.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.hnmg.scanner.dog.R
import com.tools.app.App
import com.tools.app.base.AppSettings
import com.tools.app.base.BaseActivity
import com.tools.app.common.openPrivacy
import com.tools.app.common.openTerms
import com.tools.app.common.openVipOrLogin

/**
 * The launcher: asks once for consent to the user agreement and privacy policy, then sets the SDKs
 * up and goes on to the VIP page or the main screen.
 */
class SplashActivity : BaseActivity() {

    override fun showTitleBar() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AppSettings.isPrivacyAccepted) {
            goOn()
            return
        }
        setContentView(R.layout.activity_splash)
        // The text is filled with the app name and the terms and privacy titles, and those titles
        // are then found again to place the links.
        val content = getString(R.string.privacy_content, getString(R.string.app_name), getString(R.string.terms), getString(R.string.privacy))
        val text = SpannableString(content)
        link(text, content, getString(R.string.terms)) { openTerms(this) }
        link(text, content, getString(R.string.privacy)) { openPrivacy(this) }
        findViewById<TextView>(R.id.privacy_content).apply {
            this.text = text
            // Without LinkMovementMethod, taps on the ClickableSpans never reach onClick.
            movementMethod = LinkMovementMethod.getInstance()
        }
        findViewById<View>(R.id.agree).setOnClickListener {
            // Stored before initApp, so the next launch takes the early path.
            AppSettings.isPrivacyAccepted = true
            App.instance.initApp()
            goOn()
        }
        findViewById<View>(R.id.disagree).setOnClickListener { finish() }
    }

    private fun link(text: SpannableString, content: String, name: String, onClick: () -> Unit) {
        // Only the first place the name appears becomes a link; if the name is not found, no link
        // is added.
        val start = content.indexOf(name)
        if (start < 0) return
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()
        }, start, start + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun goOn() {
        openVipOrLogin()
        // Finishing means back from the next screen does not return to the consent screen.
        finish()
    }
}
