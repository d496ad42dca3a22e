/*
 * About screen with a fixed version label, terms and privacy links and a record line. Rapid taps
 * on the version area show a welcome toast, set App.instance.uiReady and flip
 * AppSettings.forceToIbu. When isSkinII() is true, swipe-back and the title bar are both off.
 */
package com.tools.app.ui

import android.os.Bundle
import android.view.View
import com.hnmg.scanner.dog.R
import com.tools.app.App
import com.tools.app.base.AppSettings
import com.tools.app.base.BaseActivity
import com.tools.app.common.FeatureGate
import com.tools.app.common.WelcomeEvent
import com.tools.app.common.isSkinII
import com.tools.app.common.openPrivacy
import com.tools.app.common.openTerms
import com.tools.app.common.showToast
import com.tools.app.flowbus.postEvent
import app.viewbinding.ActivityAboutBinding

class AboutActivity : BaseActivity() {
    private val binding: ActivityAboutBinding by lazy { ActivityAboutBinding.inflate(layoutInflater) }

    override fun isSwipeBackEnabled(): Boolean {
        if (isSkinII()) {
            return false
        }
        return super.isSwipeBackEnabled()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.version.text = "V2.1.3"
        // The policy view opens the terms page and the agreement view opens the privacy page.
        binding.policy.setOnClickListener(::onTermsClick)
        binding.agreement.setOnClickListener(::onPrivacyClick)
        binding.versionArea.setOnClickListener {
            onVersionTap(it)
        }
        // This always sets the text, even when record_num is empty.
        binding.record.text = getString(R.string.record_prefix, getString(R.string.record_num))
    }

    /**
     * Start time of the current tap run; zero means no run, so the next tap always starts a new
     * one.
     */
    private var lastTapTime = 0L
    private var tapCount = 0

    // Rapid taps: from the fifth a welcome toast is shown, the eighth toggles the setting and resets
    private fun onVersionTap(view: View) {
        // The 2000 ms window runs from the first tap of a run, since only this branch sets
        // lastTapTime. That first tap is not counted, so the count reaches 5 on the sixth tap and
        // 8 on the ninth.
        if (System.currentTimeMillis() - lastTapTime > 2000) {
            lastTapTime = System.currentTimeMillis()
            tapCount = 0
        } else {
            ++tapCount
            if (tapCount >= 8) {
                toggleDevMode()
                // Clearing the count before the check below means the ninth tap shows only the
                // toggle toast.
                lastTapTime = 0L
                tapCount = 0
            }
            if (tapCount >= 5) {
                showToast("欢迎来到" + getString(com.mobile.auth.R.string.app_name))
                // This is set again on every tap while the count is 5 to 7.
                App.instance.uiReady = true
            }
        }
    }

    private fun toggleDevMode() {
        // Each completed run flips the flag, so a second run restores it. WelcomeEvent is posted
        // afterwards.
        AppSettings.forceToIbu = !AppSettings.forceToIbu
        if (FeatureGate.isProUnlocked()) {
            showToast("欢迎使用" + getString(com.mobile.auth.R.string.app_name))
        } else {
            showToast("欢迎使用")
        }
        postEvent(WelcomeEvent)
    }

    private fun onTermsClick(view: View) {
        openTerms(this)
    }

    private fun onPrivacyClick(view: View) {
        openPrivacy(this)
    }

    override fun showTitleBar() = !isSkinII()

    override fun getBackgroundColorRes() = R.color.home_page_bg_color
}
