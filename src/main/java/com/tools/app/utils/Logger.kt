/*
 * Sends debug, info and error lines to Android's log under one tag. Several names are kept only as
 * aliases of the same calls.
 */
package com.tools.app.utils

import android.util.Log

/**
 * The app's log, under the tag "Scanner".
 */
object Logger {
    private const val TAG = "Scanner"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun log(message: String, value: Any?) {
        Log.d(TAG, "$message $value")
    }

    @JvmStatic
    fun logValue(name: String, value: Any?) = log("$name=", value)

    @JvmStatic
    fun d(message: String) = log(message)

    @JvmStatic
    fun debug(message: String) = log(message)

    @JvmStatic
    fun info(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun e(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    @JvmOverloads
    fun error(message: String?, throwable: Throwable? = null) {
        // A null message is logged as an empty line.
        Log.e(TAG, message.orEmpty(), throwable)
    }
}
