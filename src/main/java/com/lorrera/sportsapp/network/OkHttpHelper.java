/*
 * Shares one static OkHttpClient for asynchronous requests: postMultipart builds a POST with the
 * given body and a multipart Content-Type header, enqueue sends a request the caller built, and
 * results arrive on the supplied Callback.
 */
package com.lorrera.sportsapp.network;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * <p>
 * 文件描述：OkHttp封装类
 */

public class OkHttpHelper {

    private static OkHttpClient client = new OkHttpClient();
    private static Request.Builder requestBuilder = new Request.Builder();

    public static final MediaType IMAGE_MEDIA_TYPE = MediaType.parse("image/*");

    public static void postMultipart(String url, RequestBody body, Callback callback) {
        Request request = new Request.Builder()
                .header("Content-Type", "multipart/form-data")
                .url(url)
                .post(body)
                .build();
        // Returns at once; the callback runs later, off the calling thread.
        client.newCall(request).enqueue(callback);
    }

    public static void enqueue(Request request, Callback callback) {
        client.newCall(request).enqueue(callback);
    }

}
