/*
 * Shows one record's title, date and description. onCreate asks the network service to fetch the
 * detail for the auth id extra. The reply comes back as a broadcast, which the inner receiver
 * parses with parseDetail and writes into the text views. The receiver is registered in onResume
 * and removed in onPause, so replies are handled only while the screen is in front. Scroll
 * callbacks fade the toolbar colour in and shift the header image as the content scrolls.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Samithi;

import com.nineoldandroids.view.ViewHelper;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;
import com.mivolio.android.puthukkad.util.TextFormatUtil;

import app.session.ServiceLocator;

import org.json.JSONObject;

public class SamithiDetailActivity extends AppCompatActivity
		implements ObservableScrollViewCallbacks {

	/**
	 * parseDetail never returns null; on a bad or non-success reply its fields stay null, and
	 * those nulls are passed to TextFormatUtil.format.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra(AppConstants.EXTRA_RESPONSE)) {
				String jsonStr = intent.getStringExtra(AppConstants.EXTRA_RESPONSE);
				Samithi samithi = parseDetail(jsonStr);
				titleView.setText(TextFormatUtil.format(samithi.getTitle()));
				createdDateView.setText(TextFormatUtil.format(samithi.getCreatedDate()));
				descriptionView.setText(TextFormatUtil.format(samithi.getDescription()));
			}
		}
	};
	private TextView titleView, createdDateView, descriptionView;
	/**
	 * This is the scroll distance in pixels over which the toolbar goes from clear to fully
	 * opaque.
	 */
	private int parallaxHeight;
	private View toolbarView;
	private ObservableScrollView scrollView;
	ImageView headerImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_samithi_detail);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		if (getIntent().hasExtra(AppConstants.EXTRA_AUTH_ID)) {
			String authId = getIntent().getStringExtra(AppConstants.EXTRA_AUTH_ID);
			ConnectivityChecker checker = new ConnectivityChecker(this);
			if (checker.isConnected()) {
				// The argument order here is application id, then auth id.
				ServiceLocator.getInstance().getNetworkService(this)
						.startSamithikalDetails(AppConstants.APPLICATION_ID, authId);
			} else {
				Snackbar
						.make(findViewById(android.R.id.content),
						   getString(R.string.network_connectivity_issue),
						   Snackbar.LENGTH_LONG).show();
			}
		}
		toolbarView = findViewById(R.id.toolbar);
		parallaxHeight = getResources().getDimensionPixelSize(R.dimen.parallax_image_height);
		titleView = (TextView) findViewById(R.id.tv_title);
		createdDateView = (TextView) findViewById(R.id.tv_created_date);
		descriptionView = (TextView) findViewById(R.id.tv_description);
		headerImage = (ImageView) findViewById(R.id.iv_toolbar_img);
		// The toolbar starts fully transparent to match scroll position 0.
		toolbarView.setBackgroundColor(ScrollUtils
											   .getColorWithAlpha(0, getResources()
														  .getColor(R.color.colorPrimary)));
		scrollView = (ObservableScrollView) findViewById(R.id.scroll);
		scrollView.setScrollViewCallbacks(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This pairs with registerReceiver in onResume, so each pause removes what the last resume
		// added.
		unregisterReceiver(receiver);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Reapplies the toolbar alpha and image offset for the restored scroll position without
		// waiting for a scroll event.
		onScrollChanged(scrollView.getCurrentScrollY(), false, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter(AppConstants.ACTION_SAMITHI_DETAIL);
		registerReceiver(receiver, filter);
	}

	private Samithi parseDetail(String jsonStr) {
		// This default has all fields null and is returned unchanged when the status is not
		// success or any step throws.
		Samithi samithi = new Samithi(null, null, null, null);
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			String status = jsonObject.getString("status");
			if (status.equalsIgnoreCase("success")) {
				// The value is read as a string and parsed again, which accepts either an embedded
				// object or a JSON-encoded string.
				String result = jsonObject.getString("dataresult");
				jsonObject = new JSONObject(result);
				String authId = jsonObject.getString("authid");
				String title = jsonObject.getString("title");
				String createdDate = jsonObject.getString("createddate");
				String description = jsonObject.getString("description");
				// The setters run only after all four reads succeed, so a single missing key
				// leaves every field null.
				samithi.setAuthId(authId);
				samithi.setTitle(title);
				samithi.setCreatedDate(createdDate);
				samithi.setDescription(description);
			}
		} catch (Exception ignored) {
		}
		return samithi;
	}

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		// Fade in the toolbar color and move the header image at half the scroll speed.
		int baseColor = getResources().getColor(R.color.colorPrimary);
		// With parallaxHeight 400, scrollY 200 gives alpha 0.5, and scrollY 600 is capped at 1.
		float alpha = Math.min(1, (float) scrollY / parallaxHeight);
		toolbarView.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
		// This uses integer division: scrollY 201 moves the image down 100 pixels.
		ViewHelper.setTranslationY(headerImage, scrollY / 2);
	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
	}

	@Override
	public void onDownMotionEvent() {
	}
}
