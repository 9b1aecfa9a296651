/*
 * File helpers around the app's internal files folder: making folders, checking that a path
 * exists, saving a bitmap and deleting a whole tree.
 */
package com.yy.base.utils;

import android.graphics.Bitmap;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class YYFileUtils {
    private static final String TAG = "YYFileUtils";

    /**
     * The app's files dir.
     */
    public static String getRootDir() {
        return RuntimeContext.sApplicationContext.getFilesDir().getAbsolutePath();
    }

    public static boolean createDir(String path) {
        File dir = new File(path);
        // True when the folder already exists or was just created; false also when a plain file
        // sits at the path.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean isFileExisted(String path) {
        return !StringUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            // Passing the exception as the last argument makes MLog add its stack trace; a missing
            // parent folder also ends here, returning false.
            MLog.error(TAG, "saveBitmap %s error", path, e);
            return false;
        }
    }

    /**
     * Removes a file, or a directory with everything in it.
     */
    public static boolean removeFile(File file) {
        // listFiles is null for a plain file, so the loop runs only for folders; children go first
        // because a folder must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                removeFile(child);
            }
        }
        // Only this delete sets the result; a child that could not be deleted leaves the folder
        // non-empty, so this returns false.
        return file.delete();
    }
}
