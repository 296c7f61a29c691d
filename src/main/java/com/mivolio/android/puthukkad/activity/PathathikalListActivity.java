/*
 * Shows a paged list that is fetched on a background AsyncTask. onCreate reads the auth id extra
 * and requests page 0, and the adapter later calls onValueChanged with a page number, which goes
 * through loadPage. Each task shows a blocking progress dialog. onPostExecute then parses the JSON
 * reply on the main thread, appends rows to items, refreshes the adapter and switches between the
 * list and the no-data layout. currentPage is shared state: it gates which pages are fetched and
 * decides whether a reply replaces the list or extends it.
 */
package com.mivolio.android.puthukkad.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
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
import android.view.View;
import android.widget.LinearLayout;

import app.adapter.PathathikalAdapter;
import app.listeners.ValueListener;
import app.model.SixFieldRecord;
import app.session.ServiceLocator;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PathathikalListActivity extends AppCompatActivity implements ValueListener {

	private ArrayList<SixFieldRecord> items;
	private PathathikalAdapter adapter;
	/**
	 * Holds the last page requested; while it is 0, a reply clears items before adding rows.
	 */
	private int currentPage = 0;
	private String authId = null;
	private LinearLayout noDataLayout;
	RecyclerView recyclerView;
	ProgressDialog progressDialog;

	@Override
	public void onValueChanged(int currentPage) {
		loadPage(currentPage);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pathathikal_list);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		if (getIntent().hasExtra(AppConstants.EXTRA_AUTH_ID)) {
			authId = getIntent().getStringExtra(AppConstants.EXTRA_AUTH_ID);
			// The task's reply is handled after onCreate returns, so items, adapter and the views
			// set up below exist by then; without the extra, no request is ever made.
			fetchList();
		}
		noDataLayout = (LinearLayout) findViewById(R.id.no_data_LL);
		recyclerView = (RecyclerView) findViewById(R.id.patahthikal_LV);
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager llm = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(llm);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		items = new ArrayList<>();
		adapter = new PathathikalAdapter(this, items, this);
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
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void loadPage(int page) {
		ConnectivityChecker checker = new ConnectivityChecker(this);
		if (checker.isConnected()) {
			// Only a higher page starts a request, but currentPage is set either way: from 2, page
			// 3 fetches and sets 3, page 3 again fetches nothing, and page 1 fetches nothing yet
			// sets 1.
			if (page > currentPage) {
				// An empty or missing auth id sends nothing.
				if (!TextUtils.isEmpty(authId)) {
					new FetchListTask().execute(AppConstants.APPLICATION_ID, authId,
												String.valueOf(page));
				}
			}
			currentPage = page;
		} else {
			Snackbar
					.make(findViewById(android.R.id.content),
					   getString(R.string.network_connectivity_issue),
					   Snackbar.LENGTH_LONG).show();
		}
	}

	private void fetchList() {
		ConnectivityChecker checker = new ConnectivityChecker(this);
		if (checker.isConnected()) {
			if (!TextUtils.isEmpty(authId)) {
				new FetchListTask().execute(AppConstants.APPLICATION_ID, authId,
											String.valueOf(currentPage));
			}
		} else {
			Snackbar
					.make(findViewById(android.R.id.content),
					   getString(R.string.network_connectivity_issue),
					   Snackbar.LENGTH_LONG).show();
		}
	}

	/**
	 * The arguments are the application id, the auth id and the page number as a string.
	 */
	class FetchListTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... args) {
			String response = null;
			try {
				response = ServiceLocator.getInstance().getDataHelper
						(PathathikalListActivity.this)
						.getPathathikalList(args[0], args[1], args[2]);
			} catch (Exception e) {
			}
			// The response is null if the data helper call throws.
			return response;
		}

		@Override
		protected void onPostExecute(final String response) {
			super.onPostExecute(response);
			try {
				// A reply that arrives while on page 0 replaces the list; replies for later pages
				// append to it.
				if (currentPage == 0) items.clear();
				JSONObject jsonObject = new JSONObject(response);
				String status = jsonObject.getString("status");
				if (status.equalsIgnoreCase("success")) {
					JSONArray resultArray = jsonObject.getJSONArray("dataresult");
					for (int i = 0; i < resultArray.length(); i++) {
						jsonObject = resultArray.getJSONObject(i);
						// This local variable shadows the field, so the activity's authId is not
						// changed.
						String authId = jsonObject.getString("authid");
						String title = jsonObject.getString("title");
						String createdDate = jsonObject.getString("createddate");
						SixFieldRecord sixFieldRecord = new SixFieldRecord(authId,
																		   title,
																		   createdDate,
																		   null, null,
																		   null);
						items.add(sixFieldRecord);
					}
					noDataLayout.setVisibility(View.GONE);
					recyclerView.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
				} else if (status.equalsIgnoreCase("failed")) {
					// A failed status shows the no-data layout only when nothing has been loaded
					// yet.
					noDataLayout.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
					recyclerView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
				} else {
					Snackbar
							.make(findViewById(android.R.id.content),
							   "Something went wrong, please try again.",
							   Snackbar.LENGTH_LONG).show();
				}
			} catch (Exception e) {
			}
			// This runs outside the try, so the dialog closes even when parsing throws.
			progressDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(PathathikalListActivity.this);
			progressDialog.setMessage("Loading...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// The dialog is not cancelable, so the user waits until onPostExecute dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
}
