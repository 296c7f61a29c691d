/*
 * Fills a read-only profile screen from a Member object passed in the launching intent. Each field
 * goes into its own text view, with ward and year passed through formatted string resources.
 * Picasso fetches the photo from the member's image URL, and the up arrow finishes the activity,
 * returning to whichever screen started it.
 */
package com.mivolio.android.puthukkad.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.squareup.picasso.Picasso;

import app.model.Member;

/**
 * Shows the elected member that MemberListFragment / MemberListActivity put under EXTRA_MEMBER.
 */
public class MemberDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extra is required. Without a Member under this key the cast yields null, and the
        // title line below cannot run.
        Member member = (Member) getIntent().getSerializableExtra(AppConstants.EXTRA_MEMBER);
        getSupportActionBar().setTitle(member.getName());
        ((TextView) findViewById(R.id.tv_name)).setText(member.getName());
        ((TextView) findViewById(R.id.tv_designation)).setText(member.getDesignation());
        ((TextView) findViewById(R.id.tv_contact_number)).setText(member.getContactNumber());
        ((TextView) findViewById(R.id.tv_email)).setText(member.getEmail());
        ((TextView) findViewById(R.id.tv_wards)).setText(getString(R.string.member_ward, member.getWards()));
        ((TextView) findViewById(R.id.tv_address)).setText(member.getAddress());
        ((TextView) findViewById(R.id.tv_year)).setText(getString(R.string.member_year, member.getYear()));
        // Picasso loads in the background and sets the image into the view when it arrives, so the
        // text fields show before the photo does.
        Picasso.with(this).load(member.getImageUrl()).into((ImageView) findViewById(R.id.iv_photo));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes instead of navigating to a declared parent, so up behaves like back.
        finish();
        return true;
    }
}
