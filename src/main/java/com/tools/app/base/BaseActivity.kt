package com.tools.app.base

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.tools.app.common.dpToPxInt

/**
 * Base of the app's screens. Subclasses pick their status bar, top bar and page background through
 * the open hooks below; the top bar shows a back button and the screen's title above the content.
 */
open class BaseActivity : AppCompatActivity() {

    open fun isTransparentStatusBar(): Boolean = false

    open fun isLightStatusBar(): Boolean = true

    /** Whether a swipe from the edge may close the screen; the system back gesture does that here. */
    open fun isSwipeBackEnabled(): Boolean = true

    open fun showTitleBar(): Boolean = true

    open fun shouldShowBackButton(): Boolean = true

    /** Whether the top bar's back button goes through onBackPressed (so the screen can intercept it). */
    open fun shouldHandleBack(): Boolean = true

    open fun isAdEnabled(): Boolean = false

    /** A colour resource for the page background, or 0 for the theme's. */
    open fun getBackgroundColorRes(): Int = 0

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val decorView = window.decorView
        if (isTransparentStatusBar()) {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        }
        if (isLightStatusBar()) {
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        if (getBackgroundColorRes() != 0) {
            window.setBackgroundDrawableResource(getBackgroundColorRes())
        }
    }

    override fun setContentView(layoutResID: Int) {
        setContentView(layoutInflater.inflate(layoutResID, FrameLayout(this), false))
    }

    override fun setContentView(view: View) {
        if (!showTitleBar()) {
            super.setContentView(view)
            return
        }
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val bar = FrameLayout(this)
        val title = TextView(this).apply {
            text = this@BaseActivity.title
            textSize = 17f
            setTextColor(Color.BLACK)
        }
        bar.addView(title, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        if (shouldShowBackButton()) {
            val back = TextView(this).apply {
                text = "\u2190"
                textSize = 22f
                setTextColor(Color.BLACK)
                setPadding(16.dpToPxInt(), 0, 16.dpToPxInt(), 0)
                gravity = Gravity.CENTER
                contentDescription = getString(android.R.string.cancel)
                setOnClickListener { if (shouldHandleBack()) onBackPressed() else finish() }
            }
            bar.addView(back, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        page.addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48.dpToPxInt()))
        page.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        super.setContentView(page)
    }
}
