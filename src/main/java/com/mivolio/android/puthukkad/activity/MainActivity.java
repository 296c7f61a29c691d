/*
 * Splash screen that lets the user reach the home screen only after a version check. onCreate
 * copies the stored auth key into AppConstants.authKey and starts Crashlytics. Each onResume
 * registers versionReceiver and, when connected, asks the network service for the store version;
 * otherwise it shows a dialog whose button closes the screen. The reply is compared with the
 * installed versionCode: if entry is allowed, HomeActivity opens after a two-second delay; if not,
 * an update dialog points to the store. A launch intent carrying a forward id goes straight to
 * HomeActivity with that id.
 */
package com.mivolio.android.puthukkad.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import app.session.ServiceLocator;
import app.common.core.base.api.AuthKeyStore;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.crashlytics.android.Crashlytics;
import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    /**
     * Source of the saved auth key; other screens read it through the static AppConstants.authKey
     * that onCreate sets.
     */
    private AuthKeyStore authKeyStore;
    /**
     * Created on the main thread, so the delayed home launch runs there; onPause empties its
     * queue.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        authKeyStore = new AuthKeyStore(this);

        AppConstants.authKey = authKeyStore.getAuthKey();
        io.fabric.sdk.android.Fabric.with(this, new Crashlytics());
    }

    /**
     * Registered only while resumed, so a version reply that arrives after onPause is not handled.
     */
    private BroadcastReceiver versionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(AppConstants.EXTRA_RESPONSE)) {
                String response = intent.getStringExtra(AppConstants.EXTRA_RESPONSE);
                if (canProceedToHome(response)) {
                    openHomeDelayed();
                } else {
                    showUpdateDialog();
                }
            }
        }
    };

    // Returns false only when a newer version is available and marked as required
    private boolean canProceedToHome(String response) {
        // Starts true, so any failure below ends in the outer catch and lets the user through.
        // Failures include bad JSON, a status other than "success", a missing key, a non-numeric
        // version, or a failed package lookup that leaves info null.
        boolean canProceed = true;
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (status.equalsIgnoreCase("success")) {
                String result = jsonObject.getString("dataresult");
                JSONObject resultObject = new JSONObject(result);

                String appStoreVersionCode = resultObject.getString("py_applicationversion");
                String isForceUpdate = resultObject.getString("py_isrequired");

                PackageManager manager = getPackageManager();

                PackageInfo info = null;
                try {
                    info = manager.getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String currentAppVersion = String.valueOf(info.versionCode);

                // A numeric comparison: store "12" against installed 10 means a newer version
                // exists. A "py_isrequired" of "0" then still proceeds; any other value, such as
                // "1", blocks.
                if (Integer.parseInt(appStoreVersionCode) > Integer.parseInt(currentAppVersion)) {
                    if (isForceUpdate.equalsIgnoreCase("0")) {
                        canProceed = true;
                    } else {
                        canProceed = false;
                    }
                } else {
                    canProceed = true;
                }
            }
        } catch (Exception e) {

        }
        return canProceed;
    }

    /**
     * After 2000 ms, starts HomeActivity and finishes this activity along with every activity
     * below it in the same task affinity, so Back from home does not return to the splash.
     */
    private void openHomeDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                startActivity(intent);

                android.support.v4.app.ActivityCompat.finishAffinity(MainActivity.this);
            }
        }, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(versionReceiver, new IntentFilter(AppConstants.ACTION_APP_VERSION));

        // Forwarding opens home at once, but the version request below is still sent while the
        // splash is finishing.
        if (getIntent().hasExtra(AppConstants.EXTRA_FORWARD_ID)) {
            String id = getIntent().getStringExtra(AppConstants.EXTRA_FORWARD_ID);

            Intent intent = new Intent(MainActivity.this, HomeActivity.class);
            intent.putExtra(AppConstants.EXTRA_FORWARD_ID, id);
            startActivity(intent);

            android.support.v4.app.ActivityCompat.finishAffinity(MainActivity.this);
        }

        ConnectivityChecker checker = new ConnectivityChecker(MainActivity.this);
        if (checker.isConnected()) {
            // Sent on every resume, so coming back from the store or another app repeats the
            // check.
            ServiceLocator.getInstance().getNetworkService(MainActivity.this).startAppVersion(MainActivity.this);
        } else {
            showNoNetworkDialog();
        }
    }

    /**
     * The single button finishes the splash, so without a network the user cannot get past this
     * screen.
     */
    private void showNoNetworkDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(MainActivity.this);
        builder.title(R.string.txt_no_network);
        builder.content(R.string.network_connectivity_issue);
        builder.positiveText(R.string.txt_close);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                MainActivity.this.finish();
            }
        });
        builder.show();
    }

    /**
     * Only a positive button is set; it opens the store listing and does not itself finish the
     * splash.
     */
    private void showUpdateDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(MainActivity.this);
        builder.title(R.string.txt_update_title);
        builder.content(R.string.txt_update_content);
        builder.positiveText(R.string.txt_update_agree);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                openPlayStore();
            }
        });
        builder.show();
    }

    /**
     * Tries the market: scheme first. If no app handles it, the ActivityNotFoundException falls
     * back to the same listing over https in whatever app opens web links.
     */
    private void openPlayStore() {
        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(versionReceiver);
        // onResume asks for the version again, which opens home anew
        handler.removeCallbacksAndMessages(null);
    }
}
