package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivolio.android.puthukkad.R;

/**
 * Values the app keeps between runs, read from its SharedPreferences. An unset value reads as "";
 * an unset panchayat name reads as the app's name.
 */
public class PreferenceStore {
    public static final String PREFS_NAME = "puthukkad_prefs";
    private SharedPreferences preferences;
    private String appName;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        appName = context.getString(R.string.app_name);
    }

    public String getPanchayatName() {
        return preferences.getString("panchayat_name", appName);
    }

    public String getToken() {
        return preferences.getString("token", "");
    }

    public void setToken(String token) {
        preferences.edit().putString("token", token).apply();
    }
}
