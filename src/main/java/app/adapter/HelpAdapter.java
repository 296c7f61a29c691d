/*
 * Shows help categories as cards with a remote image and a title. Each bind uses Picasso to load
 * the item's image URL into a Target that writes the bitmap to that holder's ImageView, and keeps
 * the Target in the view's tag. A card tap opens HelpSubcategoryActivity with the item's id and
 * title as extras.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.activity.HelpSubcategoryActivity;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.TextFormatUtil;

import app.model.HelpItem;

import java.util.ArrayList;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.HelpViewHolder> {
    private Context context;
    private ArrayList<HelpItem> items;

    public HelpAdapter(Context context, ArrayList<HelpItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the list by reference and rebinds all cards, which restarts the image load of each
     * visible card.
     */
    public void setItems(ArrayList<HelpItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_help_layout, parent, false);

        return new HelpViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final HelpViewHolder holder, int position) {
        // Final so the card's click handler sends this row's id and title.
        final HelpItem help = items.get(position);

        // The Target sets the bitmap on this holder's image view. While loading the view shows the
        // placeholder, which also stays on failure.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                holder.imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                // The placeholder is a color resource, so the card shows a flat color until the
                // bitmap arrives.
                holder.imageView.setImageResource(R.color.placeholder);
            }
        };

        // Picasso holds a Target only weakly. Storing it in the view's tag keeps it alive until
        // the load ends; otherwise it can be collected and the image never appears. The earlier
        // Target of a rebound card is cancelled first, so its image cannot land here.
        Picasso.with(context).cancelRequest((Target) holder.imageView.getTag());
        holder.imageView.setTag(target);
        // On a memory-cache hit Picasso calls onBitmapLoaded at once; otherwise onPrepareLoad
        // first shows the placeholder and the bitmap is delivered when the load finishes.
        Picasso.with(context).load(help.getImageUrl()).into(target);

        // The title is set right away, whether or not the image load has finished.
        holder.titleView.setText(TextFormatUtil.format(help.getTitle()));

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HelpSubcategoryActivity.class);
                intent.putExtra(AppConstants.EXTRA_ID, help.getId());
                intent.putExtra(AppConstants.EXTRA_NAME, help.getTitle());

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the image, title and card views of one inflated card for reuse across binds.
     */
    class HelpViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView titleView;
        CardView card;

        public HelpViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.iv_contact);
            titleView = (TextView) v.findViewById(R.id.tv_title);
            card = (CardView) v.findViewById(R.id.card_view_parent);
        }
    }
}
