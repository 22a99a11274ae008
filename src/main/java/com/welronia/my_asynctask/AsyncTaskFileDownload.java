/*
 * Fetches one URL on a background thread while a progress dialog is up, then reports back on the
 * main thread. The constructor creates the dialog and stores the listener, tag and directory.
 * onPreExecute shows the dialog, doInBackground downloads and saves the file, and onPostExecute
 * dismisses the dialog and notifies the listener. The base file name, or null, returned by
 * doInBackground is the only data passed between the threads.
 */
package com.welronia.my_asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one URL into storageDirectory. It hands the listener the file name without its
 * extension, along with the forwhat tag; a failed download only closes the dialog.
 */
public class AsyncTaskFileDownload extends AsyncTask<String, String, String> {

    OnTaskCompleted taskCompleted;
    ProgressDialog progressDialog;
    /**
     * Directory the file is saved into; the file takes the last path segment of the URL as its
     * name.
     */
    File storageDirectory;
    String forwhat;

    public AsyncTaskFileDownload(OnTaskCompleted taskcompleted, Context activity, String forwhat, File filePath) {
        progressDialog = new ProgressDialog(activity);
        storageDirectory = filePath;
        taskCompleted = taskcompleted;
        this.forwhat = forwhat;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setTitle("Please wait...");
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... aurl) {
        String filenameWithExtention = "";
        String fileName = "";
        try {
            filenameWithExtention = aurl[0];
            String[] urlsplit = filenameWithExtention.split("/");
            filenameWithExtention = urlsplit[urlsplit.length - 1];
            // Without an extension the full file name is returned
            fileName = filenameWithExtention;
            Log.e("Download URL=", "Main url:" + aurl[0]);
            URL url = new URL(aurl[0]);

            File file = new File(storageDirectory, filenameWithExtention);

            // Any earlier copy is removed before connecting, so a failed download leaves no file
            // under this name.
            if (file.exists())
                file.delete();

            long startTime = System.currentTimeMillis();
            Log.e("DownloadManager", "download url:" + url);
            Log.e("DownloadManager", "download file name:" + filenameWithExtention);


            URLConnection ucon = url.openConnection();
            //Define InputStreams to read from the URLConnection.
            ucon.setReadTimeout(30 * 1000);
            // Both connect and read waits are capped at 30 seconds; a timeout surfaces as an
            // IOException and yields null.
            ucon.setConnectTimeout(30 * 1000);
            InputStream is = ucon.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);
            //Read bytes to the Buffer until there is nothing more to read(-1).
            ByteArrayOutputStream baf = new ByteArrayOutputStream();
            // The whole body is collected in memory in 50-byte reads before anything is written,
            // so the file appears only after the transfer completes.
            byte[] read_data = new byte[50];
            int read_data_length;
            try {
                while ((read_data_length = bis.read(read_data, 0, read_data.length)) != -1) {
                    baf.write(read_data, 0, read_data_length);
                }
            } finally {
                // Closing in finally closes the stream even when a read throws.
                is.close();
            }

            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(baf.toByteArray());
            }
            // Elapsed time is integer-divided, so 1999 ms logs as 1 sec.
            Log.e("DownloadManager", "download ready in" + ((System.currentTimeMillis() - startTime) / 1000) + "sec");
            // Strips from the last dot: "report.pdf" gives i = 6 and "report", "a.tar.gz" gives
            // "a.tar", and ".cfg" gives i = 0 and an empty name.
            int i = filenameWithExtention.lastIndexOf('.');
            if (i >= 0) {
                fileName = filenameWithExtention.substring(0, i);
                Log.e("lastfilename", "lastfilename url:" + fileName);
            }

        } catch (IOException e) {
            Log.d("DownloadManager", "Error:" + e);
            // Any I/O failure, including a malformed URL, becomes null here.
            fileName = null;
        }
        return fileName;
    }

    @Override
    protected void onPostExecute(String fileName) {
        progressDialog.dismiss();
        try {
            // A failed download (null) reaches no listener; anything the listener throws is
            // printed and swallowed.
            if (fileName != null) taskCompleted.onTaskCompleted(fileName, forwhat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
