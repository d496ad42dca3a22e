// Stand-in for the report SDK's token store (proprietary, not served): a token saved in the app's preferences,
// made once per install.
package reporttoken;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class TokenStore {
    private TokenStore() {}

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("report_token", Context.MODE_PRIVATE);
    }

    /** The token saved by an earlier run, or null on the first run. */
    public static String getSavedToken(Context context) {
        return prefs(context).getString("token", null);
    }

    public static String getToken(Context context) {
        String token = getSavedToken(context);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs(context).edit().putString("token", token).apply();
        }
        return token;
    }
}
