package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Firebase's FirebaseInstanceId (the served versions need Play services). The token
 * is made once per install and kept in the app's preferences; when it is made, the app's
 * FirebaseInstanceIdService is told with an INSTANCE_ID_EVENT, as the real library does.
 */
public class FirebaseInstanceId {
    static final String ACTION_TOKEN_REFRESH = "com.google.firebase.INSTANCE_ID_EVENT";
    private static FirebaseInstanceId instance;
    private final Context context;
    private final SharedPreferences preferences;

    private FirebaseInstanceId(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE);
    }

    /** Called once at the app's start by FirebaseInitProvider. */
    public static synchronized void initialize(Context context) {
        instance = new FirebaseInstanceId(context.getApplicationContext());
        instance.getToken();
    }

    public static synchronized FirebaseInstanceId getInstance() {
        return instance;
    }

    public synchronized String getToken() {
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).apply();
            try {
                context.startService(new Intent(ACTION_TOKEN_REFRESH).setPackage(context.getPackageName()));
            } catch (IllegalStateException notAllowedInBackground) {
                // The app is in the background (Android 8+); the token is still kept.
            }
        }
        return token;
    }
}
