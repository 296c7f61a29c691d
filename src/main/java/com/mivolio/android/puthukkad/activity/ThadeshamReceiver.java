/*
 * Handles the event detail broadcast for ThadeshamDetailActivity. It parses the reply through the
 * activity and fills the title, date and description views. Then it has Picasso load the fifth
 * field, the image, into an ImageLoadCallback.
 */
package com.mivolio.android.puthukkad.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.model.EventRecord;

import com.squareup.picasso.Picasso;

import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.TextFormatUtil;

class ThadeshamReceiver extends BroadcastReceiver {

	final ThadeshamDetailActivity activity;

	ThadeshamReceiver(ThadeshamDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.hasExtra(AppConstants.EXTRA_RESPONSE)) {
			String jsonStr = intent.getStringExtra(AppConstants.EXTRA_RESPONSE);
			// parseDetail never returns null; on a bad reply every field is null.
			EventRecord detail = activity.parseDetail(jsonStr);
			activity.titleView.setText(TextFormatUtil.format(detail.getSecond()));
			activity.createdDateView
					.setText(TextFormatUtil.format(detail.getThird()));
			activity.descriptionView
					.setText(TextFormatUtil.format(detail.getFourth()));
			// The callback carries this record, so a later share click uses the same image value.
			ImageLoadCallback imageLoadCallback = new ImageLoadCallback(this, detail);
			// Keep a reference to the callback on the view while the image loads.
			activity.headerImage.setTag(imageLoadCallback);
			Picasso.with(activity)
					.load(detail.getFifth())
					.into(imageLoadCallback);
		}
	}

}
