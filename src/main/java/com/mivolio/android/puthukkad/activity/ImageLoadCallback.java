package com.mivolio.android.puthukkad.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.model.EventRecord;

import b.f.a.c0;
import b.f.a.t;

class ImageLoadCallback implements c0 {

	final EventRecord detail;
	final ThadeshamReceiver receiver;

	ImageLoadCallback(ThadeshamReceiver mainRecevier,
	                  EventRecord eventRecord) {
		receiver = mainRecevier;
		detail = eventRecord;
	}

	@Override
	public void a(Bitmap bitmap, t.e_2 loadedFrom) {
		receiver.activity.headerImage.setImageBitmap(bitmap);
		receiver.activity.headerImage.setOnClickListener(new ShareClickListener(this));
	}

	@Override
	public void a(Drawable drawable) {

	}

	@Override
	public void b(Drawable drawable) {

	}
}
