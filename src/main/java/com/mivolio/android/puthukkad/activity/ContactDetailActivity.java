/*
 * Lists the contact records for the id passed in the launching intent, fetching them page by page
 * through the network service. Each page arrives as an ACTION_CONTACTS broadcast. contactsReceiver
 * parses it and appends it to the accumulated contacts list, then hands that list to the adapter.
 * The adapter reports a page number through onValueChanged, and loadNextPage only requests pages
 * above the one recorded in currentPage. The receiver is registered in onResume and removed in
 * onPause.
 */
package com.mivolio.android.puthukkad.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import app.adapter.ContactDetailAdapter;
import app.listeners.ValueListener;
import app.model.ContactInfo;
import app.session.ServiceLocator;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactDetailActivity extends AppCompatActivity implements ValueListener {

    /**
     * The last page requested; the first request, made from onCreate, uses page 0.
     */
    private int currentPage = 0;
    private ArrayList<ContactInfo> contacts;
    private ContactDetailAdapter contactAdapter;
    String contactId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail);
        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent().hasExtra(AppConstants.EXTRA_ID)) {
            contactId = getIntent().getStringExtra(AppConstants.EXTRA_ID);
            // Runs before the list and adapter below are created. This works because a reply can
            // only reach contactsReceiver after onResume registers it, and onResume always follows
            // onCreate.
            loadContacts();
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_contact_detail);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        contacts = new ArrayList<>();
        contactAdapter = new ContactDetailAdapter(this, contacts, this);
        recyclerView.setAdapter(contactAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Handle item selection
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Each element of the dataresult array becomes one ContactInfo: title is used as the name,
     * contactnumber as the phone and pc_place as the place. A missing key or bad JSON throws and
     * the exception is swallowed, but entries already added are kept. For example, a failure at
     * element 3 returns elements 0 to 2, and a non-success status returns an empty list.
     */
    private ArrayList<ContactInfo> parseContacts(String data) {
        ArrayList<ContactInfo> contacts = new ArrayList<>();
        String status;
        try {
            JSONObject jsonObject = new JSONObject(data);
            status = jsonObject.getString("status");
            if (status.equalsIgnoreCase("success")) {
                JSONArray array = jsonObject.getJSONArray("dataresult");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String authid, name, phone, email, place;
                    authid = object.getString("authid");
                    name = object.getString("title");
                    phone = object.getString("contactnumber");
                    email = object.getString("email");
                    place = object.getString("pc_place");
                    ContactInfo contact = new ContactInfo(authid, name, phone, email, place);
                    contacts.add(contact);
                }
            }
        } catch (Exception e) {

        }
        return contacts;
    }

    private BroadcastReceiver contactsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(AppConstants.EXTRA_DATA)) {
                String data = intent.getStringExtra(AppConstants.EXTRA_DATA);
                Log.i("ContactDetailActivity", "" + data);
                // Appends rather than replaces, so each new page grows the list the adapter shows.
                contacts.addAll(parseContacts(data));
                contactAdapter.setItems(contacts);
            }
        }
    };

    /**
     * Example: with currentPage 1, a value of 2 requests page 2 and sets currentPage to 2; a
     * repeated value of 2 only reassigns it and sends no request. When offline, currentPage is
     * left unchanged, so the same page can be asked for again later.
     */
    private void loadNextPage(int nextPage) {
        boolean connected = new ConnectivityChecker(this).isConnected();
        if (connected) {
            if (nextPage > currentPage) {
                if (!TextUtils.isEmpty(contactId)) {
                    ServiceLocator.getInstance().getNetworkService(this).startPhoneNumbersList(contactId, String.valueOf(nextPage), AppConstants.APPLICATION_ID);
                }
            }
            // Updated even when no request was sent, for example for an empty contact id or a page
            // number that is not higher.
            currentPage = nextPage;
        } else {
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Requests currentPage, which is 0 when this is called from onCreate.
     */
    private void loadContacts() {
        boolean connected = new ConnectivityChecker(this).isConnected();
        if (connected) {
            if (!TextUtils.isEmpty(contactId)) {
                ServiceLocator.getInstance().getNetworkService(this).startPhoneNumbersList(contactId, String.valueOf(currentPage), AppConstants.APPLICATION_ID);
            }
        } else {
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(contactsReceiver);
    }

    @Override
    public void onValueChanged(int value) {
        // The reported value is used as the page number to load next.
        loadNextPage(value);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(AppConstants.ACTION_CONTACTS);
        // The filter holds only ACTION_CONTACTS, so the receiver does not check the action itself.
        registerReceiver(contactsReceiver, filter);
    }
}
