/*
 * Shows HelpItem contacts in a RecyclerView, each row with a Picasso-loaded thumbnail and a title.
 * The image request goes to a Target stored on the thumbnail's tag, so rebinding a recycled holder
 * can cancel the request it started before. A tap opens ContactDetailActivity with the item's id
 * as AppConstants.EXTRA_ID. setItems swaps the list and rebinds all rows.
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

import app.model.HelpItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.activity.ContactDetailActivity;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.TextFormatUtil;

import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {

    private Context context;
    /**
     * Must be non-null; size() and get() are called on it directly.
     */
    private ArrayList<HelpItem> items;

    class ContactViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnailView;
        private TextView titleView;
        CardView parentLayout;

        public ContactViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.iv_contact);
            titleView = itemView.findViewById(R.id.tv_title);
            parentLayout = itemView.findViewById(R.id.card_view_parent);
        }
    }

    public ContactAdapter(Context context, ArrayList<HelpItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, int position) {
        // Final so both the Target and the click listener capture this row's item.
        final HelpItem item = items.get(position);
        // A Target is used instead of into(ImageView), so the bitmap is set by hand. The earlier
        // load of a recycled row is cancelled below, so its image cannot land on this row.
        Target target = new Target(){

            // holder is the one captured at this bind; the cancel on the next bind of the same
            // holder stops an older request from reaching it.
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                holder.thumbnailView.setImageBitmap(bitmap);
            }

            // While loading, and on failure, a reused row shows the placeholder, not its old picture.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                holder.thumbnailView.setImageResource(R.color.placeholder);
            }
        };
        // keeps a strong reference to the target while the image loads
        Picasso.with(context).cancelRequest((Target) holder.thumbnailView.getTag());
        // Must come after the cancel, which reads the previous Target from this same tag; on a
        // holder's first bind the tag is still null.
        holder.thumbnailView.setTag(target);

        // The request is started only once the new Target is on the tag, so the next bind of this
        // holder finds it and can cancel it.
        Picasso.with(context).load(item.getImageUrl()).into(target);
        holder.titleView.setText(TextFormatUtil.format(item.getTitle()));
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,ContactDetailActivity.class);
                // The id is read from the item captured at bind time, not looked up by position at
                // tap time.
                intent.putExtra(AppConstants.EXTRA_ID,item.getId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Keeps the caller's list by reference and rebinds every visible row, restarting their image
     * loads.
     */
    public void setItems(ArrayList<HelpItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_contact_layout, parent, false);
        return new ContactViewHolder(view);
    }
}
