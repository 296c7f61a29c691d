/*
 * Shows ad images in a pager, one page per LabelPair: the first value is the image URL and the
 * second is a link that opens on tap. instantiateItem inflates a page, starts the image load, adds
 * the page to the container and returns the page view as its key. Because that key is the view
 * itself, isViewFromObject compares by identity and destroyItem removes the same view. setItems
 * swaps the list, and getItemPosition makes the pager rebuild every shown page.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.TextFormatUtil;

import app.model.LabelPair;

import java.util.ArrayList;

public class AdSliderAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<LabelPair> items;

    public AdSliderAdapter(Context context, ArrayList<LabelPair> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Loads the URL through a Picasso target that only sets the bitmap, so a failed or pending
     * load leaves the image view as it was inflated. The target goes on the view's tag because
     * Picasso holds targets weakly; with no other reference, this anonymous target could be
     * collected before the image arrives.
     */
    private void loadImage(String url, final ImageView imageView) {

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

        imageView.setTag(target);

        Picasso.with(context)
                .load(url)
                .into(target);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final String url = items.get(position).getFirst();
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup viewLayout = (ViewGroup) inflater.inflate(R.layout.view_home_ad_slider, container, false);
        final ImageView image = (ImageView) viewLayout.findViewById(R.id.iv_ad_slider);
        loadImage(url, image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list and the position are read when the tap happens, so the link comes from
                // the list the adapter holds at that moment. A null or empty second value makes
                // the tap do nothing, because TextUtils.isEmpty is true for both.
                if (!TextUtils.isEmpty(items.get(position).getSecond())) {
                    TextFormatUtil.openLink(context, items.get(position).getSecond());
                }
            }
        });
        // The page view added here is the same object returned below, which is what later reaches
        // isViewFromObject and destroyItem.
        container.addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setItems(ArrayList<LabelPair> items) {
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
