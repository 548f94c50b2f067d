package com.talveto.app.expansion;

import android.app.Activity;
import android.content.Context;

import com.talveto.app.global.DownloadUnzipExpansionFileTask;
import com.talveto.app.util.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The expansion file: the zipped catalogue database that the configuration names.
 */
public class ExpansionUtility {

    private static final String TAG = "ExpansionUtility";

    /**
     * The folder of the expansion file, "obb" in the app's external files folder (beside the
     * database's folder).
     */
    public static File getObbFolder(Context context) {
        return new File(context.getExternalFilesDir(null), "obb");
    }

    public static String getMainFilePath(Activity activity, String obbFileName) {
        return new File(getObbFolder(activity), obbFileName).getPath();
    }

    /**
     * True when the file is there with the given size.
     */
    public static boolean expansionFilesDelivered(Activity activity, String obbFileName, long size) {
        File file = new File(getMainFilePath(activity, obbFileName));
        return file.exists() && file.length() == size;
    }

    /**
     * Downloads url to path, reporting the percent done through the task. False when the download
     * fails or the file does not have the expected size.
     */
    public static boolean downloadExpansionFile(DownloadUnzipExpansionFileTask task, String url, String path, Long size) {
        HttpURLConnection connection = null;
        File file = new File(path);
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                AppLog.e(TAG, "download " + url + " answered " + connection.getResponseCode());
                return false;
            }
            long total = size != null && size > 0 ? size : connection.getContentLength();
            InputStream input = connection.getInputStream();
            OutputStream output = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long downloaded = 0;
            int count;
            while ((count = input.read(buffer)) > 0) {
                output.write(buffer, 0, count);
                downloaded += count;
                if (total > 0) {
                    task.setProgress((int) (downloaded * 100 / total));
                }
            }
            output.close();
            input.close();
            return size == null || file.length() == size;
        } catch (Exception e) {
            AppLog.e(TAG, "downloadExpansionFile " + e);
            file.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
