/*
 * Displays a fixed web page in a WebView with JavaScript and pinch zoom turned on, and shows a
 * progress dialog until the first page finishes loading. The WebViewClient keeps link navigation
 * inside the same view and hides the view when a load fails.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;

public class SevanagalFragment extends Fragment {

    WebView webView;
    private ProgressDialog progressDialog;

    public SevanagalFragment() {
        // Required empty public constructor
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_sevanangal, container, false);

        webView = (WebView) v.findViewById(R.id.webviewSevanagal);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // chromium, enable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // older android version, disable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // This turns on hardware acceleration for the whole activity window, not just this view,
        // so it also affects the activity's other content.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom works, but the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);

        // The dialog is shown before the first load starts; onPageFinished dismisses it.
        progressDialog = ProgressDialog.show(getActivity(), "", "Loading...");

        webView.setWebViewClient(
                new WebViewClient() {

                    public void onPageFinished(WebView view, String url) {
                        // onPageFinished also runs for every later page, and the isShowing check
                        // keeps those calls from dismissing an already closed dialog.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    public void onReceivedError(WebView view, int errorCode,
                                                String description, String failingUrl) {
                        // Any load error hides the whole WebView, and nothing in this class shows
                        // it again.
                        webView.setVisibility(View.GONE);
                    }

                    // Loading the URL here and returning true keeps every followed link inside
                    // this WebView instead of passing it to another app.
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                }
        );

        webView.loadUrl(AppConstants.SEVANANGAL_URL);

        return v;
    }
}
