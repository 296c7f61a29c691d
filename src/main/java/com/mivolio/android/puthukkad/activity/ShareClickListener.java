/*
 * Shares the detail record's fifth field, the image value from parseDetail, through TextFormatUtil
 * when the header image is clicked.
 */
package com.mivolio.android.puthukkad.activity;

import android.view.View;

import com.mivolio.android.puthukkad.util.TextFormatUtil;

class ShareClickListener implements View.OnClickListener {
	final ImageLoadCallback callback;

	ShareClickListener(ImageLoadCallback imageLoadCallback) {
		callback = imageLoadCallback;
	}

	@Override
	public void onClick(View view) {
		TextFormatUtil
				.share(callback.receiver.activity, callback.detail.getFifth());
	}
}
