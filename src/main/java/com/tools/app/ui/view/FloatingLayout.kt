package com.tools.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tools.app.common.FloatingHideEvent
import com.tools.app.flowbus.postEvent

/**
 * The layer skin III's main screen opens from its floating button. It fades in, and a tap on it
 * asks the screen to close it again.
 */
class FloatingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        setOnClickListener { postEvent(FloatingHideEvent) }
    }

    fun animIn() {
        alpha = 0f
        animate().alpha(1f).setDuration(200).start()
    }
}
