/*
 * Shows a centred dialog offering a one-time download. Confirm hands download to
 * ApiParser.executeAsync and turns the same button into a cancel. Any dismissal sets cancelled,
 * which the copy loop checks between reads. Bytes go to a .tmp sibling and are renamed onto the
 * target only when the whole body has arrived. Progress, success and failure return to the main
 * thread through handler, and the listener fires only after a successful rename.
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
 * Downloads a ball model (item.detail) into xml_cascade/cascade_<item.id>.xml, the file
 * FileUtils.hasCascadeXml checks.
 */
public class CascadeDownloadDialog extends Dialog implements View.OnClickListener {

    public interface DownloadListener {
        void onDownloaded(FamilyGameAdapter.GameItem item);
    }

    private final Context context;
    private final FamilyGameAdapter.GameItem item;
    /**
     * Bound to the main looper so download can update the views and dismiss, whatever thread runs
     * it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DownloadListener downloadListener;
    private TextView titleView;
    private TextView confirmButton;
    private SeekBar progressBar;
    /**
     * started stops a second confirm tap from launching another download. cancelled is set by the
     * dismiss listener and read by the copy loop; both are volatile because different threads
     * touch them.
     */
    private volatile boolean started;
    private volatile boolean cancelled;

    public CascadeDownloadDialog(Context context, FamilyGameAdapter.GameItem item) {
        super(context);
        this.context = context;
        this.item = item;
    }

    public void setOnDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.CENTER);
        // Must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(context, R.layout.dialog_download, null);
        setContentView(contentView);
        // Touches outside do not close it, but the back key still dismisses, which also cancels
        // the download.
        setCanceledOnTouchOutside(false);
        titleView = contentView.findViewById(R.id.title);
        if (!TextUtils.isEmpty(item.name)) {
            titleView.setText(item.name);
        }
        TextView infoView = contentView.findViewById(R.id.progressInfo);
        infoView.setText("首次使用需下载球类识别资源");
        confirmButton = contentView.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        contentView.findViewById(R.id.closeDlg).setOnClickListener(this);
        progressBar = contentView.findViewById(R.id.seekbar);
        progressBar.setEnabled(false);
        progressBar.setMax(100);
        // Every way the dialog closes sets cancelled, including the success path's own dismiss; by
        // then the file is already renamed, so nothing is lost.
        setOnDismissListener(dialog -> cancelled = true);
    }

    @Override
    public void onClick(View v) {
        // Once started, confirm reads 取消 and falls to the else branch, so the same button cancels.
        if (v.getId() == R.id.confirm && !started) {
            started = true;
            confirmButton.setText("取消");
            titleView.setText("资源下载中...");
            ApiParser.executeAsync(this::download);
        } else {
            dismiss();
        }
    }

    private void download() {
        File target = new File(FileUtils.getExternalFilesDirPath(context, "xml_cascade"), "cascade_" + item.id + ".xml");
        File tmp = new File(target.getPath() + ".tmp");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(item.detail).openConnection();
            conn.setConnectTimeout(6 * 1000);
            // -1 when the server sends no length; progress then stays at 0 and the completeness
            // check below is skipped.
            long total = conn.getContentLengthLong();
            long done = 0;
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0 && !cancelled) {
                    out.write(buf, 0, n);
                    done += n;
                    // Example: 3,000,000 of 12,000,000 bytes gives 3,000,000 * 100 / 12,000,000 =
                    // 25. Multiplying first, in long, avoids truncating to 0.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    handler.post(() -> progressBar.setProgress(percent));
                }
            }
            // An interrupted or short download leaves no model behind.
            if (cancelled || (total > 0 && done != total)) {
                tmp.delete();
                return;
            }
            // File.renameTo can fail onto an existing file on some filesystems, so the old model
            // is removed first. If the rename still fails, the temp file is dropped and the dialog
            // stays open with no callback.
            target.delete();
            if (!tmp.renameTo(target)) {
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
            tmp.delete();
            // Failures such as a malformed URL, a connect timeout or an HTTP error from
            // getInputStream close the dialog and show the message; the listener is not called.
            handler.post(() -> {
                dismiss();
                ToastUtil.showToast(context, "下载失败:" + e.getMessage());
            });
        }
    }
}
