/*
 * Measures and empties the app's internal and external cache directories by walking each one
 * recursively. getTotalCacheSize adds both totals, and clearAllCache empties both.
 */
package com.example.xnPbTeacherEdition.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's caches (internal and external cache directories).
 */
public class CleanDataUtils {

    /**
     * Total cache size in megabytes, e.g. "1.25M".
     */
    public static String getTotalCacheSize(Context context) {
        // Either directory may be null or missing, and getFolderSize counts that as 0. For
        // example, 1,310,720 bytes / 1024 / 1024 = 1.25, which prints as "1.25M"; Locale.US keeps
        // a dot as the decimal mark.
        long size = getFolderSize(context.getCacheDir());
        size += getFolderSize(context.getExternalCacheDir());
        return String.format(Locale.US, "%.2fM", size / 1024.0 / 1024.0);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the directory can't be listed, and that case counts as
        // empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes what the directory holds; the directory itself stays.
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // A directory is emptied before its own delete, because File.delete removes only
                // empty directories.
                if (child.isDirectory()) {
                    deleteDir(child);
                }
                child.delete();
            }
        }
    }
}
