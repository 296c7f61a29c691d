/*
 * Shows a list of samithi titles and, when a row is tapped while the device is online, opens a
 * full-width dialog whose fields are filled by a background fetch. The clicked record's authId
 * travels from the row click through showDetailDialog into loadDetails, where an AsyncTask queries
 * the data helper and parses the JSON reply on the main thread. Only a successful reply binds the
 * dial and email buttons, which start a phone call or a mail chooser. The listener is told the
 * list size each time the last row is bound.
 */
package app.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;

import app.listeners.ValueListener;
import app.model.Samithi;
import app.session.ServiceLocator;

import java.util.ArrayList;

import org.json.JSONObject;

public class SamithiListAdapter extends RecyclerView.Adapter<SamithiListAdapter.ListViewHolder> {
    /**
     * Backing list, read by position when binding and for the item count; updateItems swaps the
     * whole reference rather than merging.
     */
    private ArrayList<Samithi> samithis;
    /**
     * Cast to Activity on row clicks and on the dial and email buttons, so the adapter must be
     * built with an Activity or those casts throw.
     */
    private Context context;
    private ValueListener listener;

    public SamithiListAdapter(Context ctx, ArrayList<Samithi> samithis, ValueListener listener) {
        this.context = ctx;
        this.samithis = samithis;
        this.listener = listener;
    }

    // Creates the view holder for one list row
    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new ListViewHolder(inflater.inflate(R.layout.view_samithi_list_layout, viewGroup, false));
    }

    // Binds the item at the given position and reports when the last one is shown
    @Override
    public void onBindViewHolder(ListViewHolder viewHolder, final int position) {
        final Samithi record = samithis.get(position);
        viewHolder.titleText.setText(record.getTitle());

        // Connectivity is checked at click time, not at bind time, so a row bound while offline
        // still opens the dialog once the network returns.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new ConnectivityChecker(context).isConnected()) {
                    showDetailDialog((Activity) context, record.getAuthId());
                } else {
                    Snackbar.make(((Activity) context).findViewById(android.R.id.content), context.getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG).show();
                }
            }
        });
        // Fires each time the final row is bound, not once: with 10 items, binding position 9
        // calls onValueChanged(10), and scrolling away and back fires it again.
        if (position == (samithis.size() - 1)) {
            listener.onValueChanged(samithis.size());
        }
    }

    // Number of items in the list
    @Override
    public int getItemCount() {
        return samithis.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private LinearLayout container;

        public ListViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            container = (LinearLayout) itemView.findViewById(R.id.clickLL);
        }
    }

    /**
     * Builds a dialog that only its close icon can dismiss, starts the detail fetch, then shows
     * it; the fields stay as laid out until the fetch returns.
     */
    public void showDetailDialog(final Activity activity, String samithiId) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dailog_samithikal_detail);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Below Lollipop the framework dialog draws a title divider, looked up by its system
        // resource name and painted transparent to match the window background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int titleDividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View titleDivider = dialog.findViewById(titleDividerId);
            titleDivider.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        }

        ImageView close = (ImageView) dialog.findViewById(R.id.closeBT);
        TextView name = (TextView) dialog.findViewById(R.id.nameTV);
        TextView date = (TextView) dialog.findViewById(R.id.createdDateTV);
        TextView phone = (TextView) dialog.findViewById(R.id.phoneTV);
        TextView email = (TextView) dialog.findViewById(R.id.emailTV);
        TextView description = (TextView) dialog.findViewById(R.id.descriptionTV);
        FloatingActionButton phoneBT = (FloatingActionButton) dialog.findViewById(R.id.iv_phone_number);
        FloatingActionButton emailBT = (FloatingActionButton) dialog.findViewById(R.id.iv_email);

        // The application id goes in the authId slot and the samithi's own id as the item id;
        // loadDetails forwards them in that order as params[0] and params[1].
        loadDetails(AppConstants.APPLICATION_ID, samithiId, name, date, phone, email, description, phoneBT, emailBT);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // With both set to false, neither the back key nor a touch outside closes the dialog,
        // leaving the close icon as the only exit.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The MATCH_PARENT width, WRAP_CONTENT height and centre gravity take effect only here,
        // after show().
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Runs the fetch off the main thread and writes the reply into the passed views; they are
     * captured as finals so onPostExecute can reach them later.
     */
    public void loadDetails(String authId, String id, final TextView name, final TextView date, final TextView phone, final TextView email,
                            final TextView description, final FloatingActionButton phoneBT, final FloatingActionButton emailBT) {
        class FetchDetails extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected String doInBackground(String... params) {
                String result = null;
                try {
                    // Any exception from the data helper leaves result null, which onPostExecute
                    // then receives.
                    result = ServiceLocator.getInstance().getDataHelper(context).getSamithikalDetails(params[0], params[1]);
                } catch (Exception e) {

                }
                return result;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    // A null result, malformed JSON or a missing key throws here or below and ends
                    // in the catch, so the dialog keeps its empty fields and unbound buttons.
                    JSONObject jObject = new JSONObject(s);
                    String status = jObject.getString("status");

                    // The status comparison ignores case, so "Success" also passes; any other
                    // status leaves the dialog untouched.
                    if (status.equalsIgnoreCase("success")) {
                        String dataResult = jObject.getString("dataresult");
                        // The payload is itself a JSON string inside "dataresult", so it is parsed
                        // a second time.
                        JSONObject jsonObject = new JSONObject(dataResult);
                        String authid = jsonObject.getString("authid");
                        String title = jsonObject.getString("title");
                        String createdDate = jsonObject.getString("createddate");
                        String descriptionText = jsonObject.getString("description");
                        final String phoneNumber = jsonObject.getString("phonenumber");
                        final String emailAddress = jsonObject.getString("email");

                        name.setText(title);
                        date.setText(createdDate);
                        phone.setText(phoneNumber);
                        email.setText(emailAddress);
                        description.setText(descriptionText);
                        // The buttons get listeners only on success, so before the reply arrives,
                        // or after a failed one, tapping them does nothing.
                        phoneBT.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                callPhone((Activity) context, phoneNumber);
                            }
                        });
                        emailBT.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                sendEmail((Activity) context, emailAddress);
                            }
                        });
                    }
                } catch (Exception e) {

                }

            }
        }

        FetchDetails fetchDetails = new FetchDetails();
        // Argument order matters: doInBackground reads authId from params[0] and the item id from
        // params[1].
        fetchDetails.execute(authId, id);
    }

    /**
     * Replaces the list reference and rebinds every row, which can fire the last-item report
     * again.
     */
    public void updateItems(ArrayList<Samithi> list) {
        samithis = list;
        notifyDataSetChanged();
    }

    private void callPhone(Activity activity, String phoneNumber) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phoneNumber));
        // Without the CALL_PHONE grant the method returns silently; it asks for no permission and
        // gives no feedback.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        activity.startActivity(callIntent);
    }

    private void sendEmail(Activity activity, String email) {
        // ACTION_SEND with plain text and the address in EXTRA_EMAIL, wrapped in a chooser so the
        // user picks the mail app.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        activity.startActivity(Intent.createChooser(emailIntent, "Send Email"));
    }
}
