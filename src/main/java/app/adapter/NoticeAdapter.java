/*
 * Shows Notice rows in a RecyclerView. Each row shows an image, a formatted title and a formatted
 * created date, and a tap opens the notice detail screen. onCreateViewHolder inflates the row
 * layout, and the holder keeps its views. onBindViewHolder fills a holder, which may be recycled,
 * for each position, and it manages the image request that belongs to that holder. When the final
 * position is bound, the adapter passes the current count to the listener. setItems then takes the
 * extended list and refreshes every row.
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
import com.mivolio.android.puthukkad.activity.NoticeDetailActivity;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.TextFormatUtil;

import app.listeners.ValueListener;
import app.model.Notice;

import java.util.ArrayList;

/**
 * List of notices with image, title and date; binding the last row asks the listener for more
 * rows.
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {

    private Context context;
    private ArrayList<Notice> items;
    private ValueListener loadMoreListener;

    public NoticeAdapter(Context context, ArrayList<Notice> items, ValueListener loadMoreListener) {
        this.context = context;
        this.items = items;
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final NoticeViewHolder holder, int position) {

        final Notice record = items.get(position);
        // The request sets no placeholder, so the drawable passed to onPrepareLoad is null, and
        // setting it removes the picture left from the holder's earlier row while the new image
        // loads. A failed load leaves the view empty.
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

        // The image view's tag holds the target so it stays referenced by the view.
        // The previous record's request is cancelled first, so its image cannot land on this row.
        Picasso.with(context).cancelRequest((Target) holder.imageView.getTag());
        holder.imageView.setTag(target);

        // The image value is a URL.
        Picasso.with(context)
                .load(record.getImage())
                .into(target);

        // Both the title and the created date pass through TextFormatUtil.formatText before they
        // are shown.
        holder.titleView.setText(TextFormatUtil.formatText(record.getTitle()));
        holder.dateView.setText(TextFormatUtil.formatText(record.getCreatedDate()));

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NoticeDetailActivity.class);
                // Only the id is sent to the detail screen.
                intent.putExtra(AppConstants.EXTRA_ID, record.getAuthId());
                context.startActivity(intent);
            }
        });
        // last item bound: ask the listener for more
        if (position == items.size() - 1) {
            // For example, with 10 notices, binding position 9 passes 10. Rebinding that last row,
            // such as after scrolling back to it, calls the listener again with the same count. An
            // empty list binds nothing and never calls it.
            loadMoreListener.onValueChanged(items.size());
        }
    }

    /**
     * The new list replaces the old one rather than being merged into it, and every row is rebound
     * against the new list.
     */
    public void setItems(ArrayList<Notice> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_notice_layout, parent, false);
        return new NoticeViewHolder(view);
    }


    /**
     * Holds the row's views so binding does no lookups. parentLayout is the clickable area for the
     * whole row.
     */
    class NoticeViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView titleView;
        private TextView dateView;
        LinearLayout parentLayout;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_notice);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            dateView = (TextView) itemView.findViewById(R.id.tv_created_date);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.mainParentLL);
        }
    }
}
