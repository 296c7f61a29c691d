/*
 * Displays a notification passed entirely through intent extras, with no network request. When the
 * title extra is present, it becomes the screen title and the message extra fills tv_notification.
 */
package com.mivolio.android.puthukkad.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;

public class NotificationDetailActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notification_detail);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Without the title extra, the message is not shown either. A title with no message leaves the
    // text view empty, since getStringExtra returns null.
    if (getIntent().hasExtra(AppConstants.EXTRA_NOTIFICATION_TITLE)) {
      getSupportActionBar().setTitle(getIntent().getStringExtra(AppConstants.EXTRA_NOTIFICATION_TITLE));
      TextView textView = (TextView) findViewById(R.id.tv_notification);
      textView.setText(getIntent().getStringExtra(AppConstants.EXTRA_NOTIFICATION_MESSAGE));
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Up navigation finishes the activity, and the event still reaches the superclass.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }

    return super.onOptionsItemSelected(item);
  }
}
