/*
 * Lists SixFieldRecord entries as text rows in a RecyclerView, with the second value as the title
 * and the third as the date. A tap opens the details screen with the first value as the id.
 * onCreateViewHolder inflates the row and the holder finds its views once. onBindViewHolder fills
 * a holder, which may be recycled, for each position. Binding the final position passes the
 * current count to the load-more listener. The adapter keeps the list passed in and has no setter,
 * so rows added later appear only if they go into that same list and the adapter is notified.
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
import com.mivolio.android.puthukkad.activity.PathathikalDetailsActivity;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.TextFormatUtil;

import app.listeners.ValueListener;
import app.model.SixFieldRecord;

import java.util.ArrayList;

public class PathathikalAdapter extends RecyclerView.Adapter<PathathikalAdapter.PathathikalViewHolder> {

    private Context context;
    private ArrayList<SixFieldRecord> items;
    private ValueListener loadMoreListener;

    public PathathikalAdapter(Context context, ArrayList<SixFieldRecord> items, ValueListener loadMoreListener) {
        this.context = context;
        this.items = items;
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final PathathikalViewHolder holder, int position) {

        final SixFieldRecord record = items.get(position);
        // Both texts pass through TextFormatUtil.formatText.
        holder.titleView.setText(TextFormatUtil.formatText(record.getSecond()));
        holder.dateView.setText(TextFormatUtil.formatText(record.getThird()));

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PathathikalDetailsActivity.class);
                // Only the record's first value is passed to the details screen, under the id key.
                intent.putExtra(AppConstants.EXTRA_ID, record.getFirst());
                context.startActivity(intent);
            }
        });

        // last item bound: ask the listener for more
        if (position == items.size() - 1) {
            // For example, with 8 records, binding position 7 passes 8. The listener is called
            // again whenever that last row is rebound, and never for an empty list.
            loadMoreListener.onValueChanged(items.size());
        }
    }

    @Override
    public PathathikalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_anubantha_sthapanagal_list_layout, parent, false);
        return new PathathikalViewHolder(view);
    }


    /**
     * Holds the two text views and the row's tap area, found once per inflated row.
     */
    class PathathikalViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView dateView;
        LinearLayout parentLayout;

        public PathathikalViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            dateView = (TextView) itemView.findViewById(R.id.tv_created_date);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.mainParentLL);
        }
    }
}
