/*
 * Downloads a URL to a local file and reports through a DownloadListener: onLength once with the
 * declared size, onProgress as a percentage while bytes arrive, onError on failure, and onFinish
 * at the end. The request runs on OkHttp's background thread, so every listener call happens off
 * the caller's thread. getInstance creates the shared object lazily on first use.
 */
package com.lorrera.sportsapp.network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    public static FileDownloader instance;

    private FileDownloader() {
    }

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    public void downloadFile(final String url, final String filePath, final DownloadListener listener) {
        // Each download builds its own client, so no connection pool or settings are shared
        // between calls.
        OkHttpClient client = new OkHttpClient.Builder().build();
        Request request = new Request.Builder().url(url).build();

        // enqueue returns at once; the result arrives later in onFailure or onResponse.
        client.newCall(request).enqueue(new Callback() {
            private int progress;

            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx response reports "HTTP" plus the status code, closes the response and
                // returns before any file is touched.
                if (!response.isSuccessful()) {
                    listener.onError("HTTP " + response.code());
                    response.close();
                    return;
                }
                InputStream inputStream = response.body().byteStream();
                // OkHttp reports -1 when the length is unknown, and the progress check below then
                // skips every onProgress call.
                long totalLength = response.body().contentLength();
                File file = new File(filePath);
                FileOutputStream fileOutputStream = null;
                try {
                    // FileOutputStream truncates an existing file, so any earlier contents at
                    // filePath are replaced.
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    fileOutputStream = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int len;
                    long currentLength = 0;
                    listener.onLength(totalLength);
                    while ((len = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                        currentLength += len;
                        if (totalLength > 0) {
                            // Multiplies before dividing so integer division does not round small
                            // fractions to 0, and uses long to avoid overflow. For example, 512000
                            // of 1024000 bytes gives 51200000 / 1024000 = 50.
                            progress = (int) ((currentLength * 100) / totalLength);
                            listener.onProgress(progress);
                        }
                    }
                    inputStream.close();
                    fileOutputStream.close();
                } catch (IOException ex) {
                    listener.onError(ex.getMessage());
                } finally {
                    // Closes the response and the output stream on every path; a second close of a
                    // stream already closed in the try block is allowed.
                    response.close();
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                // Runs after the try block on both the normal path and the caught-exception path.
                listener.onFinish();
            }
        });
    }

    public interface DownloadListener {
        void onFinish();

        void onProgress(int progress);

        void onLength(long length);

        void onError(String msg);
    }

}
