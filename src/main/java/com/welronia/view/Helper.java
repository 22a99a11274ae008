package com.welronia.view;

import android.os.Environment;

/**
 * The folder that attachments are downloaded into and that DownloadFilesActivity lists. Callers
 * add "/" + file name, so the path has no trailing slash.
 */
public class Helper {
    public static String PATH_TO_EXTERNAL_STORAGE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Welronia";
}
