/*
 * Asks ARCore for this device's availability status, using the application context held by
 * AppContextHolder.
 */
package com.tools.app.common

import com.google.ar.core.ArCoreApk
import com.tools.app.AppContextHolder

//当前设备是否支持ArCore
fun checkArCoreAvailability(): ArCoreApk.Availability {
    return ArCoreApk.getInstance().checkAvailability(AppContextHolder.getAppContext())
}
