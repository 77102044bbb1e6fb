/*
 * Static helpers that turn a green-screen image into one with a transparent background, crop a
 * centred square, scale uniformly, convert between Bitmap and JPEG bytes, and decode a Uri at
 * reduced size. loadScaledBitmap works in two passes over one shared BitmapFactory.Options:
 * decodeBounds fills in only the image size, a sample size is worked out from that size, and
 * decodeUriBitmap then decodes the pixels with the same options object.
 */
package com.lorrera.sportsapp.utils.bitmap;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    /**
     * 去除绿幕颜色，生成透明背景素材
     */
    public static Bitmap removeGreenBackground(Bitmap originalImage) {
        int width = originalImage.getWidth();
        int height = originalImage.getHeight();

        // 创建一个与原始图像大小相同的Bitmap对象来存储处理后的图像
        Bitmap newImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // 创建一个数组用于存储原始图像的像素值
        int[] pixels = new int[width * height];
        // 创建一个数组用于存储处理后的图像的像素值
        int[] newPixels = new int[width * height];

        // 将原始图像的像素值存储到数组中
        originalImage.getPixels(pixels, 0, width, 0, 0, width, height);

        // 遍历每个像素点
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];

            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            int a = Color.alpha(color);

            // 判断是否为绿幕颜色
            if (Math.abs(r - 118) < 50 && Math.abs(g - 236) < 50 && Math.abs(b - 148) < 50 && a == 255) {
                r = 0;
                g = 0;
                b = 0;
                a = 0;
            }

            // Pixels outside the key go through unchanged, and keyed pixels become fully
            // transparent black.
            newPixels[i] = Color.argb(a, r, g, b);
        }

        // 设置Bitmap的配置信息
        newImage.setConfig(Bitmap.Config.ARGB_4444);

        // 设置新的Bitmap的像素值
        newImage.setPixels(newPixels, 0, width, 0, 0, width, height);

        // 返回处理后的新图像Bitmap对象
        return newImage;
    }

    /**
     * 生成肖像头像（裁剪 + 缩放）
     */
    public static Bitmap cropSquare(Bitmap inputBitmap, float desiredSize) {
        // 创建一个矩阵来进行位图的缩放
        Matrix matrix = new Matrix();
        // desiredSize is used as a scale factor, not as a pixel size, so a 1920x1080 input with
        // 0.5 is cut at x = 420 into a 1080 square and comes out 540x540.
        matrix.postScale(desiredSize, desiredSize);

        // 进行位图的缩放和裁剪
        return Bitmap.createBitmap(
                inputBitmap,
                (inputBitmap.getWidth() - inputBitmap.getHeight()) / 2,
                0,
                inputBitmap.getHeight(),
                inputBitmap.getHeight(),
                matrix,
                true
        );
    }

    /**
     * 按比例缩放Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap originalImage, float scale) {

        // 通过缩放比例创建一个新的Matrix
        Matrix matrix = new Matrix();
        // The same factor on both axes keeps the aspect ratio, so 200x100 at 0.5 becomes 100x50.
        matrix.postScale(scale, scale);

        // 创建新的Bitmap对象
        Bitmap resizedBitmap = Bitmap.createBitmap(originalImage, 0, 0, originalImage.getWidth(), originalImage.getHeight(), matrix, true);

        // 设置Bitmap的配置信息
        resizedBitmap = resizedBitmap.copy(Bitmap.Config.ARGB_4444, false);

        // 返回处理后的新图像Bitmap对象
        return resizedBitmap;
    }

    /**
     * 数组转为Bitmap
     */
    public static Bitmap fromByteArray(byte[] avatarData) {
        // BitmapFactory returns null when the bytes are not a decodable image, and a null array
        // throws on its length.
        return BitmapFactory.decodeByteArray(avatarData, 0, avatarData.length);
    }

    /**
     * Bitmap转为数组
     */
    public static byte[] toJpegBytes(Bitmap inputBitmap) {

        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail, but JPEG has no alpha channel, so transparency made
        // by removeGreenBackground does not survive this conversion.
        inputBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localByteArrayOutputStream);
        try {
            localByteArrayOutputStream.flush();
            localByteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reading after close is fine here because closing a ByteArrayOutputStream does not
        // discard its buffer.
        return localByteArrayOutputStream.toByteArray();
    }

    public static Bitmap loadScaledBitmap(Context context, Uri imageUrl, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only sets outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        decodeBounds(context, imageUrl, options);
        // 增大采样率，直到宽高都不超过目标尺寸的1.4倍
        int sampleSize = 1;
        // The divisor grows by 1 until both sides fit within 1.4 times the request, so 4000x3000
        // with 1000x1000 stops at 3, which gives 1333x1000. If the bounds could not be read, the
        // sizes are not positive and the loop keeps 1.
        for (; ; ) {
            // This stops the counter before it can overflow past Integer.MAX_VALUE.
            if (sampleSize >= Integer.MAX_VALUE) {
                break;
            } else if (options.outWidth / sampleSize > reqWidth && options.outWidth / sampleSize > reqWidth * 1.4
                    || options.outHeight / sampleSize > reqHeight && options.outHeight / sampleSize > reqHeight * 1.4) {
                sampleSize++;
            } else {
                break;
            }
        }
        // BitmapFactory rounds a sample size that is not a power of two down to one, so the 3 from
        // the example decodes at a divisor of 2.
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        // RGB_565 takes 2 bytes per pixel with no alpha, half of what ARGB_8888 needs.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = null;
        try {
            bitmap = decodeUriBitmap(context, imageUrl, options);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 从Uri获取图片尺寸
     */
    private static void decodeBounds(Context context, Uri uri, BitmapFactory.Options options) {
        // A null uri leaves options untouched, which keeps the sample size at 1.
        if (uri != null) {
            String scheme = uri.getScheme();
            // Only content and file Uris are opened through the ContentResolver, and any other
            // scheme is only logged.
            if (ContentResolver.SCHEME_CONTENT.equals(scheme) ||
                    ContentResolver.SCHEME_FILE.equals(scheme)) {
                InputStream stream = null;
                try {
                    stream = context.getContentResolver().openInputStream(uri);
                    BitmapFactory.decodeStream(stream, null, options);
                } catch (Exception e) {
                    Log.w("readBitmapScale", "Unable to open content: " + uri, e);
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            Log.e("readBitmapScale", "Unable to close content: " + uri, e);
                        }
                    }
                }
            } else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
                Log.e("readBitmapScale", "Unable to close content: " + uri);
            } else {
                Log.e("readBitmapScale", "Unable to close content: " + uri);
            }
        }
    }

    /**
     * 从Uri获取Bitmap
     */
    private static Bitmap decodeUriBitmap(Context context, Uri uri, BitmapFactory.Options options) {
        // The result stays null for a null uri, an unsupported scheme, or a failed open or decode.
        Bitmap bitmap = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (ContentResolver.SCHEME_CONTENT.equals(scheme) ||
                    ContentResolver.SCHEME_FILE.equals(scheme)) {
                InputStream stream = null;
                try {
                    stream = context.getContentResolver().openInputStream(uri);
                    bitmap = BitmapFactory.decodeStream(stream, null, options);
                } catch (Exception e) {
                    Log.e("readBitmapData", "Unable to open content: " + uri, e);
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            Log.e("readBitmapData", "Unable to close content: " + uri, e);
                        }
                    }
                }
            } else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
                Log.e("readBitmapData", "Unable to close content: " + uri);
            } else {
                Log.e("readBitmapData", "Unable to close content: " + uri);
            }
        }
        return bitmap;
    }
}
