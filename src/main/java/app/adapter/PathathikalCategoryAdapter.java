/*
 * Backs a ListView of LabelPair categories, showing each category's second value as its title. A
 * tap opens the category's list screen with the first value as the id. getView uses the view
 * holder pattern: a new row is inflated only when no old view is offered, and the holder is stored
 * on the view's tag for reuse. The constructor also takes a copy of the starting items.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.activity.PathathikalListActivity;
import com.mivolio.android.puthukkad.util.AppConstants;

import app.model.LabelPair;

import java.util.ArrayList;
import java.util.List;

public class PathathikalCategoryAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    private List<LabelPair> items = null;
    private ArrayList<LabelPair> allItems;

    /**
     * items keeps the caller's list itself, while allItems is a new ArrayList filled with the same
     * elements. Because allItems is a separate list, later additions or removals on the caller's
     * list do not reach it.
     */
    public PathathikalCategoryAdapter(Context context, List<LabelPair> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
        this.allItems = new ArrayList<>();
        this.allItems.addAll(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public LabelPair getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        PathathikalCategoryViewHolder holder;
        // A null view means no row is available for reuse, so one is inflated and its holder is
        // attached by tag. Otherwise the holder comes back from the tag, and its views are
        // refilled for the new position.
        if (view == null) {
            holder = new PathathikalCategoryViewHolder();
            view = inflater.inflate(R.layout.view_samithi_category_layout, null);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.parentLayout = (LinearLayout) view.findViewById(R.id.mainParentLL);
            view.setTag(holder);
        } else {
            holder = (PathathikalCategoryViewHolder) view.getTag();
        }
        holder.titleView.setText(items.get(position).getSecond());
        // The listener is set again on every call, so a recycled row never keeps the previous
        // position. The item is read from the list at click time.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PathathikalListActivity.class);
                intent.putExtra(AppConstants.EXTRA_ID, items.get(position).getFirst());
                context.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Holds the title and the tap area of a row, and rides on the row view's tag between getView
     * calls.
     */
    public class PathathikalCategoryViewHolder {
        TextView titleView;
        LinearLayout parentLayout;
    }
}
