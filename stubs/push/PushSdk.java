// Stand-in for the push SDK (proprietary, not served): takes the registration; no push server here.
package push;

import android.content.Context;

public final class PushSdk {
    private static final PushSdk INSTANCE = new PushSdk();

    public static PushSdk getInstance() { return INSTANCE; }

    public void init(Context context, String deviceId, String token) {
    }
}
