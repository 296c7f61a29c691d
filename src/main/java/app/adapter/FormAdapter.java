/*
 * Binds Form rows and starts a file download when a row's download icon is tapped. The tap first
 * checks connectivity. When offline, it shows a Snackbar on the activity's content view and stops.
 * When online, it shows a short toast and hands the form id, the built file name and the
 * application id to the network service from ServiceLocator. The adapter's Context has to be an
 * Activity, since the offline path casts it to find the content view.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;
import com.mivolio.android.puthukkad.util.TextFormatUtil;

import app.listeners.ValueListener;
import app.model.Form;
import app.session.ServiceLocator;

import java.util.ArrayList;

/**
 * Lists form files by name and date with a download button. The listener gets the item count when
 * the last row is bound.
 */
public class FormAdapter extends RecyclerView.Adapter<FormAdapter.FormViewHolder> {
    private Context context;
    private ArrayList<Form> items;
    private ValueListener listener;

    public FormAdapter(Context context, ArrayList<Form> items, ValueListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Replaces the list by reference and rebinds every row.
     */
    public void setItems(ArrayList<Form> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public FormViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_forum_layout, parent, false);

        return new FormViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FormViewHolder holder, int position) {
        // Final so the download handler uses this row's form, whatever the holder is rebound to
        // later.
        final Form form = items.get(position);
        holder.titleView.setText(TextFormatUtil.format(form.getName()));
        holder.dateView.setText(TextFormatUtil.format(form.getDate()));
        holder.downloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked on every tap rather than at bind time, so a row bound
                // while offline still downloads once the network returns.
                ConnectivityChecker connectivityChecker = new ConnectivityChecker(context);
                if (!connectivityChecker.isConnected()) {
                    Snackbar.make(((Activity) context).findViewById(android.R.id.content), context.getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG).show();
                    return;
                }

                // The toast only reports that the download was handed off; nothing here waits for
                // or confirms its completion.
                Toast.makeText(context.getApplicationContext(), "Downloading", Toast.LENGTH_SHORT).show();

                // The file name is the name, a dot and the extension; for example "Minutes" and
                // "pdf" give "Minutes.pdf", saved in the download folder.
                ServiceLocator.getInstance().getNetworkService(context).startDownloadFormFile(form.getId(),
                        form.getName() + "." + form.getExtension(), AppConstants.APPLICATION_ID);
            }
        });

        // last item bound: report the current item count
        if (position == items.size() - 1) {
            // Repeats whenever the last row is rebound, so the same count may arrive more than
            // once.
            listener.onValueChanged(items.size());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class FormViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView dateView;
        private ImageView downloadIcon;

        public FormViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.tv_title);
            dateView = (TextView) v.findViewById(R.id.tv_created_date);
            downloadIcon = (ImageView) v.findViewById(R.id.iv_download);
            LinearLayout container = (LinearLayout) v.findViewById(R.id.mainParentLL);
        }
    }
}
