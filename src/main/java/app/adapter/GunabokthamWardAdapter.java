/*
 * Feeds an AdapterView with one row per LabelPair, labelled "ward " followed by the pair's second
 * field. Rows are recycled through a WardViewHolder kept in the view's tag. A tap on a row's
 * container opens GunabokthamActivity with the pair's first field under AppConstants.EXTRA_ID.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.activity.GunabokthamActivity;
import com.mivolio.android.puthukkad.util.AppConstants;

import app.model.LabelPair;

import java.util.ArrayList;

public class GunabokthamWardAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<LabelPair> items;

    public GunabokthamWardAdapter(Context context, ArrayList<LabelPair> items) {
        this.context = context;
        this.items = items;
        // The inflater is fetched once here and reused for every new row that getView creates.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(ArrayList<LabelPair> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        WardViewHolder holder = null;

        // A null view means there is nothing to recycle, so a new row is inflated and its holder
        // is stored in the tag; otherwise the tag's holder is reused, and only its text and click
        // handler are reset.
        if (view == null) {
            view = inflater.inflate(R.layout.view_ward_layout, parent, false);
            holder = new WardViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (WardViewHolder) view.getTag();
        }

        // For a pair whose second field is 3, the row reads "ward 3".
        holder.wardNumberView.setText("ward " + this.items.get(position).getSecond());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GunabokthamActivity.class);
                // items is read at tap time, so if setItems has replaced the list, the captured
                // position indexes the new list.
                intent.putExtra(AppConstants.EXTRA_ID, items.get(position).getFirst());
                context.startActivity(intent);
            }
        });

        return view;
    }

    class WardViewHolder {
        TextView wardNumberView;
        LinearLayout container;

        public WardViewHolder(View v) {
            wardNumberView = (TextView) v.findViewById(R.id.tv_ward_number);
            TextView titleView = (TextView) v.findViewById(R.id.tv_title);
            container = (LinearLayout) v.findViewById(R.id.mainParentLL);
        }
    }
}
