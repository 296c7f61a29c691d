/*
 * Shows a single profile of the panchayat as a set of labelled text fields. onCreateView looks up
 * every text view and then calls loadData, which, when online, asks the network service from
 * ServiceLocator for the details. The reply comes back as a broadcast on
 * AppConstants.ACTION_PANCHAYAT, received only between onResume and onPause; the receiver parses
 * it into a PanchayatProfile and copies each of its thirteen fields into the matching view. When
 * offline, only the empty view and a snackbar are shown and no request is sent.
 */
package app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;

import app.model.PanchayatProfile;
import app.session.ServiceLocator;

import org.json.JSONObject;

public class PanchayatFragment extends Fragment {
    /**
     * Each view shows one field of the profile and is set again on every matching broadcast; they
     * are assigned in onCreateView, before the receiver is registered in onResume.
     */
    private TextView nameView, stateView, districtView, wardsView, addressView, latitudeView, longitudeView, totalPopulationView;
    private TextView malePopulationView, femalePopulationView, totalVotersView, maleVotersView, femaleVotersView, emptyView;

    // Receives the panchayat details and fills the views
    private BroadcastReceiver panchayatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A response replaces all thirteen texts at once, so a later broadcast overwrites what
            // an earlier one showed.
            if (intent.hasExtra(AppConstants.EXTRA_RESPONSE)) {
                String value = intent.getStringExtra(AppConstants.EXTRA_RESPONSE);
                Log.i("PanchayatFragment", "" + value);

                // When parsing fails, no setter has run and the record keeps the values it was
                // constructed with.
                PanchayatProfile record = parsePanchayat(value);
                nameView.setText(record.getName());
                stateView.setText(record.getState());
                districtView.setText(record.getDistrict());
                wardsView.setText(record.getWards());
                addressView.setText(record.getAddress());
                latitudeView.setText(record.getLatitude());
                longitudeView.setText(record.getLongitude());
                totalPopulationView.setText(record.getTotalPopulation());
                malePopulationView.setText(record.getMalePopulation());
                femalePopulationView.setText(record.getFemalePopulation());
                totalVotersView.setText(record.getTotalVoters());
                maleVotersView.setText(record.getTotalMaleVoters());
                femaleVotersView.setText(record.getTotalFemaleVoters());
            } else {
                // A broadcast without the response extra shows the empty view and leaves whatever
                // text was shown before.
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    };

    private PanchayatProfile parsePanchayat(String value) {
        // Built before parsing, with null for all thirteen values, so the method always returns a
        // record, even when the JSON is malformed or the status is not success.
        PanchayatProfile record = new PanchayatProfile(null, null, null, null, null, null, null, null, null, null, null, null, null);
        try {
            JSONObject object = new JSONObject(value);
            // A missing status key throws into the catch, and the record is returned unfilled.
            String status = object.getString("status");
            if (status.equalsIgnoreCase("success")) {
                // Read as text and parsed again, so dataresult can arrive either as a nested
                // object or as a string holding JSON.
                String dataResult = object.getString("dataresult");
                JSONObject item = new JSONObject(dataResult);
                // All thirteen keys are read before any setter runs; if any one is missing,
                // getString throws and none of the fields is set, so the record is never partly
                // filled.
                String name = item.getString("name");
                String state = item.getString("state");
                String district = item.getString("district");
                String wards = item.getString("wards");
                String address = item.getString("address");
                String latitude = item.getString("latitude");
                String longitude = item.getString("longitude");
                String totalPopulation = item.getString("totalpopulation");
                String malePopulation = item.getString("malepopulation");
                String femalePopulation = item.getString("femalepopulation");
                String totalVoters = item.getString("totalvoters");
                String totalMaleVoters = item.getString("totalmalevoters");
                String totalFemaleVoters = item.getString("totalfemalevoters");

                record.setName(name);
                record.setState(state);
                record.setDistrict(district);
                record.setWards(wards);
                record.setAddress(address);
                record.setLatitude(latitude);
                record.setLongitude(longitude);
                record.setTotalPopulation(totalPopulation);
                record.setMalePopulation(malePopulation);
                record.setFemalePopulation(femalePopulation);
                record.setTotalVoters(totalVoters);
                record.setTotalMaleVoters(totalMaleVoters);
                record.setTotalFemaleVoters(totalFemaleVoters);
            }
        } catch (Exception e) {

        }
        return record;
    }

    private void loadData() {
        ConnectivityChecker checker = new ConnectivityChecker(getContext());
        if (checker.isConnected()) {
            // Hidden before the request, so the empty view is not shown while the reply is still
            // pending.
            emptyView.setVisibility(View.GONE);
            // Unlike the list fragments, this request takes no page, only the application id.
            ServiceLocator.getInstance().getNetworkService(getContext()).startPanchayathDetails(AppConstants.APPLICATION_ID);
        } else {
            // Offline, nothing is requested and the text views keep their layout defaults.
            emptyView.setVisibility(View.VISIBLE);
            Snackbar snackbar = Snackbar
                    .make(getActivity().findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_panchayat, container, false);

        nameView = (TextView) view.findViewById(R.id.tv_name);
        stateView = (TextView) view.findViewById(R.id.tv_state);
        districtView = (TextView) view.findViewById(R.id.tv_district);
        wardsView = (TextView) view.findViewById(R.id.tv_wards);
        addressView = (TextView) view.findViewById(R.id.tv_address);
        latitudeView = (TextView) view.findViewById(R.id.tv_latitude);
        longitudeView = (TextView) view.findViewById(R.id.tv_longitude);
        totalPopulationView = (TextView) view.findViewById(R.id.tv_total_population);
        malePopulationView = (TextView) view.findViewById(R.id.tv_male_population);
        femalePopulationView = (TextView) view.findViewById(R.id.tv_female_population);
        totalVotersView = (TextView) view.findViewById(R.id.tv_total_voters);
        maleVotersView = (TextView) view.findViewById(R.id.tv_total_male_voters);
        femaleVotersView = (TextView) view.findViewById(R.id.tv_total_female_voters);
        // Every view must be found before loadData below, since loadData already changes the empty
        // view.
        emptyView = (TextView) view.findViewById(R.id.tv_no_data);

        loadData();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; a details broadcast sent while paused is not
        // received.
        getActivity().unregisterReceiver(panchayatReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(panchayatReceiver, new IntentFilter(AppConstants.ACTION_PANCHAYAT));
    }
}
