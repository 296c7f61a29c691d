/*
 * Shows a paged list of notices fed by the network service from ServiceLocator. onCreateView
 * creates the list, adapter and empty view and requests page 0 through startNoticeboard. The
 * adapter receives this fragment as its ValueListener, and positions passed to onValueChanged
 * reach loadPage, which asks for further pages. Each response comes back as a broadcast on
 * AppConstants.ACTION_NOTICE, received only while the fragment is resumed, and its parsed items
 * are added to the end of noticeList.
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

import app.adapter.NoticeAdapter;
import app.listeners.ValueListener;
import app.model.Notice;
import app.session.ServiceLocator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeFragment extends Fragment implements ValueListener {
    /**
     * Replaced in onCreateView and passed to the adapter; each response adds to it, so earlier
     * pages remain when later ones arrive.
     */
    private ArrayList<Notice> noticeList;
    private NoticeAdapter noticeAdapter;
    /**
     * Highest position already requested; starts at 0, the page requested in
     * onCreateView.
     */
    private int currentPage = 0;
    /**
     * Made visible when offline at view creation or when a response leaves the list empty.
     */
    private TextView emptyView;

    // Receives the notice response and appends it to the list
    private BroadcastReceiver noticeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast lacking the response extra changes nothing.
            if (intent.hasExtra(AppConstants.EXTRA_RESPONSE)) {
                String response = intent.getStringExtra(AppConstants.EXTRA_RESPONSE);
                Log.i("NoticeFragment", "" + response);

                // A parse that fails or finds nothing adds no items, so the list keeps what it
                // already had.
                noticeList.addAll(parseNotices(response));
                noticeAdapter.setItems(noticeList);

                // Only shows the empty view, and only while no item has been added by any response
                // so far.
                if (noticeList.size() < 1) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Malformed JSON or a non-success status yields an empty list; a missing field in one item
     * drops that item and the ones after it, but keeps those before it.
     */
    private ArrayList<Notice> parseNotices(String value) {
        ArrayList<Notice> items = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(value);
            // Without a status key this throws and the method returns the empty list; "success" is
            // matched ignoring case.
            String status = object.getString("status");
            if (status.equalsIgnoreCase("success")) {
                JSONArray array = object.getJSONArray("dataresult");
                for (int index = 0; index < array.length(); index++) {
                    JSONObject item = array.getJSONObject(index);
                    String authId = item.getString("authid");
                    String title = item.getString("title");
                    String createdDate = item.getString("createddate");
                    String image = item.getString("image");
                    // The last constructor argument is always null here.
                    Notice record = new Notice(authId, title, createdDate, image, null);
                    items.add(record);
                }
            }
        } catch (Exception e) {

        }
        return items;
    }

    // Requests the next page only when the position moves forward
    private void loadPage(int position) {
        Log.i("NoticeFragment", "" + position);
        ConnectivityChecker checker = new ConnectivityChecker(getContext());
        // Offline, the snackbar appears whatever the position, even one already requested.
        if (checker.isConnected()) {
            // Example: currentPage 2 and position 5 sends page "5" and stores 5; a call with 5 or
            // 4 afterwards sends nothing.
            if (currentPage < position) {
                ServiceLocator.getInstance().getNetworkService(getContext()).startNoticeboard(String.valueOf(position), AppConstants.APPLICATION_ID);
                // Left unchanged when offline, so the same position can be requested again once
                // connected.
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
        View view = inflater.inflate(R.layout.fragment_notice, container, false);

        RecyclerView recyclerNotice = (RecyclerView) view.findViewById(R.id.recycler_notice_list);
        recyclerNotice.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerNotice.setLayoutManager(linearLayoutManager);
        recyclerNotice.setItemAnimator(new DefaultItemAnimator());

        emptyView = (TextView) view.findViewById(R.id.tv_no_data);

        // Reset with every new view, so a recreated view starts over from page 0 with no notices.
        noticeList = new ArrayList<>();
        currentPage = 0;
        noticeAdapter = new NoticeAdapter(getContext(), noticeList, this);

        recyclerNotice.setAdapter(noticeAdapter);

        ConnectivityChecker checker = new ConnectivityChecker(getContext());
        if (checker.isConnected()) {
            emptyView.setVisibility(View.GONE);
            // Sends currentPage, which is 0 here, as the first page.
            ServiceLocator.getInstance().getNetworkService(getContext()).startNoticeboard(String.valueOf(currentPage), AppConstants.APPLICATION_ID);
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
        // Matches the registration in onResume; notice broadcasts sent while paused are not
        // received.
        getActivity().unregisterReceiver(noticeReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(noticeReceiver, new IntentFilter(AppConstants.ACTION_NOTICE));
    }
}
