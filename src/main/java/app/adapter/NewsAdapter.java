/*
 * Shows news EventRecord rows in a RecyclerView. Each row shows an image from the fourth value, a
 * title from the second, a date from the third, and a tap opens the news detail screen with the
 * first value as the id. onCreateViewHolder inflates a row and the holder finds its views once.
 * onBindViewHolder then fills each holder, which may be recycled, for a position. Paging works
 * through the listener and setItems: the listener gets the shown count, and the replacement list
 * is pushed back through setItems, which refreshes every row.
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
import com.mivolio.android.puthukkad.activity.NewsDetailActivity;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.TextFormatUtil;

import app.listeners.ValueListener;
import app.model.EventRecord;

import java.util.ArrayList;

/**
 * List of news records with image, title and date; binding the last row asks the listener for
 * more.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    private Context context;
    private ArrayList<EventRecord> items;
    private ValueListener loadMoreListener;

    public NewsAdapter(Context context, ArrayList<EventRecord> items, ValueListener loadMoreListener) {
        this.context = context;
        this.items = items;
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final NewsViewHolder holder, int position) {

        final EventRecord record = items.get(position);
        // The request sets no placeholder, so onPrepareLoad gets null and clears the previous
        // row's picture from this recycled view until the new bitmap arrives. A failed load leaves
        // the view empty.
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

        // The view's tag keeps the anonymous target referenced while the view lives.
        // The previous record's request is cancelled first, so its image cannot land on this row.
        Picasso.with(context).cancelRequest((Target) holder.imageView.getTag());
        holder.imageView.setTag(target);

        Picasso.with(context)
                .load(record.getFourth())
                .into(target);

        // Unlike the date below, the title is set as given, without passing through
        // TextFormatUtil.formatText.
        holder.titleView.setText(record.getSecond());
        holder.dateView.setText(TextFormatUtil.formatText(record.getThird()));

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsDetailActivity.class);
                // The record's first value is the only data passed to the detail screen.
                intent.putExtra(AppConstants.EXTRA_ID, record.getFirst());
                context.startActivity(intent);
            }
        });

        // last item bound: ask the listener for more
        if (position == items.size() - 1) {
            // For example, with 15 items, binding position 14 passes 15. The call happens again
            // each time that last row is rebound, and it never happens for an empty list, which
            // binds no rows.
            loadMoreListener.onValueChanged(items.size());
        }
    }

    public void setItems(ArrayList<EventRecord> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_news_layout, parent, false);
        return new NewsViewHolder(view);
    }


    /**
     * Holds the row's views, looked up once when the holder is created. parentLayout takes the tap
     * for the whole row.
     */
    class NewsViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView titleView;
        private TextView dateView;
        private LinearLayout parentLayout;

        public NewsViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_news);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            dateView = (TextView) itemView.findViewById(R.id.tv_created_date);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.mainParentLL);
        }
    }

}
