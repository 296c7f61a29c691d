/*
 * Lists notifications as LabelPair items in a RecyclerView, the first value as title and the
 * second as message, both shown through TextFormatUtil. A tap opens NotificationDetailActivity
 * with the title and message themselves as extras, not an id. Binding the last row reports the
 * list size to the ValueListener.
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

import app.listeners.ValueListener;
import app.model.LabelPair;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.activity.NotificationDetailActivity;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.TextFormatUtil;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    private Context context;
    /**
     * Must be non-null; read directly by getItemCount and onBindViewHolder.
     */
    private ArrayList<LabelPair> items;
    /**
     * Must be non-null when the list has rows; invoked on each bind of the last position.
     */
    private ValueListener listener;

    class NotificationViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView messageView;
        LinearLayout parentLayout;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            messageView = itemView.findViewById(R.id.tv_message);
            // The click target is the view with id mainPrentLL, as named in the layout.
            parentLayout = itemView.findViewById(R.id.mainPrentLL);
        }
    }

    public NotificationAdapter(Context context, ArrayList<LabelPair> items, ValueListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        // Final so the click listener captures this row's pair across recycling.
        final LabelPair item = items.get(position);
        holder.titleView.setText(TextFormatUtil.format(item.getFirst()));
        holder.messageView.setText(TextFormatUtil.format(item.getSecond()));
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,NotificationDetailActivity.class);
                // The raw first and second values go into the intent, not the TextFormatUtil
                // output shown in the row.
                intent.putExtra(AppConstants.EXTRA_NOTIFICATION_TITLE,item.getFirst());
                intent.putExtra(AppConstants.EXTRA_NOTIFICATION_MESSAGE,item.getSecond());
                context.startActivity(intent);
            }
        });
        // For 5 notifications, binding position 4 calls onValueChanged(5); rebinding that row
        // calls it again.
        if(position == items.size() -1){
            listener.onValueChanged(items.size());
        }
    }

    /**
     * The passed list is then read directly; notifyDataSetChanged rebinds all visible rows.
     */
    public void setItems(ArrayList<LabelPair> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to parent, since RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_all_notification_layout, parent, false);
        return new NotificationViewHolder(view);
    }
}
