/*
 * Shows one record's detail for the auth id in the starting intent, with a toolbar that fades in
 * and a cover image that scrolls at half speed. onCreate requests the detail and wires the views.
 * One receiver, registered for two actions between onResume and onPause, fills the text views from
 * the detail reply and shows download results in a snackbar. The parsed record is kept in item,
 * which onClick reads to start a file download through the network service or to share the title
 * and description. Scroll offsets feed onScrollChanged, which derives toolbar alpha and image
 * offset from parallaxHeight.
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
import android.widget.Toast;

import app.model.EventRecord;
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

public class ThozhilurappuDetailActivity extends AppCompatActivity implements
		ObservableScrollViewCallbacks, View.OnClickListener {
	ImageView coverImage;
	private ObservableScrollView scrollView;
	private View toolbarView;
	/**
	 * Pixel height from the parallax_image_height dimension: the scroll distance at which the
	 * toolbar becomes fully opaque.
	 */
	private int parallaxHeight;
	private TextView titleView;
	private TextView dateView;
	private TextView descriptionView;
	private LinearLayout downloadButton;
	private LinearLayout shareButton;

	private String authId;
	/**
	 * Null until the first detail broadcast. After that it is never null, since parseDetail always
	 * returns a record, though all of its fields may be null.
	 */
	private EventRecord item;

	/**
	 * The two action checks are independent ifs, and the filter registered in onResume admits only
	 * these two actions.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equalsIgnoreCase(AppConstants.ACTION_THOZHILURAPPU_DETAILS)) {
				if (intent.hasExtra(AppConstants.EXTRA_DATA)) {
					String jsonString = intent
							.getStringExtra(AppConstants.EXTRA_DATA);
					// The text views are filled from slots two, three and five: title, created
					// date and description.
					item = parseDetail(jsonString);
					// show details
					titleView.setText(TextFormatUtil.format(item.getSecond()));
					dateView.setText(TextFormatUtil.format(item.getThird()));
					descriptionView.setText(TextFormatUtil.format(item
							.getFifth()));

					// target that puts a loaded bitmap into the toolbar image
					Target target = new Target() {
						@Override
						public void onBitmapLoaded(Bitmap bitmap,
								Picasso.LoadedFrom from) {
							coverImage.setImageBitmap(bitmap);
						}

						@Override
						public void onBitmapFailed(
								Drawable errorDrawable) {
						}

						@Override
						public void onPrepareLoad(Drawable placeHolderDrawable) {
						}
					};
					// The view tag keeps a strong reference to the target, since Picasso holds
					// targets only weakly.
					coverImage.setTag(target);
				}
			}

			if (action.equalsIgnoreCase(AppConstants.ACTION_THOZHILURAPPU_FILE_DOWNLOAD)) {
				if (intent.hasExtra(AppConstants.EXTRA_DATA)) {
					String message = intent
							.getStringExtra(AppConstants.EXTRA_DATA);
					// The message text comes straight from the broadcast extra.
					Snackbar.make(findViewById(android.R.id.content),
							message, Snackbar.LENGTH_LONG).show();
				}
			}
		}
	};

	/**
	 * Sends the record's auth id along with the file URL; offline, nothing is sent and a snackbar
	 * is shown.
	 */
	private void downloadFile(String url) {
		if ((new ConnectivityChecker(this)).isConnected()) {
			ServiceLocator
					.getInstance()
					.getNetworkService(this)
					.startDownloadThozhilurappuFile(authId, url, AppConstants.APPLICATION_ID);
		} else {
			Snackbar
					.make(findViewById(android.R.id.content),
							getString(R.string.network_connectivity_issue),
							Snackbar.LENGTH_LONG).show();
		}
	}

	/**
	 * Starts from a record with all five slots null and fills them only after all five keys have
	 * been read. Any missing key or parse error therefore leaves every slot null rather than a
	 * partial record. dataresult is read with getString and parsed again, which with org.json
	 * accepts both a nested object and a string holding JSON text.
	 */
	private EventRecord parseDetail(String jsonString) {
		EventRecord event = new EventRecord(null, null, null, null, null);

		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String status = jsonObject.getString("status");
			if (status.equalsIgnoreCase("success")) {
				String data = jsonObject
						.getString("dataresult");
				JSONObject object = new JSONObject(data);
				String id = object.getString("authid");
				String title = object.getString("title");
				String createdDate = object
						.getString("createddate");
				String file = object
						.getString("file");
				String description = object
						.getString("description");

				event.setFirst(id);
				event.setSecond(title);
				event.setThird(createdDate);
				event.setFourth(file);
				event.setFifth(description);
			}
		} catch (Exception e) {

		}
		return event;
	}

	/**
	 * Offers the text through the system chooser as a text/html send intent.
	 */
	private void shareText(String text) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/html");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(sharingIntent, "Share using"));
	}

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll,
			boolean dragging) {
		int baseColor = getResources().getColor(R.color.colorPrimary);
		// Float division, then clamp. With parallaxHeight 300, scrollY 150 gives alpha 0.5 and
		// scrollY 600 gives 1, so the toolbar stays opaque past that height. The image then moves
		// by scrollY / 2 in integer division, so 151 gives 75.
		float alpha = Math.min(1, (float) scrollY / parallaxHeight);
		toolbarView.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
		// Translate the image
		com.nineoldandroids.view.ViewHelper.setTranslationY(coverImage, scrollY / 2);
	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
	}

	@Override
	public void onDownMotionEvent() {
	}

	@Override
	public void onClick(View view) {
		// nothing to download or share until the detail has arrived
		if (item == null) {
			return;
		}
		// Download needs a non-empty file value in slot four; share joins title and description
		// with a comma.
		switch (view.getId()) {
		case R.id.linear_download:
			if (!TextUtils.isEmpty(item.getFourth())) {
				Toast.makeText(getApplicationContext(), "Downloading",
						Toast.LENGTH_SHORT).show();
				downloadFile(item.getFourth());
			}
			break;

		case R.id.linear_share:
			shareText(item.getSecond() + ", " + item.getFifth());
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thozhilurappu_detail);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// read args
		if (getIntent().hasExtra(AppConstants.EXTRA_AUTH_ID)) {
			// Without the auth id extra no request is made, item stays null and both buttons do
			// nothing.
			authId = getIntent()
					.getStringExtra(AppConstants.EXTRA_AUTH_ID);
			// request the details
			if ((new ConnectivityChecker(this)).isConnected()) {
				ServiceLocator
						.getInstance()
						.getNetworkService(this)
						.startThozhilurappuDetails(authId, AppConstants.APPLICATION_ID);
			} else {
				Snackbar
						.make(findViewById(android.R.id.content),
								getString(R.string.network_connectivity_issue),
								Snackbar.LENGTH_LONG).show();
			}
		}

		toolbarView = findViewById(R.id.toolbar);
		parallaxHeight = getResources().getDimensionPixelSize(
				R.dimen.parallax_image_height);

		titleView = (TextView) findViewById(R.id.tv_title);
		dateView = (TextView) findViewById(R.id.tv_created_date);
		descriptionView = (TextView) findViewById(R.id.tv_description);

		coverImage = (ImageView) findViewById(R.id.iv_toolbar_img);
		downloadButton = (LinearLayout) findViewById(R.id.linear_download);
		shareButton = (LinearLayout) findViewById(R.id.linear_share);

		downloadButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		// The toolbar starts fully transparent, matching alpha 0 at scroll position 0.
		toolbarView
				.setBackgroundColor(ScrollUtils.getColorWithAlpha(
						0,
						getResources().getColor(
								R.color.colorPrimary)));

		// Callbacks are attached last, after every view and value that onScrollChanged uses has
		// been set.
		scrollView = (ObservableScrollView) findViewById(R.id.scroll);
		scrollView.setScrollViewCallbacks(this);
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
		unregisterReceiver(receiver);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// reapply the toolbar colour and image offset for the restored scroll position
		onScrollChanged(scrollView.getCurrentScrollY(), false, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both actions go to the same receiver, which tells them apart by getAction.
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.ACTION_THOZHILURAPPU_DETAILS);
		filter.addAction(AppConstants.ACTION_THOZHILURAPPU_FILE_DOWNLOAD);
		registerReceiver(receiver, filter);
	}
}
