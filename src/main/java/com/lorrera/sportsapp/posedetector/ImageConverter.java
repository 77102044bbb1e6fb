/*
 * Converts a YUV_420_888 camera frame into an ARGB bitmap one pixel at a time, then rotates it
 * upright by the frame's rotation. The public toBitmap reads the rotation, and the private
 * overload does the colour conversion. It reads every plane through its own row and pixel strides,
 * so padded rows and interleaved chroma are both handled.
 */
package com.lorrera.sportsapp.posedetector;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.media.Image;

import androidx.camera.core.ImageProxy;

import java.nio.ByteBuffer;

/**
 * Turns a camera frame (YUV_420_888) into an upright ARGB bitmap.
 */
public final class ImageConverter {

    private ImageConverter() {
    }

    /** The frame turned upright by its rotation. */
    public static Bitmap toBitmap(ImageProxy imageProxy) {
        Bitmap bitmap = toBitmap(imageProxy.getImage());
        int rotation = imageProxy.getImageInfo().getRotationDegrees();
        // With no rotation the converted bitmap is returned as it is, which saves a second copy.
        if (rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        // A rotation of 90 or 270 degrees swaps the sides, so a 640x480 frame comes back as
        // 480x640.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The frame as it lies in the sensor (not rotated). */
    private static Bitmap toBitmap(Image image) {
        if (image == null || image.getFormat() != ImageFormat.YUV_420_888) {
            throw new IllegalArgumentException("Only YUV_420_888 images are converted");
        }
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer yBuffer = planes[0].getBuffer();
        ByteBuffer uBuffer = planes[1].getBuffer();
        ByteBuffer vBuffer = planes[2].getBuffer();
        int yRowStride = planes[0].getRowStride();
        int yPixelStride = planes[0].getPixelStride();
        int uvRowStride = planes[1].getRowStride();
        int uvPixelStride = planes[1].getPixelStride();

        int[] argb = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int y = yBuffer.get(row * yRowStride + col * yPixelStride) & 0xFF;
                // One U/V sample covers a 2x2 block of luma pixels, so row and column are halved;
                // pixel (5, 3) reads chroma row 1, column 2, scaled by the strides.
                int uvIndex = (row / 2) * uvRowStride + (col / 2) * uvPixelStride;
                int u = (uBuffer.get(uvIndex) & 0xFF) - 128;
                int v = (vBuffer.get(uvIndex) & 0xFF) - 128;
                // BT.601 video range
                float luma = 1.164f * (y - 16);
                int r = clamp(luma + 1.596f * v);
                int g = clamp(luma - 0.392f * u - 0.813f * v);
                int b = clamp(luma + 2.017f * u);
                // Alpha is always fully opaque.
                argb[row * width + col] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(float value) {
        // Values outside 0..255 are pinned to the ends, and the cast truncates, so 254.9 becomes
        // 254.
        return value < 0 ? 0 : (value > 255 ? 255 : (int) value);
    }
}
