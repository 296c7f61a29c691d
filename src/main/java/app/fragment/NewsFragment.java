/*
 * Shows a paged list of news items. onCreateView builds the list and adapter, resets the page
 * counter and asks the network service from ServiceLocator for page 0. The adapter is given this
 * fragment as its ValueListener, and each position passed to onValueChanged goes to loadPage,
 * which may request a later page. Responses arrive as broadcasts on AppConstants.ACTION_NEWS,
 * which are caught only between onResume and onPause; each one is parsed and appended to the
 * shared newsList before the adapter is handed the whole list.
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

import app.adapter.NewsAdapter;
import app.listeners.ValueListener;
import app.model.EventRecord;
import app.session.ServiceLocator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFragment extends Fragment implements ValueListener {
    /**
     * Created anew in onCreateView and shared with the adapter; responses are appended to it,
     * never swapped in, so pages build up in the order they arrive.
     */
    private ArrayList<EventRecord> newsList;
    private NewsAdapter newsAdapter;
    /**
     * Highest position already requested; starts at 0, which is also the page sent by the
     * first request in onCreateView.
     */
    private int currentPage = 0;
    /**
     * Shown when offline at view creation, or when a response leaves the list still empty.
     */
    private TextView emptyView;

    // Receives the news response and appends it to the list
    private BroadcastReceiver newsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without the response extra are ignored, and the list and empty view stay
            // as they were.
            if (intent.hasExtra(AppConstants.EXTRA_RESPONSE)) {
                String news = intent.getStringExtra(AppConstants.EXTRA_RESPONSE);
                Log.i("NewsFragment", "" + news);

                // Appends rather than replaces, so a failed or empty parse adds nothing and the
                // items already shown stay.
                newsList.addAll(parseNews(news));
                newsAdapter.setItems(newsList);

                // The empty view is made visible only while no response has yet produced an item;
                // once the list holds one or more items this branch is skipped.
                if (newsList.size() < 1) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Returns an empty list on malformed JSON or a non-success status; a missing key in one item
     * drops that item and the ones after it, but keeps those before it.
     */
    private ArrayList<EventRecord> parseNews(String value) {
        ArrayList<EventRecord> items = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(value);
            // A missing status key throws and yields the empty list; the comparison ignores case,
            // so "SUCCESS" also passes.
            String status = object.getString("status");
            if (status.equalsIgnoreCase("success")) {
                JSONArray array = object.getJSONArray("dataresult");
                for (int index = 0; index < array.length(); index++) {
                    JSONObject item = array.getJSONObject(index);
                    String authId = item.getString("authid");
                    String title = item.getString("title");
                    String createdDate = item.getString("createddate");
                    String image = item.getString("image");
                    EventRecord record = new EventRecord(authId, title, createdDate, image, null);
                    items.add(record);
                }
            }
        } catch (Exception e) {

        }
        return items;
    }

    // Requests the next page only when the position moves forward
    private void loadPage(int position) {
        Log.i("NewsFragment", "" + position);
        // Connectivity is checked before the page test, so an offline call shows the snackbar even
        // for a position that was already requested.
        ConnectivityChecker checker = new ConnectivityChecker(getContext());
        if (checker.isConnected()) {
            // Example: with currentPage 0, position 3 requests page "3" and stores 3; a later call
            // with 3 or 2 sends nothing.
            if (currentPage < position) {
                ServiceLocator.getInstance().getNetworkService(getContext()).startNews(String.valueOf(position), AppConstants.APPLICATION_ID);
                // Updated only after the request starts and only while online, so a position
                // turned away offline can still be requested once the connection is back.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);

        RecyclerView recyclerNews = (RecyclerView) view.findViewById(R.id.recycler_news);
        recyclerNews.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerNews.setLayoutManager(linearLayoutManager);
        recyclerNews.setItemAnimator(new DefaultItemAnimator());

        emptyView = (TextView) view.findViewById(R.id.tv_no_data);

        // Both are reset with every new view, so a recreated view starts again from an empty list
        // and page 0.
        newsList = new ArrayList<>();
        currentPage = 0;
        newsAdapter = new NewsAdapter(getActivity(), newsList, this);

        recyclerNews.setAdapter(newsAdapter);

        ConnectivityChecker checker = new ConnectivityChecker(getContext());
        if (checker.isConnected()) {
            emptyView.setVisibility(View.GONE);
            // The first page sent is currentPage, which is 0 at this point, as text.
            ServiceLocator.getInstance().getNetworkService(getContext()).startNews(String.valueOf(currentPage), AppConstants.APPLICATION_ID);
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
        // Pairs with the registration in onResume; broadcasts sent while the fragment is paused
        // are not received, and their items never reach the list.
        getActivity().unregisterReceiver(newsReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(newsReceiver, new IntentFilter(AppConstants.ACTION_NEWS));
    }
}
