package com.tools.app.base

import android.content.Context
import android.content.SharedPreferences
import com.tools.app.AppContextHolder

/** Plain preferences for data kept outside AppSettings (the message inbox). */
object AppPrefs {
    val prefs: SharedPreferences by lazy {
        AppContextHolder.getAppContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    }
}
