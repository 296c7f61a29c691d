/*
 * Lists SixFieldRecord rows with the second field as title and the third as date. Tapping a row's
 * container opens GramaSabhaDetailActivity with the first field under AppConstants.EXTRA_ID. The
 * ValueListener receives the item count whenever the last row is bound.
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

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.activity.GramaSabhaDetailActivity;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.TextFormatUtil;

import app.listeners.ValueListener;
import app.model.SixFieldRecord;

import java.util.ArrayList;

public class GramaSabhaAdapter extends RecyclerView.Adapter<GramaSabhaAdapter.GramaSabhaViewHolder> {
    private Context context;
    private ArrayList<SixFieldRecord> items;
    private ValueListener listener;

    public GramaSabhaAdapter(Context context, ArrayList<SixFieldRecord> items, ValueListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Swaps the list reference and rebinds all rows; the count is reported again when the last row
     * binds.
     */
    public void setItems(ArrayList<SixFieldRecord> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public GramaSabhaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_grama_sabha_layout, parent, false);

        return new GramaSabhaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GramaSabhaViewHolder holder, int position) {
        // Final so the click handler opens the record bound at this position.
        final SixFieldRecord sabha = items.get(position);
        holder.titleView.setText(TextFormatUtil.format(sabha.getSecond()));
        holder.dateView.setText(TextFormatUtil.format(sabha.getThird()));

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GramaSabhaDetailActivity.class);
                // Only the first field is passed; the title and date shown in the row are not.
                intent.putExtra(AppConstants.EXTRA_ID, sabha.getFirst());
                context.startActivity(intent);
            }
        });

        // last item bound: report the current item count
        if (position == items.size() - 1) {
            // May fire many times with the same count, once per rebind of the last row, for
            // instance after scrolling back down.
            listener.onValueChanged(items.size());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the views looked up once per inflated row, so each bind only sets text and the click
     * handler.
     */
    class GramaSabhaViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView dateView;
        LinearLayout container;

        public GramaSabhaViewHolder(View v) {
            super(v);
            ImageView noticeIcon = (ImageView) v.findViewById(R.id.iv_notice);
            titleView = (TextView) v.findViewById(R.id.tv_title);
            dateView = (TextView) v.findViewById(R.id.tv_created_date);
            container = (LinearLayout) v.findViewById(R.id.mainParentLL);
        }
    }
}
