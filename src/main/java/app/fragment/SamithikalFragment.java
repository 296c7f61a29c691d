/*
 * Shows a vertical list of Samithi entries fetched from the network. onCreateView builds an empty
 * list and adapter and, when connected, asks the network service for the category list. The reply
 * comes back later as an ACTION_SAMITHIKAL broadcast, which updateReceiver catches while the
 * fragment is resumed. The receiver parses it with parseItems, appends the entries to the shared
 * items list and hands that list to the adapter. The no-data label is shown when offline or when a
 * reply leaves the list empty.
 */
package app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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

import app.adapter.SamithikalCategoryAdapter;
import app.model.Samithi;
import app.session.ServiceLocator;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SamithikalFragment extends Fragment {

    private SamithikalCategoryAdapter adapter;
    private TextView noDataView;
    /**
     * This is the same list instance given to the adapter in onCreateView, and updateReceiver
     * appends to it, so it must exist before any broadcast arrives.
     */
    private ArrayList<Samithi> items;

    public SamithikalFragment() {
        // Required empty public constructor
    }

    /**
     * Expects an object with a status string and, on a case-insensitive "success", a dataresult
     * array of objects with authid and title. Any other status gives an empty list. A parse error
     * or missing key is swallowed and the entries read before it are returned, so a bad third
     * element yields the first two.
     */
    private ArrayList<Samithi> parseItems(String rawData) {

        ArrayList<Samithi> items = new ArrayList<>();

        try {

            JSONObject jsonObject = new JSONObject(rawData);

            String status = jsonObject.getString("status");

            if(status.equalsIgnoreCase("success")) {

                JSONArray dataResult = jsonObject.getJSONArray("dataresult");

                for (int i = 0; i < dataResult.length(); i++) {

                    JSONObject obj = dataResult.getJSONObject(i);

                    String authId = obj.getString("authid");
                    String title = obj.getString("title");

                    // Only the id and title are filled; the other two Samithi fields stay null.
                    items.add(new Samithi(authId, title, null, null));
                }
            }

        } catch(Exception e) {
        }

        return items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_samithikal, container, false);

        RecyclerView samithikalRecyclerView = (RecyclerView) v.findViewById(R.id.recycler_samithikal);

        samithikalRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        samithikalRecyclerView.setLayoutManager(layoutManager);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();

        samithikalRecyclerView.setItemAnimator(itemAnimator);

        noDataView = (TextView) v.findViewById(R.id.tv_no_data);

        items = new ArrayList<>();

        adapter = new SamithikalCategoryAdapter(getActivity(), items);
        samithikalRecyclerView.setAdapter(adapter);

        ConnectivityChecker checker = new ConnectivityChecker(getContext());

        // When offline no request is sent, so the list stays empty until the view is created
        // again.
        if (checker.isNetworkAvailable()) {
            noDataView.setVisibility(View.GONE);
            // The response arrives later through updateReceiver
            ServiceLocator.getInstance().getNetworkService(getContext()).startSamithikalCategoryList(AppConstants.APPLICATION_ID);
        } else {
            noDataView.setVisibility(View.VISIBLE);
            // The snackbar is anchored on the activity's content view rather than on v, which was
            // inflated without a parent and has none yet.
            final View view = getActivity().findViewById(android.R.id.content);
            final String message = getString(R.string.network_connectivity_issue);
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        }


        return v;
    }

    /**
     * This receiver is registered in onResume and removed in onPause, so replies broadcast while
     * the fragment is paused never reach it.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.hasExtra(AppConstants.EXTRA_RESPONSE)) {

                String response = intent.getStringExtra(AppConstants.EXTRA_RESPONSE);

                Log.i("SamithikalFragment", response + "");

                // The entries are appended rather than replacing the list, so a second broadcast
                // adds its entries after those of the first.
                items.addAll(parseItems(response));

                adapter.updateItems(items);

                // The label is shown only when neither this reply nor any earlier one produced an
                // entry.
                if(items.size() < 1) {
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();

        // This call must pair with the registration in onResume, because unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(updateReceiver);
    }

    @Override
    public void onResume() {

        super.onResume();

        getActivity().registerReceiver(updateReceiver, new IntentFilter(AppConstants.ACTION_SAMITHIKAL));
    }
}
