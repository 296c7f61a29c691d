/*
 * Shows a paged list of records that belong to an id passed in the intent. onCreate stores that id
 * in authId and requests page 0. Each broadcast response is parsed by listReceiver into
 * SixFieldRecords that carry only id, title and date, appended to items and handed to the adapter.
 * The adapter gets this activity as its ValueListener; onValueChanged passes a page number to
 * loadPage, which requests it only if it is greater than the last recorded page. The items list
 * and the page counter are the state shared by these steps.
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

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;
import app.adapter.AnubanthaSthapanagalAdapter;
import app.listeners.ValueListener;
import app.model.SixFieldRecord;
import app.session.ServiceLocator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnubanthaSthapanagalListActivity extends AppCompatActivity implements ValueListener {

    /**
     * The same list object is given to the adapter; the receiver appends to it, so rows from
     * successive pages add up.
     */
    private ArrayList<SixFieldRecord> items;
    private AnubanthaSthapanagalAdapter adapter;
    /**
     * The last page number recorded by loadPage; 0 is used for the first request.
     */
    private int page = 0;
    /**
     * Stays null without the extra, in which case every load skips the network call.
     */
    private String authId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anubantha_sthapanagal_list);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent().hasExtra(AppConstants.EXTRA_ID)) {
            authId = getIntent().getStringExtra(AppConstants.EXTRA_ID);
            // Runs before items and the adapter exist; responses are handled only after onResume
            // registers the receiver.
            loadFirstPage();
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_anubantha_sthapanagal_list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AnubanthaSthapanagalListActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        items = new ArrayList<>();
        adapter = new AnubanthaSthapanagalAdapter(this, items, this);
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

    private BroadcastReceiver listReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(AppConstants.EXTRA_RESPONSE)) {
                String response = intent.getStringExtra(AppConstants.EXTRA_RESPONSE);
                // Appends rather than replaces, so each response adds its page's rows after the
                // earlier ones.
                items.addAll(parseList(response));
                adapter.setItems(items);
            }
        }
    };

    /**
     * Here "dataresult" is a JSON array. A missing key in any element stops the loop but keeps the
     * elements parsed before it; a non-success status or malformed JSON gives an empty list.
     */
    private ArrayList<SixFieldRecord> parseList(String response) {
        ArrayList<SixFieldRecord> list = new ArrayList<>();
        try {
            JSONObject mainObject = new JSONObject(response);
            String status = mainObject.getString("status");
            if (status.equalsIgnoreCase("success")) {
                JSONArray resultArray = mainObject.getJSONArray("dataresult");
                for (int i = 0; i < resultArray.length(); i++) {
                    JSONObject resultObject = resultArray.getJSONObject(i);
                    String id = resultObject.getString("authid");
                    String title = resultObject.getString("title");
                    String createdDate = resultObject.getString("createddate");
                    // Description, phone and email stay null because the list entries carry only
                    // these three values.
                    SixFieldRecord item = new SixFieldRecord(id, title, createdDate, null, null, null);
                    list.add(item);
                }
            }
        } catch (Exception ignore) {
        }
        return list;
    }

    // Requests only pages beyond the last one requested
    private void loadPage(int currentPage) {
        if (new ConnectivityChecker(this).isConnected()) {
            // For example, with page 1: a request for 2 is sent, a repeat of 1 is not, and a
            // request for 0 sends nothing.
            if (currentPage > page) {
                if (!TextUtils.isEmpty(authId)) {
                    ServiceLocator.getInstance().getNetworkService(this).startAnubanthasthapanamList(authId, String.valueOf(currentPage), AppConstants.APPLICATION_ID);
                }
            }
            // Recorded whenever connected, even when nothing was sent, so moving from 3 back to 2
            // sets page to 2 and a later 3 is requested again.
            page = currentPage;
        } else {
            // When offline, page is left unchanged, so the same number passes the check on a later
            // call.
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the current page (0 when called from onCreate) without comparing it to the last one.
     */
    private void loadFirstPage() {
        if (new ConnectivityChecker(this).isConnected()) {
            if (!TextUtils.isEmpty(authId)) {
                ServiceLocator.getInstance().getNetworkService(this).startAnubanthasthapanamList(authId, String.valueOf(page), AppConstants.APPLICATION_ID);
            }
        } else {
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume, so list responses that arrive while paused are not appended.
        unregisterReceiver(listReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(listReceiver, new IntentFilter(AppConstants.ACTION_ANUBANTHA_LIST));
    }

    @Override
    public void onValueChanged(int currentPage) {
        loadPage(currentPage);
    }
}
