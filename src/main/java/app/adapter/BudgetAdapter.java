/*
 * Lists SixFieldRecord budget entries in a RecyclerView. Each row shows the second field as the
 * title and the third as the date, both through TextFormatUtil. A tap opens BudgetDetailActivity
 * with the first field as AppConstants.EXTRA_ID. Binding the last row reports the current list
 * size to the ValueListener, which can happen many times as the user scrolls.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listeners.ValueListener;
import app.model.SixFieldRecord;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.activity.BudgetDetailActivity;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.TextFormatUtil;

import java.util.ArrayList;

public class BudgetAdapter extends RecyclerView.Adapter<BudgetAdapter.BudgetViewHolder> {

    private Context context;
    /**
     * Must be non-null; getItemCount and onBindViewHolder use it without a check.
     */
    private ArrayList<SixFieldRecord> items;
    /**
     * Must be non-null once the list has rows, since the last bind calls it unconditionally.
     */
    private ValueListener listener;

    class BudgetViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView createdDateView;
        LinearLayout parentLayout;

        public BudgetViewHolder(View itemView) {
            super(itemView);
            ImageView noticeView = itemView.findViewById(R.id.iv_notice);
            titleView = itemView.findViewById(R.id.tv_title);
            createdDateView = itemView.findViewById(R.id.tv_created_date);
            parentLayout = itemView.findViewById(R.id.mainParentLL);
        }
    }

    public BudgetAdapter(Context context, ArrayList<SixFieldRecord> items,ValueListener listener){
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(BudgetViewHolder holder, int position) {
        // Final so the anonymous click listener can capture it; each bind replaces the listener,
        // so a recycled row never opens the record it showed before.
        final SixFieldRecord item = items.get(position);
        holder.titleView.setText(TextFormatUtil.format(item.getSecond()));
        holder.createdDateView.setText(TextFormatUtil.format(item.getThird()));
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,BudgetDetailActivity.class);
                intent.putExtra(AppConstants.EXTRA_ID,item.getFirst());
                context.startActivity(intent);
            }
        });
        // For a list of 8 rows, position 7 triggers onValueChanged(8); a list of one row triggers
        // it on position 0.
        if(position == items.size() -1){
            listener.onValueChanged(items.size());
        }
    }

    /**
     * After this, the caller's list object is the one read, so changes to it reach the screen on
     * the next bind.
     */
    public void setItems(ArrayList<SixFieldRecord> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public BudgetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false: RecyclerView attaches the row; parent is only used for its layout
        // params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_budget_layout,parent,false);
        return new BudgetViewHolder(view);
    }
}
