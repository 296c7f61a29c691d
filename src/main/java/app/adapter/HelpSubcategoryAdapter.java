/*
 * Lists help subcategories as cards, each titled by its LabelPair's second field. Tapping a card
 * opens HelpDetailActivity with the pair's first field under AppConstants.EXTRA_ID. No item count
 * is reported and no other data is passed.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.activity.HelpDetailActivity;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.TextFormatUtil;

import app.model.LabelPair;

import java.util.ArrayList;

public class HelpSubcategoryAdapter extends RecyclerView.Adapter<HelpSubcategoryAdapter.HelpSubcategoryViewHolder> {
    private Context context;
    private ArrayList<LabelPair> items;

    public HelpSubcategoryAdapter(Context context, ArrayList<LabelPair> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Swaps the list reference and redraws every card.
     */
    public void setItems(ArrayList<LabelPair> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public HelpSubcategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_help_subcategory_layout, parent, false);

        return new HelpSubcategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HelpSubcategoryViewHolder holder, int position) {
        // Final so the card's handler opens the subcategory bound at this position; a reused
        // holder gets a new handler on each bind.
        final LabelPair subcategory = items.get(position);
        holder.titleView.setText(TextFormatUtil.format(subcategory.getSecond()));
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HelpDetailActivity.class);
                // Only the first field is sent; the title shown on the card is not passed on.
                intent.putExtra(AppConstants.EXTRA_ID, subcategory.getFirst());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the title view and card that are looked up once per inflated card.
     */
    class HelpSubcategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        CardView card;

        public HelpSubcategoryViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.tv_title);
            card = (CardView) v.findViewById(R.id.card_view_parent);
        }
    }
}
