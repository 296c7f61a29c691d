/*
 * Collects a complaint or suggestion from a form and submits it through the network service,
 * optionally with a file. The spinner selection sets complaintType and shows or hides the upload
 * button. The upload button opens a file picker only when permission to read external storage is
 * already granted, and the submit button runs validateAndSubmit. Name, subject and description are
 * required, while email, phone and place may be empty. The attachment comes from the static
 * HomeActivity.selectedFile and selectedFilePath fields, and after sending, the host activity is
 * moved to its home drawer item.
 */
package app.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.activity.HomeActivity;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;

import app.session.ServiceLocator;
import android.support.v4.content.ContextCompat;
import com.nbsp.materialfilepicker.MaterialFilePicker;

public class ComplaintFragment extends Fragment
        implements View.OnClickListener, AdapterView.OnItemSelectedListener{
    /**
     * Set to the host activity in onCreateView. openFilePicker casts it to Activity, and the other
     * methods use it for strings and connectivity checks, so none of them may run before the view
     * is created.
     */
    private Context context;
    private EditText nameEdit;
    private EditText emailEdit;
    private EditText phoneEdit;
    private EditText placeEdit;
    private EditText subjectEdit;
    private EditText descriptionEdit;
    private Spinner typeSpinner;
    private TextView uploadButton;
    /**
     * Sent as the type: "1" for spinner position 1, and "2" for position 0 or no selection. It
     * stays empty until a selection callback sets it.
     */
    private String complaintType = "";

    /**
     * withActivity makes the host activity start the picker, so a result comes back to the
     * activity under request code 1, not to this fragment. Hidden files are listed.
     */
    private void openFilePicker() {
        MaterialFilePicker builder = new MaterialFilePicker();
        builder.withActivity((Activity) context);
        builder.withRequestCode(1);
        builder.withHiddenFiles(true);
        builder.withTitle("Select file");
        builder.start();
    }

    private void submitComplaint(final String name, final String phone, final String place, final String email,
                                 final String description, final String type, final String subject,
                                 final String applicationId) {
        // Offline, nothing is sent, the form keeps its input and a snackbar is shown.
        if (new ConnectivityChecker(context).isConnected()) {
            // Navigation follows right after the request is started, without waiting for any
            // response. getActivity() is cast to HomeActivity, so this fragment must be hosted
            // there.
            ServiceLocator.getInstance().getNetworkService(context).startReportIssue(name,phone,place,email,description,type,subject
                    ,HomeActivity.selectedFile, HomeActivity.selectedFilePath,applicationId);

            ((HomeActivity)getActivity()).navigateToItem(R.id.drawer_item_home);
        } else {
            Snackbar.make(getActivity().findViewById(android.R.id.content),
                    context.getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG).show();
        }
    }

    private void validateAndSubmit() {
        String name = nameEdit.getText().toString();
        String email = emailEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String place = placeEdit.getText().toString();
        String subject = subjectEdit.getText().toString();
        String description = descriptionEdit.getText().toString();

        // Checks stop at the first empty field, so only one error shows at a time, in the order
        // name, subject, description. Only length 0 fails, so a single space passes.
        if (name.length() == 0) {
            nameEdit.setError("Please enter your name.");
            return;
        } else if (subject.length() == 0) {
            subjectEdit.setError("Please enter subject.");
            return;
        } else if (description.length() == 0) {
            descriptionEdit.setError("Please enter description about complaint/suggestion.");
            return;
        }

        submitComplaint(name, phone, place, email, description, complaintType,subject,
                AppConstants.APPLICATION_ID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_upload_complaint:
                // Without the permission the tap does nothing; no permission request is made here.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    openFilePicker();
                }
                break;
            case R.id.bt_submit_complaint:
                validateAndSubmit();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_complaint__latest, container, false);

        context = getActivity();

        nameEdit = (EditText) v.findViewById(R.id.et_name);
        emailEdit = (EditText) v.findViewById(R.id.et_email);
        phoneEdit = (EditText) v.findViewById(R.id.et_phone_number);
        placeEdit = (EditText) v.findViewById(R.id.et_place);
        subjectEdit = (EditText) v.findViewById(R.id.et_subject);
        typeSpinner = (Spinner) v.findViewById(R.id.spinner_suggestion_complaint);
        descriptionEdit = (EditText) v.findViewById(R.id.et_suggestion_complaint);
        uploadButton = (TextView) v.findViewById(R.id.bt_upload_complaint);

        // The order of this string array sets which entry each position in onItemSelected refers
        // to.
        String[] items = context.getResources().getStringArray(R.array.spinner_suggestion_complaint);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);
        typeSpinner.setOnItemSelectedListener(this);

        uploadButton.setOnClickListener(this);
        ((TextView) v.findViewById(R.id.bt_submit_complaint)).setOnClickListener(this);

        return v;
    }

    // Position 1 allows an attachment; position 0 hides the upload button.
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions other than 0 and 1 leave complaintType, the button and the hint unchanged.
        switch (position) {
            case 1:
                complaintType = "1";
                uploadButton.setVisibility(View.VISIBLE);
                descriptionEdit.setHint(context.getString(R.string.dialog_complaint_hint_complaint));
                break;
            case 0:
                complaintType = "2";
                uploadButton.setVisibility(View.GONE);
                descriptionEdit.setHint(context.getString(R.string.dialog_complaint_hint_suggestion));
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Falls back to the suggestion type without changing the button visibility or the hint.
        complaintType = "2";
    }
}
