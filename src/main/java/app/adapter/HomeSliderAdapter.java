/*
 * Builds home slider pages from HomeSlide items, each shown either as a video slide or as an image
 * slide. instantiateItem inflates a page and picks bindVideoSlide or bindImageSlide from isVideo.
 * It then sets the title, adds the page to the container and returns the page view as its own key.
 * Both bind methods load a picture through a Picasso target kept on the image view's tag, and they
 * put a tap handler on the whole page layout. Image slides open a full-size image screen with the
 * image URL; video slides open a video screen with the whole slide. setItems replaces the list and
 * forces every page to be rebuilt.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.activity.ImageFullViewActivity;
import com.mivolio.android.puthukkad.activity.SliderVideoActivity;
import com.mivolio.android.puthukkad.util.AppConstants;

import app.model.HomeSlide;

import java.util.ArrayList;

public class HomeSliderAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<HomeSlide> items;

    public HomeSliderAdapter(Context context, ArrayList<HomeSlide> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Image slides hide the play icon and load the full image URL. A tap sends only that same URL
     * as an extra. A failed load leaves the image view as it was inflated.
     */
    private void bindImageSlide(final HomeSlide slide, final ImageView imageView, ImageView imageViewVideo, RelativeLayout layout) {

        imageViewVideo.setVisibility(View.GONE);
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

        // Picasso keeps only a weak reference to targets, so this tag is what keeps the anonymous
        // target alive until the bitmap arrives.
        imageView.setTag(target);

        Picasso.with(context)
                .load(slide.getImageUrl())
                .into(target);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageFullViewActivity.class);
                intent.putExtra(AppConstants.EXTRA_IMAGE_URL, slide.getImageUrl());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Video slides show the play icon and load the thumbnail URL instead of the image URL. The tap
     * passes the HomeSlide object itself as an extra, so the slide must be a type that
     * Intent.putExtra accepts, such as Parcelable or Serializable.
     */
    private void bindVideoSlide(final HomeSlide slide, final ImageView imageView, ImageView imageViewVideo, RelativeLayout layout) {
        imageViewVideo.setVisibility(View.VISIBLE);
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
        // Picasso keeps only a weak reference to targets, so this tag is what keeps the anonymous
        // target alive until the thumbnail arrives.
        imageView.setTag(target);

        Picasso.with(context)
                .load(slide.getThumbnailUrl())
                .into(target);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SliderVideoActivity.class);
                intent.putExtra(AppConstants.EXTRA_SLIDE, slide);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final HomeSlide slide = items.get(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup viewLayout = (ViewGroup) inflater.inflate(R.layout.view_home_slider, container, false);
        RelativeLayout layout = (RelativeLayout) viewLayout.findViewById(R.id.relative_slider_parent);
        final ImageView image = (ImageView) viewLayout.findViewById(R.id.iv_slider);
        ImageView imageViewVideo = (ImageView) viewLayout.findViewById(R.id.iv_youtube);
        TextView tvTitle = (TextView) viewLayout.findViewById(R.id.tv_title);

        // Both branches set the play icon's visibility, so each page's overlay state is decided
        // here rather than left to the layout's default. The two branches also set the tap on the
        // parent layout, not on the image, so the whole page area responds to a tap.
        if (slide.isVideo()) {
            bindVideoSlide(slide, image, imageViewVideo, layout);
        } else {
            bindImageSlide(slide, image, imageViewVideo, layout);
        }
        tvTitle.setText(slide.getTitle());
        container.addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setItems(ArrayList<HomeSlide> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is built again on notifyDataSetChanged, so a new list replaces the shown pages.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
