/*
 * Shows a paged list of records for the auth id from the starting intent, without image or
 * empty-state handling. onCreate sends the page 0 request through loadItems, then binds the items
 * list to a ThozhilurappuAdapter. Broadcasts caught by the receiver are parsed and appended to
 * items; the receiver is registered only between onResume and onPause. onValueChanged, the
 * ValueListener callback handed to the adapter, requests higher page numbers.
 */
package com.mivolio.android.puthukkad.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import app.adapter.ThozhilurappuAdapter;
import app.listeners.ValueListener;
import app.model.EventRecord;
import app.session.ServiceLocator;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThozhilurappuActivity extends AppCompatActivity implements
		ValueListener {
	/**
	 * Page last recorded while online; onValueChanged fetches only values above it.
	 */
	private int currentPage = 0;
	/**
	 * Stays null without the auth id extra, and every request is then skipped by the isEmpty
	 * checks.
	 */
	private String authId = null;
	private ArrayList<EventRecord> items;
	private ThozhilurappuAdapter adapter;

	/**
	 * Appends each parsed page to items without clearing, so pages accumulate in arrival order.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra(AppConstants.EXTRA_DATA)) {
				String jsonString = intent
						.getStringExtra(AppConstants.EXTRA_DATA);
				items.addAll(parseItems(jsonString));
				adapter.setItems(items);
			}
		}
	};

	/**
	 * Returns an empty list for any status other than "success", ignoring case. A missing key or
	 * malformed element ends parsing and keeps the records built so far. Only authid, title and
	 * createddate are read, so the last two EventRecord slots are null.
	 */
	private ArrayList<EventRecord> parseItems(String jsonString) {
		ArrayList<EventRecord> list = new ArrayList<EventRecord>();

		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String status = jsonObject.getString("status");
			if (status.equalsIgnoreCase("success")) {
				// parse the data array
				JSONArray dataArray = jsonObject
						.getJSONArray("dataresult");

				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject object = dataArray.getJSONObject(i);
					String id = object.getString("authid");
					String title = object.getString("title");
					String createdDate = object
							.getString("createddate");
					EventRecord item = new EventRecord(id, title,
							createdDate, null, null);
					list.add(item);
				}
			}
		} catch (Exception e) {

		}
		return list;
	}

	/**
	 * Requests the page held in currentPage, which is 0 when called from onCreate, without
	 * changing it. Offline it only shows a snackbar.
	 */
	private void loadItems() {
		if ((new ConnectivityChecker(this)).isConnected()) {
			if (!TextUtils.isEmpty(authId)) {
				ServiceLocator
						.getInstance()
						.getNetworkService(this)
						.startThozhilurappu(authId, String.valueOf(currentPage),
								AppConstants.APPLICATION_ID);
			}
		} else {
			Snackbar
					.make(findViewById(android.R.id.content),
							getString(R.string.network_connectivity_issue),
							Snackbar.LENGTH_LONG).show();
		}
	}

	@Override
	public void onValueChanged(int currentValue) {
		// Example: with currentPage 0, value 2 fetches page 2 and records 2. Value 1 next records
		// 1 with no fetch, so a later 2 is fetched again. Offline, currentPage is left unchanged.
		if ((new ConnectivityChecker(this)).isConnected()) {
			if (currentValue > currentPage) {
				if (!TextUtils.isEmpty(authId)) {
					ServiceLocator
							.getInstance()
							.getNetworkService(this)
							.startThozhilurappu(authId, String.valueOf(currentValue),
									AppConstants.APPLICATION_ID);
				}
			}
			currentPage = currentValue;
		} else {
			Snackbar
					.make(findViewById(android.R.id.content),
							getString(R.string.network_connectivity_issue),
							Snackbar.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thozhilurappu);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		if (getIntent().hasExtra(AppConstants.EXTRA_AUTH_ID)) {
			authId = getIntent()
					.getStringExtra(AppConstants.EXTRA_AUTH_ID);
			// Runs before items and adapter are created. Replies only arrive through the receiver,
			// which onResume registers after onCreate returns, so items is set by then.
			loadItems();
		}

		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_thozhilurappu_list);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		items = new ArrayList<EventRecord>();
		adapter = new ThozhilurappuAdapter(this, items, this);
		recyclerView.setAdapter(adapter);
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
		// Matches the registration in onResume, so the receiver only runs in the foreground.
		unregisterReceiver(receiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter(
				AppConstants.ACTION_THOZHILURAPPU_LIST);
		registerReceiver(receiver, filter);
	}
}
