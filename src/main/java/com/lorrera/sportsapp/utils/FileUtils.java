package com.lorrera.sportsapp.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Paths of the app's files: downloads cached by URL, the resources of each sport item, the photo taken.
 * Directory paths have no trailing slash.
 */
public class FileUtils {

    private static String imageDir;

    public static String getExternalFilesDirPath(Context context, String sub) {
        File dir = context.getExternalFilesDir(sub);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getExternalCacheDirPath(Context context, String sub) {
        File dir = new File(context.getExternalCacheDir(), sub);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getFilesDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Where the download of a URL is cached (ProgressDownloadDialog writes it there).
     */
    public static File getCacheFile(Context context, String url) {
        return new File(getExternalCacheDirPath(context, "image-cache"), url.substring(url.lastIndexOf('/') + 1));
    }

    /**
     * The cached download of the URL, or "" when it is not downloaded yet.
     */
    public static String getCachedImagePath(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        File file = getCacheFile(context, url);
        return file.exists() ? file.getAbsolutePath() : "";
    }

    /**
     * What a player is given for a URL; with no URL, the photo the camera screen took.
     */
    public static String getFilePath(Context context, String url) {
        return url == null ? getImagePath(context, null) : url;
    }

    /**
     * The photo file of the face capture; a null name gives the default one.
     */
    public static String getImagePath(Context context, String name) {
        return getExternalCacheDirPath(context, "image-cache") + "/" + (name == null ? "face.jpg" : name);
    }

    public static void initImageDir(Context context) {
        imageDir = getExternalFilesDirPath(context, "image");
    }

    public static String getImageDir() {
        return imageDir;
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static void writeBytesToFile(byte[] bytes, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Uri getFileUri(String path) {
        return fileExists(path) ? Uri.fromFile(new File(path)) : null;
    }

    /**
     * A file path for the picked content: the file itself, or a copy in the cache.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
            copy.delete();
            return null;
        }
        return copy.getAbsolutePath();
    }

    public static boolean hasCachedPoseData(Context context, int id) {
        return new File(getExternalFilesDirPath(context, "CachePoseData"), id + ".ser").exists();
    }

    public static boolean hasCachedJson(Context context, int id) {
        return new File(getExternalFilesDirPath(context, "CacheJSON"), id + ".json").exists();
    }

    public static boolean hasCachedVideo(Context context, int id) {
        return new File(getExternalFilesDirPath(context, "CacheVideo"), id + ".mp4").exists();
    }

    public static boolean hasCascadeXml(Context context, int mode) {
        return new File(getExternalFilesDirPath(context, "xml_cascade"), "cascade_" + mode + ".xml").exists();
    }
}
