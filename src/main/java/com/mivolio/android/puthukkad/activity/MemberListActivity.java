/*
 * Pages through members with a ViewPager and opens MemberDetailActivity for the visible page when
 * the floating button is tapped. onCreate builds an empty list shared with MemberPagerAdapter and
 * requests the member list. The reply arrives as an ACTION_MEMBER_LIST broadcast, handled only
 * while resumed, which refills that same list through MemberListFragment.parseMembers and
 * refreshes the adapter. onPageSelected keeps currentPage in step for the button.
 */
package com.mivolio.android.puthukkad.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.adapter.MemberPagerAdapter;
import app.fragment.MemberListFragment;
import app.session.ServiceLocator;
import app.model.Member;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;

import java.util.ArrayList;

public class MemberListActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private FloatingActionButton fab;

    /**
     * Index of the selected page. It stays 0 until the user swipes and is not reset when the list
     * reloads.
     */
    private int currentPage = 0;
    /**
     * The same instance the adapter holds, so it must be changed in place and never reassigned.
     */
    private ArrayList<Member> members;
    private MemberPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fab = (FloatingActionButton) findViewById(R.id.fab);

        members = new ArrayList<>();
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager_member);
        pagerAdapter = new MemberPagerAdapter(MemberListActivity.this, members);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        fab.setOnClickListener(this);
        loadMembers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            MemberListActivity.this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(AppConstants.EXTRA_RESPONSE)) {
                String response = intent.getStringExtra(AppConstants.EXTRA_RESPONSE);
                // Clearing and refilling instead of building a new list keeps the adapter's
                // reference valid; notifyDataSetChanged then lets the pager rebuild its pages.
                members.clear();
                members.addAll(MemberListFragment.parseMembers(response));
                pagerAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }

    @Override
    public void onClick(View view) {
        // The bound check ignores a tap before any data arrives (0 < 0 is false) or after a reload
        // shrinks the list below the selected page. With three members and page 2 selected, it
        // opens members.get(2).
        if (view.getId() == R.id.fab && currentPage < members.size()) {
            openDetail(members.get(currentPage), MemberDetailActivity.class);
        }
    }

    /**
     * The chosen member travels as the EXTRA_MEMBER extra, and detailClass names the screen to
     * start.
     */
    private void openDetail(Member member, Class detailClass) {
        Intent intent = new Intent(MemberListActivity.this, detailClass);
        intent.putExtra(AppConstants.EXTRA_MEMBER, member);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(receiver, new IntentFilter(AppConstants.ACTION_MEMBER_LIST));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    /**
     * Runs from onCreate, while the receiver is registered only in onResume, so the reply is
     * handled once that registration is in place.
     */
    private void loadMembers() {
        ConnectivityChecker checker = new ConnectivityChecker(MemberListActivity.this);
        if (checker.isConnected()) {
            ServiceLocator.getInstance().getNetworkService(MemberListActivity.this).startMembersList(AppConstants.authKey);
        } else {
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG).show();
        }
    }
}
