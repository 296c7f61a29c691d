/*
 * Shows one online service fetched by id. onCreate requests the details from NetworkService
 * when connected, and the reply arrives as a broadcast that receiver handles while the activity is
 * resumed. The receiver parses it into an OnlineService, shows the title and date, and shows the
 * description both as plain text and as HTML. It then makes the header image open the service URL.
 * Both that image and the linear_web_url row lead to openWebUrl, which starts
 * OnlineWebViewActivity with the URL and title as extras. Scrolling fades the toolbar in over
 * parallaxHeight pixels and passes half the offset, with headerImage, to ViewHelper.setTranslationY.
 */
package com.mivolio.android.puthukkad.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.OnlineService;
import app.session.ServiceLocator;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;
import com.mivolio.android.puthukkad.util.TextFormatUtil;

import org.json.JSONObject;

public class OnlineServiceDetailActivity extends AppCompatActivity implements ObservableScrollViewCallbacks, View.OnClickListener {
    /**
     * Pixel height over which the toolbar fades in. It must be set before any scroll callback
     * runs, which onCreate ensures by registering the callbacks last.
     */
    private int parallaxHeight;
    private ObservableScrollView scrollView;
    private View toolbarView;

    private TextView titleView;
    private TextView createdDateView;
    private TextView descriptionView;
    private WebView descriptionWebView;
    private LinearLayout webUrlLayout;
    ImageView headerImage;

    /**
     * Null until the first broadcast. onClick checks it; the touch handler needs no check because
     * it is attached right after service is assigned.
     */
    private OnlineService service;

    /**
     * Registered only between onResume and onPause, so replies broadcast outside that window are
     * lost to this activity.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(AppConstants.EXTRA_RESPONSE)) {
                String response = intent.getStringExtra(AppConstants.EXTRA_RESPONSE);
                service = parseService(response);
                titleView.setText(TextFormatUtil.formatText(service.getTitle()));
                createdDateView.setText(TextFormatUtil.formatText(service.getCreatedDate()));
                // The same description goes to descriptionView as formatted text and to
                // descriptionWebView as HTML.
                descriptionView.setText(TextFormatUtil.formatText(service.getDescription()));
                loadDescription(service.getDescription());


                // Runs on every touch event rather than on a completed click. It returns false, so
                // the event is not consumed.
                headerImage.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        openWebUrl(service.getUrl());
                        return false;
                    }
                });
            }
        }
    };

    /**
     * The extra keys onlineWebUrl and onlineTitle must match the ones OnlineWebViewActivity reads.
     * The title comes from the service field rather than a parameter, so service must be non-null
     * when this runs.
     */
    private void openWebUrl(String link) {
        Intent intent = new Intent(OnlineServiceDetailActivity.this, OnlineWebViewActivity.class);
        intent.putExtra("onlineWebUrl", link);
        intent.putExtra("onlineTitle", service.getTitle());
        startActivity(intent);
    }

    /**
     * Every key is read before any setter runs. Any missing key, non-success status or JSON error
     * therefore returns the record as constructed, with no field partly filled. The status match
     * ignores case, and dataresult is a JSON string that is parsed a second time.
     */
    private OnlineService parseService(String response) {
        OnlineService service = new OnlineService(null, null, null, null, null);

        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (status.equalsIgnoreCase("success")) {
                String resultData = jsonObject.getString("dataresult");
                JSONObject dataJsonObject = new JSONObject(resultData);

                String authId = dataJsonObject.getString("authid");
                String title = dataJsonObject.getString("title");
                String createdDate = dataJsonObject.getString("createddate");
                String url = dataJsonObject.getString("url");
                String description = dataJsonObject.getString("description");

                service.setAuthId(authId);
                service.setTitle(title);
                service.setCreatedDate(createdDate);
                service.setUrl(url);
                service.setDescription(description);
            }
        } catch (Exception e) {

        }

        return service;
    }

    /**
     * Logs the whole HTML at error level under the tag webDetail before loading it. The
     * pass-through WebViewClient keeps link navigation inside descriptionWebView, and the null
     * base URL gives relative links nothing to resolve against.
     */
    private void loadDescription(String htmlString) {
        Log.e("webDetail", "" + htmlString);
        descriptionWebView
                .setWebViewClient(new WebViewClient() {
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }
                });


        descriptionWebView.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        int baseColor = getResources().getColor(R.color.colorPrimary);
        // Example: parallaxHeight 500 and scrollY 250 give alpha 0.5, and any scrollY from 500 up
        // gives 1. The float cast keeps fractions that integer division would drop.
        float alpha = Math.min(1, (float)scrollY / parallaxHeight);
        toolbarView.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
        // scrollY / 2 is integer division, so 251 passes 125.
        com.nineoldandroids.view.ViewHelper.setTranslationY(headerImage, scrollY / 2);
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_service_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With no id extra, no request is made. serviceId holds whatever id was passed under
        // EXTRA_ID, and it is sent with the details request.
        if (getIntent().hasExtra(AppConstants.EXTRA_ID)) {
            String serviceId = getIntent().getStringExtra(AppConstants.EXTRA_ID);
            ConnectivityChecker connectivityChecker = new ConnectivityChecker(OnlineServiceDetailActivity.this);
            if (connectivityChecker.isConnected()) {
                ServiceLocator.getInstance().getNetworkService(OnlineServiceDetailActivity.this).startOnlineServicesDetails(serviceId, AppConstants.APPLICATION_ID);
            } else {
                // When offline, a message is shown once and nothing in this class retries.
                Snackbar.make(findViewById(android.R.id.content),
                        getString(R.string.network_connectivity_issue),
                        Snackbar.LENGTH_LONG).show();
            }
        }


        toolbarView = findViewById(R.id.toolbar);
        parallaxHeight = getResources().getDimensionPixelSize(R.dimen.parallax_image_height);
        titleView = (TextView) findViewById(R.id.tv_title);
        createdDateView = (TextView) findViewById(R.id.tv_created_date);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        descriptionWebView = (WebView) findViewById(R.id.web_view_description);
        headerImage = (ImageView) findViewById(R.id.iv_toolbar_img);
        webUrlLayout = (LinearLayout) findViewById(R.id.linear_web_url);
        // The row is clickable before any data arrives; onClick guards against that case.
        webUrlLayout.setOnClickListener(this);

        // The toolbar starts transparent, matching alpha 0 at scrollY 0.
        toolbarView.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.colorPrimary)));

        scrollView = (ObservableScrollView) findViewById(R.id.scroll);
        scrollView.setScrollViewCallbacks(this);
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
        // Pairs with registerReceiver in onResume, because unregistering without a matching
        // registration throws.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Brings the toolbar color and header offset in line with the restored scroll position
        // without waiting for the user to scroll.
        onScrollChanged(scrollView.getCurrentScrollY(), false, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(receiver, new IntentFilter(AppConstants.ACTION_ONLINE_SERVICE_DETAIL));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_web_url:
                // The details may not have arrived yet
                if (service != null) {
                    // After a failed parse, service is non-null but unfilled, so the URL passed on
                    // is whatever the record holds when unset.
                    openWebUrl(service.getUrl());
                }
                break;
        }
    }
}
