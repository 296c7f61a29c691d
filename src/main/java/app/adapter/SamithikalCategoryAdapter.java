/*
 * Lists samithi categories by title, and tapping a row opens SamithiListActivity with that
 * category's authId passed under AppConstants.SAMITHI_CATEGORY_ID. The list can be swapped whole
 * through updateItems, which rebinds every row.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.activity.SamithiListActivity;
import com.mivolio.android.puthukkad.util.AppConstants;

import app.model.Samithi;

import java.util.ArrayList;

public class SamithikalCategoryAdapter extends RecyclerView.Adapter<SamithikalCategoryAdapter.CategoryViewHolder> {
    /**
     * Used to start the list activity from row clicks; only startActivity is called on it, so it
     * is not required to be an Activity.
     */
    private Context context;
    private ArrayList<Samithi> categories;

    public SamithikalCategoryAdapter(Context context, ArrayList<Samithi> categories) {
        this.context = context;
        this.categories = categories;
    }

    // Creates the view holder for one category row
    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new CategoryViewHolder(inflater.inflate(R.layout.view_samithi_category_layout, viewGroup, false));
    }

    // Binds the category at the given position to its row
    @Override
    public void onBindViewHolder(CategoryViewHolder viewHolder, final int position) {
        // getTitle() is shown as the title and getAuthId() is sent as the category id, so a record
        // has to carry both.
        final Samithi record = categories.get(position);
        viewHolder.titleText.setText(record.getTitle());

        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The category id is read from the record captured when the row was bound, so a
                // later updateItems does not change what an already-bound row sends until it is
                // bound again.
                Intent intent = new Intent(context, SamithiListActivity.class);
                intent.putExtra(AppConstants.SAMITHI_CATEGORY_ID, record.getAuthId());
                context.startActivity(intent);
            }
        });
    }

    // Number of items in the list
    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Replaces the reference instead of copying; later changes to the passed list show up after
     * the next notify.
     */
    public void updateItems(ArrayList<Samithi> items) {
        categories = items;
        notifyDataSetChanged();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private LinearLayout container;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            container = (LinearLayout) itemView.findViewById(R.id.mainParentLL);
        }
    }
}
