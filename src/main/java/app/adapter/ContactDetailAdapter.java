/*
 * Shows contact cards in a RecyclerView, each with title, phone, email and place text plus two
 * buttons. onBindViewHolder fills a ContactViewHolder from the ContactInfo at that position. It
 * wires the phone button to callNumbers and the email button to sendEmail, each only when that
 * field is non-empty. The phone path goes through a chooser dialog and then a direct dial, which
 * needs CALL_PHONE to be granted already. The ValueListener is told the item count whenever the
 * last row is bound.
 */
package app.adapter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.TextFormatUtil;

import app.listeners.ValueListener;
import app.model.ContactInfo;

import java.util.ArrayList;

public class ContactDetailAdapter extends RecyclerView.Adapter<ContactDetailAdapter.ContactViewHolder> {
    private Context context;
    private ArrayList<ContactInfo> items;
    private ValueListener listener;

    public ContactDetailAdapter(Context context, ArrayList<ContactInfo> items, ValueListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Replaces the list reference without copying it and redraws every row; later changes the
     * caller makes to that list show only after another notify call.
     */
    public void setItems(ArrayList<ContactInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_contact_detail_layout, parent, false);

        return new ContactViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        // Captured as final so both click handlers act on this item; a recycled holder gets fresh
        // handlers on its next bind.
        final ContactInfo contact = items.get(position);
        holder.titleView.setText(TextFormatUtil.format(contact.getTitle()));
        holder.phoneView.setText(TextFormatUtil.format(contact.getPhone()));
        holder.mailView.setText(TextFormatUtil.format(contact.getEmail()));
        holder.placeView.setText(TextFormatUtil.format(contact.getPlace()));

        holder.phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty is true for null as well as "", so a missing phone makes the
                // tap do nothing instead of opening a dialog with a blank row.
                if (!TextUtils.isEmpty(contact.getPhone())) {
                    callNumbers(new String[]{contact.getPhone()});
                }
            }
        });

        holder.emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(contact.getEmail())) {
                    sendEmail(contact.getEmail());
                }
            }
        });

        // last item bound: report the current item count
        if (position == items.size() - 1) {
            // The same count can be sent many times, since the last row is rebound on scrolling
            // back to it or after setItems; an empty list binds no rows, so the listener then
            // hears nothing.
            listener.onValueChanged(items.size());
        }
    }

    /**
     * Opens a chooser over apps that handle ACTION_SEND with text/plain, with the address
     * prefilled as the only recipient; EXTRA_EMAIL takes a String array, hence the one-element
     * array.
     */
    private void sendEmail(String email) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        context.startActivity(Intent.createChooser(intent, "Send Email"));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView phoneView;
        private TextView mailView;
        private TextView placeView;
        FloatingActionButton phoneButton;
        FloatingActionButton emailButton;

        public ContactViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.tv_title);
            phoneView = (TextView) v.findViewById(R.id.tv_phone_number);
            mailView = (TextView) v.findViewById(R.id.tv_mail);
            placeView = (TextView) v.findViewById(R.id.tv_place);
            phoneButton = (FloatingActionButton) v.findViewById(R.id.iv_phone_number);
            emailButton = (FloatingActionButton) v.findViewById(R.id.iv_email);
            CardView card = (CardView) v.findViewById(R.id.card_view_parent);
        }
    }

    /**
     * From onBindViewHolder this receives a single number, so the dialog shows one row.
     */
    public void callNumbers(final String[] numbers) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Call");
        builder.setItems(numbers, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which is the index of the tapped row, so a tap on the first row dials numbers[0]
                // as a URI of tel: followed by that string.
                String number = numbers[which].toString();
                Intent intent = new Intent(Intent.ACTION_CALL);

                intent.setData(Uri.parse("tel:" + number));

                // Without a granted CALL_PHONE permission the tap ends silently; no permission
                // request is made here.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                context.startActivity(intent);
            }

        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
