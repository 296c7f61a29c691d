/*
 * Shows one notice whose id arrives as an intent extra. onCreate asks NetworkService for the
 * details when connected, and the reply comes back as a broadcast that receiver handles while the
 * activity is resumed. The receiver parses the JSON into a Notice and fills in the title,
 * date and HTML description. It then starts loading the header image into an anonymous Picasso Target, whose
 * bitmap callback sets the image and a click handler. Scrolling drives onScrollChanged, which
 * fades the toolbar color in over parallaxHeight pixels and passes half the scroll offset, with
 * headerImage, to ViewHelper.setTranslationY.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Notice;
import app.session.ServiceLocator;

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

public class NoticeDetailActivity extends AppCompatActivity implements ObservableScrollViewCallbacks {
    /**
     * Pixel height of the parallax dimension; the toolbar reaches full opacity once scrollY
     * reaches it. It is set in onCreate before the scroll callbacks are registered.
     */
    private int parallaxHeight;
    private ObservableScrollView scrollView;
    private View toolbarView;

    private TextView titleView;
    private TextView createdDateView;
    private WebView descriptionWebView;
    ImageView headerImage;

    /**
     * The last parsed notice. It is null until the first broadcast arrives, and the header click
     * handler reads it later to get the image.
     */
    private Notice notice;

    /**
     * Registered only between onResume and onPause, so a reply broadcast while the activity is not
     * resumed never reaches it. By the time it can run, onCreate has already looked up every view
     * it writes to.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the response extra is ignored and leaves the screen unchanged.
            if (intent.hasExtra(AppConstants.EXTRA_RESPONSE)) {
                String response = intent.getStringExtra(AppConstants.EXTRA_RESPONSE);
                notice = parseNotice(response);
                titleView.setText(TextFormatUtil.formatText(notice.getTitle()));
                createdDateView.setText(TextFormatUtil.formatText(notice.getCreatedDate()));
                loadDescription(notice.getDescription());

                // Of the Target callbacks, only the bitmap variant does anything. The two Drawable
                // variants are empty, so on failure the header keeps whatever the layout shows.
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        headerImage.setImageBitmap(bitmap);
                        // The click handler is attached only once a bitmap has arrived, so the
                        // header is not clickable before then. It reads notice at click time, so a
                        // later broadcast's record replaces the one used here.
                        headerImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TextFormatUtil.openImage(NoticeDetailActivity.this, notice.getImage());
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

                // The view's tag holds the only reference to target that this code keeps, which
                // keeps it reachable while the image loads.
                headerImage.setTag(target);
                Picasso.with(NoticeDetailActivity.this)
                  .load(notice.getImage())
                  .into(target);
            }
        }
    };

    /**
     * All five getString calls run before any setter. A missing key, a non-success status or bad
     * JSON therefore returns the record exactly as constructed, never a half-filled one.
     * dataresult is itself a JSON string and is parsed a second time. A status of "SUCCESS" also
     * passes, because the comparison ignores case.
     */
    private Notice parseNotice(String response) {
        Notice notice = new Notice(null, null, null, null, null);

        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (status.equalsIgnoreCase("success")) {
                String resultData = jsonObject.getString("dataresult");
                JSONObject dataJsonObject = new JSONObject(resultData);

                String authId = dataJsonObject.getString("authid");
                String title = dataJsonObject.getString("title");
                String createdDate = dataJsonObject.getString("createddate");
                String imageUrl = dataJsonObject.getString("image");
                String description = dataJsonObject.getString("description");

                notice.setAuthId(authId);
                notice.setTitle(title);
                notice.setCreatedDate(createdDate);
                notice.setImage(imageUrl);
                notice.setDescription(description);
            }
        } catch (Exception e) {

        }

        return notice;
    }


    /**
     * Setting a WebViewClient, even one that only calls super, makes links in the description open
     * inside descriptionWebView rather than in another app. The null base URL gives relative links
     * no server to resolve against.
     */
    private void loadDescription(String htmlString) {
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
        // Example: with parallaxHeight 400, scrollY 100 gives alpha 0.25, and scrollY 600 is
        // clamped to 1. The float cast avoids integer division, which would give 0 for every
        // scrollY below parallaxHeight.
        float alpha = Math.min(1, (float) scrollY / parallaxHeight);
        toolbarView.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
        // Integer halving: scrollY 101 passes 50.
        com.nineoldandroids.view.ViewHelper.setTranslationY(headerImage, scrollY / 2);
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without the id extra, no request is made and the screen keeps its layout defaults.
        if (getIntent().hasExtra(AppConstants.EXTRA_ID)) {
            String noticeId = getIntent().getStringExtra(AppConstants.EXTRA_ID);
            ConnectivityChecker connectivityChecker = new ConnectivityChecker(NoticeDetailActivity.this);
            if (connectivityChecker.isConnected()) {
                ServiceLocator.getInstance().getNetworkService(NoticeDetailActivity.this)
                  .startNoticeboardDetails(noticeId, AppConstants.APPLICATION_ID);
            } else {
                // When offline, only a message is shown; nothing in this class retries the request
                // later, not even on resume.
                Snackbar.make(findViewById(android.R.id.content),
                  getString(R.string.network_connectivity_issue),
                  Snackbar.LENGTH_LONG).show();
            }
        }


        toolbarView = findViewById(R.id.toolbar);
        parallaxHeight = getResources().getDimensionPixelSize(R.dimen.parallax_image_height);
        titleView = (TextView) findViewById(R.id.tv_title);
        createdDateView = (TextView) findViewById(R.id.tv_created_date);
        descriptionWebView = (WebView) findViewById(R.id.web_view_description);
        headerImage = (ImageView) findViewById(R.id.iv_toolbar_img);

        // The toolbar starts fully transparent, matching alpha 0 at scrollY 0.
        toolbarView.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.colorPrimary)));

        scrollView = (ObservableScrollView) findViewById(R.id.scroll);
        // Registered last, after toolbarView, headerImage and parallaxHeight are set, because
        // onScrollChanged uses all three.
        scrollView.setScrollViewCallbacks(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation closes this screen, and the event is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must pair with the registration in onResume, because unregistering a receiver that is
        // not registered throws.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reapplies the toolbar color and header offset for the restored scroll position without
        // waiting for the user to scroll.
        onScrollChanged(scrollView.getCurrentScrollY(), false, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(receiver, new IntentFilter(AppConstants.ACTION_NOTICE_DETAIL));
    }
}
