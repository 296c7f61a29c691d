/*
 * Shows a paged list of records for the auth id passed in the starting intent. onCreate binds the
 * shared items list to a ThadeshamAdapter and requests page 0. Replies arrive as broadcasts, which
 * the receiver parses and appends to items before handing the list back to the adapter; the
 * receiver is registered only between onResume and onPause. Later pages are requested through
 * onValueChanged, the ValueListener callback handed to the adapter, and currentPage keeps a page
 * from being fetched twice in a row.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import app.adapter.ThadeshamAdapter;
import app.listeners.ValueListener;
import app.model.EventRecord;
import app.session.ServiceLocator;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThadeshamListActivity extends AppCompatActivity implements
		ValueListener {
	/**
	 * Page number last recorded while online; requestPage fetches only numbers above it.
	 */
	private int currentPage = 0;
	private TextView emptyView;
	private ArrayList<EventRecord> items;
	private ThadeshamAdapter adapter;
	private String authId;
	
	/**
	 * Each broadcast appends rather than replaces, so pages accumulate in arrival order. The empty
	 * view is only ever made visible here; it is hidden in onCreate when the first request goes
	 * out.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra(AppConstants.EXTRA_DATA)) {
				String jsonString = intent
						.getStringExtra(AppConstants.EXTRA_DATA);
				items.addAll(parseItems(jsonString));
				adapter.setItems(items);
				if (items.size() < 1) {
					emptyView.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	/**
	 * Returns an empty list unless status equals "success", ignoring case. Each dataresult element
	 * must carry authid, title, createddate and image. The first missing key or malformed element
	 * throws, and the catch returns only the records built before it. The image string goes into
	 * the fourth EventRecord slot and the fifth is left null.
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
					// read each object
					JSONObject object = dataArray.getJSONObject(i);
					String id = object.getString("authid");
					String title = object.getString("title");
					String createdDate = object
							.getString("createddate");
					EventRecord item = new EventRecord(id, title, createdDate,
							object.getString("image"), null);
					list.add(item);
				}
			}
		} catch (Exception e) {

		}
		return list;
	}

	/**
	 * Fetches only when page is above currentPage, but records page whenever online. Example: with
	 * currentPage 0, a request for 1 fetches page 1 and a repeat of 1 fetches nothing. A request
	 * for 0 then lowers currentPage, so a later 1 is fetched again. Offline, nothing is recorded
	 * and a snackbar is shown.
	 */
	private void requestPage(int page) {
		if ((new ConnectivityChecker(this)).isConnected()) {
			if (currentPage < page) {
				ServiceLocator
						.getInstance()
						.getNetworkService(this)
						.startThadeshamList(authId, String.valueOf(page),
								AppConstants.APPLICATION_ID);
			}
			currentPage = page;
		} else {
			Snackbar
					.make(findViewById(android.R.id.content),
							getString(R.string.network_connectivity_issue),
							Snackbar.LENGTH_LONG).show();
		}
	}

	@Override
	public void onValueChanged(int currentValue) {
		requestPage(currentValue);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thadesham_list);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		RecyclerView listView = (RecyclerView) findViewById(R.id.recycler_thadesham);
		listView.setHasFixedSize(true);
		listView.setLayoutManager(new LinearLayoutManager(this));
		listView.setItemAnimator(new DefaultItemAnimator());

		emptyView = (TextView) findViewById(R.id.tv_no_data);

		// The adapter and the receiver share this same list instance, and it exists before
		// onResume registers the receiver.
		items = new ArrayList<EventRecord>();
		adapter = new ThadeshamAdapter(this, items, this);
		listView.setAdapter(adapter);

		// check the extras
		if (getIntent().hasExtra(AppConstants.EXTRA_AUTH_ID)) {
			authId = getIntent()
					.getStringExtra(AppConstants.EXTRA_AUTH_ID);
			if ((new ConnectivityChecker(this)).isConnected()) {
				emptyView.setVisibility(View.GONE);
				// The first request uses currentPage, still 0, and leaves it unchanged, so a later
				// onValueChanged(0) sends nothing.
				ServiceLocator
						.getInstance()
						.getNetworkService(this)
						.startThadeshamList(authId, String.valueOf(currentPage),
								AppConstants.APPLICATION_ID);
			} else {
				emptyView.setVisibility(View.VISIBLE);
				Snackbar
						.make(findViewById(android.R.id.content),
								getString(R.string.network_connectivity_issue),
								Snackbar.LENGTH_LONG).show();
			}
		}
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
	public void onPause() {
		super.onPause();
		// Paired with the registration in onResume, so broadcasts are handled only while the
		// activity is in the foreground.
		unregisterReceiver(receiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter(
				AppConstants.ACTION_THADESHAM_LIST);
		registerReceiver(receiver, filter);
	}
}
