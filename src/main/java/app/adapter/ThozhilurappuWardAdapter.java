/*
 * Fills a BaseAdapter list of wards from LabelPair items, each row reading "ward " plus the pair's
 * second value. A tap starts ThozhilurappuActivity with the pair's first value as
 * AppConstants.EXTRA_ID. A new row is inflated only when no convertView is offered, and its view
 * holder lives on the view's tag for reuse.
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
import com.mivolio.android.puthukkad.activity.ThozhilurappuActivity;
import com.mivolio.android.puthukkad.util.AppConstants;

import java.util.ArrayList;

public class ThozhilurappuWardAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<LabelPair> items;
    /**
     * Obtained once in the constructor and reused for each new row; context must be non-null
     * there.
     */
    private LayoutInflater inflater;

    /**
     * Holds the two looked-up views so reused rows skip findViewById.
     */
    class WardViewHolder {
        TextView wardNumberView;
        LinearLayout parentLayout;

        public WardViewHolder(View convertView){
            wardNumberView = convertView.findViewById(R.id.tv_ward_number);
            parentLayout = convertView.findViewById(R.id.mainParentLL);
        }

    }

    public ThozhilurappuWardAdapter(Context context,ArrayList<LabelPair> items){
        this.context = context;
        this.items = items;
        this.inflater =(LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(ArrayList<LabelPair> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Must be non-null; the list is read directly.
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

        WardViewHolder holder = null;
        // Null means nothing to reuse, so a row is inflated and tagged; otherwise the cast relies
        // on the tag set in this branch.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.view_ward_layout, container, false);
            holder = new WardViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (WardViewHolder) convertView.getTag();
        }

        // A second value of "7" gives "ward 7"; a null value gives "ward null".
        holder.wardNumberView.setText("ward "+items.get(position).getSecond());
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ThozhilurappuActivity.class);
                // Looked up at tap time with the captured position, so the list current at that
                // moment is read, which may be a newer one from setItems.
                intent.putExtra(AppConstants.EXTRA_ID,items.get(position).getFirst());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
