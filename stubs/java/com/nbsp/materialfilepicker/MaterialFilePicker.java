package com.nbsp.materialfilepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.nbsp.materialfilepicker.ui.FilePickerActivity;

/**
 * Stand-in for MaterialFilePicker's builder (com.nbsp:materialfilepicker, served by no registry).
 * Only the members the app calls: start() opens FilePickerActivity at the external storage folder
 * for a result under the request code; the chosen path comes back as
 * FilePickerActivity.RESULT_FILE_PATH.
 */
public class MaterialFilePicker {
    private Activity activity;
    private int requestCode;
    private boolean showHidden;
    private CharSequence title;

    public MaterialFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public MaterialFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MaterialFilePicker withHiddenFiles(boolean show) {
        this.showHidden = show;
        return this;
    }

    public MaterialFilePicker withTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.ARG_START_PATH, Environment.getExternalStorageDirectory().getAbsolutePath());
        intent.putExtra(FilePickerActivity.ARG_SHOW_HIDDEN, showHidden);
        intent.putExtra(FilePickerActivity.ARG_TITLE, title);
        activity.startActivityForResult(intent, requestCode);
    }
}
