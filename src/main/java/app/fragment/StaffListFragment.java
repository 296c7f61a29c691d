/*
 * Shows staff members as swipeable pages and opens the detail screen for the member on view when
 * the floating button is tapped. onCreateView wires an empty list into the pager adapter and calls
 * loadStaff, which asks the network service for the staff list when connected. The reply arrives
 * as an ACTION_STAFF_LIST broadcast, which updateReceiver catches while the fragment is resumed.
 * The receiver parses it with parseStaff and passes the result to the adapter as a new list.
 * onPageSelected keeps currentPage in step with the pager, so onClick can pick the matching entry
 * from items.
 */
package app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.StaffPagerAdapter;
import app.model.Staff;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.activity.StaffDetailActivity;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.session.ServiceLocator;

public class StaffListFragment extends Fragment implements ViewPager.OnPageChangeListener,
                                                          View.OnClickListener {

    /**
     * This is the index of the page on view. It starts at 0 and only onPageSelected changes it, so
     * it indexes items in the order given to the adapter.
     */
    private int currentPage = 0;

    private FloatingActionButton fab;
    private StaffPagerAdapter adapter;
    /**
     * A new list replaces this one on each reply, and onClick reads from whichever list is
     * current.
     */
    private ArrayList<Staff> items;
    private TextView noDataView;

    public StaffListFragment() {
        // Required empty public constructor
    }

    /**
     * Needs a status equal to "success" in any letter case and a dataresult array whose objects
     * carry authid, name, contactnumber, email, designation and image. Any other status returns an
     * empty list. An exception such as a missing key is swallowed, and the staff parsed before it
     * are returned.
     */
    private ArrayList<Staff> parseStaff(String rawData) {

        ArrayList<Staff> items = new ArrayList<>();

        try {

            JSONObject jsonObject = new JSONObject(rawData);

            String status = jsonObject.getString("status");

            if(status.equalsIgnoreCase("success")) {

                JSONArray dataResult = jsonObject.getJSONArray("dataresult");

                for (int i = 0; i < dataResult.length(); i++) {

                    JSONObject obj = dataResult.getJSONObject(i);

                    String authId = obj.getString("authid");
                    String name = obj.getString("name");
                    String contactNumber = obj.getString("contactnumber");
                    String email = obj.getString("email");
                    String designation = obj.getString("designation");
                    String image = obj.getString("image");

                    Staff staff = new Staff(authId, name, contactNumber, email,
                                            designation, image);

                    items.add(staff);
                }
            }

        } catch(Exception e) {
        }

        return items;
    }

    private void loadStaff() {

        ConnectivityChecker checker = new ConnectivityChecker(getContext());

        // When offline no request is sent, and nothing in this class calls loadStaff again, so the
        // pager stays empty.
        if (checker.isNetworkAvailable()) {
            noDataView.setVisibility(View.GONE);
            // The response arrives later through updateReceiver
            ServiceLocator.getInstance().getNetworkService(getContext()).startStaffList(AppConstants.APPLICATION_ID);
        } else {
            noDataView.setVisibility(View.VISIBLE);
            final View view = getActivity().findViewById(android.R.id.content);
            final String message = getString(R.string.network_connectivity_issue);
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Only this callback is used; the other two exist because the listener interface requires
     * them.
     */
    @Override
    public void onPageSelected(int position) {

        currentPage = position;

    }

    /**
     * Starts the given activity class with the chosen Staff stored under EXTRA_STAFF.
     */
    private void openDetails(Staff staff, Class type) {

        Intent i = new Intent(getContext(), type);

        i.putExtra(AppConstants.EXTRA_STAFF, staff);

        startActivity(i);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fab) {
            // For example, after swiping to the third page currentPage is 2 and items.get(2) is
            // opened. With no staff loaded, get(0) throws IndexOutOfBoundsException, which is
            // printed and no activity opens.
            try {
                openDetails(items.get(currentPage), StaffDetailActivity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_staff_list, container, false);

        fab = (FloatingActionButton) v.findViewById(R.id.fab);

        noDataView = (TextView) v.findViewById(R.id.tv_no_data);

        items = new ArrayList<>();

        final ViewPager viewPager = (ViewPager) v.findViewById(R.id.view_pager_staff);

        adapter = new StaffPagerAdapter(getContext(), items);

        viewPager.setAdapter(adapter);

        // Registering this fragment as the listener is what keeps currentPage updated.
        viewPager.addOnPageChangeListener(this);

        fab.setOnClickListener(this);

        loadStaff();

        return v;
    }

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.hasExtra(AppConstants.EXTRA_RESPONSE)) {

                String response = intent.getStringExtra(AppConstants.EXTRA_RESPONSE);

                Log.i("StaffListFragment", response + "");

                // The parsed list replaces the old one rather than being appended, so each reply
                // fully replaces the pages shown.
                items = parseStaff(response);

                adapter.updateItems(items);

                // An empty reply, whether from an error or a non-success status, shows the no-data
                // label.
                if(items.size() < 1) {
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();

        // This pairs with onResume, because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        getActivity().unregisterReceiver(updateReceiver);
    }

    @Override
    public void onResume() {

        super.onResume();

        getActivity().registerReceiver(updateReceiver, new IntentFilter(AppConstants.ACTION_STAFF_LIST));
    }
}
