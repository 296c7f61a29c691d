/*
 * Shows EventRecord rows in a RecyclerView. The fourth value is the image URL, the second and
 * third values are the title and date, and the first value is the id passed to the detail screen
 * on tap. onCreateViewHolder inflates a row, and the holder looks up its views once.
 * onBindViewHolder then fills a holder, which may be recycled, for each position. The listener
 * receives the current count when the end is reached, and a later setItems call with the longer
 * list refreshes every row.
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

import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.activity.InformationDetailActivity;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.TextFormatUtil;

import app.listeners.ValueListener;
import app.model.EventRecord;

import java.util.ArrayList;

/**
 * List of information records with image, title and date; binding the last row asks the listener for
 * more rows.
 */
public class InformationAdapter extends RecyclerView.Adapter<InformationAdapter.InformationViewHolder> {

    private Context context;
    private ArrayList<EventRecord> items;
    private ValueListener loadMoreListener;

    public InformationAdapter(Context context, ArrayList<EventRecord> items, ValueListener loadMoreListener) {
        this.context = context;
        this.items = items;
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final InformationViewHolder holder, int position) {

        final EventRecord record = items.get(position);
        // No placeholder is set on the request, so onPrepareLoad receives null and the call clears
        // the picture left from this holder's previous row while the new one loads. A failed load
        // leaves the view empty.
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
                holder.imageView.setImageDrawable(placeHolderDrawable);
            }
        };

        // The target is stored on the image view's tag so the view keeps it referenced; a rebind
        // first cancels the previous tag's request, so its image cannot land on this row.
        Picasso.with(context).cancelRequest((Target) holder.imageView.getTag());
        holder.imageView.setTag(target);

        Picasso.with(context)
                .load(record.getFourth())
                .into(target);

        // The title and the date both pass through TextFormatUtil.formatText before they are
        // shown.
        holder.titleView.setText(TextFormatUtil.formatText(record.getSecond()));
        holder.dateView.setText(TextFormatUtil.formatText(record.getThird()));

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InformationDetailActivity.class);
                // The first value is the only extra the detail screen receives, under the id key.
                intent.putExtra(AppConstants.EXTRA_ID, record.getFirst());
                context.startActivity(intent);
            }
        });

        // last item bound: ask the listener for more
        if (position == items.size() - 1) {
            // For example, with 20 items, binding position 19 passes 20, which is the count
            // already shown. The call repeats whenever the last row is bound again, such as after
            // scrolling away and back. An empty list binds no rows, so it never calls the
            // listener.
            loadMoreListener.onValueChanged(items.size());
        }
    }

    public void setItems(ArrayList<EventRecord> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public InformationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_information_layout, parent, false);
        return new InformationViewHolder(view);
    }


    /**
     * Caches the row's views so each bind skips findViewById. parentLayout is the tap area for the
     * whole row.
     */
    class InformationViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView titleView;
        private TextView dateView;
        LinearLayout parentLayout;

        public InformationViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_notice);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            dateView = (TextView) itemView.findViewById(R.id.tv_created_date);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.mainParentLL);
        }
    }

}
