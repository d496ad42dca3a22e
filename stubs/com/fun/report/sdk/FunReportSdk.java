// Stand-in for the FunReport analytics/attribution SDK (proprietary, not served): keeps the members the app calls,
// under the names it calls them, records the events it is given and reports success to the init callback.
package com.fun.report.sdk;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import reportsdk.ReportConfig;

public final class FunReportSdk {
    private static final FunReportSdk INSTANCE = new FunReportSdk();
    /** Events reported so far, in order. */
    public final List<String> events = new ArrayList<>();
    private boolean initialized;

    public static FunReportSdk getInstance() { return INSTANCE; }
    public static FunReportSdk o00oOO00() { return INSTANCE; }
    public static FunReportSdk a() { return INSTANCE; }

    public void init(Application app, ReportConfig config) {
        initialized = true;
        if (config.getCallback() != null) config.getCallback().onSuccess();
    }

    public boolean isInitialized() { return initialized; }

    public void onEvent(String event) {
        events.add(event);
        Log.d("FunReportSdk", event);
    }

    public void oOoO0ooO(String event) { onEvent(event); }

    public void d(String event) { onEvent(event); }

    public void oO00ooOo00(String event, Map<String, String> params) { onEvent(event + params); }

    /** A no-argument action the main screen calls once; nothing to do without the vendor's servers. */
    public void oOOo00() {}

    /** A flag the vendor's servers would set for some users; never set here. */
    public boolean o0oOOO() { return false; }
}
