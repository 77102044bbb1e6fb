/*
 * Volley ImageCache backed by an in-memory LruCache keyed by URL, bounded by total bitmap bytes
 * instead of by entry count.
 */
package com.lorrera.sportsapp.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

public class BitmapCache implements ImageCache {

    /**
     * The budget 10485760 bytes is 10 MiB. Each entry weighs rowBytes × height; for example, a
     * 100×100 ARGB_8888 bitmap has 400 bytes per row and costs 40,000.
     */
    private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(10485760) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmapSize(key, bitmap);
        }

        protected int bitmapSize(String url, Bitmap bitmap) {
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    };

    public BitmapCache() {
    }

    @Override
    public Bitmap getBitmap(String key) {
        return this.cache.get(key);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        this.cache.put(url, bitmap);
    }

}
