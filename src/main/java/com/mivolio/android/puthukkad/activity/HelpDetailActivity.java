/*
 * Lists the help entries for one category. onCreate reads the category id, sets up the list with
 * an empty adapter and, when online, asks NetworkService for the entries. The reply arrives as
 * an ACTION_HELP_DETAIL broadcast, which helpReceiver parses into HelpDetailItem objects and hands
 * to the adapter. The receiver exists only between onResume and onPause.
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

import app.adapter.HelpDetailAdapter;
import app.model.HelpDetailItem;
import app.session.ServiceLocator;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelpDetailActivity extends AppCompatActivity {

    private HelpDetailAdapter helpAdapter;
    private ArrayList<HelpDetailItem> helpList;
    /**
     * Keeps its empty default when the intent lacks the category extra, and the fetch is still
     * sent with that value.
     */
    private String categoryId="";

    /**
     * Shown only when the device is offline at startup; replies never change its visibility.
     */
    private TextView emptyView;

    /**
     * No action check is made here because the filter in onResume admits only ACTION_HELP_DETAIL.
     * The list field is replaced with the parsed list rather than filled in place, so the adapter
     * receives the new list through setItems.
     */
    private BroadcastReceiver helpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.hasExtra(AppConstants.EXTRA_RESULT)) {
                String response = intent.getStringExtra(AppConstants.EXTRA_RESULT);
                helpList = parseHelpList(response);
                helpAdapter.setItems(helpList);
            }
        }
    };

    /**
     * Reads a reply whose "dataresult" is an array of objects, each with seven string fields. Any
     * exception ends parsing silently. A non-success status or bad JSON gives an empty list, while
     * a missing key in, say, the third object keeps the first two items already added. The method
     * never returns null.
     */
    private ArrayList<HelpDetailItem> parseHelpList(String response) {
        ArrayList<HelpDetailItem> list = new ArrayList<HelpDetailItem>();

        try {
            JSONObject responseObject = new JSONObject(response);
            //Check for the status
            String status = responseObject.getString("status");

            if (status.equalsIgnoreCase("success")) {
                JSONArray dataArray = responseObject.getJSONArray("dataresult");
                for (int index = 0; index < dataArray.length(); index++) {
                    JSONObject dataObject = dataArray.getJSONObject(index);

                    String title = dataObject.getString("title");
                    String contactNumber = dataObject.getString("contactnumber");
                    String secondaryContactNumber = dataObject.getString("secondarycontactnumber");
                    String wards = dataObject.getString("wards");
                    String address = dataObject.getString("address");
                    String timing = dataObject.getString("timing");
                    String place = dataObject.getString("place");

                    list.add(new HelpDetailItem(title, contactNumber, secondaryContactNumber, wards, address, timing, place));
                }
            }

        } catch (Exception e) {
        }
        return list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        /*Enable the back navigation button*/
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_help_detail_list);
        recyclerView.setHasFixedSize(true);

        /*The recycler view uses a layout manager. Use a linear layout manager*/
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        emptyView = (TextView) findViewById(R.id.tv_no_data);

        // The adapter starts with this empty list, so the screen can draw before any reply
        // arrives.
        helpList = new ArrayList<HelpDetailItem>();

        /*Specify an adapter*/
        helpAdapter = new HelpDetailAdapter(this, helpList);
        recyclerView.setAdapter(helpAdapter);

        if (getIntent().hasExtra(AppConstants.EXTRA_CATEGORY_ID)) {
            categoryId = getIntent().getStringExtra(AppConstants.EXTRA_CATEGORY_ID);
        }

        /*Check for network connectivity*/
        if ((new ConnectivityChecker(this)).isConnected()) {
            emptyView.setVisibility(View.GONE);
            /*Fetch the help list*/
            ServiceLocator.getInstance().getNetworkService(this).startHelpDetails(categoryId, AppConstants.APPLICATION_ID);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG).show();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Must pair with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException, and the lifecycle order keeps the two calls
        // balanced.
        unregisterReceiver(helpReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        /*Register the helpReceiver*/
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.ACTION_HELP_DETAIL);
        registerReceiver(helpReceiver, filter);
    }


}
