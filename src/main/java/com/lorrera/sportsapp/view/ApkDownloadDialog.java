/*
 * Downloads an APK over HTTP into the app's "apk-cache" folder while the dialog shows the file
 * size and a progress bar, then passes the finished file's path to a listener. onCreate sets the
 * state to START and runs downloadApk through ApiParser.executeAsync. That worker writes to a .tmp
 * file and, after each read, posts progressRunnable to the main-thread Handler. Click handlers and
 * the worker share the state field, and the read loop checks it before every read. A complete
 * download is renamed from .tmp to its final name, and dismissing the dialog deletes any leftover
 * .tmp file.
 */
package com.lorrera.sportsapp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.utils.ApiParser;
import com.lorrera.sportsapp.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloadDialog extends Dialog implements View.OnClickListener {

    private final String logTag = "DownloadApk";

    private Context context;
    private ImageView closeButton;
    private TextView titleView;
    private TextView progressInfoView;
    private TextView confirmButton;
    private SeekBar progressBar;
    private int totalBytes;
    private int downloadedBytes;
    /**
     * volatile because the worker's read loop reads this field while click handlers on the main
     * thread set it to CANCEL; the loop must see that change to stop downloading.
     */
    private volatile ApkDownloadState state;
    /**
     * The worker sets this only after renaming the .tmp file. progressRunnable waits for it before
     * reporting completion, so the listener gets a path only after the rename.
     */
    private volatile boolean apkRenamed;
    private String downloadUrl;
    private OnFinishListener listener;
    /**
     * Created without a looper argument, so it is bound to the thread that builds the dialog; the
     * worker uses it to run UI updates on that thread.
     */
    private Handler handler = new Handler();
    /**
     * A value of 1 hides both buttons and makes the dialog non-cancellable. In that mode,
     * completion and errors also leave the dialog open.
     */
    private int mandatory;

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    enum ApkDownloadState {
        IDLE,
        START,
        COMPLETE,
        CANCEL
    }

    public interface OnFinishListener {
        void onFinish(String filePath);
    }

    public ApkDownloadDialog(Context context, String downloadUrl, int mandatory) {
        super(context);

        this.context = context;
        this.downloadUrl = downloadUrl;
        this.state = ApkDownloadDialog.ApkDownloadState.IDLE;
        this.mandatory = mandatory;
    }

    // 回调方法，处理主线程中的操作
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // This is the total size, not the downloaded amount: 15,728,640 bytes / 1,048,576 =
            // 15.0, which fills the size hint.
            float downloadedMB = totalBytes / (1024 * 1024f);
            if (progressInfoView != null) {
                progressInfoView.setText(String.format("升级文件大约%.1fM，建议在wifi环境下载", downloadedMB));
            }

            // The max is reset only when the known total changes, for example after the worker
            // replaces an unknown length with the byte count it actually read.
            if (progressBar.getMax() != totalBytes) {
                progressBar.setMax(totalBytes);
            }
            progressBar.setProgress(downloadedBytes);

            // Requiring START makes completion fire once. The first run after the rename moves the
            // state to COMPLETE, so runs still queued skip this block, and a cancelled download is
            // never reported.
            if (apkRenamed && state == ApkDownloadState.START) {
                state = ApkDownloadState.COMPLETE;
                confirmButton.setText("完成");
                if (listener != null) {
                    // The final path is the cache folder plus the URL's last segment, including
                    // its slash: ".../apk-cache" + "/app.apk".
                    listener.onFinish(FileUtils.getExternalCacheDirPath(context, "apk-cache") + downloadUrl.substring(downloadUrl.lastIndexOf("/")));
                }
                if (mandatory != 1) {
                    dismiss();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // ColorDrawable(0) is fully transparent, so only the inflated layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.CENTER);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(context, R.layout.dialog_download_apk, null);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        titleView = (TextView) contentView.findViewById(R.id.title);
        progressInfoView = (TextView) contentView.findViewById(R.id.progressInfo);
        closeButton = (ImageView) contentView.findViewById(R.id.closeDlg);
        closeButton.setOnClickListener(this);
        confirmButton = (TextView) contentView.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        progressBar = (SeekBar) contentView.findViewById(R.id.seekbar);
        progressBar.setEnabled(false);
        // Cancel, completion and error all end in dismiss(), so every one of them removes a
        // partial .tmp file.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                deleteTmpFile();
            }
        });
        // Forced mode: no close or confirm button, and the back key cannot cancel, so the user
        // cannot close the dialog.
        if (mandatory == 1) {
            confirmButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            setCancelable(false);
        } else {
            confirmButton.setText("取消");
        }

        // The download starts as soon as the dialog is created; no confirm tap is needed.
        state = ApkDownloadState.START;
        ApiParser.executeAsync(new Runnable() {
            @Override
            public void run() {
                downloadApk(downloadUrl);
            }
        });
    }

    private void deleteTmpFile() {
        try {
            // substring keeps the leading slash. A URL with no slash makes substring(-1) throw,
            // and the catch below swallows that.
            String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
            String filePath = FileUtils.getExternalCacheDirPath(context, "apk-cache") + fileName + ".tmp";
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showError(final String message) {
        if (handler == null || context == null) {
            return;
        }
        // The error is posted through the Handler because the worker calls this method. In forced
        // mode the dialog stays open and only the toast appears.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mandatory != 1) {
                    dismiss();
                }
                ToastUtil.showToast(context, "下载失败:" + message);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Dialog.show() runs onCreate on the first call, which also sets START; later calls reset
        // the state here so the worker's loop condition holds.
        state = ApkDownloadState.START;
        progressBar.setProgress(0);
    }

    @Override
    public void onClick(View v) {
        // The close button stops the worker's loop by setting CANCEL before dismissing.
        switch (v.getId()) {
            case R.id.closeDlg:
            case R.id.cancel:
                state = ApkDownloadState.CANCEL;
                dismiss();
                break;

            case R.id.confirm:
                // Confirm acts on the current state: IDLE starts a new download, START cancels it,
                // and COMPLETE repeats the finish callback with the final path and then closes.
                switch (state) {
                    case IDLE:
                        confirmButton.setText("取消");
                        state = ApkDownloadState.START;
                        ApiParser.executeAsync(new Runnable() {
                            @Override
                            public void run() {
                                downloadApk(downloadUrl);
                            }
                        });
                        break;

                    case START:
                        state = ApkDownloadState.CANCEL;
                        dismiss();
                        break;

                    case COMPLETE:
                        if (listener != null) {
                            listener.onFinish(FileUtils.getExternalCacheDirPath(context, "apk-cache") + downloadUrl.substring(downloadUrl.lastIndexOf("/")));
                        }
                        dismiss();
                        break;
                }
                break;
        }
    }

    /**
     * Returns null for an empty URL or when building the path throws; downloadApk turns that null
     * into an error toast.
     */
    private File createTmpFile(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return null;
        }
        try {
            String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
            String filePath = FileUtils.getExternalCacheDirPath(context, "apk-cache") + fileName + ".tmp";
            Log.i(logTag, "createDownloadTmpFile filePath=" + filePath);
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            } else {
                file.createNewFile();
            }
            return file;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private boolean downloadApk(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            Log.w(logTag, "downloadFile no url");
            showError("no url");
            return false;
        }

        Log.i(logTag, "downloadFile url=" + downloadUrl);
        File file = createTmpFile(downloadUrl);
        if (file == null) {
            showError("downloadFile create file failed!");
            return false;
        }

        FileOutputStream fileOutputStream = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        // Read buffer of 512,000 bytes.
        byte[] buffer = new byte[512 * 1000];
        try {
            URL url = new URL(downloadUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(6 * 1000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();

            is = conn.getInputStream();
            // Returns -1 when the server sends no Content-Length; totalBytes then stays negative
            // until the loop ends.
            int length = conn.getContentLength();
            Log.i(logTag, "downloadFile file len=" + length);
            totalBytes = length;

            fileOutputStream = new FileOutputStream(file);
            int len = 0;
            // The state is checked before each read, so a cancel stops the loop after the current
            // chunk. Each chunk also posts a progress update.
            while (state == ApkDownloadState.START && (len = is.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
                downloadedBytes += len;
                handler.post(progressRunnable);
            }
            fileOutputStream.flush();
            is.close();
            // len is -1 only when the loop reached end of stream, not when it stopped on a cancel.
            // An unknown-length download therefore counts as complete only if it was read to the
            // end.
            if (length < 0 && len == -1) {
                totalBytes = downloadedBytes;
            }
            // A cancelled or short download fails this check, keeps its .tmp name and is deleted
            // on dismiss.
            if (downloadedBytes == totalBytes) {
                String fileName = FileUtils.getExternalCacheDirPath(context, "apk-cache") + downloadUrl.substring(downloadUrl.lastIndexOf("/"));
                file.renameTo(new File(fileName));
                apkRenamed = true;
                handler.post(progressRunnable);
                // Pauses only this worker thread for 2 seconds after the final update is queued;
                // the UI is not delayed.
                Thread.sleep(2000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.i(logTag, "downloadFile exp=" + ex.getMessage());
            // Connection and read failures end here: the message is shown as a toast and the
            // method returns false.
            showError(ex.getMessage());
            return false;
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return true;
    }
}
