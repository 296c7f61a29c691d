/*
 * Loads category pairs once per view and shows them in a ListView. When the network is available,
 * onCreateView starts a CategoryLoadTask, which shows a modal progress dialog, fetches the
 * response through the data helper from ServiceLocator off the main thread and then parses it back
 * on the main thread. Success fills categories and builds a new adapter over them, "failed" shows
 * the empty layout, and any other status shows a snackbar. When offline, only the empty layout and
 * a snackbar are shown.
 */
package app.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;

import app.adapter.PathathikalCategoryAdapter;
import app.model.LabelPair;
import app.session.ServiceLocator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PathathikalCategoryFragment extends Fragment {

    ListView listView;
    PathathikalCategoryAdapter adapter;
    ArrayList<LabelPair> categories;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it belongs to one task run at a
     * time.
     */
    ProgressDialog progressDialog;
    private LinearLayout emptyLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pathathikal_category_list, container, false);
        listView = (ListView) v.findViewById(R.id.pathathikalCategoryLV);
        categories = new ArrayList<>();
        emptyLayout = (LinearLayout) v.findViewById(R.id.no_data_LL);
        // The list and the empty layout are toggled together, so exactly one of them is visible
        // after either branch.
        if (ConnectivityChecker.isNetworkAvailable(getActivity())) {
            try {
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                CategoryLoadTask task = new CategoryLoadTask();
                // The application id is the only parameter; doInBackground reads it as params[0].
                task.execute(AppConstants.APPLICATION_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            Snackbar snackbar = Snackbar
                    .make(getActivity().findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG);
            snackbar.show();
        }
        return v;
    }

    // Loads the category list in the background and fills the list view
    class CategoryLoadTask extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... params) {
            // Stays null if the fetch throws, and onPostExecute then receives null.
            String result = null;
            try {
                result = ServiceLocator.getInstance().getDataHelper(getActivity()).getPathathikalCategoryList(params[0]);
            } catch (Exception e) {

            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Cleared first, so each run replaces the categories instead of adding to them.
                categories.clear();
                // A null or malformed result throws here; the catch absorbs it and the list is
                // left as it was.
                JSONObject rootObject = new JSONObject(s);
                String status = rootObject.getString("status");
                if (status.equalsIgnoreCase("success")) {
                    JSONArray jsonArray = rootObject.getJSONArray("dataresult");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String id = jsonObject.getString("authid");
                        String name = jsonObject.getString("title");
                        // Each pair holds the authid as id and the title as name, in array order.
                        LabelPair category = new LabelPair(id, name);
                        categories.add(category);
                    }
                    listView.setVisibility(View.VISIBLE);
                    // A fresh adapter is built over categories on each successful run, replacing
                    // the one set before.
                    adapter = new PathathikalCategoryAdapter(getActivity(), categories);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else if (status.equalsIgnoreCase("failed")) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    // Any status other than success or failed ends up here; the message text is
                    // fixed in English.
                    Snackbar snackbar = Snackbar
                            .make(getActivity().findViewById(android.R.id.content), "Something went wrong, please try again.", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }


            } catch (Exception e) {

            }
            // Placed after the try, so the dialog is dismissed whether parsing succeeded, failed
            // or threw.
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the user cannot dismiss it before onPostExecute runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
