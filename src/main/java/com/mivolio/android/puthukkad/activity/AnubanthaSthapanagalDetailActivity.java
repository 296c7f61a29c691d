/*
 * Shows the details of one record fetched over the network. onCreate reads the id extra and, when
 * connected, asks the network service to start the detail request. The answer comes back as a
 * broadcast, which detailReceiver parses into a SixFieldRecord and writes into the text views; the
 * receiver only hears it between onResume and onPause. The two floating buttons read the phone
 * number and email back from those views to start a call or an email chooser. Scroll callbacks
 * fade in the toolbar colour and move the header image as the content scrolls.
 */
package com.mivolio.android.puthukkad.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;
import com.mivolio.android.puthukkad.util.TextFormatUtil;
import android.support.v4.content.ContextCompat;
import app.model.SixFieldRecord;
import app.session.ServiceLocator;
import com.nineoldandroids.view.ViewHelper;

import org.json.JSONObject;

/**
 * Serves as the click listener for both floating buttons and as the scroll callback for the header
 * effect.
 */
public class AnubanthaSthapanagalDetailActivity extends AppCompatActivity implements View.OnClickListener, ObservableScrollViewCallbacks {

    /**
     * Filled by detailReceiver; contactView and emailView also hold the values that onClick later
     * sends to the dialer and the mail app.
     */
    private TextView titleView, createdDateView, descriptionView, contactView, emailView;

    private ObservableScrollView scrollView;
    ImageView toolbarImage;
    private View toolbarView;
    /**
     * Scroll distance in pixels at which the toolbar colour reaches full opacity.
     */
    private int parallaxHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anubantha_sthapanagal_detail);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without EXTRA_ID no request is made, so the views keep whatever text the layout gives
        // them.
        if (getIntent().hasExtra(AppConstants.EXTRA_ID)) {
            String detailId = getIntent().getStringExtra(AppConstants.EXTRA_ID);
            if (new ConnectivityChecker(this).isConnected()) {
                ServiceLocator.getInstance().getNetworkService(this).startAnubanthasthapanamDetails(detailId, AppConstants.APPLICATION_ID);
            } else {
                // When offline, only a snackbar is shown; nothing retries the request later.
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG).show();
            }
        }

        toolbarView = findViewById(R.id.toolbar);
        parallaxHeight = getResources().getDimensionPixelSize(R.dimen.parallax_image_height);
        titleView = (TextView) findViewById(R.id.tv_title);
        createdDateView = (TextView) findViewById(R.id.tv_created_date);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        toolbarImage = (ImageView) findViewById(R.id.iv_toolbar_img);
        contactView = (TextView) findViewById(R.id.tv_contact);
        emailView = (TextView) findViewById(R.id.tv_email);

        FloatingActionButton phoneButton = (FloatingActionButton) findViewById(R.id.iv_phone_number);
        phoneButton.setOnClickListener(this);

        FloatingActionButton emailButton = (FloatingActionButton) findViewById(R.id.iv_email);
        emailButton.setOnClickListener(this);

        // Alpha 0 makes the toolbar fully transparent at first, matching what onScrollChanged
        // produces at scrollY 0.
        toolbarView.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.colorPrimary)));
        scrollView = (ObservableScrollView) findViewById(R.id.scroll);
        // Registered only after toolbarView and toolbarImage are assigned, because onScrollChanged
        // uses both.
        scrollView.setScrollViewCallbacks(this);
    }

    /**
     * ACTION_CALL needs the CALL_PHONE permission; if it is not granted, the method returns
     * without starting anything and does not ask the user for it.
     */
    private void makeCall(String number) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:"+number));
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    private void sendEmail(String email) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // EXTRA_EMAIL takes an array of addresses, so the single address is wrapped in one.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        startActivity(Intent.createChooser(intent, "Send Email"));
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

    /**
     * Runs for each ACTION_ANUBANTHA_DETAIL broadcast that carries EXTRA_RESPONSE. Record fields
     * are used by position: second is the title, third the date, fourth the description, fifth the
     * phone and sixth the email; the first (id) is not shown.
     */
    private BroadcastReceiver detailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(AppConstants.EXTRA_RESPONSE)) {
                String response = intent.getStringExtra(AppConstants.EXTRA_RESPONSE);
                SixFieldRecord detail = parseDetail(response);
                titleView.setText(TextFormatUtil.format(detail.getSecond()));
                createdDateView.setText(TextFormatUtil.format(detail.getThird()));
                descriptionView.setText(TextFormatUtil.format(detail.getFourth()));
                contactView.setText(TextFormatUtil.format(detail.getFifth()));
                emailView.setText(TextFormatUtil.format(detail.getSixth()));
            }
        }
    };

    /**
     * Expects a top-level "status" and a "dataresult" string that itself holds a JSON object. A
     * status other than "success" (compared ignoring case), malformed JSON or any missing key
     * leaves every field of the returned record null.
     */
    private SixFieldRecord parseDetail(String response) {
        SixFieldRecord detail = new SixFieldRecord(null, null, null, null, null, null);
        try {
            JSONObject mainObject = new JSONObject(response);
            String status = mainObject.getString("status");
            if (status.equalsIgnoreCase("success")) {
                String result = mainObject.getString("dataresult");
                JSONObject resultObject = new JSONObject(result);
                String id = resultObject.getString("authid");
                String title = resultObject.getString("title");
                String createdDate = resultObject.getString("createddate");
                String description = resultObject.getString("description");
                String phoneNumber = resultObject.getString("phonenumber");
                String email = resultObject.getString("email");

                // The setters run only after all six reads succeed, so the record is either fully
                // filled or entirely null.
                detail.setFirst(id);
                detail.setSecond(title);
                detail.setThird(createdDate);
                detail.setFourth(description);
                detail.setFifth(phoneNumber);
                detail.setSixth(email);
            }
        } catch (Exception ignore) {
        }
        return detail;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no broadcast reaches this receiver while the
        // activity is paused.
        unregisterReceiver(detailReceiver);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reapplies the toolbar alpha and image offset for the restored scroll position, since
        // restoring does not trigger onScrollChanged itself.
        onScrollChanged(scrollView.getCurrentScrollY(), false, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(detailReceiver, new IntentFilter(AppConstants.ACTION_ANUBANTHA_DETAIL));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.iv_phone_number:
                // Reads the text shown on screen, which is the formatted value rather than the raw
                // JSON string.
                String phoneNumber = ((TextView)findViewById(R.id.tv_contact)).getText().toString();
                makeCall(phoneNumber);
                break;
            case R.id.iv_email:
                String email = ((TextView)findViewById(R.id.tv_email)).getText().toString();
                sendEmail(email);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Fade in the toolbar colour and move the header image at half the scroll speed
        int baseColor = getResources().getColor(R.color.colorPrimary);
        // For example, with parallaxHeight 300 and scrollY 150, alpha is 0.5; at scrollY 600, the
        // ratio of 2 is capped to 1.
        float alpha = Math.min(1, (float) scrollY / parallaxHeight);
        toolbarView.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
        // Integer division halves the offset, so scrollY 151 moves the image by 75 pixels.
        ViewHelper.setTranslationY(toolbarImage, scrollY / 2);
    }

    /**
     * Required by ObservableScrollViewCallbacks; no touch handling is needed here.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onDownMotionEvent() {

    }
}
