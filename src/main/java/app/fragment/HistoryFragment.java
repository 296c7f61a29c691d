/*
 * Fetches a history text from the network service and shows it as HTML in a WebView. onCreateView
 * requests the data when online. historyReceiver takes the broadcast reply, extractHistory pulls
 * the history string out of the JSON, and showHistory loads it. When nothing is found, the no-data
 * text is shown instead. The receiver listens only between onResume and onPause.
 */
package app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;

import app.session.ServiceLocator;

import org.json.JSONObject;

public class HistoryFragment extends android.support.v4.app.Fragment {
    private TextView emptyView;
    private WebView webView;

    private BroadcastReceiver historyReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(AppConstants.EXTRA_RESULT)) {
                String dataString = intent.getStringExtra(AppConstants.EXTRA_RESULT);
                Log.i("HistoryFragment", "" + dataString);
                // extractHistory returns null for a failed status or malformed JSON, which selects
                // the no-data text below.
                String historyData = extractHistory(dataString);

                if (historyData != null) {
                    showHistory(historyData);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }

            }
        }
    };

    public HistoryFragment() {
        // Required empty public constructor
    }

    /**
     * Unlike the list screens, dataresult holds one object rather than an array; it is read as a
     * string and parsed again, and its history field is returned. Any error or a non-success
     * status leaves the result null.
     */
    private String extractHistory( String resultString) {
        String history = null;
        try {
            JSONObject resultObject = new JSONObject(resultString);
            String status = resultObject.getString("status");
            if (status.equalsIgnoreCase("success")) {
                String dataResult = resultObject.getString("dataresult");
                JSONObject dataResultObject = new JSONObject(dataResult);
                history = dataResultObject.getString("history");
            }
        } catch (Exception e) {

        }
        return history;
    }

    private void showHistory(String history) {
        // The client only defers to the default page-finished handling; setting a WebViewClient
        // keeps link navigation inside this WebView rather than handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
            }
        });
        // Every backslash is removed before loading, so escaped markup such as <p class=\"note\">
        // becomes <p class="note">.
        history = history.replace("\\", "");
        // Declaring UTF-8 both in the MIME type and as the encoding argument tells the WebView how
        // to read non-ASCII text in the string.
        webView.loadData(history, // data String
                "text/html; charset=utf-8",   // mime type
                "UTF-8");    // encoding
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        webView = (WebView) view.findViewById(R.id.web_view_history);
        emptyView = (TextView) view.findViewById(R.id.tv_no_data);
        if (new ConnectivityChecker(getContext()).isConnected()) {
            emptyView.setVisibility(View.GONE);
            ServiceLocator.getInstance().getNetworkService(getContext()).startHistory(AppConstants.APPLICATION_ID);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG);
            snackbar.show();
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(historyReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter(AppConstants.ACTION_HISTORY);
        getActivity().registerReceiver(historyReceiver, intentFilter);
    }
}
