/*
 * Receives a Picasso image load for the detail screen: on success the bitmap goes into the
 * activity's header image and the header becomes a share button, while the failure and pre-load
 * callbacks do nothing.
 */
package com.mivolio.android.puthukkad.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.model.EventRecord;

import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

class ImageLoadCallback implements Target {

	final EventRecord detail;
	final ThadeshamReceiver receiver;

	ImageLoadCallback(ThadeshamReceiver receiver,
	                  EventRecord detail) {
		this.receiver = receiver;
		this.detail = detail;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
		receiver.activity.headerImage.setImageBitmap(bitmap);
		// The listener is attached only after a successful load, so a failed load leaves the
		// header with no click action.
		receiver.activity.headerImage.setOnClickListener(new ShareClickListener(this));
	}

	@Override
	public void onBitmapFailed(Drawable drawable) {

	}

	@Override
	public void onPrepareLoad(Drawable drawable) {

	}
}
