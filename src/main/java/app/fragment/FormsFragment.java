/*
 * Shows a paged list of forms and reports download results. onCreateView requests the first batch
 * with page value 0, and the network service answers with a broadcast. The receiver parses that
 * broadcast and appends the forms to the list FormAdapter shares. When the adapter binds its last
 * row it calls onValueChanged with the item count, which requests more only if that count exceeds
 * the last value requested. The receiver exists only between onResume and onPause, so broadcasts
 * sent while paused are not received.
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

import app.adapter.FormAdapter;
import app.listeners.ValueListener;
import app.model.Form;
import app.session.ServiceLocator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FormsFragment extends android.support.v4.app.Fragment implements ValueListener {
    FormAdapter adapter;
    private ArrayList<Form> forms;
    /**
     * Highest page value already requested; it keeps onValueChanged from sending the same request
     * twice.
     */
    private int currentPage = 0;
    private TextView emptyView;

    private BroadcastReceiver formsReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            // Form results are appended, not replaced, so each batch adds rows below the earlier
            // ones.
            if (intentAction.equalsIgnoreCase(AppConstants.ACTION_FORMS)) {
                if (intent.hasExtra(AppConstants.EXTRA_RESULT)) {
                    String resultString = intent.getStringExtra(AppConstants.EXTRA_RESULT);
                    Log.i("FormsFragment", "" + resultString);
                    // forms is the same list the adapter holds, so addAll already changes its
                    // data; setItems then triggers the full redraw.
                    forms.addAll(parseForms(resultString));

                    adapter.setItems(forms);
                    // The empty view is only made visible here, when the list is still empty after
                    // a result; nothing in this receiver hides it again.
                    if (forms.size() < 1) {
                        //Empty List
                        emptyView.setVisibility(View.VISIBLE);

                    }
                }
            }
            if (intentAction.equalsIgnoreCase(AppConstants.ACTION_FORM_FILE_DOWNLOAD)) {
                if (intent.hasExtra(AppConstants.EXTRA_RESULT)) {
                    String resultString = intent.getStringExtra(AppConstants.EXTRA_RESULT);
                    // Needs the fragment to be attached, since getActivity supplies the view the
                    // Snackbar attaches to.
                    Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), resultString, Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }
        }
    };

    public FormsFragment() {
        // Required empty public constructor
    }

    /**
     * Returns an empty list unless status is "success"; a missing key or malformed JSON throws
     * into the catch, which keeps whatever items were added before the failure.
     */
    private ArrayList<Form> parseForms(String resultString) {
        ArrayList<Form> items = new ArrayList<Form>();
        try {
            JSONObject resultObject = new JSONObject(resultString);
            String status = resultObject.getString("status");
            if (status.equalsIgnoreCase("success")) {
                JSONArray itemsArray = resultObject.getJSONArray("dataresult");
                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject item = itemsArray.getJSONObject(i);
                    String id = item.getString("authid");
                    String title = item.getString("title");
                    String createdDate = item.getString("createddate");
                    String extension = item.getString("extension");
                    items.add(new Form(id, title, createdDate, extension));
                }
            }
        } catch (Exception e) {

        }
        return items;
    }

    @Override
    public void onValueChanged(int page) {
        if (new ConnectivityChecker(getContext()).isConnected()) {
            // For example, after a first batch of 10 forms the last row reports 10, so page "10"
            // is requested and currentPage becomes 10; rebinding that row later reports 10 again
            // and sends nothing. If a batch adds no forms, the count stays the same and requests
            // stop.
            if (currentPage < page) {
                ServiceLocator.getInstance().getNetworkService(getContext()).startForms(String.valueOf(page), AppConstants.APPLICATION_ID);
                currentPage = page;
            }
        } else {
            // While offline, every bind of the last row shows this Snackbar and requests nothing.
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_forum, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_forum_list);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        emptyView = (TextView) view.findViewById(R.id.tv_no_data);
        // Each created view gets a new list and page counter, so a recreated view starts again
        // from page 0.
        forms = new ArrayList<Form>();
        currentPage = 0;
        adapter = new FormAdapter(getContext(), forms, this);
        recyclerView.setAdapter(adapter);
        if (new ConnectivityChecker(getContext()).isConnected()) {
            emptyView.setVisibility(View.GONE);
            ServiceLocator.getInstance().getNetworkService(getContext()).startForms(String.valueOf(currentPage), AppConstants.APPLICATION_ID);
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
        // Must pair with the registration in onResume, because unregistering a receiver that is
        // not registered throws.
        getActivity().unregisterReceiver(formsReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConstants.ACTION_FORMS);
        intentFilter.addAction(AppConstants.ACTION_FORM_FILE_DOWNLOAD);
        getActivity().registerReceiver(formsReceiver, intentFilter);
    }
}
