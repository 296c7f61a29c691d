/*
 * Shows one detail record fetched by id. onCreate reads the id from the launching intent and, if
 * the device is online, asks NetworkService for the record. The reply comes back as a
 * broadcast, which detailReceiver parses into a GunabokthamItem and writes into the title, date
 * and description views. The receiver is registered in onResume and removed in onPause, so replies
 * are handled only while the screen is in the foreground. Taps on the download and share rows act
 * on that parsed item, and scrolling fades the toolbar from transparent to the primary color over
 * the header image's height.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.model.GunabokthamItem;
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

public class GunabokthamDetailActivity extends AppCompatActivity implements ObservableScrollViewCallbacks, View.OnClickListener {

    private TextView titleView;
    private TextView createdDateView;
    private TextView descriptionView;

    private ImageView headerImage;

    /**
     * Stays null until the first detail reply is parsed, which is why onClick ignores taps before
     * then.
     */
    private GunabokthamItem detailItem;
    /**
     * Header height in pixels, read in onCreate; it is the scroll distance at which the toolbar
     * becomes fully opaque.
     */
    private int parallaxHeight;

    private LinearLayout downloadButton;
    private LinearLayout shareButton;

    /**
     * Id taken from the intent extra and used both to fetch the record and to request its file; it
     * stays null if the extra was absent.
     */
    private String authId;

    private ObservableScrollView scrollView;
    private View toolbarView;


    /**
     * Handles both the detail reply and the error broadcast. It uses view fields that are assigned
     * late in onCreate; they are set by then because the receiver is registered only in onResume.
     */
    private BroadcastReceiver detailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase(AppConstants.ACTION_GUNABOKTHAM_DETAILS)) {

                if (intent.hasExtra(AppConstants.EXTRA_RESULT)) {
                    String response = intent.getStringExtra(AppConstants.EXTRA_RESULT);
                    // parseDetail never returns null, so the setText calls below run even when
                    // parsing failed, in which case every field of the item is null.
                    detailItem = parseDetail(response);
                    Log.i("GunabokthamDetail",""+detailItem.getTitle());

                    titleView.setText(TextFormatUtil.format(detailItem.getTitle()));
                    createdDateView.setText(TextFormatUtil.format(detailItem.getCreatedDate()));
                    descriptionView.setText(TextFormatUtil.format(detailItem.getDescription()));

                    Target target = new Target() {

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            headerImage.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };

                    headerImage.setTag(target);
                }
            }
            // An error broadcast carries its message in the same result extra, and that message is
            // shown over the content view.
            if (action.equalsIgnoreCase(AppConstants.ACTION_GUNABOKTHAM_FILE_DOWNLOAD)) {

                if (intent.hasExtra(AppConstants.EXTRA_RESULT)) {
                    String error = intent.getStringExtra(AppConstants.EXTRA_RESULT);
                    Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG).show();
                }
            }
        }
    };

    /**
     * Makes the request only when online; otherwise the connectivity message is shown and nothing
     * is requested.
     */
    private void startDownload(String fileName) {

        if ((new ConnectivityChecker(this)).isConnected()) {
            ServiceLocator.getInstance().getNetworkService(this).startDownloadGunabokthamFile(authId, fileName, AppConstants.APPLICATION_ID);
        } else {

            Snackbar.make(findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG).show();
        }

    }

    /**
     * Reads a reply with "status" and "dataresult", where dataresult is itself a JSON string and
     * is parsed a second time. All six values are read before any setter runs, so a missing key,
     * malformed JSON or a status other than "success" (compared ignoring case) leaves every field
     * null. The exception is swallowed and the result is never null.
     */
    private GunabokthamItem parseDetail(String response) {

        GunabokthamItem detail = new GunabokthamItem(null, null, null, null, null, null);

        try {
            JSONObject responseObject = new JSONObject(response);
            String status = responseObject.getString("status");

            if (status.equalsIgnoreCase("success")) {
                String dataResultString = responseObject.getString("dataresult");

                JSONObject dataResultObject = new JSONObject(dataResultString);
                String authid = dataResultObject.getString("authid");
                String title = dataResultObject.getString("title");
                String createddate = dataResultObject.getString("createddate");
                String file = dataResultObject.getString("file");
                String description = dataResultObject.getString("description");
                String year = dataResultObject.getString("year");
                detail.setAuthId(authid);
                detail.setTitle(title);
                detail.setCreatedDate(createddate);
                detail.setFile(file);
                detail.setDescription(description);
                detail.setYear(year);
            }

        } catch (Exception e) {
        }
        return detail;
    }

    /**
     * Sends the content in EXTRA_TEXT as text/html through a chooser titled "Share using".
     */
    private void shareText(String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        startActivity(Intent.createChooser(intent, "Share using"));
    }

    /**
     * Runs on every scroll step with the new offset scrollY. The float cast avoids integer division,
     * which would give 0 for any offset under the header height. For example, with a 300 px
     * header, scrollY = 150 gives alpha 0.5, and scrollY = 450 gives 1.5, which is capped at 1. Half the
     * offset is passed along with the header image; this is integer division, so 151 becomes 75.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

        int primaryColor = getResources().getColor(R.color.colorPrimary);
        float alpha = Math.min(1, (float) scrollY / parallaxHeight);

        toolbarView.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, primaryColor));
        com.nineoldandroids.view.ViewHelper.setTranslationY(headerImage, scrollY / 2);
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * Download runs only when the item has a file name, since TextUtils.isEmpty rejects both null
     * and "". Share sends "title, description", which reads "null, null" if the reply did not
     * parse.
     */
    @Override
    public void onClick(View view) {

        /*The detail arrives asynchronously; ignore taps until it is loaded*/
        if (detailItem == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.linear_download:
                if (!TextUtils.isEmpty(detailItem.getFile()) ) {

                    Toast.makeText(getApplicationContext(), "Downloading", Toast.LENGTH_SHORT).show();
                    startDownload(detailItem.getFile());
                }
                break;

            case R.id.linear_share:
                String info = detailItem.getTitle()+", "+detailItem.getDescription();
                shareText(info);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gunaboktham_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        /*Enable the back navigation button*/
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        /*Check whether the intent carries the detail id*/
        if (getIntent().hasExtra(AppConstants.EXTRA_CATEGORY_ID)) {
            authId = getIntent().getStringExtra(AppConstants.EXTRA_CATEGORY_ID);

            /*Check for network connectivity*/
            if ((new ConnectivityChecker(this)).isConnected()) {
                // Without connectivity no request is made, so the views keep their layout text and
                // detailItem stays null, which leaves both buttons inert.
                ServiceLocator.getInstance().getNetworkService(this).startGunabokthamDetails(authId, AppConstants.APPLICATION_ID);
            } else {

                Snackbar.make(findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG).show();
            }
        }

        /*UI initialization*/
        toolbarView = findViewById(R.id.toolbar);

        // This value must be set before any onScrollChanged call divides by it.
        parallaxHeight = getResources().getDimensionPixelSize(R.dimen.parallax_image_height);

        titleView = (TextView) findViewById(R.id.tv_title);
        createdDateView= (TextView) findViewById(R.id.tv_created_date);
        descriptionView= (TextView) findViewById(R.id.tv_description);
        headerImage = (ImageView) findViewById(R.id.iv_toolbar_img);

        downloadButton = (LinearLayout) findViewById(R.id.linear_download);
        shareButton = (LinearLayout) findViewById(R.id.linear_share);

        /*Attach click listeners*/
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        /*Initialize toolbar color and alpha*/
        int primaryColor = getResources().getColor(R.color.colorPrimary);
        // Alpha 0 matches a scroll offset of 0, so the toolbar starts fully transparent until the
        // first scroll.
        toolbarView.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, primaryColor));

        /*Initialize scroll view*/
        scrollView = (ObservableScrollView) findViewById(R.id.scroll);
        scrollView.setScrollViewCallbacks(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // finish is called for the up button, and the event is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume; broadcasts sent while the screen is paused are
        // not received.
        unregisterReceiver(detailReceiver);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Re-applies the toolbar alpha for the restored scroll position. This runs after onCreate,
        // so scrollView and parallaxHeight are already set.
        onScrollChanged(scrollView.getCurrentScrollY(), false, false);
    }


    @Override
    protected void onResume() {
        super.onResume();

        /*Register the detail receiver with the following intent filters*/
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.ACTION_GUNABOKTHAM_DETAILS);
        filter.addAction(AppConstants.ACTION_GUNABOKTHAM_FILE_DOWNLOAD);
        registerReceiver(detailReceiver, filter);
    }

}
