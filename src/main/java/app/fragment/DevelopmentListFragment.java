/*
 * Shows a paged list of development records in a RecyclerView, fetched through the network service
 * and delivered back as a broadcast. onCreateView builds the list and requests page 0. The reply
 * arrives in developmentReceiver, whose JSON is parsed into WideRecord objects and appended to the
 * shared developments list before the adapter is refreshed. The adapter receives this fragment as
 * its ValueListener, so later page requests come back through onValueChanged and loadPage. The
 * receiver listens only between onResume and onPause, so a reply broadcast while paused is not
 * shown.
 */
package app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;

import app.adapter.DevelopmentAdapter;
import app.listeners.ValueListener;
import app.model.WideRecord;
import app.session.ServiceLocator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DevelopmentListFragment extends android.support.v4.app.Fragment implements ValueListener {
    private DevelopmentAdapter adapter;
    /**
     * Grows across pages: each reply is appended to it, and this same list object is passed to the
     * adapter.
     */
    private ArrayList<WideRecord> developments;
    /**
     * Highest page requested so far; loadPage uses it to skip repeated or earlier pages.
     */
    private int currentPage = 0;
    private TextView emptyView;

    private BroadcastReceiver developmentReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(AppConstants.EXTRA_RESULT)) {
                String dataString = intent.getStringExtra(AppConstants.EXTRA_RESULT);
                developments.addAll(parseDevelopments(dataString));
                adapter.setItems(developments);
                // Shown only when no page has produced any record.
                if (developments.size() < 1) {
                    emptyView.setVisibility(View.VISIBLE);

                }
            }
        }
    };

    public DevelopmentListFragment() {
        // Required empty public constructor
    }

    /**
     * Expects {status, dataresult:[...]}, taking authid, title, createddate and Year from each
     * entry and leaving the other four record fields null. A non-success status (case ignored)
     * gives an empty list. Parsing stops at the first malformed entry, and the records read before
     * it are still returned.
     */
    private ArrayList<WideRecord> parseDevelopments(String resultString) {
        ArrayList<WideRecord> items = new ArrayList<WideRecord>();
        try {
            JSONObject resultObject = new JSONObject(resultString);
            String status = resultObject.getString("status");
            if (status.equalsIgnoreCase("success")) {
                JSONArray itemsArray = resultObject.getJSONArray("dataresult");
                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject item = itemsArray.getJSONObject(i);
                    String id = item.getString("authid");
                    String title = item.getString("title");
                    String createdDate = item.getString("createddate");
                    String year = item.getString("Year");
                    items.add(new WideRecord(id, title, createdDate, year, null, null, null, null));
                }
            }
        } catch (Exception e) {

        }
        return items;
    }

    /**
     * Requests the first page at currentPage, which is 0 after onCreateView; offline it shows the
     * empty view and a Snackbar instead.
     */
    private void loadDevelopments() {
        if (new ConnectivityChecker(getContext()).isConnected()) {
            emptyView.setVisibility(View.GONE);
            ServiceLocator.getInstance().getNetworkService(getContext()).startDevelopment(String.valueOf(currentPage), AppConstants.APPLICATION_ID);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    private void loadPage(int page) {
        if (new ConnectivityChecker(getContext()).isConnected()) {
            // Only forward paging is requested: with currentPage 2, a call for page 2 or 1 does
            // nothing, while page 3 starts a request and sets currentPage to 3 before any reply
            // arrives.
            if (page > currentPage) {
                ServiceLocator.getInstance().getNetworkService(getContext()).startDevelopment(String.valueOf(page), AppConstants.APPLICATION_ID);
                currentPage = page;
            }
        } else {
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    @Override
    public void onValueChanged(int page) {
        loadPage(page);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_development_list, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_development_list);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        emptyView = (TextView) view.findViewById(R.id.tv_no_data);
        // Reset on each view creation, so a recreated view starts again from page 0 with no old
        // records.
        developments = new ArrayList<WideRecord>();
        currentPage = 0;
        adapter = new DevelopmentAdapter(getContext(), developments, this);
        recyclerView.setAdapter(adapter);

        loadDevelopments();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume's registration; unregistering a receiver that was never registered
        // throws.
        getActivity().unregisterReceiver(developmentReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter(AppConstants.ACTION_DEVELOPMENT_LIST);
        getActivity().registerReceiver(developmentReceiver, intentFilter);
    }
}
