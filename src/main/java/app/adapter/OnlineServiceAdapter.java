/*
 * Lists online services as text-only rows in a RecyclerView, with the second value as the title
 * and the third as the date. A tap opens the service detail screen with the first value as the id.
 * onCreateViewHolder inflates the row and the holder looks up its views once. onBindViewHolder
 * then fills a holder, which may be recycled, for each position. Binding the final position passes
 * the current count to the load-more listener, and setItems replaces the list and refreshes every
 * row.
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
import com.mivolio.android.puthukkad.activity.OnlineServiceDetailActivity;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.TextFormatUtil;

import app.listeners.ValueListener;
import app.model.OnlineService;

import java.util.ArrayList;

public class OnlineServiceAdapter extends RecyclerView.Adapter<OnlineServiceAdapter.OnlineServiceViewHolder> {

    private Context context;
    private ArrayList<OnlineService> items;
    private ValueListener loadMoreListener;

    public OnlineServiceAdapter(Context context, ArrayList<OnlineService> items, ValueListener loadMoreListener) {
        this.context = context;
        this.items = items;
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final OnlineServiceViewHolder holder, int position) {

        final OnlineService record = items.get(position);
        // Both texts pass through TextFormatUtil.formatText. There is no image, so a recycled
        // holder needs only these two texts and the tap handler reset.
        holder.titleView.setText(TextFormatUtil.formatText(record.getSecond()));
        holder.dateView.setText(TextFormatUtil.formatText(record.getThird()));

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OnlineServiceDetailActivity.class);
                intent.putExtra(AppConstants.EXTRA_ID, record.getFirst());
                context.startActivity(intent);
            }
        });

        // last item bound: ask the listener for more
        if (position == items.size() - 1) {
            // For example, with 25 services, binding position 24 calls the listener with 25. It
            // fires again each time that row is rebound, and an empty list never calls it because
            // no row is bound.
            loadMoreListener.onValueChanged(items.size());
        }
    }

    /**
     * The new list replaces the old one, and notifyDataSetChanged rebinds every row against it.
     */
    public void setItems(ArrayList<OnlineService> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public OnlineServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_online_service_layout, parent, false);
        return new OnlineServiceViewHolder(view);
    }


    /**
     * Caches the two text views and the row's tap area, found once per inflated row.
     */
    class OnlineServiceViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView dateView;
        LinearLayout parentLayout;

        public OnlineServiceViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            dateView = (TextView) itemView.findViewById(R.id.tv_created_date);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.mainParentLL);
        }
    }
}
