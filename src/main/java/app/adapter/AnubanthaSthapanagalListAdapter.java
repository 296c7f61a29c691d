/*
 * Shows SixFieldRecord rows as a list of tappable titles. Each row displays the record's second
 * field through TextFormatUtil. A tap starts AnubanthaSthapanagalListActivity with the first field
 * as AppConstants.EXTRA_ID. Unlike the adapters that take a ValueListener, nothing is told when
 * the last row is bound.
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

import app.model.SixFieldRecord;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.activity.AnubanthaSthapanagalListActivity;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.TextFormatUtil;

import java.util.ArrayList;

public class AnubanthaSthapanagalListAdapter extends RecyclerView.Adapter<AnubanthaSthapanagalListAdapter.AnubanthaSthapanagalListViewHolder> {

    private Context context;
    /**
     * Used by reference and must be non-null; getItemCount calls size() on it.
     */
    private ArrayList<SixFieldRecord> items;

    class AnubanthaSthapanagalListViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        LinearLayout parentLayout;

        public AnubanthaSthapanagalListViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            parentLayout = itemView.findViewById(R.id.mainParentLL);
        }
    }

    public AnubanthaSthapanagalListAdapter(Context context, ArrayList<SixFieldRecord> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final AnubanthaSthapanagalListViewHolder holder, int position) {
        // Captured as final, so a tap sends the id of the record bound to this holder at its
        // latest bind, even after the holder is recycled.
        final SixFieldRecord item = items.get(position);
        holder.titleView.setText(TextFormatUtil.format(item.getSecond()));
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,AnubanthaSthapanagalListActivity.class);
                intent.putExtra(AppConstants.EXTRA_ID,item.getFirst());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Replaces the reference and rebinds all visible rows; later edits to the passed list are seen
     * on the next bind.
     */
    public void setItems(ArrayList<SixFieldRecord> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public AnubanthaSthapanagalListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to parent, because RecyclerView adds the row to the list
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_anubantha_sthapanagal_layout, parent, false);
        return new AnubanthaSthapanagalListViewHolder(view);
    }
}
