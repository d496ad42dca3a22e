// Stand-in for Huawei HMS JOS's AppUpdateClient (not served here). There is no AppGallery on this host, so the
// check always ends with "no upgrade info" (status 3 in the "status" extra), as HMS reports it.
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    public static final String STATUS = "status";
    public static final int NO_UPGRADE_INFO = 3;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        callback.onUpdateInfo(new Intent().putExtra(STATUS, NO_UPGRADE_INFO));
    }
}
