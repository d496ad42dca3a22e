// Stand-in for the device-info SDK (proprietary, not served): ids from Android's own settings; IMEI and MAC are
// not readable by an app here, so they are null.
package deviceinfo;

import android.content.Context;
import android.provider.Settings;

public final class DeviceInfo {
    private DeviceInfo() {}

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId(Context context) {
        return reporttoken.TokenStore.getToken(context);
    }

    public static String getImei(Context context) { return null; }

    public static String getMac(Context context) { return null; }
}
