/*
 * Shows one Pathathikal entry by id and lets the user download its attached file. onCreate
 * configures the description WebView and, when connected, starts DetailsLoader with the app id
 * and id. The loader fetches the JSON on a background thread, then on the main thread fills in the
 * title, date and HTML description and stores fileName. Tapping linear_download passes fileName
 * and detailId through downloadFile to startDownloadPathathikaltFile. A non-cancelable
 * progress dialog covers the screen from onPreExecute until onPostExecute ends, whatever the
 * outcome.
 */
package com.mivolio.android.puthukkad.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.session.ServiceLocator;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;

import org.json.JSONObject;

/**
 * This activity is used to show Pathathikal details including description.
 * Loading details using asynctask from server.
 */
public class PathathikalDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView createdDateView;
    private WebView descriptionWebView;
    private LinearLayout downloadLayout;
    ProgressDialog loadingDialog;
    /**
     * Set from EXTRA_ID in onCreate and reused for the download. It stays null if the extra is
     * missing.
     */
    String detailId;
    String description;
    /**
     * Built as title.extension once the details load, and null until then.
     */
    String fileName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pathathikaldetails);
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleToolbar = (TextView) toolBar.findViewById(R.id.titleToolbarTV);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        titleView = (TextView) findViewById(R.id.titleTV);
        createdDateView = (TextView) findViewById(R.id.createdDateTV);
        descriptionWebView = (WebView) findViewById(R.id.web_view_description);
        // setMixedContentMode exists only from API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            descriptionWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            descriptionWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            descriptionWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        descriptionWebView.getSettings().setJavaScriptEnabled(true);
        descriptionWebView.getSettings().setBuiltInZoomControls(true);
        descriptionWebView.getSettings().setDisplayZoomControls(false);
        downloadLayout = (LinearLayout) findViewById(R.id.linear_download);

        titleToolbar.setText(getString(R.string.drawer_pathathikal));
        // With no id extra, there is no load and no dialog, yet the download row still responds,
        // with a null id.
        if (getIntent().hasExtra(AppConstants.EXTRA_ID)) {
            detailId = getIntent().getStringExtra(AppConstants.EXTRA_ID);
            ConnectivityChecker connectivityChecker = new ConnectivityChecker(PathathikalDetailsActivity.this);
            if (connectivityChecker.isConnected()) {
                // Argument order matters: doInBackground treats params[0] as the app id and
                // params[1] as the id.
                new DetailsLoader().execute(AppConstants.APPLICATION_ID, detailId);
            } else {
                Snackbar.make(findViewById(android.R.id.content),
                        getString(R.string.network_connectivity_issue),
                        Snackbar.LENGTH_LONG).show();
            }
        }

        downloadLayout.setOnClickListener(this);
    }

    /**
     * Asks NetworkService for the file fileName of detailId. When offline, only the message is
     * shown.
     */
    private void downloadFile(String fileName) {
        ConnectivityChecker connectivityChecker = new ConnectivityChecker(PathathikalDetailsActivity.this);
        if (connectivityChecker.isConnected()) {
            ServiceLocator.getInstance().getNetworkService(PathathikalDetailsActivity.this).startDownloadPathathikaltFile(detailId, AppConstants.APPLICATION_ID, fileName);
        } else {
            Snackbar.make(findViewById(android.R.id.content),
                    getString(R.string.network_connectivity_issue),
                    Snackbar.LENGTH_LONG).show();
        }
    }

    private void loadDescription(String htmlString) {

        descriptionWebView
                .setWebViewClient(new WebViewClient() {
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }
                });

        // Removes every backslash, so escaped quotes become plain: <a href=\"x\"> turns into <a
        // href="x">. Backslashes meant as content are removed too.
        String tempString = htmlString.replace("\\", "");


        // loadData takes no base URL, so relative links in the description have nothing to resolve
        // against.
        descriptionWebView.loadData(tempString, "text/html; charset=utf-8", "UTF-8");

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_download:
                //Handling File Download
                try {

                    // The toast appears even when downloadFile then finds no connection and shows
                    // the offline message.
                    Toast.makeText(getApplicationContext(), "Downloading", Toast.LENGTH_SHORT).show();
                    // Until onPostExecute succeeds, fileName is null and is passed on as is.
                    downloadFile(fileName);

                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Loads the details from the server in the background.
     */
    class DetailsLoader extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Any failure in the fetch leaves response null instead of propagating.
            String response = null;
            try {
                response = ServiceLocator.getInstance().getDataHelper(PathathikalDetailsActivity.this).getPathathikalDetails(params[0], params[1]);
            } catch (Exception e) {

            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // A null or malformed response throws inside this try and is caught silently,
                // leaving the views untouched; only the dialog dismissal below runs.
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("success")) {
                    String resultData = jsonObject.getString("dataresult");
                    JSONObject dataJsonObject = new JSONObject(resultData);

                    // authid and image are read but not used. Their getString calls still throw
                    // when a key is missing, which skips everything after them.
                    dataJsonObject.getString("authid");
                    dataJsonObject.getString("image");
                    String title = dataJsonObject.getString("title");
                    String createdDate = dataJsonObject.getString("createddate");
                    description = dataJsonObject.getString("description");
                    String extension = dataJsonObject.getString("extension");

                    // Example: title Budget and extension pdf give Budget.pdf.
                    fileName = title +"."+extension;


                    loadDescription(description);
                    titleView.setText(title);
                    createdDateView.setText(createdDate);

                } else {
                    // Only a status other than success reaches this message; parse failures show
                    // nothing.
                    Snackbar.make(findViewById(android.R.id.content),
                            "Something went wrong, please try again.",
                            Snackbar.LENGTH_LONG)
                            .show();
                }
            } catch (Exception e) {

            }
            // Placed outside the try so the dialog created in onPreExecute is always dismissed,
            // whatever the response.
            loadingDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = new ProgressDialog(PathathikalDetailsActivity.this);
            loadingDialog.setMessage("Loading...");
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }
}
