/*
 * Shows one information item fetched by id. onCreate asks the network service for the details when
 * the launching intent carries an id and the device is connected. The reply arrives later as a
 * broadcast that detailReceiver handles, and it is registered only between onResume and onPause.
 * The receiver parses the JSON into a News kept in the detail field, fills the title, date and
 * description views, loads the same description as HTML into a WebView, and fetches the header
 * image with Picasso. Scrolling fades in the toolbar colour and shifts the header image. The share
 * row sends the title and description once detail is set.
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
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.session.ServiceLocator;
import app.common.core.base.model.News;

import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;
import com.mivolio.android.puthukkad.util.TextFormatUtil;

import org.json.JSONObject;

public class InformationDetailActivity extends AppCompatActivity implements ObservableScrollViewCallbacks, View.OnClickListener {

    /**
     * Toolbar looked up a second time as a plain View so onScrollChanged can recolour its
     * background.
     */
    private View toolbarView;
    /**
     * Scroll distance in pixels over which the toolbar goes from transparent to opaque, taken from
     * the parallax image height dimension.
     */
    private int parallaxHeight;

    private LinearLayout shareLayout;
    private ObservableScrollView scrollView;
    private TextView titleView, createdDateView, descriptionView;
    ImageView headerImage;
    private WebView descriptionWebView;

    /**
     * Null until the first detail broadcast is handled; onClick checks this before sharing.
     */
    private News detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without the id extra no request is sent, and the screen keeps its layout defaults.
        if (getIntent().hasExtra(AppConstants.EXTRA_ID)) {
            String id = getIntent().getStringExtra(AppConstants.EXTRA_ID);
            ConnectivityChecker checker = new ConnectivityChecker(this);
            if (checker.isConnected()) {
                // Nothing is returned here; the reply comes back as an ACTION_INFORMATION_DETAIL
                // broadcast picked up by detailReceiver.
                ServiceLocator.getInstance().getNetworkService(this).startInformationDetails(id, AppConstants.authKey);
            } else {
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG).show();
            }
        }

        toolbarView = findViewById(R.id.toolbar);
        parallaxHeight = getResources().getDimensionPixelSize(R.dimen.parallax_image_height);

        titleView = (TextView) findViewById(R.id.tv_title);
        createdDateView = (TextView) findViewById(R.id.tv_created_date);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        descriptionWebView = (WebView) findViewById(R.id.web_view_description);

        headerImage = (ImageView) findViewById(R.id.iv_toolbar_img);
        shareLayout = (LinearLayout) findViewById(R.id.linear_share);

        // Alpha 0 makes the toolbar fully transparent over the header image until the user
        // scrolls.
        toolbarView.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.colorPrimary)));
        scrollView = (ObservableScrollView) findViewById(R.id.scroll);
        scrollView.setScrollViewCallbacks(this);

        shareLayout.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this screen, and the item is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            InformationDetailActivity.this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by the observable scroll view on each scroll step and once from
     * onRestoreInstanceState. Alpha is scrollY divided by parallaxHeight, capped at 1: with a 300
     * px height, a 150 px scroll gives half opacity and 600 px stays fully opaque. The header
     * moves down by half the scroll with integer division, so 151 px of scroll shifts it 75 px and
     * the image seems to scroll at half speed.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        int baseColor = getResources().getColor(R.color.colorPrimary);
        float alpha = Math.min(1, (float) scrollY / parallaxHeight);
        toolbarView.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
        com.nineoldandroids.view.ViewHelper.setTranslationY(headerImage, scrollY / 2);
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    /**
     * Receives the detail reply only while the activity is resumed; a reply broadcast while paused
     * never reaches this screen.
     */
    private BroadcastReceiver detailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(AppConstants.EXTRA_RESPONSE)) {
                String response = intent.getStringExtra(AppConstants.EXTRA_RESPONSE);

                // parseDetail never returns null, so the view updates below also run for a failed
                // reply, with every field left null.
                detail = parseDetail(response);

                titleView.setText(TextFormatUtil.orEmpty(detail.getTitle()));
                createdDateView.setText(TextFormatUtil.orEmpty(detail.getCreatedDate()));
                // The description is treated as HTML both here and in loadDescription, so the
                // TextView and the WebView both show it.
                descriptionView.setText(Html.fromHtml(TextFormatUtil.orEmpty(detail.getDescription())));

                loadDescription(detail.getDescription());
                // The click-to-open listener is attached only after the bitmap has loaded. Tapping
                // the header before then, or after a failed load, does nothing.
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        headerImage.setImageBitmap(bitmap);
                        headerImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TextFormatUtil.openImage(InformationDetailActivity.this, detail.getImageUrl());
                            }
                        });
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };

                // Picasso keeps only a weak reference to a Target, so storing it as the view's tag
                // holds it until the load completes.
                headerImage.setTag(target);

                Picasso.with(InformationDetailActivity.this)
                        .load(detail.getImageUrl())
                        .into(target);

            }
        }
    };

    @Override
    public void onClick(View view) {
        // The share text joins title and description with a comma, e.g. "Fest, Starts at six"; a
        // null field is concatenated as the text "null".
        if (view.getId() == R.id.linear_share && detail != null) {
            TextFormatUtil.share(InformationDetailActivity.this, detail.getTitle() + ", " + detail.getDescription());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reapply toolbar colour and image offset for the restored scroll position
        onScrollChanged(scrollView.getCurrentScrollY(), false, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // unregisterReceiver in onPause throws if the receiver is not registered, so these two
        // calls must stay paired across the lifecycle.
        registerReceiver(detailReceiver, new IntentFilter(AppConstants.ACTION_INFORMATION_DETAIL));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(detailReceiver);
    }

    /**
     * Returns a News with every field null unless status equals "success" (case ignored) and all
     * five keys are present. All five values are read before any setter runs, so a missing key
     * leaves the object fully empty rather than half filled. Every JSON error is swallowed by the
     * catch. getString on "dataresult" yields text whether the server sends a nested object or a
     * JSON-encoded string, and that text is then parsed again.
     */
    private News parseDetail(String response) {
        News detail = new News(null, null, null, null, null);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (status.equalsIgnoreCase("success")) {
                String result = jsonObject.getString("dataresult");
                JSONObject resultObject = new JSONObject(result);

                String id = resultObject.getString("authid");
                String title = resultObject.getString("title");
                String createdDate = resultObject.getString("createddate");
                String imgUrl = resultObject.getString("image");
                String description = resultObject.getString("description");

                detail.setAuthId(id);
                detail.setTitle(title);
                detail.setCreatedDate(createdDate);
                detail.setImageUrl(imgUrl);
                detail.setDescription(description);
            }
        } catch (Exception e) {

        }
        return detail;
    }

    /**
     * Loads the description as an HTML document with a null base URL, so relative links and images
     * inside it have no site to resolve against. Setting any WebViewClient keeps link taps inside
     * this WebView instead of handing them to a browser. The override here only defers to the
     * default page-finished handling.
     */
    private void loadDescription(String description) {
        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        };
        descriptionWebView.setWebViewClient(webViewClient);
        Log.e("webDetail", "" + description);
        descriptionWebView.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);
    }

}
