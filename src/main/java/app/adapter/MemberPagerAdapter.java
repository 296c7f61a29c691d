/*
 * Pages through Member entries, one page per member, each with a name, a designation and a photo
 * loaded from the member's image URL. The inflater is created once in the constructor and reused
 * for every page. Each page is added to the container and returned as its own key, which
 * isViewFromObject compares by identity and destroyItem removes. setItems swaps the list and,
 * through getItemPosition, makes the pager rebuild all pages.
 */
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

import app.model.Member;

import java.util.ArrayList;

public class MemberPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Member> items;

    /**
     * The list is kept as given, not copied, so getCount follows changes the caller makes to it.
     * The shown pages change only when the adapter is notified.
     */
    public MemberPagerAdapter(Context context, ArrayList<Member> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View viewLayout = inflater.inflate(R.layout.view_member_list_pager, container, false);

        final ImageView imageView = (ImageView) viewLayout.findViewById(R.id.iv_item_five);
        TextView tvTitle = (TextView) viewLayout.findViewById(R.id.tv_name);
        TextView tvDesignation = (TextView) viewLayout.findViewById(R.id.tv_designation);
        tvTitle.setText(items.get(position).getName());
        tvDesignation.setText(items.get(position).getDesignation());

        // The target only sets the bitmap, so a failed or pending load leaves the image from the
        // inflated layout. It is stored on the tag because Picasso holds targets weakly and would
        // otherwise let this anonymous target be collected.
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
                .load(items.get(position).getImageUrl())
                .into(target);

        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setItems(ArrayList<Member> items) {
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
