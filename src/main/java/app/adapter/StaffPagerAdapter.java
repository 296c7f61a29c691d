package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

import com.mivolio.android.puthukkad.R;

import app.model.Staff;

import java.util.ArrayList;

/**
 * Pager adapter showing one staff member per page, with the photo loaded from the staff image URL.
 */
public class StaffPagerAdapter extends PagerAdapter {

    private ArrayList<Staff> staff;
    private LayoutInflater inflater;
    private Context context;

    public StaffPagerAdapter(Context ctx, ArrayList<Staff> items) {
        staff = items;
        context = ctx;
        inflater = LayoutInflater.from(ctx);
    }

    // Number of pages
    @Override
    public int getCount() {
        return staff.size();
    }

    // Whether the page view belongs to the given key object
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own root view, so instantiation returns the view itself as the
        // key.
        return view == object;
    }

    // Builds the page for the given position and adds it to the pager
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.view_staff_list_pager, container, false);
        final ImageView photo = (ImageView) view.findViewById(R.id.iv_item_five);
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        TextView designation = (TextView) view.findViewById(R.id.tv_designation);

        name.setText(staff.get(position).getName());
        designation.setText(staff.get(position).getDesignation());

        // The image loader keeps only a weak reference to its target, and the target writes into
        // the page's ImageView. A failed load or a placeholder leaves the view unchanged.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                photo.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // do nothing
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                // do nothing
            }
        };
        // Keeps a strong reference to the target while the image loads
        photo.setTag(target);

        // The page is added to the container here and also returned, and the destroy method
        // removes that same view.
        Picasso.with(context).load(staff.get(position).getImageUrl()).into(target);
        container.addView(view);
        return view;
    }

    // Removes the page from the pager
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Replaces the list reference, then notifies the pager that the data set has changed.
     */
    public void updateItems(ArrayList<Staff> items) {
        staff = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is built again on notifyDataSetChanged, so a new list replaces the shown pages.
        return POSITION_NONE;
    }
}
