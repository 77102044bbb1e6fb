/*
 * Empties the app's internal cache folder and, when external storage is mounted, the external one
 * too. Each tree is walked depth first, so subfolders are emptied before they are deleted.
 */
package com.lorrera.sportsapp.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Clears the app's cache folders (internal and external). The folders themselves stay, only their
 * contents are deleted.
 */
public class CacheUtils {

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // A folder is emptied first because File.delete fails on a directory that still has
            // contents.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
