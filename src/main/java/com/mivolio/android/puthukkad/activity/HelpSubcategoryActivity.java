/*
 * Lists the subcategories of a help category. The category id and name come from the launching
 * intent, and the id is sent to NetworkService when online. The ACTION_HELP_SUBCATEGORY reply
 * is parsed into LabelPair entries of id and title for the adapter. The receiver is live only
 * between onResume and onPause, so a reply that arrives while paused is not shown.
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

import app.adapter.HelpSubcategoryAdapter;
import app.model.LabelPair;
import app.session.ServiceLocator;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelpSubcategoryActivity extends AppCompatActivity {

    private HelpSubcategoryAdapter subcategoryAdapter;
    private ArrayList<LabelPair> subcategoryList;
    /**
     * Stays null if the intent lacks the category extra, and the fetch is then sent with null.
     */
    private String categoryId = null;

    private TextView emptyView;

    /**
     * Replaces the list and hands it to the adapter, then shows the empty text when nothing was
     * parsed. It never hides that text again; only onCreate hides it, in the online case.
     */
    private BroadcastReceiver subcategoryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.hasExtra(AppConstants.EXTRA_RESULT)) {
                String response = intent.getStringExtra(AppConstants.EXTRA_RESULT);
                subcategoryList = parseSubcategories(response);
                subcategoryAdapter.setItems(subcategoryList);

                if (subcategoryList.size() < 1) {
                    emptyView.setVisibility(View.VISIBLE);
                }

            }
        }
    };

    /**
     * Each dataresult object becomes a pair of its "pyh_subcatid" and "title" values. Exceptions
     * are swallowed. A non-success status or bad JSON yields an empty list, so the receiver shows
     * the empty text, while a bad entry in the middle of the array keeps the pairs read before it.
     */
    private ArrayList<LabelPair> parseSubcategories(String response) {
        ArrayList<LabelPair> list = new ArrayList<LabelPair>();

        try {
            JSONObject responseObject = new JSONObject(response);
            String status = responseObject.getString("status");

            if (status.equalsIgnoreCase("success")){

                JSONArray dataArray = responseObject.getJSONArray("dataresult");
                for (int index = 0; index < dataArray.length(); index++) {
                    JSONObject dataObject = dataArray.getJSONObject(index);

                    String subcategoryId = dataObject.getString("pyh_subcatid");
                    String title = dataObject.getString("title");

                    list.add(new LabelPair(subcategoryId, title));
                }

            }
        } catch (Exception e) {
        }
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_subcategory);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        /*Enable the back navigation button*/
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent().hasExtra(AppConstants.EXTRA_CATEGORY_ID)) {
            categoryId = getIntent().getStringExtra(AppConstants.EXTRA_CATEGORY_ID);
            // The name extra is read only when the id extra is present, and is then handed to the
            // action bar; a missing name gives null.
            String categoryName = getIntent().getStringExtra(AppConstants.EXTRA_CATEGORY_NAME);

            getSupportActionBar().setTitle(categoryName);
        }


        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_help_subcategory_list);
        recyclerView.setHasFixedSize(true);

        /*The recycler view uses a layout manager. Use a linear layout manager*/
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        emptyView = (TextView) findViewById(R.id.tv_no_data);

        subcategoryList = new ArrayList<LabelPair>();

        /*Specify an adapter*/
        subcategoryAdapter = new HelpSubcategoryAdapter(this, subcategoryList);
        recyclerView.setAdapter(subcategoryAdapter);

        /*Check for network connectivity*/
        if ((new ConnectivityChecker(this)).isConnected()) {
            emptyView.setVisibility(View.GONE);
            /*Fetch the subcategory*/
            ServiceLocator.getInstance().getNetworkService(this).startHelpSubcategory(categoryId, AppConstants.APPLICATION_ID);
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

        // Balanced by the registration in onResume, which always runs before onPause.
        unregisterReceiver(subcategoryReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

         /*Register the subcategoryReceiver*/
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.ACTION_HELP_SUBCATEGORY);
        registerReceiver(subcategoryReceiver, filter);
    }

}
