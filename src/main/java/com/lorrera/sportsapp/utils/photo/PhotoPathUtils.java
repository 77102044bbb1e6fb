package com.lorrera.sportsapp.utils.photo;

import com.lorrera.sportsapp.MyApplication;

import java.io.File;

/**
 * Where photos being cropped are kept.
 */
public class PhotoPathUtils {

    /**
     * The app's external cache directory "photo", created when missing; no trailing separator.
     */
    public static String getPhotoDir() {
        File base = MyApplication.getInstance().getExternalCacheDir();
        if (base == null) {
            base = MyApplication.getInstance().getCacheDir();
        }
        File dir = new File(base, "photo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
