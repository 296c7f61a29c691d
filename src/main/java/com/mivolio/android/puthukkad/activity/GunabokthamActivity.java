/*
 * Shows a paged list of records for the auth id passed in the launching intent. onCreate requests
 * the first page from the network service. Each reply arrives as an ACTION_GUNABOKTHAM_LIST
 * broadcast, which dataReceiver parses and appends to items before passing the list to the
 * adapter. Further page numbers come in through onValueChanged, which only requests pages higher
 * than the stored one.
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

import app.adapter.GunabokthamAdapter;
import app.listeners.ValueListener;
import app.model.SixFieldRecord;
import app.session.ServiceLocator;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GunabokthamActivity extends AppCompatActivity implements ValueListener {

    /**
     * Stays null unless the intent carries EXTRA_AUTH_ID, and while it is null or empty no page is
     * requested.
     */
    private String authId = null;
    /**
     * Last page number reported while online; the first request asks for page "0".
     */
    private int page = 0;
    private GunabokthamAdapter adapter;
    /**
     * Shared with the adapter and only ever appended to, so all received pages stay listed.
     */
    private ArrayList<SixFieldRecord> items;

    /**
     * Maps status and dataresult entries to records holding authid, title and createddate, with
     * the other three slots null. Exceptions are swallowed: an element missing a key ends the
     * loop, and the records parsed before it are kept. A non-success status gives an empty list.
     */
    private ArrayList<SixFieldRecord> parseList(String response) {
        ArrayList<SixFieldRecord> items = new ArrayList<>();
        SixFieldRecord record;
        try {

            JSONObject jsonObject = new JSONObject(response);

            String status = jsonObject.getString("status");
            if (status.equalsIgnoreCase("success")) {

                JSONArray jsonArray = jsonObject.getJSONArray("dataresult");
                for (int j = 0; j < jsonArray.length(); j++) {

                    JSONObject object = jsonArray.getJSONObject(j);

                    String authid = object.getString("authid");
                    String title = object.getString("title");
                    String date = object.getString("createddate");

                    record = new SixFieldRecord(authid, title, date, null, null, null);
                    items.add(record);
                }

            }

        } catch (Exception e) {
        }
        return items;
    }

    /**
     * Requests the page held in page; the reply is delivered later to dataReceiver.
     */
    private void requestData() {

        boolean isConnected = new ConnectivityChecker(this).isConnected();
        if (isConnected) {
            if (!TextUtils.isEmpty(authId)) {
                ServiceLocator.getInstance().getNetworkService(this)
                        .startGunaboktham(authId, String.valueOf(page), AppConstants.APPLICATION_ID);
            }
        } else {
            // Offline, only a snackbar is shown and no retry is scheduled.
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.network_connectivity_issue),
                    Snackbar.LENGTH_LONG).show();
        }
    }

    private BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(AppConstants.EXTRA_DATA)) {

                String data = intent.getStringExtra(AppConstants.EXTRA_DATA);
                // Each reply is added after the existing items. A reply delivered while the
                // activity is paused is missed because the receiver is then unregistered.
                items.addAll(parseList(data));
                adapter.setItems(items);
            }
        }
    };

    @Override
    public void onValueChanged(int value) {

        boolean isConnected = new ConnectivityChecker(this).isConnected();
        if (isConnected) {
            // For example, with page 2, value 3 requests page "3", while value 2 or lower sends
            // nothing.
            if (value > page && !TextUtils.isEmpty(authId))
                ServiceLocator.getInstance().getNetworkService(this)
                        .startGunaboktham(authId, String.valueOf(value), AppConstants.APPLICATION_ID);
            // Updated whether or not a request went out; when offline it keeps its old value.
            page = value;
        } else {
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.network_connectivity_issue),
                    Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gunaboktham);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  // show back button

        if (getIntent().hasExtra(AppConstants.EXTRA_AUTH_ID)) {
            authId = getIntent().getStringExtra(AppConstants.EXTRA_AUTH_ID);
            // Runs before items and adapter are created; the reply can only be handled after
            // onCreate returns and onResume registers the receiver.
            requestData();
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_gunaboktham_list);
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // specify an adapter
        items = new ArrayList<>();

        // The activity is passed as the ValueListener so page changes reach onValueChanged.
        adapter = new GunabokthamAdapter(this, items, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        // The up arrow closes the screen.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with registerReceiver in onResume; unregistering without a prior registration
        // throws.
        unregisterReceiver(dataReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Limits dataReceiver to this screen's list action.
        IntentFilter filter = new IntentFilter(AppConstants.ACTION_GUNABOKTHAM_LIST);
        registerReceiver(dataReceiver, filter);
    }
}
