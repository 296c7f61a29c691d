/*
 * Shows a list of help items, each with an id, title and image, in a RecyclerView. onCreateView
 * sets up the empty list and adapter and, when the device is online, asks the network service for
 * the help data. The reply comes back as a broadcast that helpReceiver parses and passes to the
 * adapter. The receiver is registered only from onResume to onPause, so the data must arrive while
 * the fragment is resumed.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;

import app.adapter.HelpAdapter;
import app.model.HelpItem;
import app.session.ServiceLocator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelpFragment extends android.support.v4.app.Fragment {
    private ArrayList<HelpItem> helpItems;
    private HelpAdapter adapter;
    private TextView emptyView;

    private BroadcastReceiver helpReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(AppConstants.EXTRA_RESULT)) {
                String dataString = intent.getStringExtra(AppConstants.EXTRA_RESULT);
                Log.i("HelpFragment", "" + dataString);
                // Unlike the paged development list, each reply replaces the whole list rather
                // than appending to it.
                helpItems = parseHelpItems(dataString);
                adapter.setItems(helpItems);
                // An empty or unparseable reply leaves the list empty and shows the no-data text.
                if (helpItems.size() < 1) {
                    emptyView.setVisibility(View.VISIBLE);

                }
            }
        }
    };

    public HelpFragment() {
        // Required empty public constructor
    }


    /**
     * Expects {status, dataresult:[{authid, title, image}, ...]}; any status other than success
     * (case ignored) gives an empty list. Parsing stops at the first error and keeps the items
     * read before it, so an entry without an image key drops that entry and every one after it.
     */
    private ArrayList<HelpItem> parseHelpItems(String resultString) {
        ArrayList<HelpItem> items = new ArrayList<HelpItem>();
        try {
            JSONObject resultObject = new JSONObject(resultString);
            String status = resultObject.getString("status");
            if (status.equalsIgnoreCase("success")) {
                JSONArray itemsArray = resultObject.getJSONArray("dataresult");
                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject item = itemsArray.getJSONObject(i);
                    String id = item.getString("authid");
                    String title = item.getString("title");
                    String image = item.getString("image");
                    items.add(new HelpItem(id, title, image));
                }
            }
        } catch (Exception e) {

        }
        return items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_help_list);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        emptyView = (TextView) view.findViewById(R.id.tv_no_data);
        helpItems = new ArrayList<HelpItem>();
        adapter = new HelpAdapter(getContext(), helpItems);
        recyclerView.setAdapter(adapter);
        // The empty view is hidden while a request is pending and shown at once when offline,
        // where a Snackbar explains the missing connection.
        if (new ConnectivityChecker(getContext()).isConnected()) {
            emptyView.setVisibility(View.GONE);
            ServiceLocator.getInstance().getNetworkService(getContext()).startHelp(AppConstants.APPLICATION_ID);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG);
            snackbar.show();
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must stay paired with onResume's registration; unregistering a receiver that was never
        // registered throws.
        getActivity().unregisterReceiver(helpReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter(AppConstants.ACTION_HELP_LIST);
        getActivity().registerReceiver(helpReceiver, intentFilter);
    }
}
