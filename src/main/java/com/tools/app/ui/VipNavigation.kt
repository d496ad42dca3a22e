package com.tools.app.ui

import android.app.Activity
import android.content.Context
import com.tools.app.common.isSkinII
import com.tools.app.common.isSkinIII
import com.tools.app.common.isSkinIV

/**
 * Opens the active skin's VIP page, picked the way openMain picks a main screen. [from] is the
 * report tag; "start" makes the page open the main screen when it closes.
 */
fun Context.openVip(from: String, callback: (() -> Unit)? = null) {
    if (isSkinII()) {
        VipIIActivity.start(this, from, callback)
    } else if (isSkinIII()) {
        VipIIIActivity.start(this, from, callback)
    } else if (isSkinIV()) {
        VipIVActivity.launch(this, from, callback)
    } else {
        VipActivity.launch(this, from, callback)
    }
}

fun openVip(activity: Activity, from: String) = activity.openVip(from)

fun openVipPage(context: Context, from: String) = context.openVip(from)

fun Context.startVipActivity(from: String) = openVip(from)
