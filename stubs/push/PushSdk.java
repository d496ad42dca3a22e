// Stand-in for the push SDK (proprietary, not served): remembers the registration; no push server here.
package push;

import android.content.Context;

public final class PushSdk {
    private static final PushSdk INSTANCE = new PushSdk();
    private String deviceId;

    public static PushSdk getInstance() { return INSTANCE; }

    public void init(Context context, String deviceId, String token) {
        this.deviceId = deviceId;
    }
}
