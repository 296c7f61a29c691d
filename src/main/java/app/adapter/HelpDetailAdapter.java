/*
 * Binds help detail cards showing a title, two contact numbers, wards, address, timing and place.
 * The phone icon passes both numbers of the item to callNumbers. That method lists them in a
 * dialog and dials the chosen one with ACTION_CALL, provided CALL_PHONE is already granted. This
 * adapter takes no listener and reports no item count.
 */
package app.adapter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.TextFormatUtil;

import app.model.HelpDetailItem;

import java.util.ArrayList;

public class HelpDetailAdapter extends RecyclerView.Adapter<HelpDetailAdapter.HelpDetailViewHolder> {
    private Context context;
    private ArrayList<HelpDetailItem> items;

    public HelpDetailAdapter(Context context, ArrayList<HelpDetailItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Stores the new list by reference and rebinds every card.
     */
    public void setItems(ArrayList<HelpDetailItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public HelpDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_help_detail_layout, parent, false);

        return new HelpDetailViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HelpDetailViewHolder holder, final int position) {
        // Not captured by the click handler, which instead rereads items at tap time using the
        // final position.
        HelpDetailItem detail = items.get(position);
        holder.titleView.setText(TextFormatUtil.format(detail.getTitle()));
        holder.contactView.setText(TextFormatUtil.format(detail.getContact()));
        holder.secondaryContactView.setText(TextFormatUtil.format(detail.getSecondaryContact()));
        holder.wardsView.setText(TextFormatUtil.format(detail.getWards()));
        holder.addressView.setText(TextFormatUtil.format(detail.getAddress()));
        holder.timingView.setText(TextFormatUtil.format(detail.getTiming()));
        holder.placeView.setText(TextFormatUtil.format(detail.getPlace()));

        holder.phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog lists two rows with the primary contact first, so which 0 dials the
                // main number and which 1 the secondary one.
                callNumbers(new String[]{items.get(position).getContact(), items.get(position).getSecondaryContact()});
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Builds a styled list dialog titled Call over the given numbers; nothing is dialled until a
     * row is tapped.
     */
    public void callNumbers(final String[] numbers) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Call");
        builder.setItems(numbers, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's index, in the array's order; the string becomes a tel:
                // URI for ACTION_CALL, which dials without a further confirmation screen.
                String number = numbers[which].toString();
                Intent intent = new Intent(Intent.ACTION_CALL);

                intent.setData(Uri.parse("tel:" + number));

                // Without a granted CALL_PHONE permission the tap just returns; this method never
                // asks for the permission.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                context.startActivity(intent);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Caches the seven text views and the phone icon of one card, so binds skip view lookups.
     */
    class HelpDetailViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView contactView;
        private TextView secondaryContactView;
        private TextView wardsView;
        private TextView addressView;
        private TextView timingView;
        private TextView placeView;
        ImageView phoneButton;

        public HelpDetailViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.tv_title);
            contactView = (TextView) v.findViewById(R.id.tv_contact_number);
            secondaryContactView = (TextView) v.findViewById(R.id.tv_secondary_contact_number);
            wardsView = (TextView) v.findViewById(R.id.tv_wards);
            addressView = (TextView) v.findViewById(R.id.tv_address);
            timingView = (TextView) v.findViewById(R.id.tv_timing);
            placeView = (TextView) v.findViewById(R.id.tv_place);
            phoneButton = (ImageView) v.findViewById(R.id.iv_phone_number);
        }
    }
}
