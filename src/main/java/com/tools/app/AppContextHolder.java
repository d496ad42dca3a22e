package com.tools.app;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand. Kotlin callers read it both as
 * {@code AppContextHolder.appContext} and {@code AppContextHolder.getAppContext()}.
 */
public final class AppContextHolder {
    public static Context appContext;

    private AppContextHolder() {}

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
