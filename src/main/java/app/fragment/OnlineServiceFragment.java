/*
 * Shows a paged list of online services loaded through the network service from ServiceLocator.
 * onCreateView sets up the list, adapter and empty view and requests page 0 with
 * startOnlineServices. The adapter is handed this fragment as its ValueListener, and every
 * position reported through onValueChanged is passed to loadPage, which requests only pages past
 * the last one asked for. Results arrive as broadcasts on AppConstants.ACTION_ONLINE_SERVICE while
 * the fragment is resumed, and each parsed batch is appended to onlineList before the adapter
 * receives the whole list.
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

import app.adapter.OnlineServiceAdapter;
import app.listeners.ValueListener;
import app.model.OnlineService;
import app.session.ServiceLocator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineServiceFragment extends Fragment implements ValueListener {
    /**
     * Rebuilt in onCreateView and given to the adapter; responses only append to it, so all loaded
     * pages stay listed together.
     */
    private ArrayList<OnlineService> onlineList;
    private OnlineServiceAdapter onlineAdapter;
    /**
     * Highest position already requested; starts at 0, the page requested in onCreateView.
     */
    private int currentPage = 0;
    /**
     * Made visible when offline at view creation or when a response leaves the list with no items.
     */
    private TextView emptyView;

    // Receives the online service response and appends it to the list
    private BroadcastReceiver onlineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without the response extra are skipped entirely.
            if (intent.hasExtra(AppConstants.EXTRA_RESPONSE)) {
                String services = intent.getStringExtra(AppConstants.EXTRA_RESPONSE);
                Log.i("OnlineServiceFragment", "" + services);

                // An empty or failed parse adds nothing, leaving the list already shown untouched.
                onlineList.addAll(parseOnlineServices(services));
                onlineAdapter.setItems(onlineList);

                // The empty view is made visible only while the list is still empty after this
                // response.
                if (onlineList.size() < 1) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Items carry no image, so the last two constructor arguments are null; a parse error in one
     * item drops that item and the ones after it, but keeps those before it.
     */
    private ArrayList<OnlineService> parseOnlineServices(String value) {
        ArrayList<OnlineService> items = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(value);
            // A missing status key throws and the empty list is returned; the status check ignores
            // case.
            String status = object.getString("status");
            if (status.equalsIgnoreCase("success")) {
                JSONArray array = object.getJSONArray("dataresult");
                // Only authid, title and createddate are read per item; extra keys in an item are
                // ignored.
                for (int index = 0; index < array.length(); index++) {
                    JSONObject item = array.getJSONObject(index);
                    String authId = item.getString("authid");
                    String title = item.getString("title");
                    String createdDate = item.getString("createddate");
                    OnlineService record = new OnlineService(authId, title, createdDate, null, null);
                    items.add(record);
                }
            }
        } catch (Exception e) {

        }
        return items;
    }

    // Requests the next page only when the position moves forward
    private void loadPage(int position) {
        Log.i("OnlineServiceFragment", "" + position);
        ConnectivityChecker checker = new ConnectivityChecker(getContext());
        // When offline the snackbar shows for any position, including one already requested.
        if (checker.isConnected()) {
            // Example: from currentPage 0, position 1 sends page "1" and stores 1; position 1
            // again, or 0, sends nothing.
            if (currentPage < position) {
                ServiceLocator.getInstance().getNetworkService(getContext()).startOnlineServices(String.valueOf(position), AppConstants.APPLICATION_ID);
                // Set only after a request is started while online, so positions refused offline
                // can be requested later.
                currentPage = position;
            }
        } else {
            Snackbar snackbar = Snackbar
                    .make(getActivity().findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    @Override
    public void onValueChanged(int value) {
        loadPage(value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online, container, false);

        RecyclerView recyclerOnlineService = (RecyclerView) view.findViewById(R.id.recycler_online_service);
        recyclerOnlineService.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerOnlineService.setLayoutManager(linearLayoutManager);
        recyclerOnlineService.setItemAnimator(new DefaultItemAnimator());

        emptyView = (TextView) view.findViewById(R.id.tv_no_data);

        // Reset for every new view, so a recreated view reloads from page 0 with an empty list.
        onlineList = new ArrayList<>();
        currentPage = 0;
        onlineAdapter = new OnlineServiceAdapter(getContext(), onlineList, this);

        recyclerOnlineService.setAdapter(onlineAdapter);

        ConnectivityChecker checker = new ConnectivityChecker(getContext());
        if (checker.isConnected()) {
            emptyView.setVisibility(View.GONE);
            // The first request passes currentPage, still 0 here, as text.
            ServiceLocator.getInstance().getNetworkService(getContext()).startOnlineServices(String.valueOf(currentPage), AppConstants.APPLICATION_ID);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            Snackbar snackbar = Snackbar
                    .make(getActivity().findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG);
            snackbar.show();
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with registration in onResume; broadcasts sent while paused never reach this
        // fragment.
        getActivity().unregisterReceiver(onlineReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(onlineReceiver, new IntentFilter(AppConstants.ACTION_ONLINE_SERVICE));
    }
}
