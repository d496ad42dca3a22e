package com.tools.app.utils

import android.content.Context

object AssetReader {
    /** The asset file [name] as UTF-8 text. */
    fun readText(context: Context, name: String): String =
        context.assets.open(name).bufferedReader(Charsets.UTF_8).use { it.readText() }
}
