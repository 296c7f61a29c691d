/*
 * Lists EventRecord items in a RecyclerView with a thumbnail, a title and a date. The first field
 * is the id sent to ThadeshamDetailActivity on tap, the second is the title shown as is, the third
 * is the date through TextFormatUtil, and the fourth is the image location given to Picasso. Each
 * image request goes to a Target kept on the thumbnail's tag, so the next bind of the same holder
 * can cancel it. Binding the last row reports the list size to the ValueListener.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listeners.ValueListener;
import app.model.EventRecord;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.activity.ThadeshamDetailActivity;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.TextFormatUtil;

import java.util.ArrayList;

public class ThadeshamAdapter extends RecyclerView.Adapter<ThadeshamAdapter.ThadeshamViewHolder> {


    private Context context;
    /**
     * Must be non-null; size() and get() are called without checks.
     */
    private ArrayList<EventRecord> items;
    /**
     * Must be non-null once the list has rows, as the last bind calls it.
     */
    private ValueListener listener;

    class ThadeshamViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnailView;
        private TextView titleView;
        private TextView createdDateView;
        private LinearLayout parentLayout;

        public ThadeshamViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.iv_thadesham);
            titleView = itemView.findViewById(R.id.tv_title);
            createdDateView = itemView.findViewById(R.id.tv_created_date);
            parentLayout = itemView.findViewById(R.id.mainParentLL);
        }
    }

    public ThadeshamAdapter(Context context, ArrayList<EventRecord> items, ValueListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ThadeshamViewHolder holder, int position) {

        // Final so the Target and the click listener both capture the record of this bind.
        final EventRecord item = items.get(position);

        // Picasso holds Targets only weakly, so this one is kept alive through the view tag below.
        // A recycled row's earlier request is cancelled there, so it cannot write to this row.
        Target target = new Target(){

            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                // Writes to the holder captured at this bind; an earlier request for the same
                // holder has been cancelled before this one starts.
                holder.thumbnailView.setImageBitmap(bitmap);
            }

            // Before loading, and on failure, a recycled row shows the placeholder.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                holder.thumbnailView.setImageResource(R.color.placeholder);
            }
        };
        // keeps a strong reference to the target on the view
        Picasso.with(context).cancelRequest((Target) holder.thumbnailView.getTag());
        // Must follow the cancel, which reads the previous Target from this same tag; on a
        // holder's first bind the tag is null.
        holder.thumbnailView.setTag(target);
        // The request starts only once the new Target is on the tag, so a later rebind can find
        // and cancel it.
        Picasso.with(context).load(item.getFourth()).into(target);

        // The title is set without TextFormatUtil, while the date below goes through it.
        holder.titleView.setText(item.getSecond());
        holder.createdDateView.setText(TextFormatUtil.format(item.getThird()));
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,ThadeshamDetailActivity.class);
                intent.putExtra(AppConstants.EXTRA_ID,item.getFirst());
                context.startActivity(intent);
            }
        });
        // With 12 events, binding position 11 calls onValueChanged(12), and again each time that
        // row is rebound.
        if(position == items.size() -1){
            listener.onValueChanged(items.size());
        }
    }

    /**
     * Keeps the caller's list by reference; every visible row is rebound and reloads its image.
     */
    public void setItems(ArrayList<EventRecord> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ThadeshamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_thadesham_list_layout, parent, false);
        return new ThadeshamViewHolder(view);
    }
}
