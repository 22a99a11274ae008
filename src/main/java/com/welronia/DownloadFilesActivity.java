/*
 * Shows the names of the entries in the folder at Helper.PATH_TO_EXTERNAL_STORAGE in a vertical
 * RecyclerView, under a toolbar titled Downloads with an up arrow. onCreate reads the folder once
 * and adds each entry's name to stringArrayList. It then hands that list to DownloadAdapter. If
 * the folder can't be listed, a toast asks the user to download a document first. Pressing the up
 * arrow finishes the activity.
 */
package com.welronia;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welronia.adapter.DownloadAdapter;
import com.welronia.view.Helper;

import java.io.File;
import java.util.ArrayList;

public class DownloadFilesActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView toolbar_Title;
    RecyclerView downloadRecyclerView;
    DownloadAdapter downloadAdapter;
    ArrayList<String> stringArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_files);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_Title = toolbar.findViewById(R.id.toolbar_Title);
        toolbar_Title.setText("Downloads");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        downloadRecyclerView = findViewById(R.id.downloadRecyclerView);
        // This tells RecyclerView that changes to the adapter's contents do not change the
        // RecyclerView's own size.
        downloadRecyclerView.setHasFixedSize(true);
        downloadRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        stringArrayList = new ArrayList<>();

        File folder = new File(Helper.PATH_TO_EXTERNAL_STORAGE);
        // listFiles returns null when the path is not a directory or cannot be read. An existing
        // empty folder gives a zero-length array, so the adapter is still attached, with an empty
        // list.
        File[] listOfFiles = folder.listFiles();
        if (listOfFiles != null) {
            Log.e("Files", "Size: " + listOfFiles.length);
            for (int i = 0; i < listOfFiles.length; i++) {
                Log.e("Files", "FileName:" + listOfFiles[i].getName());
                stringArrayList.add(listOfFiles[i].getName());
            }
            downloadAdapter = new DownloadAdapter(this, stringArrayList);
            downloadRecyclerView.setAdapter(downloadAdapter);
        } else {
            // No adapter is attached in this branch.
            Toast.makeText(DownloadFilesActivity.this, "Please Download Document First", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returning true for every item marks all menu selections as handled, not only home.
        return true;
    }

}
