package app.common.core.base.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivolio.android.puthukkad.util.AppConstants;

import app.session.PreferenceStore;

/**
 * Holds the key sent in the Authorization header, read from the app's SharedPreferences. An unset
 * key reads as the application id, which MainActivity's copy (AppConstants.authKey) is also sent as.
 */
public class AuthKeyStore {
    private SharedPreferences preferences;

    public AuthKeyStore(Context context) {
        preferences = context.getSharedPreferences(PreferenceStore.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getAuthKey() {
        return preferences.getString("auth_key", AppConstants.APPLICATION_ID);
    }
}
