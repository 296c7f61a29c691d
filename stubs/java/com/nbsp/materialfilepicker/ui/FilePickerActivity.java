/*
 * A plain ListView screen: show() refills the files list and the adapter together, so a clicked
 * position indexes the same File whose name sits at that row.
 */
package com.nbsp.materialfilepicker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for MaterialFilePicker's picker screen (see MaterialFilePicker): lists one folder's
 * folders and files by name, a folder opens in place, back goes up to the start folder, and a
 * file ends the screen with RESULT_OK and its absolute path under RESULT_FILE_PATH.
 */
public class FilePickerActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    public static final String ARG_START_PATH = "arg_start_path";
    public static final String ARG_SHOW_HIDDEN = "arg_show_hidden";
    public static final String ARG_TITLE = "arg_title";
    public static final String RESULT_FILE_PATH = "result_file_path";

    private File start;
    private File folder;
    private final ArrayList<File> files = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra(ARG_TITLE)) {
            setTitle(getIntent().getCharSequenceExtra(ARG_TITLE));
        }
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        setContentView(list);
        start = new File(getIntent().getStringExtra(ARG_START_PATH));
        show(start);
    }

    private void show(File dir) {
        folder = dir;
        File[] found = dir.listFiles();
        files.clear();
        adapter.clear();
        if (found == null) {
            return;
        }
        Arrays.sort(found);
        boolean hidden = getIntent().getBooleanExtra(ARG_SHOW_HIDDEN, false);
        for (File file : found) {
            if (hidden || !file.isHidden()) {
                files.add(file);
                adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = files.get(position);
        if (file.isDirectory()) {
            show(file);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_FILE_PATH, file.getAbsolutePath()));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Folders compare by path, so back only closes the screen once it is back at the start
        // folder.
        if (folder.equals(start)) {
            super.onBackPressed();
        } else {
            show(folder.getParentFile());
        }
    }
}
