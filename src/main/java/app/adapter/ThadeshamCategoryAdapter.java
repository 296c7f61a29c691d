/*
 * Shows EventRecord items as a list of category titles in a RecyclerView. Each row shows the
 * record's second field, and a tap starts ThadeshamListActivity with the first field as
 * AppConstants.EXTRA_ID. Rows use the view_samithi_category_layout layout, and no listener is told
 * when the end of the list is reached.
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

import app.model.EventRecord;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.activity.ThadeshamListActivity;
import com.mivolio.android.puthukkad.util.AppConstants;

import java.util.ArrayList;

public class ThadeshamCategoryAdapter extends RecyclerView.Adapter<ThadeshamCategoryAdapter.ThadeshamCategoryViewHolder> {

    private Context context;
    /**
     * Must be non-null; getItemCount reads its size directly.
     */
    private ArrayList<EventRecord> items;

    class ThadeshamCategoryViewHolder extends RecyclerView.ViewHolder{

        private TextView titleView;
        private LinearLayout parentLayout;

        public ThadeshamCategoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            parentLayout = itemView.findViewById(R.id.mainParentLL);
        }
    }

    public ThadeshamCategoryAdapter(Context context,ArrayList<EventRecord> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ThadeshamCategoryViewHolder holder, int position) {
        // Final so the click listener captures this record; a rebind replaces the listener, so a
        // recycled row opens its current category.
        final EventRecord item = items.get(position);
        // As in the other category adapters, the title is set raw here, without TextFormatUtil.
        holder.titleView.setText(item.getSecond());
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ThadeshamListActivity.class);
                intent.putExtra(AppConstants.EXTRA_ID,item.getFirst());
                context.startActivity(intent);
            }
        });
    }

    /**
     * The adapter then reads the caller's list object, and all visible rows are rebound.
     */
    public void setItems(ArrayList<EventRecord> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ThadeshamCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with parent for layout params but not attached, as RecyclerView adds it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_samithi_category_layout,parent,false);
        return new ThadeshamCategoryViewHolder(view);
    }
}
