package com.tools.app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.hnmg.scanner.dog.R
import com.tools.app.base.BaseActivity

/**
 * The AR measure screen, opened from the OCR tab when ARCore is installed on the device.
 */
class ARActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.ar_title)
        setContentView(R.layout.activity_ar)
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ARActivity::class.java))
        }
    }
}
