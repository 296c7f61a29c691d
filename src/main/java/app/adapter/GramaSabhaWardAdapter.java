/*
 * Fills a BaseAdapter list of wards from LabelPair items. Each row reads "ward " followed by the
 * pair's second value. A tap starts GramaSabhaActivity with the pair's first value as
 * AppConstants.EXTRA_ID. Rows are reused through the convertView pattern, with a holder kept on
 * each view's tag.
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

import app.model.LabelPair;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.activity.GramaSabhaActivity;
import com.mivolio.android.puthukkad.util.AppConstants;

import java.util.ArrayList;

/**
 * Same as ThozhilurappuWardAdapter, but a tap opens GramaSabhaActivity.
 */
public class GramaSabhaWardAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<LabelPair> items;
    /**
     * Taken once from the context's system service in the constructor and reused for each newly
     * inflated row.
     */
    private LayoutInflater inflater;

    /**
     * Caches the findViewById lookups so a reused row skips them; made once per inflated view.
     */
    class GramaSabhaWardViewHolder {
        TextView wardNumberView;
        LinearLayout parentLayout;

        public GramaSabhaWardViewHolder(View convertView){
            wardNumberView = convertView.findViewById(R.id.tv_ward_number);
            TextView heading = convertView.findViewById(R.id.tv_title);
            parentLayout = convertView.findViewById(R.id.mainParentLL);
        }

    }

    /**
     * context must be non-null: it is dereferenced here to get the inflater and kept for starting
     * the activity.
     */
    public GramaSabhaWardAdapter(Context context,ArrayList<LabelPair> items){
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(ArrayList<LabelPair> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Must be non-null; the list is used without a check.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        GramaSabhaWardViewHolder holder = null;
        // A null convertView means there is no row to reuse, so one is inflated and tagged;
        // otherwise the tag holds the holder made in this branch, which the cast relies on.
        if(convertView == null){
            // Shares view_ward_layout with ThozhilurappuWardAdapter; the holder is stored on the view's tag for
            // reuse.
            convertView = inflater.inflate(R.layout.view_ward_layout, container, false);
            holder = new GramaSabhaWardViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (GramaSabhaWardViewHolder) convertView.getTag();
        }

        // With a second value of "12" the row reads "ward 12"; a null value gives "ward null"
        // through string concatenation.
        holder.wardNumberView.setText("ward "+items.get(position).getSecond());
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GramaSabhaActivity.class);
                // The lookup runs at tap time with the captured position, so it uses whichever
                // list setItems installed last.
                intent.putExtra(AppConstants.EXTRA_ID,items.get(position).getFirst());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
