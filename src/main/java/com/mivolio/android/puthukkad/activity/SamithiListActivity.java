/*
 * Shows a paged list whose pages arrive as broadcasts from the network service. onCreate requests
 * page 0 for the auth id extra, and the adapter calls onValueChanged to ask for later pages
 * through loadPage. The receiver, active between onResume and onPause, parses each reply with
 * parseList, appends it to samithis and hands the whole list to the adapter. currentPage decides
 * whether a page number leads to a new request.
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

import app.adapter.SamithiListAdapter;
import app.listeners.ValueListener;
import app.model.Samithi;
import app.session.ServiceLocator;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SamithiListActivity extends AppCompatActivity implements
		ValueListener {

	/**
	 * The list grows with every reply and nothing here clears it, so each page is appended after
	 * the previous ones.
	 */
	private ArrayList<Samithi> samithis;
	private SamithiListAdapter adapter;
	private TextView emptyView;
	private String authId;
	private int currentPage = 0;
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra(AppConstants.EXTRA_RESPONSE)) {
				String jsonStr = intent.getStringExtra(AppConstants.EXTRA_RESPONSE);
				// parseList returns an empty list rather than null on a bad reply, so addAll
				// always runs.
				ArrayList<Samithi> page = parseList(jsonStr);
				samithis.addAll(page);
				adapter.updateItems(samithis);
				// The empty view is shown only when the whole list, not just this page, is empty.
				if (samithis.size() < 1) {
					emptyView.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_samithi_list);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		if (getIntent().hasExtra(AppConstants.EXTRA_AUTH_ID)) {
			authId = getIntent().getStringExtra(AppConstants.EXTRA_AUTH_ID);
			ConnectivityChecker checker = new ConnectivityChecker(this);
			if (checker.isConnected()) {
				// The argument order here is auth id, page, then application id.
				ServiceLocator.getInstance().getNetworkService(this)
						.startSamithikalList(authId, String.valueOf(currentPage),
										 AppConstants.APPLICATION_ID);
			} else {
				Snackbar
						.make(findViewById(android.R.id.content),
						   getString(R.string.network_connectivity_issue),
						   Snackbar.LENGTH_LONG).show();
			}
		}
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_samithi_list);
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		emptyView = (TextView) findViewById(R.id.tv_no_data);
		samithis = new ArrayList<>();
		adapter = new SamithiListAdapter(this, samithis, this);
		recyclerView.setAdapter(adapter);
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
	public void onPause() {
		super.onPause();
		unregisterReceiver(receiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter(AppConstants.ACTION_SAMITHI_LIST);
		registerReceiver(receiver, filter);
	}

	private void loadPage(int page) {
		ConnectivityChecker checker = new ConnectivityChecker(this);
		if (checker.isConnected()) {
			// Only a higher page sends a request, but currentPage is set for any value: from 3,
			// page 1 sends nothing and sets 1, so a later page 2 is fetched.
			if (currentPage < page) {
				ServiceLocator.getInstance().getNetworkService(this)
						.startSamithikalList(authId, String.valueOf(page),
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

	/**
	 * Returns the rows parsed before any failure; for example, if the third entry lacks a title,
	 * the first two come back.
	 */
	private ArrayList<Samithi> parseList(String jsonStr) {
		ArrayList<Samithi> items = new ArrayList<>();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			String status = jsonObject.getString("status");
			// Any other status yields an empty list.
			if (status.equalsIgnoreCase("success")) {
				JSONArray resultArray = jsonObject.getJSONArray("dataresult");
				for (int i = 0; i < resultArray.length(); i++) {
					jsonObject = resultArray.getJSONObject(i);
					String authId = jsonObject.getString("authid");
					String title = jsonObject.getString("title");
					String createdDate = jsonObject.getString("createddate");
					// List rows carry no description, so the fourth field is null.
					Samithi samithi = new Samithi(authId, title, createdDate, null);
					items.add(samithi);
				}
			}
		} catch (Exception ignored) {
		}
		return items;
	}

	@Override
	public void onValueChanged(int currentPage) {
		loadPage(currentPage);
	}
}
