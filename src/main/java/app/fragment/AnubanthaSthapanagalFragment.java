/*
 * Loads a single list of records from the network and shows each as an id and title in a
 * RecyclerView. onCreateView builds the list and adapter and then calls loadItems, which sends the
 * category list request when connected. Each broadcast on the matching action replaces the whole
 * list with a freshly parsed one instead of appending, so only the latest response is shown. The
 * receiver is live only between onResume and onPause.
 */
package app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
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

import app.adapter.AnubanthaSthapanagalListAdapter;
import app.model.SixFieldRecord;
import app.session.ServiceLocator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnubanthaSthapanagalFragment extends Fragment {
    private TextView noDataText;
    /**
     * Starts as the empty list given to the adapter. Each response replaces this reference with a
     * new list, which is then handed to the adapter through setItems.
     */
    private ArrayList<SixFieldRecord> items = null;
    private AnubanthaSthapanagalListAdapter adapter = null;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(AppConstants.EXTRA_RESPONSE)) {
                String dataString = intent.getStringExtra(AppConstants.EXTRA_RESPONSE);
                Log.i("AnubanthaSthapanagal", "" + dataString);
                // Assignment rather than addAll: a second response overwrites the first, and a
                // failed parse clears the list.
                items = parseItems(dataString);
                adapter.setItems(items);
                if (items.size() < 1) {
                    noDataText.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Reads authid and title from each dataresult element of a success response and leaves the
     * remaining four record slots null. Errors are swallowed and whatever parsed before the error
     * is returned; a status other than success gives an empty list.
     */
    private ArrayList<SixFieldRecord> parseItems(String dataString) {
        ArrayList<SixFieldRecord> items = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(dataString);
            if (obj.getString("status").equalsIgnoreCase("success")) {
                JSONArray arr = obj.getJSONArray("dataresult");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject item = arr.getJSONObject(i);
                    String authId = item.getString("authid");
                    String title = item.getString("title");
                    items.add(new SixFieldRecord(authId, title, null, null, null,null));
                }
            }
        } catch (Exception ignored) {
        }
        return items;
    }

    private void loadItems() {
        if (new ConnectivityChecker(getContext()).isConnected()) {
            // Hidden before the request, so it reappears only if a response parses to nothing.
            noDataText.setVisibility(View.GONE);
            ServiceLocator.getInstance().getNetworkService(getContext()).startAnubanthasthapanamCategoryList(AppConstants.APPLICATION_ID);
        } else {
            noDataText.setVisibility(View.VISIBLE);
            Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG).show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_anubantha_sthapanagal, container, false);
        noDataText = (TextView) v.findViewById(R.id.tv_no_data);

        RecyclerView rv = (RecyclerView) v.findViewById(R.id.recycler_anubantha_sthapanagal);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setItemAnimator(new DefaultItemAnimator());

        items = new ArrayList<>();
        adapter = new AnubanthaSthapanagalListAdapter(getContext(), items);
        rv.setAdapter(adapter);

        // Runs after noDataText and adapter are assigned, because loadItems and the receiver both
        // use them.
        loadItems();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration mirrors onPause, with the filter set to the action specific to this list.
        getActivity().registerReceiver(receiver, new IntentFilter(AppConstants.ACTION_ANUBANTHA_STHAPANAGAL));
    }
}
