/*
 * Lists WideRecord rows in a RecyclerView, with the second field as title and the third as date.
 * Tapping a row opens DevelopmentDetailActivity with the record's first field under
 * AppConstants.EXTRA_ID. The ValueListener receives the item count each time the last row is
 * bound.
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
import com.mivolio.android.puthukkad.activity.DevelopmentDetailActivity;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.TextFormatUtil;

import app.listeners.ValueListener;
import app.model.WideRecord;

import java.util.ArrayList;

public class DevelopmentAdapter extends RecyclerView.Adapter<DevelopmentAdapter.DevelopmentViewHolder> {
    private Context context;
    private ArrayList<WideRecord> items;
    private ValueListener listener;

    public DevelopmentAdapter(Context context, ArrayList<WideRecord> items, ValueListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Swaps in the new list by reference and rebinds all rows, which also sends the count again
     * once the last row binds.
     */
    public void setItems(ArrayList<WideRecord> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public DevelopmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_development_list_layout, parent, false);

        return new DevelopmentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DevelopmentViewHolder holder, int position) {
        // Captured final so the click handler sends the id of the record bound at this position.
        final WideRecord development = items.get(position);
        holder.titleView.setText(TextFormatUtil.format(development.getSecond()));
        holder.dateView.setText(TextFormatUtil.format(development.getThird()));

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DevelopmentDetailActivity.class);
                // Only the first field travels in the intent; the title and date shown in the row
                // are not passed.
                intent.putExtra(AppConstants.EXTRA_ID, development.getFirst());
                context.startActivity(intent);
            }
        });

        // last item bound: report the current item count
        if (position == items.size() - 1) {
            // Fires again whenever the last row is rebound, for example after scrolling back to
            // the end, so the listener may receive the same count repeatedly.
            listener.onValueChanged(items.size());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class DevelopmentViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView dateView;
        LinearLayout container;

        public DevelopmentViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.tv_title);
            dateView = (TextView) v.findViewById(R.id.tv_created_date);
            container = (LinearLayout) v.findViewById(R.id.mainParentLL);
        }
    }
}
