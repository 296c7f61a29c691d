/*
 * Loads a web page full screen in a WebView. onCreate reads the URL and title extras, puts the
 * title in the toolbar's titleTV and configures zoom, scaling, JavaScript and DOM storage. It then
 * shows a blocking progress dialog and starts the load. The WebViewClient keeps every followed
 * link inside the same WebView, dismisses the dialog when a page finishes and hides the WebView on
 * a load error.
 */
package com.mivolio.android.puthukkad.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mivolio.android.puthukkad.R;

/**
 * <p>
 * This activity is used to show loaded weburl into web view.
 * </p>
 */

public class OnlineWebViewActivity extends AppCompatActivity {

    WebView webView;
    private ProgressDialog loadingDialog;



    /**
     * Calls onBackPressed and returns true to report the event as handled.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.online_web_view_activity);
        Intent intent=getIntent();

        // getExtras() must be non-null, so callers have to supply extras;
        // OnlineServiceDetailActivity sets both onlineWebUrl and onlineTitle.
        String webUrl=intent.getExtras().getString("onlineWebUrl");
        String title=intent.getExtras().getString("onlineTitle");

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleTv=(TextView) myToolbar.findViewById(R.id.titleTV);
        titleTv.setText(title);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView = (WebView) findViewById(R.id.webViewSoftwareUpdate);



        // Scale 1, together with overview mode and a wide viewport, lets the page start zoomed out
        // to fit the screen width.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Uses a hardware layer from API 19 and a software layer below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        loadingDialog = ProgressDialog.show(OnlineWebViewActivity.this, "",
                "Loading...");


        webView.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire more than once, for example after each followed link, so
                // the isShowing check makes later calls do nothing.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Only the WebView is hidden here; the progress dialog is not touched.
                webView.setVisibility(View.GONE);

            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps navigation inside this
                // activity instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }

        });

        webView.loadUrl(webUrl);

    }
}
