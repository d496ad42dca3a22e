// Stand-in for the XH report SDK (proprietary, not served): records the events the screens report.
package com.xhroi.report.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class XHReportSdk {
    private static final XHReportSdk INSTANCE = new XHReportSdk();
    public final List<String> events = new ArrayList<>();

    public static XHReportSdk getInstance() { return INSTANCE; }

    public void onEvent(String event) {
        events.add(event);
        Log.d("XHReportSdk", event);
    }

    public void reportEvent(String event) { onEvent(event); }
}
