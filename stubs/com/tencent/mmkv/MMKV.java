// Stand-in for Tencent MMKV (served, but its native library does not load on the JVM): the members the app calls,
// handed on to Android's SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public final class MMKV {
    public static final int MULTI_PROCESS_MODE = 2;
    private static Context context;
    private final String id;

    private MMKV(String id) { this.id = id; }

    /** Looked up on each use, in the context the latest initialize() was given. */
    private SharedPreferences prefs() { return context.getSharedPreferences(id, Context.MODE_PRIVATE); }

    public static String initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    /**
     * Mode and crypt key are ignored here; MMKV would open the store multi-process and encrypted
     * with that key.
     */
    public static MMKV defaultMMKV(int mode, String cryptKey) { return mmkvWithID("mmkv.default"); }

    public static MMKV mmkvWithID(String id) {
        return new MMKV(id);
    }

    /**
     * Each write commits synchronously to SharedPreferences; MMKV writes to a memory-mapped file
     * instead.
     */
    public boolean encode(String key, boolean value) { return prefs().edit().putBoolean(key, value).commit(); }
    public boolean encode(String key, int value) { return prefs().edit().putInt(key, value).commit(); }
    public boolean encode(String key, long value) { return prefs().edit().putLong(key, value).commit(); }
    public boolean encode(String key, String value) { return prefs().edit().putString(key, value).commit(); }

    public boolean decodeBool(String key) { return decodeBool(key, false); }
    public boolean decodeBool(String key, boolean defaultValue) { return prefs().getBoolean(key, defaultValue); }
    public int decodeInt(String key) { return decodeInt(key, 0); }
    public int decodeInt(String key, int defaultValue) { return prefs().getInt(key, defaultValue); }
    public long decodeLong(String key) { return decodeLong(key, 0L); }
    public long decodeLong(String key, long defaultValue) { return prefs().getLong(key, defaultValue); }
    public String decodeString(String key) { return decodeString(key, null); }
    public String decodeString(String key, String defaultValue) { return prefs().getString(key, defaultValue); }

    public void clearAll() { prefs().edit().clear().commit(); }
}
