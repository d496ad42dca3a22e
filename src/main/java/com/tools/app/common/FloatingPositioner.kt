/*
 * Moves the view with id floating inside a FrameLayout next to an anchor point, where position
 * holds x then y. It does this by rewriting the view's left and top margins and clearing its
 * gravity. Each of the three skin variants applies its own offsets. Each places the view above the
 * anchor when the anchor lies in the lower half of the screen.
 */
package com.tools.app.common

import android.view.View
import android.widget.FrameLayout
import com.hnmg.scanner.dog.R

// 悬浮视图定位
fun placeFloatingView(container: FrameLayout, position: IntArray) {
    // isSkinIII is checked first, so it wins when both skin checks are true. The view shifts left
    // by 65% of 148dp: at density 3 that is 444 * 0.65 = 288.6, truncated to 288, so x 500 gives
    // leftMargin 212.
    if (isSkinIII()) {
        val floatingView = container.findViewById<View>(R.id.floating)
        val lp = floatingView.layoutParams as FrameLayout.LayoutParams
        val screenW = getScreenWidth(container.context)
        val screenH = getScreenHeight(container.context)
        val ht = 148.dpToPx()
        val hb = 164.dpToPx()

        val hx = 164.dpToPx()


        lp.leftMargin = position[0] - (ht * 0.65).toInt()
        if (position[1] > screenH / 2) {
            // The 100, 30 and 50 offsets are raw pixels, not passed through dpToPx, so their size
            // on screen changes with density.
            lp.topMargin = position[1] - hb - 100 - hx + 30
        } else {
            lp.topMargin = position[1] - hx + 30
        }

        // Gravity 0 drops any centering gravity, so the margins are measured from the container's
        // top-left corner.
        lp.gravity = 0
        floatingView.layoutParams = lp
        container.invalidate()
    } else if (isSkinII()) {
        val floatingView = container.findViewById<View>(R.id.floating)
        val lp = floatingView.layoutParams as FrameLayout.LayoutParams
        val screenW = getScreenWidth(container.context)
        val screenH = getScreenHeight(container.context)
        val ht = 148.dpToPx()
        val hb = 164.dpToPx()


        lp.leftMargin = position[0] - (ht * 0.65).toInt()
        if (position[1] > screenH / 2) {
            lp.topMargin = position[1] - hb - 100 - 50
        } else {
            lp.topMargin = position[1] - 50
        }

        lp.gravity = 0
        floatingView.layoutParams = lp
        container.invalidate()
    } else {
        val floatingView = container.findViewById<View>(R.id.floating)
        val lp = floatingView.layoutParams as FrameLayout.LayoutParams
        val screenW = getScreenWidth(container.context)
        val screenH = getScreenHeight(container.context)
        val ht = 148.dpToPx()
        val hb = 138.dpToPx()

        // Keeps the 148dp-wide area on screen: with screenW 1080 and ht 444, x 800 gives
        // leftMargin 636.
        if (position[0] + ht > screenW) {
            lp.leftMargin = screenW - ht
        } else {
            lp.leftMargin = position[0]
        }
        if (position[1] > screenH / 2) {
            lp.topMargin = position[1] - hb - 100
        } else {
            lp.topMargin = position[1]
        }
        lp.gravity = 0
        floatingView.layoutParams = lp
        container.invalidate()
    }
}
