/*
 * Shows one development entry. onCreate takes the id from the launching intent and, when online,
 * asks the network service for that entry's details. The reply arrives as an
 * ACTION_DEVELOPMENT_DATA broadcast, which updateReceiver parses into a WideRecord. It then fills
 * the title and date views, renders the HTML description in a WebView and loads the header image
 * with Picasso. The download row sends the record's file field to the network service, whose
 * result message returns as an ACTION_FILE_DOWNLOAD broadcast; the share row shares the title and
 * description as text. The receiver is registered only between onResume and onPause, and scrolling
 * fades in the toolbar color and shifts the header image.
 */
package com.mivolio.android.puthukkad.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.model.WideRecord;
import app.session.ServiceLocator;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;
import com.mivolio.android.puthukkad.util.TextFormatUtil;

import org.json.JSONObject;

public class DevelopmentDetailActivity extends AppCompatActivity implements ObservableScrollViewCallbacks, View.OnClickListener {

    private ObservableScrollView scrollView;
    private TextView titleView, createdDateView;
    private View toolbarView;
    private LinearLayout downloadLayout, shareLayout;
    /**
     * Scroll distance in pixels for the toolbar fade, read from a dimension resource in onCreate.
     */
    private int parallaxHeight;
    private String developmentId;
    /**
     * Null until the first details broadcast arrives. After a failed parse it is non-null but all
     * its fields are null.
     */
    private WideRecord development;
    private WebView descriptionWebView;
    ImageView toolbarImage;


    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Fade in the toolbar color and move the header image at half the scroll speed
        int baseColor = getResources().getColor(R.color.colorPrimary);
        // Example: with parallaxHeight 400, scrollY 100 gives alpha 0.25; at scrollY 400 or more
        // the toolbar is fully opaque.
        float alpha = Math.min(1, (float) scrollY / parallaxHeight);
        toolbarView.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
        // Takes the integer half of the scroll offset, e.g. 101 becomes 50, so the image moves
        // more slowly than the content.
        com.nineoldandroids.view.ViewHelper.setTranslationY(toolbarImage, scrollY / 2);
    }


    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) { /* do nothing */}

    @Override
    public void onDownMotionEvent() {
    }

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both actions are handled only when the intent carries a data extra; without one the
            // broadcast is ignored.
            if (intent.hasExtra(AppConstants.EXTRA_DATA)) {
                if (action.equalsIgnoreCase(AppConstants.ACTION_DEVELOPMENT_DATA)) {
                    String data = intent.getStringExtra(AppConstants.EXTRA_DATA);
                    development = parseDevelopment(data);
                    titleView.setText(TextFormatUtil.format(development.getSecond()));
                    createdDateView.setText(TextFormatUtil.format(development.getThird()));
                    // The fifth field holds the description, which is rendered as HTML instead of
                    // being set as plain text.
                    loadDescriptionHtml(development.getFifth());

                    Target target = new Target() {

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            toolbarImage.setImageBitmap(bitmap);
                            // The image becomes clickable only after a bitmap has loaded. Tapping
                            // it opens the image URL held in the sixth field, the same one Picasso
                            // loads below.
                            toolbarImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    TextFormatUtil.openImage(DevelopmentDetailActivity.this, development.getSixth());
                                }
                            });
                        }

                        @Override
                        public void onBitmapFailed(Drawable drawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable drawable) {

                        }
                    };
                    // Picasso holds its Target only weakly. Storing the Target as the view's tag
                    // keeps it reachable until the load completes.
                    toolbarImage.setTag(target);
                    Picasso.with(DevelopmentDetailActivity.this)
                            .load(development.getSixth())
                            .into(target);
                }
                // The inner extra check repeats the outer one, so any download broadcast that
                // reaches here has a message to show.
                if (action.equalsIgnoreCase(AppConstants.ACTION_FILE_DOWNLOAD)) {
                    if (intent.hasExtra(AppConstants.EXTRA_DATA)) {
                        String error = intent.getStringExtra(AppConstants.EXTRA_DATA);
                        Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        }
    };

    /**
     * Connectivity is checked on each tap. When offline, only the network Snackbar appears and
     * nothing is requested.
     */
    private void downloadFile(String url) {
        boolean connected = new ConnectivityChecker(this).isConnected();
        if (connected) {
            ServiceLocator.getInstance().getNetworkService(this).startDownloadDevelopmentFile(developmentId, url, AppConstants.APPLICATION_ID);
        } else {
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Parses the status and dataresult envelope, where dataresult is read as a string and parsed
     * again as an object with eight keys. The setter order differs from the key order: year goes
     * to seventh, file to fourth, extension to eighth, description to fifth and image to sixth.
     * All eight keys are read before any setter runs. So a missing key, bad JSON or a non-success
     * status leaves every field null.
     */
    private WideRecord parseDevelopment(String data) {
        WideRecord development = new WideRecord(null, null, null, null, null, null, null, null);
        String status, result;
        try {
            JSONObject jsonObject = new JSONObject(data);
            status = jsonObject.getString("status");
            if (status.equalsIgnoreCase("success")) {
                result = jsonObject.getString("dataresult");
                JSONObject resultJsonObject = new JSONObject(result);
                String authId, title, createdDate, year, file, extension, description, image;
                authId = resultJsonObject.getString("authid");
                title = resultJsonObject.getString("title");
                createdDate = resultJsonObject.getString("createddate");
                year = resultJsonObject.getString("year");
                file = resultJsonObject.getString("file");
                extension = resultJsonObject.getString("extension");
                description = resultJsonObject.getString("description");
                image = resultJsonObject.getString("image");

                development.setFirst(authId);
                development.setSecond(title);
                development.setThird(createdDate);
                development.setSeventh(year);
                development.setFourth(file);
                development.setEighth(extension);
                development.setFifth(description);
                development.setSixth(image);
            }

        } catch (Exception e) {

        }
        return development;
    }

    private void loadDescriptionHtml(String description) {
        // The client's onPageFinished only calls the superclass. Installing a WebViewClient still
        // makes this WebView load followed links itself rather than handing them to another app.
        descriptionWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        Log.e("webDetail", "" + description);
        // The description is loaded as inline HTML data with UTF-8 encoding and no base URL.
        descriptionWebView.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case (R.id.linear_download):
                // Ignores the tap until details have arrived with a non-empty file field.
                if (development != null && !TextUtils.isEmpty(development.getFourth())) {
                    Toast.makeText(getApplicationContext(), "Downloading", Toast.LENGTH_SHORT).show();
                    downloadFile(development.getFourth());
                }
                break;
            case (R.id.linear_share):
                if (development != null) {
                    // Joins the title and the raw description with a comma. The description is the
                    // same HTML string that the WebView renders.
                    TextFormatUtil.shareText(this, development.getSecond() + ", " + development.getFifth());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_development_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent().hasExtra(AppConstants.EXTRA_ID)) {
            developmentId = getIntent().getStringExtra(AppConstants.EXTRA_ID);
            boolean connected = new ConnectivityChecker(this).isConnected();
            if (connected) {
                // The result returns as an ACTION_DEVELOPMENT_DATA broadcast, which is handled
                // only after onResume registers updateReceiver.
                ServiceLocator.getInstance().getNetworkService(this).startDevelopmentDetails(developmentId, AppConstants.APPLICATION_ID);
            } else {
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG).show();
            }
        }
        toolbarView = findViewById(R.id.toolbar);
        parallaxHeight = getResources().getDimensionPixelSize(R.dimen.parallax_image_height);
        titleView = (TextView) findViewById(R.id.tv_title);
        createdDateView = (TextView) findViewById(R.id.tv_created_date);
        descriptionWebView = (WebView) findViewById(R.id.web_view_description);
        toolbarImage = (ImageView) findViewById(R.id.iv_toolbar_img);

        downloadLayout = (LinearLayout) findViewById(R.id.linear_download);
        shareLayout = (LinearLayout) findViewById(R.id.linear_share);

        // Starts transparent to match the zero-scroll alpha used by onScrollChanged.
        toolbarView.setBackgroundColor(ScrollUtils
                .getColorWithAlpha(0, getResources().getColor(R.color.colorPrimary)));
        scrollView = (ObservableScrollView) findViewById(R.id.scroll);
        scrollView.setScrollViewCallbacks(this);
        // Both rows share this activity as their listener, and onClick dispatches on the view id.
        downloadLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Handle item selection
        if (menuItem.getItemId() == android.R.id.home) {
            // The Up arrow closes this screen.
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with registerReceiver in onResume, so the receiver is attached only while the
        // activity is in the foreground.
        unregisterReceiver(updateReceiver);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reapplies the toolbar fade and image offset for the restored scroll position, since
        // onCreate left the toolbar transparent.
        onScrollChanged(scrollView.getCurrentScrollY(), false, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.ACTION_DEVELOPMENT_DATA);
        filter.addAction(AppConstants.ACTION_FILE_DOWNLOAD);
        registerReceiver(updateReceiver, filter);
    }
}
