/*
 * Binds SixFieldRecord rows into a RecyclerView, showing each record's second field as the title
 * and its third as the date, both passed through TextFormatUtil. Tapping a row starts
 * AnubanthaSthapanagalDetailActivity with the record's first field under AppConstants.EXTRA_ID.
 * Each time the last row is bound, the list size is reported to the ValueListener. setItems swaps
 * the whole list and redraws.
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
import app.model.SixFieldRecord;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.activity.AnubanthaSthapanagalDetailActivity;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.TextFormatUtil;

import java.util.ArrayList;

public class AnubanthaSthapanagalAdapter extends RecyclerView.Adapter<AnubanthaSthapanagalAdapter.AnubanthaSthapanagalViewHolder> {

    private Context context;
    /**
     * Kept by reference and must be non-null, since getItemCount and onBindViewHolder call size()
     * and get() on it directly.
     */
    private ArrayList<SixFieldRecord> items;
    /**
     * Called only from onBindViewHolder, so it must be non-null whenever the list has at least one
     * row.
     */
    private ValueListener listener;

    class AnubanthaSthapanagalViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView createdDateView;
        LinearLayout parentLayout;

        public AnubanthaSthapanagalViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            createdDateView = itemView.findViewById(R.id.tv_created_date);
            parentLayout = itemView.findViewById(R.id.mainParentLL);
        }
    }

    public AnubanthaSthapanagalAdapter(Context context, ArrayList<SixFieldRecord> items,ValueListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final AnubanthaSthapanagalViewHolder holder, int position) {
        // Final so the click handler captures the record bound now; a recycled holder gets a fresh
        // listener on its next bind, so a tap opens the row currently shown.
        final SixFieldRecord item = items.get(position);
        holder.titleView.setText(TextFormatUtil.format(item.getSecond()));
        holder.createdDateView.setText(TextFormatUtil.format(item.getThird()));
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,AnubanthaSthapanagalDetailActivity.class);
                intent.putExtra(AppConstants.EXTRA_ID,item.getFirst());
                context.startActivity(intent);
            }
        });
        // Fires on every bind of the last position, not once: with 20 rows, binding position 19
        // calls onValueChanged(20), and scrolling away and back calls it again. An empty list
        // binds nothing, so the listener is never called.
        if(position == items.size() -1){
            listener.onValueChanged(items.size());
        }
    }

    /**
     * The caller's list object is then read directly, so later changes to it show up on the next
     * bind; notifyDataSetChanged rebinds every visible row.
     */
    public void setItems(ArrayList<SixFieldRecord> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public AnubanthaSthapanagalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's root LayoutParams apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_anubantha_sthapanagal_list_layout, parent, false);
        return new AnubanthaSthapanagalViewHolder(view);
    }
}
