/*
 * Shows a paged list of notifications as title and message pairs in a RecyclerView. onCreateView
 * resets the list and page counter, and when connected it requests page 0. Each broadcast on the
 * notifications action is parsed and appended to the shared list, and that list is handed to the
 * adapter again. The adapter is given this fragment as its ValueListener, and values passed to
 * onValueChanged go to loadPage, which requests later pages at most once each in rising order. The
 * receiver is registered in onResume and unregistered in onPause, so broadcasts sent while paused
 * are not seen here.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;

import app.adapter.NotificationAdapter;
import app.listeners.ValueListener;
import app.model.LabelPair;
import app.session.ServiceLocator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllNotificationFragment extends Fragment implements ValueListener{
    /**
     * Shared by the adapter and the receiver. onCreateView creates it and passes this same
     * instance to the adapter constructor. Each response is appended here rather than replacing
     * it, so earlier pages stay listed.
     */
    private ArrayList<LabelPair> notifications = null;
    private NotificationAdapter notificationAdapter = null;
    private TextView noDataText;
    /**
     * Highest page number requested so far. It starts at 0 because onCreateView requests page 0
     * itself.
     */
    private int currentPage = 0;

    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(AppConstants.EXTRA_RESPONSE)) {
                String dataString = intent.getStringExtra(AppConstants.EXTRA_RESPONSE);
                // addAll appends the parsed rows. A response that fails to parse adds nothing, but
                // it still reaches setItems and the empty check below.
                notifications.addAll(parseNotifications(dataString));
                notificationAdapter.setItems(notifications);
                // This branch only turns the text on. It shows when the accumulated list is still
                // empty after a response, for example when page 0 returned zero rows.
                if (notifications.size() < 1) {
                    noDataText.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Reads title and message from each element of dataresult, but only when status equals
     * success, ignoring case; any other status yields an empty list. A parse error, such as a
     * missing key, is swallowed and the entries built before it are returned, so a bad third
     * element still yields the first two.
     */
    private ArrayList<LabelPair> parseNotifications(String dataString) {
        ArrayList<LabelPair> items = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(dataString);
            if (obj.getString("status").equalsIgnoreCase("success")) {
                JSONArray arr = obj.getJSONArray("dataresult");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject item = arr.getJSONObject(i);
                    String title = item.getString("title");
                    String description = item.getString("message");
                    items.add(new LabelPair(title, description));
                }
            }
        } catch (Exception ignored) {
        }
        return items;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_all_notification, container, false);

        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recycler_notification_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        noDataText = (TextView) v.findViewById(R.id.tv_no_data);

        // A fresh list and page 0 on every view creation, so coming back to this fragment starts
        // paging over instead of appending to old results.
        notifications = new ArrayList<>();
        currentPage = 0;
        notificationAdapter = new NotificationAdapter(getContext(), notifications,this);
        recyclerView.setAdapter(notificationAdapter);

        // Offline, no request is made and the empty text and a snackbar are shown; nothing here
        // retries later.
        if (new ConnectivityChecker(getContext()).isConnected()) {
            noDataText.setVisibility(View.GONE);
            ServiceLocator.getInstance().getNetworkService(getContext()).startAllNotifications(String.valueOf(currentPage), AppConstants.APPLICATION_ID);
        } else {
            noDataText.setVisibility(View.VISIBLE);
            Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG).show();
        }

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(notificationReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on the host activity with a filter for the notifications action, matched by
        // the unregister in onPause.
        getActivity().registerReceiver(notificationReceiver, new IntentFilter(AppConstants.ACTION_NOTIFICATIONS));
    }

    // Requests a page only when it lies beyond the last one asked for.
    private void loadPage(int pageNumber){
        if (new ConnectivityChecker(getContext()).isConnected()) {
            // Example: with currentPage 2, a value of 3 requests page 3 and stores it, while a
            // repeated 3 or an earlier 1 does nothing. A jump from 2 to 5 requests only page 5.
            // currentPage changes only while connected, so a value offered while offline can be
            // asked for again later.
            if(currentPage<pageNumber){
                ServiceLocator.getInstance().getNetworkService(getContext()).startAllNotifications(String.valueOf(pageNumber), AppConstants.APPLICATION_ID);
                currentPage = pageNumber;
            }
        } else {
            Snackbar.make(getActivity()
                            .findViewById(android.R.id.content)
                    ,getString(R.string.network_connectivity_issue)
                    ,Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onValueChanged(int value) {
        // Every value from the listener is treated as a page number.
        loadPage(value);
    }
}
