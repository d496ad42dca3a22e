package com.tools.app.ui

import android.app.Activity
import android.content.Intent
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
import com.tools.app.utils.Logger
import java.lang.ref.WeakReference

/**
 * Result of the Huawei app-update check the main screens start (MainVActivity, MainIIIActivity).
 * The screen is held weakly, as the answer may come after it has closed.
 */
class AppUpdateCallback(activity: Activity) : CheckUpdateCallBack {
    private val activityRef = WeakReference(activity)

    override fun onUpdateInfo(intent: Intent?) {
        // "status" is HMS's UpdateKey.STATUS: 7 has upgrade info, 3 none.
        val status = intent?.getIntExtra("status", -99) ?: -99
        Logger.log("huaweiCheckUpdate status=$status, screen alive=${activityRef.get()?.isFinishing == false}")
    }

    override fun onMarketInstallInfo(intent: Intent?) {
        Logger.log("huaweiCheckUpdate market install info")
    }

    override fun onMarketStoreError(responseCode: Int) {
        Logger.e("huaweiCheckUpdate market store error $responseCode")
    }

    override fun onUpdateStoreError(responseCode: Int) {
        Logger.e("huaweiCheckUpdate update store error $responseCode")
    }
}
