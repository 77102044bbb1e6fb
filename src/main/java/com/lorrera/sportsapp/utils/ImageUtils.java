package com.lorrera.sportsapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photo helpers for the face capture: orientation from EXIF, rotation, saving and compressing.
 */
public class ImageUtils {
    private static final String TAG = "ImageUtils";
    /** Compressed photos are at most this wide or high. */
    private static final int MAX_SIDE = 1080;

    /**
     * The rotation in degrees stored in the photo's EXIF data; 0 when there is none.
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Log.w(TAG, "readPictureDegree " + e.getMessage());
            return 0;
        }
    }

    /**
     * Returns the bitmap turned clockwise by degree; 0 or a null bitmap returns it unchanged.
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as JPEG to path and returns path. A null bitmap leaves the file as it is.
     */
    public static String saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return path;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.w(TAG, "saveBitmap " + e.getMessage());
        }
        return path;
    }

    /**
     * Writes a smaller JPEG copy of the photo beside it and returns its path, or "" when the photo
     * cannot be read or written.
     */
    public static String compressImage(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return "";
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while ((options.outWidth + sample - 1) / sample > MAX_SIDE || (options.outHeight + sample - 1) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        bitmap = rotateBitmap(readPictureDegree(path), bitmap);
        String target = path.replaceAll("\\.\\w+$", "") + "_compressed.jpg";
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            Log.w(TAG, "compressImage " + e.getMessage());
            return "";
        }
        return target;
    }
}
