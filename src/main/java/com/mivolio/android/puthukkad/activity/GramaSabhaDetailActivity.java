/*
 * Shows one record's details for the auth id passed in the launching intent, and lets the user
 * download its file or share its title and description. onCreate sends the detail request.
 * detailReceiver is registered from onResume to onPause for both the detail and file-download
 * actions. When the detail reply arrives, it fills the title, date and HTML description and stores
 * the parsed record in item, which onClick later reads for the file name and share text. Download
 * replies are shown as a snackbar. Scrolling fades the toolbar in and shifts the header image at
 * half speed through onScrollChanged.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.model.SixFieldRecord;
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

public class GramaSabhaDetailActivity extends AppCompatActivity implements ObservableScrollViewCallbacks, View.OnClickListener {

    private View toolbar;
    /**
     * Pixel height of the header image, and the scroll distance over which the toolbar goes from
     * transparent to opaque.
     */
    private int headerHeight;
    ImageView headerImage;
    private TextView titleView;
    private TextView dateView;
    private WebView descriptionView;
    private ObservableScrollView scrollView;
    private LinearLayout downloadButton;
    private LinearLayout shareButton;
    /**
     * Null until the first detail broadcast; after that it is never null, though its fields are
     * null if parsing failed.
     */
    private SixFieldRecord item;
    private String authId;

    private BroadcastReceiver detailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // One receiver serves two actions, so the action picks the branch; it is non-null here
            // because the filter only admits the two listed actions.
            if (action.equalsIgnoreCase(AppConstants.ACTION_GRAMA_SABHA_DETAIL)) {
                if (intent.hasExtra(AppConstants.EXTRA_DATA)) {

                    String data = intent.getStringExtra(AppConstants.EXTRA_DATA);
                    // A failed parse still returns a record, with every field null.
                    item = parseDetail(data);

                    titleView.setText(TextFormatUtil.format(item.getSecond()));
                    dateView.setText(TextFormatUtil.format(item.getThird()));
                    // Slot five holds the description, slot four the file name and slot six the
                    // extension.
                    showDescription(item.getFifth());

                    // The target only copies a loaded bitmap into the header; failure and the
                    // placeholder stage are ignored.
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                            headerImage.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable drawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable drawable) {

                        }
                    };
                    // Storing the target as the view's tag keeps a strong reference to it, since
                    // Picasso holds targets only weakly.
                    headerImage.setTag(target);
                }
            }
            if (action.equalsIgnoreCase(AppConstants.ACTION_GRAMASABHA_FILE_DOWNLOAD)) {
                if (intent.hasExtra(AppConstants.EXTRA_DATA)) {
                    String data = intent.getStringExtra(AppConstants.EXTRA_DATA);
                    // For a download reply the extra string is shown unchanged as the snackbar
                    // text.
                    Snackbar.make(findViewById(android.R.id.content), data, Snackbar.LENGTH_LONG).show();
                }
            }
        }
    };

    /**
     * Requests fileName under the current authId; the outcome comes back as an
     * ACTION_GRAMASABHA_FILE_DOWNLOAD broadcast handled by detailReceiver.
     */
    private void download(String fileName) {

        boolean isConnected = new ConnectivityChecker(this).isConnected();
        if (isConnected) {

            ServiceLocator.getInstance().getNetworkService(this)
                    .startDownloadGramasabhaFile(authId, fileName, AppConstants.APPLICATION_ID);
        } else {
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.network_connectivity_issue),
                    Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Reads dataresult with getString and parses that text again as an object with six keys. All
     * six keys are read before any setter runs, so one missing key leaves every field null rather
     * than a partly filled record; a non-success status gives the same all-null record.
     */
    private SixFieldRecord parseDetail(String jsonObjectString) {

        SixFieldRecord item = new SixFieldRecord(null, null, null, null, null ,null);
        try {

            JSONObject jsonObject = new JSONObject(jsonObjectString);

            String status = jsonObject.getString("status");
            if (status.equalsIgnoreCase("success")) {

                String data = jsonObject.getString("dataresult");

                JSONObject object = new JSONObject(data);

                String authid = object.getString("authid");
                String title = object.getString("title");
                String date = object.getString("createddate");
                String file = object.getString("file");
                String extension = object.getString("extension");
                String description = object.getString("description");

                item.setFirst(authid);
                item.setSecond(title);
                item.setThird(date);
                item.setFourth(file);
                item.setSixth(extension);
                item.setFifth(description);
            }

        } catch (Exception e) {
        }
        return item;
    }

    private void showDescription(String description) {

        // The client only forwards onPageFinished, but setting any client keeps link navigation
        // inside this WebView.
        descriptionView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        // Backslashes are removed after formatting, so for example a\"b becomes a"b before the
        // HTML is loaded.
        String unescaped = TextFormatUtil.format(description).replace("\\", "");
        descriptionView.loadData(unescaped, "text/html; charset=utf-8", "UTF-8");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grama_sabha_detail);
        Toolbar toolbarBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbarBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  // show back button

        // Without EXTRA_AUTH_ID no request is sent and item stays null, so both buttons do
        // nothing.
        if (getIntent().hasExtra(AppConstants.EXTRA_AUTH_ID)) {
            authId = getIntent().getStringExtra(AppConstants.EXTRA_AUTH_ID);

            boolean isConnected = new ConnectivityChecker(this).isConnected();
            if (isConnected) {
                // Sent before the views are looked up; the reply is a broadcast handled on the
                // main thread after onCreate returns and onResume registers the receiver.
                ServiceLocator.getInstance().getNetworkService(this)
                        .startGramasabhaDetails(authId, AppConstants.APPLICATION_ID);
            } else {

                Snackbar.make(findViewById(android.R.id.content), getString(R.string.network_connectivity_issue),
                        Snackbar.LENGTH_LONG).show();
            }
        }

        // Same view as toolbarBar, kept as a field so onScrollChanged can recolour it.
        toolbar = findViewById(R.id.toolbar);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.parallax_image_height);

        titleView = (TextView) findViewById(R.id.tv_title);
        dateView = (TextView) findViewById(R.id.tv_created_date);
        descriptionView = (WebView) findViewById(R.id.web_view_description);
        headerImage = (ImageView) findViewById(R.id.iv_toolbar_img);

        downloadButton = (LinearLayout) findViewById(R.id.linear_download);
        shareButton = (LinearLayout) findViewById(R.id.linear_share);

        // Alpha 0 makes the toolbar start fully transparent over the header image.
        toolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.colorPrimary)));

        scrollView = (ObservableScrollView) findViewById(R.id.scroll);
        scrollView.setScrollViewCallbacks(this);

        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must stay paired with the registration in onResume, since unregistering a receiver that
        // is not registered throws.
        unregisterReceiver(detailReceiver);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reapplies toolbar alpha and image offset for the scroll position the restored view
        // hierarchy now holds.
        onScrollChanged(scrollView.getCurrentScrollY(), false, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both actions share detailReceiver, which tells them apart by getAction.
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.ACTION_GRAMA_SABHA_DETAIL);
        filter.addAction(AppConstants.ACTION_GRAMASABHA_FILE_DOWNLOAD);
        registerReceiver(detailReceiver, filter);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

        int baseColor = getResources().getColor(R.color.colorPrimary);

        // With headerHeight 300, scrollY 150 gives ratio 0.5 (half opaque), and scrollY 600 is
        // capped at 1.
        float ratio = Math.min(1, (float) scrollY / headerHeight);
        toolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(ratio, baseColor));

        // Integer division: scrollY 151 moves the image 75 px, about half the scroll, so it
        // scrolls away more slowly than the content.
        com.nineoldandroids.view.ViewHelper.setTranslationY(headerImage, scrollY / 2);
    }

    /**
     * Required by ObservableScrollViewCallbacks; touch events need no handling here.
     */
    @Override
    public void onDownMotionEvent() {

    }

    /**
     * Also required by the callbacks interface and left empty; only scroll position matters.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onClick(View v) {

        // nothing to download or share until the detail has arrived
        if (item == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.linear_download:

                // A record without a file name gives no feedback when download is tapped.
                if (!TextUtils.isEmpty(item.getFourth())) {

                    Toast.makeText(getApplicationContext(), "Downloading", Toast.LENGTH_SHORT).show();
                    download(item.getFourth());

                }

                break;
            case R.id.linear_share:

                // The description is shared as received, without the TextFormatUtil.format call
                // and backslash removal used for display.
                String message = item.getSecond() + ", " + item.getFifth();
                TextFormatUtil.shareText(this, message);

                break;

            default:
                break;
        }
    }
}
