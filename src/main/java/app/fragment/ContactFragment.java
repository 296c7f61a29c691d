/*
 * Fetches a list of contact entries when the view is created and shows each as an id, title and
 * image URL in a RecyclerView. When connected, onCreateView sends the phone numbers request;
 * otherwise it shows the empty text and a snackbar. Each broadcast on the contacts action replaces
 * the list with a freshly parsed one and passes it to the adapter. The receiver is registered only
 * from onResume to onPause.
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

import app.adapter.ContactAdapter;
import app.model.HelpItem;
import app.session.ServiceLocator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactFragment extends Fragment {
    private TextView noDataText;
    /**
     * Replaced wholesale by each response; the adapter starts with the empty instance created in
     * onCreateView.
     */
    private ArrayList<HelpItem> contacts = null;
    private ContactAdapter adapter = null;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(AppConstants.EXTRA_RESPONSE)) {
                String dataString = intent.getStringExtra(AppConstants.EXTRA_RESPONSE);
                Log.i("ContactFragment", "" + dataString);
                // A failed parse yields an empty list, which clears any shown contacts and reveals
                // the empty text.
                contacts = parseContacts(dataString);
                adapter.setItems(contacts);
                if (contacts.size() < 1) {
                    noDataText.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * For a success status, builds one HelpItem per dataresult element from authid, title and
     * image. Any JSON error ends the loop silently and returns the items already built, so an
     * element missing image keeps the ones before it.
     */
    private ArrayList<HelpItem> parseContacts(String dataString) {
        ArrayList<HelpItem> items = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(dataString);
            if (obj.getString("status").equalsIgnoreCase("success")) {
                JSONArray arr = obj.getJSONArray("dataresult");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject item = arr.getJSONObject(i);
                    String authId = item.getString("authid");
                    String title = item.getString("title");
                    String imageUrl = item.getString("image");
                    items.add(new HelpItem(authId, title, imageUrl));
                }
            }
        } catch (Exception ignored) {
        }
        return items;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_contact, container, false);

        RecyclerView rv = (RecyclerView) v.findViewById(R.id.recycler_contact_list);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setItemAnimator(new DefaultItemAnimator());
        noDataText = (TextView) v.findViewById(R.id.tv_no_data);

        // Created before the adapter so it has a list to show before any response arrives.
        contacts = new ArrayList<>();
        adapter = new ContactAdapter(getContext(), contacts);
        rv.setAdapter(adapter);

        if (new ConnectivityChecker(getContext()).isConnected()) {
            // Hidden before the request; only a response that parses to nothing shows it again.
            noDataText.setVisibility(View.GONE);
            ServiceLocator.getInstance().getNetworkService(getContext()).startPhoneNumbers(AppConstants.APPLICATION_ID);
        } else {
            noDataText.setVisibility(View.VISIBLE);
            Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG).show();
        }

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
        // Paired with the unregister in onPause, using the contacts action as the filter.
        getActivity().registerReceiver(receiver, new IntentFilter(AppConstants.ACTION_CONTACTS));
    }
}
