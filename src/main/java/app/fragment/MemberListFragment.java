/*
 * Shows members one per page in a ViewPager and opens a detail screen for the page on show when
 * the floating button is tapped. onCreateView sends a single member-list request. The
 * ACTION_MEMBERS broadcast, handled while the fragment is resumed, is parsed into Member objects
 * that replace the members list and feed the adapter. Page changes keep selectedPosition in step
 * with the pager so the button knows which member to open.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.activity.MemberDetailActivity;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;

import app.adapter.MemberPagerAdapter;
import app.model.Member;
import app.session.ServiceLocator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberListFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private MemberPagerAdapter adapter;
    private ArrayList<Member> members;
    private FloatingActionButton fab;
    /**
     * Index of the page on show. It starts at 0 because ViewPager does not call onPageSelected for
     * the initial page.
     */
    private int selectedPosition = 0;
    private TextView emptyView;


    private BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(AppConstants.EXTRA_RESPONSE)) {
                String data = intent.getStringExtra(AppConstants.EXTRA_RESPONSE);

                // The field is replaced by the parsed list, so onClick reads from the same list
                // the adapter now shows.
                members = parseMembers(data);
                adapter.setItems(members);

                if (members.size() < 1)
                    emptyView.setVisibility(View.VISIBLE);

            }
        }
    };


    /**
     * Public and static, so it needs no fragment state. Expects the status and dataresult
     * envelope, and each element must carry all nine keys. A missing key or bad JSON stops parsing
     * and returns the members read so far. A non-success status gives an empty list, never null.
     */
    public static ArrayList<Member> parseMembers(String json) {
        ArrayList<Member> items = new ArrayList<>();
        try {
            JSONObject rootObject = new JSONObject(json);
            String status = rootObject.getString("status");
            if (status.equalsIgnoreCase("success")) {
                JSONArray jArray = rootObject.getJSONArray("dataresult");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    String authId = jObject.getString("authid");
                    String name = jObject.getString("name");
                    String contactNumber = jObject.getString("contactnumber");
                    String email = jObject.getString("email");
                    String designation = jObject.getString("designation");
                    String wards = jObject.getString("wards");
                    String address = jObject.getString("address");
                    String electionYear = jObject.getString("year");
                    String imageUrl = jObject.getString("image");

                    Member member = new Member(authId, name, contactNumber, email, designation, wards, address, electionYear, imageUrl);

                    items.add(member);
                }
            }
        } catch (Exception ex) {
            //Exception in parsing member list
        }
        return items;
    }

    /**
     * Called once per created view: when online it hides the empty message and requests the list;
     * when offline it shows the message and a long Snackbar.
     */
    private void refreshData() {
        ConnectivityChecker checker = new ConnectivityChecker(getContext());
        if (checker.isConnected()) {
            emptyView.setVisibility(View.GONE);
            ServiceLocator.getInstance().getNetworkService(getContext()).startMembersList(AppConstants.APPLICATION_ID);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * The member travels as an Intent extra under EXTRA_MEMBER, so Member must be Parcelable or
     * Serializable for putExtra to accept it.
     */
    private void openDetail(Member member, Class clazz) {
        Intent intent = new Intent(getContext(), clazz);
        intent.putExtra(AppConstants.EXTRA_MEMBER, member);
        startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Remembers the page so the floating button opens the member on screen.
        selectedPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                // Before any data arrives the list is empty, so get(0) throws
                // IndexOutOfBoundsException; the catch prints it and the tap does nothing.
                try {
                    Member selected = members.get(selectedPosition);
                    openDetail(selected, MemberDetailActivity.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    //Unable to open detail screen
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_list, container, false);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        emptyView = (TextView) view.findViewById(R.id.tv_no_data);

        members = new ArrayList<>();
        ViewPager pager = (ViewPager) view.findViewById(R.id.view_pager_member);
        adapter = new MemberPagerAdapter(getContext(), members);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);

        // Only the floating button uses this fragment as its click listener, and onClick checks
        // for its id.
        fab.setOnClickListener(this);

        refreshData();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(dataReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregisterReceiver in onPause on the same activity, so responses are
        // processed only while the fragment is resumed.
        getActivity().registerReceiver(dataReceiver, new IntentFilter(AppConstants.ACTION_MEMBERS));
    }


}
