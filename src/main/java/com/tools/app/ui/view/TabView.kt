/*
 * Builds one tab in code: a 24dp icon stacked over an 11sp title. Selection changes only the text
 * color and the view's selected state.
 */
package com.tools.app.ui.view

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.hnmg.scanner.dog.R
import com.tools.app.common.dpToPxInt

/**
 * One tab of the main screen's tab bar: an icon over its title, drawn selected or not.
 */
class TabView(context: Context) : LinearLayout(context) {
    private val icon = ImageView(context)
    private val text = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(icon, LayoutParams(24.dpToPxInt(), 24.dpToPxInt()))
        addView(text, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        text.textSize = 11f
        // Called here so a new tab starts in the unselected color.
        updateSelected(false)
    }

    fun setup(@StringRes title: Int, @DrawableRes iconRes: Int) {
        text.setText(title)
        icon.setImageResource(iconRes)
    }

    fun updateSelected(selected: Boolean) {
        // A LinearLayout passes its selected state to its children, so the icon can show a
        // selected look through a state-list drawable.
        isSelected = selected
        text.setTextColor(ContextCompat.getColor(context, if (selected) R.color.tab_text_selected else R.color.tab_text_normal))
    }
}
