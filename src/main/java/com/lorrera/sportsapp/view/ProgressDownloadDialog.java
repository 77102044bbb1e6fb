/*
 * Downloads the video at item.detail into a ".tmp" file beside its cache file, and renames it into
 * place only once the copy completes. Confirm hands download to ApiParser.executeAsync once.
 * download posts progress and the outcome to the main looper through the handler, because the
 * views are touched there. Any dismissal sets cancelled, which stops the copy loop, and calls the
 * dismiss listener. Dismissal can come from close, from a second press of confirm (now labelled
 * "取消") or from finishing. The download listener hears only of a file that was copied fully and
 * renamed.
 */
package com.lorrera.sportsapp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.fragments.adapter.FamilyGameAdapter;
import com.lorrera.sportsapp.utils.ApiParser;
import com.lorrera.sportsapp.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a video (item.detail) with progress into the cache that FileUtils.getCachedImagePath reads.
 */
public class ProgressDownloadDialog extends Dialog implements View.OnClickListener {

    public interface DownloadListener {
        void onDownloaded(FamilyGameAdapter.GameItem item);
    }

    public interface DismissListener {
        void onDismissed();
    }

    private final Context context;
    private final FamilyGameAdapter.GameItem item;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DownloadListener downloadListener;
    private DismissListener dismissListener;
    private TextView titleView;
    private TextView confirmButton;
    private SeekBar progressBar;
    /**
     * These are volatile because download, run through ApiParser.executeAsync, reads them while
     * the click and dismiss handlers set them.
     */
    private volatile boolean started;
    private volatile boolean cancelled;

    public ProgressDownloadDialog(Context context, FamilyGameAdapter.GameItem item) {
        super(context);
        this.context = context;
        this.item = item;
    }

    public void setOnDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    public void setOnDownloadDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.CENTER);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(context, R.layout.dialog_download, null);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        titleView = contentView.findViewById(R.id.title);
        if (!TextUtils.isEmpty(item.name)) {
            titleView.setText(item.name);
        }
        confirmButton = contentView.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        contentView.findViewById(R.id.closeDlg).setOnClickListener(this);
        progressBar = contentView.findViewById(R.id.seekbar);
        progressBar.setEnabled(false);
        progressBar.setMax(100);
        // Setting cancelled here covers every way the dialog closes, including the dismiss after
        // success, where the flag no longer matters.
        setOnDismissListener(dialog -> {
            cancelled = true;
            if (dismissListener != null) {
                dismissListener.onDismissed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // started stops a second confirm press from launching another download; that press falls
        // through to dismiss, like close does, and so cancels.
        if (v.getId() == R.id.confirm && !started) {
            started = true;
            confirmButton.setText("取消");
            titleView.setText("视频下载中...");
            ApiParser.executeAsync(this::download);
        } else {
            dismiss();
        }
    }

    private void download() {
        File target = FileUtils.getCacheFile(context, item.detail);
        // The ".tmp" suffix keeps partial data off the path the cache lookup reads until the
        // rename.
        File tmp = new File(target.getPath() + ".tmp");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(item.detail).openConnection();
            long total = conn.getContentLengthLong();
            long done = 0;
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0 && !cancelled) {
                    out.write(buf, 0, n);
                    done += n;
                    // When the server sends no length, getContentLengthLong returns -1 and the bar
                    // stays at 0. Otherwise, for example, 4096 of 8192 bytes gives 50.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // percent is a fresh local on each pass, so every posted lambda carries the
                    // value for its own chunk.
                    handler.post(() -> progressBar.setProgress(percent));
                }
            }
            // A cancelled copy or a failed rename deletes the temporary file and returns without
            // calling either listener.
            if (cancelled || !tmp.renameTo(target)) {
                tmp.delete();
                return;
            }
            handler.post(() -> {
                progressBar.setProgress(100);
                dismiss();
                if (downloadListener != null) {
                    downloadListener.onDownloaded(item);
                }
            });
        } catch (Exception e) {
            // Any exception, from opening the connection to writing the file, removes the partial
            // file. It then closes the dialog and shows the message in a toast.
            tmp.delete();
            handler.post(() -> {
                dismiss();
                ToastUtil.showToast(context, "下载失败:" + e.getMessage());
            });
        }
    }
}
