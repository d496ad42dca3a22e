/*
 * Sets up the status bar for every screen that extends this base activity. In onCreate it either
 * makes the bar transparent, drawing content beneath it, or paints it white, and then applies
 * light or dark icons. Subclasses choose the style by overriding the two open flags. Fragment
 * state is also removed from the saved bundle.
 */
package com.tools.pay.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import core.LoadingDialog

open class BaseActivity : AppCompatActivity() {


    @Suppress("DEPRECATION")
    protected fun setLightStatusBar(light: Boolean) {
        // Light status-bar icons only exist from API 23 (M), so older devices keep the default and
        // the flag is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            if (light) {
                decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                // Clears only the light-icon bit and leaves the other visibility flags set.
                decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    protected fun setTransparentStatusBar() {
        // This assigns the whole flag set, so any light-icon bit set earlier is wiped; that is why
        // onCreate applies setLightStatusBar after this call.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.statusBarColor = Color.TRANSPARENT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (isTransparentStatusBarEnabled()) {
            setTransparentStatusBar()
        } else {
            window.statusBarColor = Color.WHITE
        }
        // Runs after the colour branch so the icon flag survives setTransparentStatusBar's
        // overwrite of systemUiVisibility.
        setLightStatusBar(isLightStatusBar())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Dropping the saved fragment state means the fragment manager does not restore fragments
        // on re-creation; the activity builds them fresh.
        outState.remove("android:support:fragments")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    open fun isTransparentStatusBarEnabled(): Boolean = false
    open fun isLightStatusBar(): Boolean = true


    private val mLoadingDialog: LoadingDialog by lazy { LoadingDialog(this) }

}
