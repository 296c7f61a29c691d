/*
 * Lists EventRecord items in a RecyclerView, showing the second field as the title and the third
 * as the date, both through TextFormatUtil. A tap opens ThozhilurappuDetailActivity with the first
 * field as AppConstants.EXTRA_ID. Each bind of the last row reports the current list size to the
 * ValueListener. setItems replaces the list and rebinds.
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
import app.model.EventRecord;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.activity.ThozhilurappuDetailActivity;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.TextFormatUtil;

import java.util.ArrayList;

public class ThozhilurappuAdapter extends RecyclerView.Adapter<ThozhilurappuAdapter.ThozhilurappuViewHolder> {

    private Context context;
    /**
     * Must be non-null; size() and get() are called on it directly.
     */
    private ArrayList<EventRecord> items;
    /**
     * Must be non-null whenever the list has rows, because the last bind calls it.
     */
    private ValueListener listener;

    class ThozhilurappuViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView createdDateView;
        LinearLayout parentLayout;

        public ThozhilurappuViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            createdDateView = itemView.findViewById(R.id.tv_created_date);
            parentLayout = itemView.findViewById(R.id.mainParentLL);
        }
    }

    public ThozhilurappuAdapter(Context context, ArrayList<EventRecord> items,ValueListener listener){
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ThozhilurappuViewHolder holder, int position) {
        // Final so the click listener keeps the record bound now; each bind installs a new
        // listener for the recycled row.
        final EventRecord item = items.get(position);
        holder.titleView.setText(TextFormatUtil.format(item.getSecond()));
        holder.createdDateView.setText(TextFormatUtil.format(item.getThird()));
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,ThozhilurappuDetailActivity.class);
                intent.putExtra(AppConstants.EXTRA_ID,item.getFirst());
                context.startActivity(intent);
            }
        });
        // For a list of 3, position 2 triggers onValueChanged(3); an empty list never binds, so
        // the listener is not called.
        if(position == items.size() -1){
            listener.onValueChanged(items.size());
        }
    }

    /**
     * Keeps the caller's list by reference; notifyDataSetChanged rebinds every visible row.
     */
    public void setItems(ArrayList<EventRecord> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ThozhilurappuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to parent here, since RecyclerView attaches each row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_thozhilurappu_layout,parent,false);
        return new ThozhilurappuViewHolder(view);
    }
}
