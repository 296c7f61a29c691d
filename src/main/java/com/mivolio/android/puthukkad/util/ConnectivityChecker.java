/*
 * Reports whether the device is online by asking the system ConnectivityManager for the active
 * network and whether that network is connected. The instance methods forward the stored context
 * to the static check, so callers with no instance can use the static form directly.
 */
package com.mivolio.android.puthukkad.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network. isConnected and both isNetworkAvailable
 * forms make the same check.
 */
public class ConnectivityChecker {
    /**
     * Used only by the two instance methods, which pass it to the static check.
     */
    private Context context;

    public ConnectivityChecker(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return isNetworkAvailable(context);
    }

    public boolean isNetworkAvailable() {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null; that case counts as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null and counts as offline, for example when a test sets the
        // network to null. A network that exists but is not yet connected also returns false.
        return info != null && info.isConnected();
    }
}
