/*
 * Shows one Staff object from the launching intent on a read-only screen. Name, designation,
 * contact number and e-mail go into text views, the photo is loaded by Picasso from the staff
 * member's image URL, and the up arrow simply finishes the activity.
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

import app.model.Staff;

/**
 * Shows the staff member that StaffListFragment put under EXTRA_STAFF.
 */
public class StaffDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extra is required. If the intent holds no Staff under this key, staff is null and
        // the title line below cannot run.
        Staff staff = (Staff) getIntent().getSerializableExtra(AppConstants.EXTRA_STAFF);
        getSupportActionBar().setTitle(staff.getName());
        ((TextView) findViewById(R.id.tv_name)).setText(staff.getName());
        ((TextView) findViewById(R.id.tv_designation)).setText(staff.getDesignation());
        ((TextView) findViewById(R.id.tv_contact_number)).setText(staff.getContactNumber());
        ((TextView) findViewById(R.id.tv_email)).setText(staff.getEmail());
        // The image arrives asynchronously after the text is already shown.
        Picasso.with(this).load(staff.getImageUrl()).into((ImageView) findViewById(R.id.iv_photo));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the action bar that up was handled here.
        finish();
        return true;
    }
}
