/*
 * Shows a paged list of budget records, each with an id, title, created date and year.
 * onCreateView resets the list and page counter and calls loadBudgets for page 0. Broadcasts on
 * the budget action are parsed and appended to the same list the adapter was built with, and that
 * list is then handed to the adapter again. The adapter receives this fragment as its
 * ValueListener, and onValueChanged requests a page only when the value exceeds the last page
 * requested. The receiver is registered in onResume and unregistered in onPause.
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

import app.adapter.BudgetAdapter;
import app.listeners.ValueListener;
import app.model.SixFieldRecord;
import app.session.ServiceLocator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BudgetFragment extends Fragment implements ValueListener{
    private TextView noDataText;
    /**
     * Holds every page received since the view was created; the adapter was constructed with this
     * same instance.
     */
    private ArrayList<SixFieldRecord> budgets = null;
    private BudgetAdapter adapter = null;
    /**
     * Last page number requested. It is 0 after onCreateView and is raised only by onValueChanged.
     */
    private int currentPage = 0;

    private BroadcastReceiver budgetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(AppConstants.EXTRA_RESPONSE)) {
                String dataString = intent.getStringExtra(AppConstants.EXTRA_RESPONSE);
                Log.i("BudgetFragment", "" + dataString);
                // Appends, so page 1 results follow page 0 results; an unparseable response adds
                // nothing.
                budgets.addAll(parseBudgets(dataString));

                adapter.setItems(budgets);
                // Visible only when nothing at all has been accumulated, not when a later page
                // comes back empty.
                if (budgets.size() < 1) {
                    noDataText.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * For a success status, builds one record per dataresult element from authid, title,
     * createddate and Year. Year has a capital Y and the lookup is case sensitive; the last two
     * slots are left null. A missing key or bad JSON ends parsing silently and keeps the records
     * already built; any other status gives an empty list.
     */
    private ArrayList<SixFieldRecord> parseBudgets(String dataString) {
        ArrayList<SixFieldRecord> items = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(dataString);
            if (obj.getString("status").equalsIgnoreCase("success")) {
                JSONArray arr = obj.getJSONArray("dataresult");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject item = arr.getJSONObject(i);
                    String authId = item.getString("authid");
                    String title = item.getString("title");
                    String date = item.getString("createddate");
                    String year = item.getString("Year");
                    items.add(new SixFieldRecord(authId, title, date,year,null,null));
                }
            }
        } catch (Exception ignored) {
        }
        return items;
    }

    private void loadBudgets() {
        // Offline, it shows the empty text and a snackbar and sends nothing.
        if (new ConnectivityChecker(getContext()).isConnected()) {
            noDataText.setVisibility(View.GONE);
            // Asks for currentPage, which is 0 whenever the view is created.
            ServiceLocator.getInstance().getNetworkService(getContext()).startBudget(String.valueOf(currentPage), AppConstants.APPLICATION_ID);
        } else {
            noDataText.setVisibility(View.VISIBLE);
            Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG).show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_budget, container, false);

        RecyclerView rv = (RecyclerView) v.findViewById(R.id.recycler_budget_list);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setItemAnimator(new DefaultItemAnimator());
        noDataText = (TextView) v.findViewById(R.id.tv_no_data);

        // Reset together with currentPage, so a recreated view starts from page 0 with an empty
        // list.
        budgets = new ArrayList<>();
        currentPage = 0;
        adapter = new BudgetAdapter(getContext(), budgets,this);
        rv.setAdapter(adapter);

        loadBudgets();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(budgetReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(budgetReceiver, new IntentFilter(AppConstants.ACTION_BUDGET));
    }

    // Requests a page only when it lies beyond the last one asked for.
    @Override
    public void onValueChanged(int pageNumber) {
        if (new ConnectivityChecker(getContext()).isConnected()) {
            // Example: with currentPage 0, a value of 1 requests page 1 and sets currentPage to 1,
            // and a second call with 1 is ignored. Repeated callbacks for the same position
            // therefore cause only one request. Offline, currentPage is left unchanged, so the
            // same page can be asked for again once connected.
            if(currentPage<pageNumber){
                ServiceLocator.getInstance().getNetworkService(getContext()).startBudget(String.valueOf(pageNumber), AppConstants.APPLICATION_ID);
                currentPage = pageNumber;
            }
        } else {
            Snackbar.make(getActivity()
                            .findViewById(android.R.id.content)
                    ,getString(R.string.network_connectivity_issue)
                    ,Snackbar.LENGTH_LONG).show();
        }
    }
}
