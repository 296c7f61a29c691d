/*
 * Fetches the ward list and shows it in a grid. onCreateView sets up the adapter over an empty
 * list and calls loadWards. When a connection is reported, loadWards starts startWardList on the
 * NetworkService; otherwise it shows the empty-view text and a Snackbar. wardReceiver is
 * registered in onResume for AppConstants.ACTION_WARD_LIST and removed in onPause. It reads the
 * JSON answer from the EXTRA_RESULT extra, parses it into id/title pairs and hands them to the
 * adapter.
 */
package app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import app.model.LabelPair;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;

import app.adapter.GunabokthamWardAdapter;
import app.session.ServiceLocator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GunabokthamWardFragment extends android.support.v4.app.Fragment {
    private GunabokthamWardAdapter adapter;
    /**
     * Starts empty so the adapter has a list before any answer arrives; each parsed answer
     * replaces it.
     */
    private ArrayList<LabelPair> wards;

    private TextView emptyView;

    /**
     * Uses adapter and emptyView, which onCreateView sets before onResume registers this receiver.
     */
    private BroadcastReceiver wardReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(AppConstants.EXTRA_RESULT)) {
                String dataString = intent.getStringExtra(AppConstants.EXTRA_RESULT);
                // Logs the raw answer at info level; the "" + turns a null extra into the text
                // "null" instead of passing null to Log.
                Log.i("GunabokthamWardFragment", "" + dataString);
                wards = parseWards(dataString);
                adapter.setItems(wards);
                // An empty list, from a non-success status or a failed parse, shows the empty
                // view; otherwise its visibility is left as loadWards set it.
                if (wards.size() < 1) {
                    emptyView.setVisibility(View.VISIBLE);

                }
            }
        }
    };

    public GunabokthamWardFragment() {
        // Required empty public constructor
    }

    /**
     * Status is compared ignoring case, so "SUCCESS" passes and anything else returns an empty
     * list. Two "dataresult" entries give two pairs in array order, each pair being (authid,
     * title). An exception from malformed JSON or a missing key stops parsing and returns the
     * pairs built so far.
     */
    private ArrayList<LabelPair> parseWards(String resultString) {
        ArrayList<LabelPair> items = new ArrayList<LabelPair>();
        try {
            JSONObject resultObject = new JSONObject(resultString);
            String status = resultObject.getString("status");
            if (status.equalsIgnoreCase("success")) {
                JSONArray itemsArray = resultObject.getJSONArray("dataresult");
                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject item = itemsArray.getJSONObject(i);
                    String id = item.getString("authid");
                    String title = item.getString("title");
                    items.add(new LabelPair(id, title));
                }
            }
        } catch (Exception e) {

        }

        return items;
    }

    private void loadWards() {
        // A new checker is built for each call; without a connection no request is started at all.
        if (new ConnectivityChecker(getContext()).isConnected()) {
            emptyView.setVisibility(View.GONE);
            ServiceLocator.getInstance().getNetworkService(getContext()).startWardList(AppConstants.APPLICATION_ID);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            // Anchored to the activity's content view, so the message shows over the whole screen
            // rather than this fragment's layout.
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gunaboktham, container, false);
        GridView gridView = (GridView) view.findViewById(R.id.grid_ward_list);
        emptyView = (TextView) view.findViewById(R.id.tv_no_data);
        wards = new ArrayList<LabelPair>();
        adapter = new GunabokthamWardAdapter(getContext(), wards);
        gridView.setAdapter(adapter);
        loadWards();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must mirror the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(wardReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter(AppConstants.ACTION_WARD_LIST);
        // Registered only while resumed, so answers broadcast while the fragment is paused never
        // reach wardReceiver.
        getActivity().registerReceiver(wardReceiver, intentFilter);
    }

}
