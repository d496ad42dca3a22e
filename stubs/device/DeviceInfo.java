// Stand-in for the pay SDK's device-info helper (proprietary, not served): the same id as deviceinfo.DeviceInfo.
package device;

import android.content.Context;

public final class DeviceInfo {
    private DeviceInfo() {}

    public static String deviceId(Context context) {
        return deviceinfo.DeviceInfo.getDeviceId(context);
    }
}
