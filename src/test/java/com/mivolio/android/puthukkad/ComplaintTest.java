/*
 * Drives Home's complaint flow end to end in Robolectric. It writes a small file to external
 * storage, picks it through the file picker that Home starts for a result, fills the form and
 * submits once with the subject empty. It then submits again and reads what the test backend
 * recorded. Taking the backend's complaint count first lets the test prove that exactly one
 * complaint went out, so the incomplete submit sent nothing. Finally it checks the broadcasts that
 * carry the server's answer and that Home is back on its HomeFragment.
 */
package com.mivolio.android.puthukkad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.mivolio.android.puthukkad.activity.HomeActivity;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.nbsp.materialfilepicker.ui.FilePickerActivity;

import app.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Home's complaint button opens the complaint form; a required field left empty is flagged and
 * nothing goes out; a complaint with a file chosen in the picker reaches the server whole, and
 * the server's answer goes back to this app alone.
 */
public class ComplaintTest extends BackendTest {

    /**
     * Sets the text of the view with this id; the id must name an EditText in the activity's
     * current layout, or the cast throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void complaintWithPickedFileReachesTheServer() throws Exception {
        // The bytes include a zero and values above 127. ISO-8859-1 maps each byte to exactly one
        // char, so the string comparison further down checks that every byte reached the server
        // unchanged.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, (byte) 0xFF, '\r', '\n'};
        File file = new File(Environment.getExternalStorageDirectory(), "leak.png");
        // Creates the storage folder if it is not there yet; the write below needs it to exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        // Read permission is granted before any screen is built, so the picker can read the folder
        // that holds the file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The count is taken before the flow, so the later checks do not depend on complaints sent
        // earlier in the run.
        int before = backend.complaints().size();

        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.fab_complaint).performClick();
        // The form's views exist only after the click has opened it, so the test waits for the
        // name field.
        waitFor(() -> home.findViewById(R.id.et_name) != null);
        ((Spinner) home.findViewById(R.id.spinner_suggestion_complaint)).setSelection(1);
        // The test chooses spinner position 1 and then waits for the upload button to show. That
        // position is the category the server must later receive as "1".
        waitFor(() -> home.findViewById(R.id.bt_upload_complaint).getVisibility() == View.VISIBLE);

        // the picker: request code 1, lists the folder, returns the tapped file's path
        home.findViewById(R.id.bt_upload_complaint).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // Home starts the picker with request code 1.
        assertEquals(1, started.requestCode);
        // The picker is built from the exact intent Home started, so it gets Home's arguments.
        Activity picker = Robolectric.buildActivity(FilePickerActivity.class, started.intent).setup().get();
        // The file list is the first child of the picker's content root.
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("leak.png", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Delivers the picker's result intent to Home as if the picker had finished.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Home keeps the chosen path in a static field.
        assertEquals(file.getAbsolutePath(), HomeActivity.selectedFilePath);

        type(home, R.id.et_name, "Ravi");
        type(home, R.id.et_email, "ravi@example.org");
        type(home, R.id.et_phone_number, "9447012345");
        type(home, R.id.et_place, "Puthukkad");
        type(home, R.id.et_suggestion_complaint, "Street light broken");
        home.findViewById(R.id.bt_submit_complaint).performClick();
        // With the subject still empty, submitting marks that field with an error. The exact count
        // check below shows that this click sent nothing.
        assertNotNull(((EditText) home.findViewById(R.id.et_subject)).getError());

        type(home, R.id.et_subject, "Street light");
        home.findViewById(R.id.bt_submit_complaint).performClick();
        // Waits until the second submit reaches the backend; the equality on the next line then
        // rules out a duplicate send.
        waitFor(() -> backend.complaints().size() > before);
        assertEquals(before + 1, backend.complaints().size());
        Map<String, String> sent = backend.complaints().get(before);
        assertEquals(AppConstants.APPLICATION_ID, sent.get("applicationid"));
        assertEquals("Ravi", sent.get("name"));
        assertEquals("9447012345", sent.get("contactnumber"));
        assertEquals("Puthukkad", sent.get("place"));
        assertEquals("ravi@example.org", sent.get("email"));
        assertEquals("Street light broken", sent.get("description"));
        assertEquals("1", sent.get("category"));
        assertEquals("Street light", sent.get("subject"));
        assertEquals("leak.png", sent.get("file.name"));
        assertEquals(new String(bytes, StandardCharsets.ISO_8859_1), sent.get("file.bytes"));
        // the server's answers are broadcast to this app alone
        waitFor(() -> shadowOf(home).getBroadcastIntents().stream()
                .anyMatch(i -> AppConstants.ACTION_REPORT_ISSUE.equals(i.getAction())));
        // Every recorded broadcast, not only the report answer, must be addressed to this app's
        // package.
        for (Intent answer : shadowOf(home).getBroadcastIntents()) {
            assertEquals(home.getPackageName(), answer.getPackage());
        }
        // Once the answer is in, Home's content frame holds HomeFragment again.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
    }
}
