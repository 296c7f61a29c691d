/*
 * Shows one image full screen. onCreate takes the image URL from the intent extra and, only when
 * online, passes it to loadImage, which sets the delivered bitmap on the view. Without the extra
 * nothing is loaded and no message appears.
 */
package com.mivolio.android.puthukkad.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;

public class ImageFullViewActivity extends AppCompatActivity {

    /**
     * imageView is final because the anonymous callback captures it. Only the bitmap callback
     * acts; the two Drawable callbacks are empty, so on those paths the view keeps whatever the
     * layout gave it.
     */
    private void loadImage(final ImageView imageView, String imageURL) {

        Target target = new Target() {

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        Picasso.with(this).load(imageURL).into(target);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_full_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        /*Enable the back navigation button*/
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ImageView fullImageView = (ImageView) findViewById(R.id.iv_full_view);

        if (getIntent().hasExtra(AppConstants.EXTRA_IMAGE_URL)) {
            String imageUrl = getIntent().getStringExtra(AppConstants.EXTRA_IMAGE_URL);

            // When offline the view stays as laid out and only the connectivity message is shown.
            if ((new ConnectivityChecker(this)).isConnected()) {
                loadImage(fullImageView, imageUrl);
            } else {
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
