/*
 * Shows one news item fetched by id. onCreate asks the network service for the details when the
 * launching intent carries an id and a connection is present. newsReceiver, registered only
 * between onResume and onPause, turns the reply broadcast into a News stored in the news field. It
 * fills the title, date and plain-text description, and loads the header image with Picasso only
 * when an image URL is present. Scrolling fades in the toolbar and moves the header at half speed,
 * and the share row posts the title and description once news is set.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

public class NewsDetailActivity extends AppCompatActivity implements ObservableScrollViewCallbacks, View.OnClickListener {

    /**
     * The toolbar as a plain View, recoloured by onScrollChanged.
     */
    private View toolbarView;
    /**
     * Pixel scroll distance at which the toolbar reaches full opacity, read from the parallax
     * image height dimension.
     */
    private int parallaxHeight;

    private LinearLayout shareLayout;
    private ObservableScrollView scrollView;

    private TextView titleView, createdDateView, descriptionView;

    ImageView headerImage;

    /**
     * Stays null until the first news broadcast is handled, which is what onClick tests before
     * sharing.
     */
    private News news;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With no id extra, no request goes out and the views keep their layout contents.
        if (getIntent().hasExtra(AppConstants.EXTRA_ID)) {
            String id = getIntent().getStringExtra(AppConstants.EXTRA_ID);
            ConnectivityChecker checker = new ConnectivityChecker(this);
            if (checker.isConnected()) {
                // The result comes back asynchronously as an ACTION_NEWS_DETAIL broadcast for
                // newsReceiver.
                ServiceLocator.getInstance().getNetworkService(this).startNewsDetails(id, AppConstants.authKey);
            } else {
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG).show();
            }
        }

        toolbarView = findViewById(R.id.toolbar);
        parallaxHeight = getResources().getDimensionPixelSize(R.dimen.parallax_image_height);

        titleView = (TextView) findViewById(R.id.tv_title);
        createdDateView = (TextView) findViewById(R.id.tv_created_date);
        descriptionView = (TextView) findViewById(R.id.tv_description);

        headerImage = (ImageView) findViewById(R.id.iv_toolbar_img);
        shareLayout = (LinearLayout) findViewById(R.id.linear_share);

        // Starts fully transparent so the header image shows through until the user scrolls.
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
        // The Up arrow finishes the screen, and super still sees the item.
        if (item.getItemId() == android.R.id.home) {
            NewsDetailActivity.this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Alpha is min(1, scrollY / parallaxHeight): with a 400 px height, a 100 px scroll gives 0.25
     * and anything from 400 px up is opaque. The header is translated by scrollY / 2 with integer
     * division, e.g. 99 px of scroll gives 49, so it trails the content at half speed.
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
     * Handles the news reply only while resumed; broadcasts sent while paused are not seen here.
     */
    private BroadcastReceiver newsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(AppConstants.EXTRA_RESPONSE)) {
                String response = intent.getStringExtra(AppConstants.EXTRA_RESPONSE);

                // parseNews always returns an object, so the views below are set even for a failed
                // reply, with every field left null.
                news = parseNews(response);

                titleView.setText(TextFormatUtil.orEmpty(news.getTitle()));
                createdDateView.setText(TextFormatUtil.orEmpty(news.getCreatedDate()));
                // Shown as plain text, unlike the HTML rendering in the information screen, so any
                // markup in the description appears as literal characters.
                descriptionView.setText(TextFormatUtil.orEmpty(news.getDescription()));

                // A null or empty URL skips the load, leaving the header with whatever the layout
                // gives it.
                if (!TextUtils.isEmpty(news.getImageUrl())) {
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            headerImage.setImageBitmap(bitmap);
                            // The tap-to-open listener exists only after a successful load, so a
                            // missing or failed image leaves the header inert.
                            headerImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TextFormatUtil.openImage(NewsDetailActivity.this, news.getImageUrl());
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

                    // Held as the view tag because Picasso references a Target only weakly, and an
                    // unreferenced target could be collected before the image arrives.
                    headerImage.setTag(target);

                    Picasso.with(NewsDetailActivity.this)
                            .load(TextFormatUtil.orEmpty(news.getImageUrl()))
                            .into(target);
                }

            }
        }
    };

    @Override
    public void onClick(View view) {
        // Shares "title, description", e.g. "Rain alert, Schools closed"; a null part shows up as
        // "null".
        if (view.getId() == R.id.linear_share && news != null) {
            TextFormatUtil.share(NewsDetailActivity.this, news.getTitle() + ", " + news.getDescription());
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
        // Must stay paired with unregisterReceiver in onPause, which throws when the receiver is
        // not registered.
        registerReceiver(newsReceiver, new IntentFilter(AppConstants.ACTION_NEWS_DETAIL));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(newsReceiver);
    }

    /**
     * All fields stay null unless status is "success" (case ignored) and every one of the five
     * keys is present. Values are read before any setter, so a missing key never leaves a partly
     * filled News. Exceptions are swallowed. The "dataresult" value is fetched as text and parsed
     * again, which works for a nested object or a JSON-encoded string.
     */
    private News parseNews(String response) {
        News news = new News(null, null, null, null, null);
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

                news.setAuthId(id);
                news.setTitle(title);
                news.setCreatedDate(createdDate);
                news.setImageUrl(imgUrl);
                news.setDescription(description);
            }
        } catch (Exception e) {

        }
        return news;
    }

}
