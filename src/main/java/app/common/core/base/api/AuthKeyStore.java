package app.common.core.base.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the key sent in the Authorization header, read from the app's SharedPreferences.
 * An unset key reads as "".
 */
public class AuthKeyStore {
    private SharedPreferences preferences;

    public AuthKeyStore(Context context) {
        preferences = context.getSharedPreferences("puthukkad_prefs", Context.MODE_PRIVATE);
    }

    public String getAuthKey() {
        return preferences.getString("auth_key", "");
    }
}
