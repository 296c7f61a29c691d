/*
 * Shows a paged list of information records in a RecyclerView. onCreateView requests page 0, and
 * later pages are requested when the adapter, which holds this fragment as its ValueListener,
 * reports a page number. Each response arrives as an ACTION_INFORMATION broadcast while the
 * fragment is resumed. Its records are appended to the shared items list, which is then handed
 * back to the adapter.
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

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;

import app.adapter.InformationAdapter;
import app.listeners.ValueListener;
import app.model.EventRecord;
import app.session.ServiceLocator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InformationFragment extends Fragment implements ValueListener {
    /**
     * Highest page number requested so far; reset to 0 with each new view.
     */
    private int currentPage = 0;

    private InformationAdapter adapter;
    private ArrayList<EventRecord> items;
    private TextView emptyView;

    private BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(AppConstants.EXTRA_RESPONSE)) {
                String data = intent.getStringExtra(AppConstants.EXTRA_RESPONSE);
                Log.i("InformationFragment", "" + data);
                ArrayList<EventRecord> records = parseItems(data);
                // Records are appended, not replaced, so the list grows one page at a time; a
                // failed or non-success response adds nothing.
                items.addAll(records);
                adapter.setItems(items);

                // The empty message appears only when nothing has been loaded across all pages so
                // far.
                if (items.size() < 1)
                    emptyView.setVisibility(View.VISIBLE);

            }
        }
    };

    /**
     * Reads the status and dataresult envelope. Each element supplies authid, title, createddate
     * and image, with null passed for the record's last field. A parse error stops early and keeps
     * the records already read.
     */
    private ArrayList<EventRecord> parseItems(String json) {
        ArrayList<EventRecord> items = new ArrayList<>();
        try {
            JSONObject rootObject = new JSONObject(json);
            String status = rootObject.getString("status");
            if (status.equalsIgnoreCase("success")) {
                JSONArray jArray = rootObject.getJSONArray("dataresult");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    String title = jObject.getString("title");
                    String authId = jObject.getString("authid");
                    String date = jObject.getString("createddate");
                    String imageUrl = jObject.getString("image");

                    EventRecord record = new EventRecord(authId, title, date, imageUrl, null);

                    items.add(record);
                }
            }
        } catch (Exception ex) {
            //Exception in parsing information list
        }
        return items;
    }

    // Requests the next page only when paging forward
    private void loadPage(final int page) {
        Log.i("InformationFragment", "" + page);

        ConnectivityChecker checker = new ConnectivityChecker(getContext());
        if (checker.isConnected()) {
            // With currentPage 2, calls for page 1 or 2 send nothing, while page 3 sends a request
            // and sets currentPage to 3. When offline, currentPage is left unchanged, so the same
            // page can be requested again later.
            if (page > currentPage) {
                ServiceLocator.getInstance().getNetworkService(getContext()).startInformation(String.valueOf(page), AppConstants.APPLICATION_ID);
                currentPage = page;
            }
        } else {
            Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Entry point for the adapter's page callbacks.
     */
    @Override
    public void onValueChanged(int page) {
        loadPage(page);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_information_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        
        emptyView = (TextView) view.findViewById(R.id.tv_no_data);

        items = new ArrayList<>();
        // Reset together with the fresh list so page numbering restarts when the view is
        // recreated.
        currentPage = 0;
        adapter = new InformationAdapter(getContext(), items, this);
        recyclerView.setAdapter(adapter);

        ConnectivityChecker checker = new ConnectivityChecker(getContext());
        if (checker.isConnected()) {
            emptyView.setVisibility(View.GONE);
            // The first request goes straight to the network service instead of through loadPage,
            // whose forward-only check would reject page 0.
            ServiceLocator.getInstance().getNetworkService(getContext()).startInformation(String.valueOf(currentPage), AppConstants.APPLICATION_ID);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG).show();
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(dataReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on the activity, and onPause unregisters from the same activity, so the two
        // calls must stay matched.
        getActivity().registerReceiver(dataReceiver, new IntentFilter(AppConstants.ACTION_INFORMATION));
    }
}
