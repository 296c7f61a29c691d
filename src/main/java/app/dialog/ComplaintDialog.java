/*
 * A full-screen form dialog that collects a complaint or suggestion and hands it to the network
 * service. The spinner sets complaintType and whether a file can be attached. Submit validates the
 * fields, then passes them, with the file held in HomeActivity's static selectedFile and
 * selectedFilePath, to startReportIssue, dismissing only when online. The file picker is launched
 * against the owning activity with request code 1, so the choice comes back through that activity,
 * not this dialog.
 */
package app.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.activity.HomeActivity;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;
import com.nbsp.materialfilepicker.MaterialFilePicker;

import app.session.ServiceLocator;

public class ComplaintDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private Context context;
    private EditText nameField;
    private EditText emailField;
    private EditText phoneField;
    private EditText placeField;
    private EditText subjectField;
    private Spinner spinner;
    private EditText suggestionField;
    private TextView uploadButton;
    /**
     * Code sent to the server: "2" for the spinner's first entry or no selection, "1" for the
     * second; it stays empty until the spinner reports a selection.
     */
    private String complaintType = "";

    public ComplaintDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Needs context to be an Activity, because the picker result is delivered to that activity's
     * onActivityResult under request code 1.
     */
    private void openFilePicker() {
        MaterialFilePicker picker = new MaterialFilePicker();
        picker.withActivity((Activity) context);
        picker.withRequestCode(1);
        picker.withHiddenFiles(true);
        picker.withTitle("Select file");
        picker.start();
    }

    /**
     * On the online path the dialog dismisses right after the request starts, without waiting for
     * a result; offline it stays open with the typed values kept.
     */
    private void submitComplaint(String name, String phone, String place, String email, String suggestion,
                                 String complaintType, String subject, String applicationId) {
        if (new ConnectivityChecker(context).isConnected()) {
            ServiceLocator.getInstance().getNetworkService(context).startReportIssue(name, phone, place,
                    email, suggestion, complaintType, subject, HomeActivity.selectedFile,
                    HomeActivity.selectedFilePath, applicationId);
            dismiss();
        } else {
            Snackbar.make(findViewById(android.R.id.content), context.getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Empty or null input returns false before the pattern is tried.
     */
    private static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    private void validateAndSubmit() {
        String name = nameField.getText().toString();
        String email = emailField.getText().toString();
        String phone = phoneField.getText().toString();
        String place = placeField.getText().toString();
        String subject = subjectField.getText().toString();
        String suggestion = suggestionField.getText().toString();

        // Email is optional: an empty field skips the check, but a non-empty one must match
        // Patterns.EMAIL_ADDRESS or submission stops here.
        if (!TextUtils.isEmpty(email)) {
            if (!isValidEmail(email)) {
                Snackbar.make(findViewById(android.R.id.content), context.getString(R.string.mandatory_fields), Snackbar.LENGTH_LONG).show();
                return;
            }
        }
        // Blocks only when all four of name, phone, place and subject are empty; for example, a
        // phone number alone with everything else blank is enough to submit.
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(phone) && TextUtils.isEmpty(place) && TextUtils.isEmpty(subject)) {
            Snackbar.make(findViewById(android.R.id.content), context.getString(R.string.mandatory_fields), Snackbar.LENGTH_LONG).show();
        } else {
            submitComplaint(name, phone, place, email, suggestion, complaintType, subject, AppConstants.APPLICATION_ID);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_upload_complaint:
                // When READ_EXTERNAL_STORAGE is not granted the tap does nothing; no permission
                // request is made here.
                int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    openFilePicker();
                }

                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.bt_submit_complaint:
                validateAndSubmit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, as Dialog does not accept window features once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_dialog_complaint);
        // Back presses are ignored, so the close icon or a successful online submit are the only
        // ways out.
        setCancelable(false);

        nameField = (EditText) findViewById(R.id.et_name);
        emailField = (EditText) findViewById(R.id.et_email);
        phoneField = (EditText) findViewById(R.id.et_phone_number);
        placeField = (EditText) findViewById(R.id.et_place);
        subjectField = (EditText) findViewById(R.id.et_subject);
        spinner = (Spinner) findViewById(R.id.spinner_suggestion_complaint);
        suggestionField = (EditText) findViewById(R.id.et_suggestion_complaint);
        uploadButton = (TextView) findViewById(R.id.bt_upload_complaint);
        String[] val = context.getResources().getStringArray(R.array.spinner_suggestion_complaint);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, val);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);
        spinner.setOnItemSelectedListener(this);

        uploadButton.setOnClickListener(this);
        TextView submit = (TextView) findViewById(R.id.bt_submit_complaint);
        submit.setOnClickListener(this);
        ImageView closeIV = (ImageView) findViewById(R.id.iv_close);
        closeIV.setOnClickListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions beyond 1 fall through without changing the type, hint or upload visibility.
        switch (position) {
            case 0:
                uploadButton.setVisibility(View.GONE);
                suggestionField.setHint(context.getString(R.string.dialog_complaint_hint_suggestion));
                complaintType = "2";
                break;
            case 1:
                uploadButton.setVisibility(View.VISIBLE);
                suggestionField.setHint(context.getString(R.string.dialog_complaint_hint_complaint));
                complaintType = "1";
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        complaintType = "2";
    }
}
