package com.mivolio.android.puthukkad.fcm;

import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import app.session.PreferenceStore;
import app.session.ServiceLocator;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;

/**
 * Listens for FCM token refreshes and registers a new token with NetworkService when it
 * differs from the stored one.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String refreshedToken) {
        // The stored token is compared case-insensitively, so a refreshed token differing only in
        // letter case counts as unchanged.
        String storedToken = new PreferenceStore(this).getToken();
        // Nothing to do when the stored token is already the refreshed one
        if (!TextUtils.isEmpty(storedToken) && storedToken.equalsIgnoreCase(refreshedToken))
            return;

        Log.i("MyFirebaseIIDService", refreshedToken + "");
        //network connectivity checker
        ConnectivityChecker connectivity = new ConnectivityChecker(this);
        // With no connectivity the token is not sent here and nothing is queued for retry.
        if (connectivity.isConnected()) {
            // ANDROID_ID is sent with the token so the server can associate the token with this
            // device.
            String androidId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            ServiceLocator.getInstance().getNetworkService(this)
                    .startRegisterDevice(refreshedToken, androidId, AppConstants.APPLICATION_ID);
            new PreferenceStore(this).setToken(refreshedToken);
        }
    }
}
