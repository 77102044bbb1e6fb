/*
 * Downloads one task's pose video, then decodes every frame, shrinks it to JPEG bytes and saves
 * them all to a file, with one progress bar covering both phases. A confirm tap moves the state
 * from IDLE to START and runs downloadVideo on ApiParser.executeAsync; download updates fill the
 * bar from 0 to 50. When the byte counts match, updateProgressRunnable sets COMPLETE and calls
 * onClick itself, which counts the frames off the main thread and then starts a
 * VideoFrameExtractor. Each frame passes through a single-thread executor into processFrame, which
 * fills the bar from 50 to 100. Once every frame is stored, savePoseData writes them and sets
 * ANALYSIS, and analysisProgressRunnable notifies the listener and dismisses.
 */
package com.lorrera.sportsapp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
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
import com.lorrera.sportsapp.fragments.adapter.FamilyGameAdapter;
import com.lorrera.sportsapp.utils.ApiParser;
import com.lorrera.sportsapp.utils.FileUtils;
import com.lorrera.sportsapp.utils.VideoFrameExtractor;
import com.lorrera.sportsapp.utils.VideoFrameListener;
import com.lorrera.sportsapp.utils.bitmap.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PoseVideoDownloadDialog extends Dialog implements View.OnClickListener {

    private final String logTag = "DownloadDialog";

    private Context context;
    private ImageView closeButton;
    private TextView titleView;
    private TextView progressInfoView;
    private TextView confirmButton;
    private SeekBar progressBar;
    private int totalBytes;
    private int downloadedBytes;
    private DownloadState state;
    /**
     * Fields used: name for the title, detail as the download URL, id in the saved file names, and
     * score to pick the crop mode.
     */
    private FamilyGameAdapter.GameItem task;
    private OnDownloadListener listener;
    private Handler handler = new Handler();

    public void setOnDownloadListener(OnDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * The normal order is IDLE, START, COMPLETE, ANALYSIS; closing sets CANCEL.
     */
    enum DownloadState {
        IDLE,
        START,
        COMPLETE,
        CANCEL,
        ANALYSIS
    }

    public interface OnDownloadListener {
        void onComplete();
    }

    public PoseVideoDownloadDialog(Context context, FamilyGameAdapter.GameItem task) {
        super(context);

        this.context = context;
        this.task = task;
        this.state = PoseVideoDownloadDialog.DownloadState.IDLE;
        analysisStarted = 0;
    }

    // 回调方法，处理主线程中的操作
    private Runnable updateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // This is the total size, not the downloaded amount: 12,582,912 bytes / 1,048,576 =
            // 12.0.
            float downloadedMB = totalBytes / (1024 * 1024f);
            if (progressInfoView != null) {
                progressInfoView.setText(String.format("视频约%.1fM，建议在wifi环境下载", downloadedMB));
            }
            // The bar always runs 0–100: the download fills the first half and frame analysis
            // fills the second.
            progressBar.setMax(100);
            // The long multiply avoids int overflow for files above about 42.9 MB (2^31 / 50). For
            // example, 3,000,000 of 12,000,000 bytes gives 12. An unknown length (-1) shows 0.
            progress = totalBytes > 0 ? (int) (downloadedBytes * 50L / totalBytes) : 0;
            progressBar.setProgress(progress);

            // analysisStarted == 0 lets only the first matching post start analysis. Posts still
            // queued would otherwise re-enter onClick, whose COMPLETE branch closes the dialog
            // once analysis is running.
            if (totalBytes == downloadedBytes && analysisStarted == 0) {
                state = DownloadState.COMPLETE;
                // Simulates a confirm tap so the COMPLETE branch starts analysis without user
                // input.
                onClick(confirmButton);
            }
        }
    };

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
        titleView = (TextView) contentView.findViewById(R.id.title);
        progressInfoView = (TextView) contentView.findViewById(R.id.progressInfo);
        // A named task shows its name as the title and hides the size hint; updateProgressRunnable
        // still writes text into the hidden view.
        if (task != null && !TextUtils.isEmpty(task.name)) {
            titleView.setText(task.name);
            progressInfoView.setVisibility(View.GONE);
        }
        closeButton = (ImageView) contentView.findViewById(R.id.closeDlg);
        closeButton.setOnClickListener(this);
        confirmButton = (TextView) contentView.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        progressBar = (SeekBar) contentView.findViewById(R.id.seekbar);
        progressBar.setEnabled(false);
        // On dismiss: delete the partial .tmp file, stop accepting frame work and stop the
        // extractor. ExecutorService.shutdown() still runs frames already queued but rejects later
        // execute calls.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                deleteTmpFile();
                executor.shutdown();
                if (poseAnalyzer != null) {
                    poseAnalyzer.stop();
                }
            }
        });
    }

    private void deleteTmpFile() {
        try {
            // Uses the name from task.detail, the download URL, to match the name createTmpFile
            // built.
            String fileName = task.detail.substring(task.detail.lastIndexOf("/"));
            String filePath = FileUtils.getExternalCacheDirPath(context, "CacheVideo") + fileName + ".tmp";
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
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike the APK dialog, errors here always close the dialog.
                dismiss();
                ToastUtil.showToast(context, "下载失败:" + message);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Each show waits for a confirm tap before downloading.
        state = DownloadState.IDLE;
        progressBar.setProgress(0);
        // Dismiss shuts the executor down, so showing the dialog again needs a fresh executor for
        // frame processing.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeDlg:
            case R.id.cancel:
                state = DownloadState.CANCEL;
                dismiss();
                break;

            case R.id.confirm:
                switch (state) {
                    // IDLE starts the download of task.detail on a worker thread.
                    case IDLE:
                        confirmButton.setText("取消");
                        titleView.setText("AI课堂资源下载中...");
                        state = DownloadState.START;
                        ApiParser.executeAsync(new Runnable() {
                            @Override
                            public void run() {
                                downloadVideo(task.detail);
                            }
                        });
                        break;

                    // START cancels: the worker loop sees CANCEL and stops, and analysis is
                    // stopped too if it had begun.
                    case START:
                        state = DownloadState.CANCEL;
                        dismiss();
                        if (analysisStarted == 1) {
                            executor.shutdown();
                            poseAnalyzer.stop();
                        }
                        break;

                    case COMPLETE:
                        // Without a listener, COMPLETE does nothing, so analysis runs only when
                        // some caller will receive onComplete.
                        if (listener != null && analysisStarted == 0) {
                            analysisStarted = 1;
                            titleView.setText("AI课堂资源解析中...");
                            ApiParser.executeAsync(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The worker waits one second before reading the frame
                                        // count, then posts back to the main thread to start the
                                        // extractor unless the user cancelled in the meantime.
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    frameCount = getFrameCount();
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (state != DownloadState.CANCEL) {
                                                startPoseAnalysis();
                                            }
                                        }
                                    });
                                }
                            });
                        } else if (analysisStarted == 1) {
                            // A confirm tap while analysis runs acts as cancel.
                            state = DownloadState.CANCEL;
                            dismiss();
                        }
                        break;

                    case ANALYSIS:
                        // ANALYSIS means the pose file is already saved; confirm reports
                        // completion and closes.
                        if (listener != null) {
                            listener.onComplete();
                        }
                        dismiss();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    Runnable analysisProgressRunnable = new Runnable() {
        @Override
        public void run() {
            progressBar.setProgress(progress);
            // Both conditions hold only after savePoseData has written the file, because it sets
            // ANALYSIS after the write; the listener is then told and the dialog closes.
            if (progress == 100 && state == DownloadState.ANALYSIS) {
                titleView.setText("AI课堂资源解析完成");
                confirmButton.setText("完成");
                if (listener != null) {
                    listener.onComplete();
                }
                dismiss();
            }
        }
    };


    /**
     * 0 until analysis is requested, then 1. It guards both the automatic trigger in
     * updateProgressRunnable and the COMPLETE branch of onClick.
     */
    int analysisStarted = 0;
    /**
     * Shared bar value from 0 to 100. The download posts write it on the main thread, and
     * processFrame writes it on the executor thread.
     */
    int progress = 0;
    /**
     * Expected frame total, taken from the video metadata; processFrame compares the number of
     * stored frames with it.
     */
    int frameCount = 0;
    VideoFrameExtractor poseAnalyzer = null;

    public int getFrameCount() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getVideoPath());
            // Reads the container's frame-count metadata. If that entry is missing,
            // Integer.parseInt throws.
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT));
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getVideoPath() {
        String fileName = FileUtils.getExternalFilesDirPath(context, "CacheVideo");
        // Final video path, <external files dir>/CacheVideo/<task.id>.mp4, the same name
        // downloadVideo renames the download to.
        File file = new File(fileName, task.id + ".mp4");
        return file.getAbsolutePath();
    }

    private void startPoseAnalysis() {
        try {
            // Each extractor callback queues its frame on the executor, so processFrame runs one
            // frame at a time on that single thread.
            poseAnalyzer = new VideoFrameExtractor(getVideoPath(), new VideoFrameListener() {
                @Override
                public void onFrame(byte[] arr, int width, int height, int frameIndex) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Log.v("onFrameImage", "" + frameIndex);
                            processFrame(arr, frameIndex, width, height);
                        }
                    });
                }

                @Override
                public void onVideoSize(int width, int height) {
                }

                @Override
                public void onFinished() {

                }
            });
            poseAnalyzer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int lastProgress = 0;

    /**
     * Keyed by frame index, so a repeated index overwrites an entry instead of adding one, and
     * size() counts distinct frames.
     */
    Map<Integer, byte[]> poseFrames = new HashMap<>();
    /**
     * A single thread means processFrame calls never overlap, so poseFrames and lastProgress are
     * touched by one thread at a time.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    public void processFrame(byte[] arr, int frameIndex, int width, int height) {
        Bitmap bitmap = BitmapUtils.fromByteArray(arr);
        Bitmap scaledBitmap = null;
        // score == 1 selects a square crop, otherwise plain scaling; both use the same area ratio.
        if (task.score == 1) {
            scaledBitmap = BitmapUtils.cropSquare(bitmap, computeScale(width, height));
        } else {
            scaledBitmap = BitmapUtils.scaleBitmap(bitmap, computeScale(width, height));
        }
        byte[] scaledByteArray = BitmapUtils.toJpegBytes(scaledBitmap);
        poseFrames.put(frameIndex, scaledByteArray);
        // Both bitmaps are recycled once the JPEG bytes exist; only the bytes are kept.
        bitmap.recycle();
        scaledBitmap.recycle();

        //计算进度
        if (poseFrames.size() == this.frameCount) {
            progress = 100;
            // The post below comes after savePoseData returns, so analysisProgressRunnable sees
            // ANALYSIS together with 100 if the write succeeded.
            savePoseData();
        } else {
            // Maps the stored frames into the range 50–99 with integer division. For 150 of 300
            // frames: 150*100/300 = 50, /2 = 25, +50 = 75.
            progress = poseFrames.size() * 100 / this.frameCount / 2 + 50;
        }
        // Posts only on even, changed values, so the 75 above is skipped and the bar moves in
        // steps of 2, which limits main-thread posts.
        if (progress != lastProgress && progress % 2 == 0) {
            handler.post(analysisProgressRunnable);
        }
        lastProgress = progress;
    }

    public void savePoseData() {
        FileOutputStream fileOut = null;
        try {
            // Writes the whole frame map with Java serialization to <external files
            // dir>/CachePoseData/<task.id>.ser.
            String fileName = FileUtils.getExternalFilesDirPath(context, "CachePoseData");
            File file = new File(fileName, task.id + ".ser");
            fileOut = new FileOutputStream(file.getAbsolutePath());
            ObjectOutputStream objectOut = new ObjectOutputStream(fileOut);
            objectOut.writeObject(poseFrames);
            objectOut.close();
            // Set only after a successful write. A failed write shows an error and closes the
            // dialog instead of reaching the finish path.
            state = DownloadState.ANALYSIS;
        } catch (IOException e) {
            e.printStackTrace();
            showError(e.getMessage());
        } finally {
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private float computeScale(int width, int height) {
        // Ratio of a 640×720 pixel budget to the frame's pixel count. For example, 1280×720 =
        // 921,600 pixels gives 460,800 / 921,600 = 0.5.
        int originalPixels = width * height;
        int newPixels = 640 * 720;
        return newPixels * 1.0f / originalPixels;
    }

    private File createTmpFile(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return null;
        }
        try {
            // substring keeps the leading slash. A URL without a slash makes substring(-1) throw,
            // and the method then returns null.
            String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
            // The partial file lives in the cache directory; only the completed video moves to the
            // files directory.
            String filePath = FileUtils.getExternalCacheDirPath(context, "CacheVideo") + fileName + ".tmp";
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

    private boolean downloadVideo(String downloadUrl) {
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
        HttpURLConnection conn = null;
        InputStream is = null;
        // Read buffer of 40,960 bytes.
        byte[] buffer = new byte[1024 * 40];
        try {
            URL url = new URL(downloadUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(6 * 1000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();

            is = conn.getInputStream();
            // Returns -1 when the server sends no Content-Length.
            int length = conn.getContentLength();
            Log.i(logTag, "downloadFile file len=" + length);
            totalBytes = length;

            fileOutputStream = new FileOutputStream(file);
            int len = 0;
            // The state is checked before each read, so a cancel stops the loop after the current
            // chunk.
            while (state == DownloadState.START && (len = is.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
                downloadedBytes += len;
                handler.post(updateProgressRunnable);
            }
            fileOutputStream.flush();
            is.close();
            // An unknown-length download counts as complete only when the stream was read to the
            // end (len == -1). The extra post lets updateProgressRunnable see matching totals and
            // start analysis.
            if (len == -1 && totalBytes < 0) {
                totalBytes = downloadedBytes;
                handler.post(updateProgressRunnable);
            }
            if (downloadedBytes == totalBytes) {
                // COMPLETE is set here before the rename. The check that starts analysis is made
                // separately by updateProgressRunnable on the main thread.
                state = DownloadState.COMPLETE;
                String fileName = FileUtils.getExternalFilesDirPath(context, "CacheVideo") + "/" + task.id + ".mp4";
                file.renameTo(new File(fileName));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.i(logTag, "downloadFile exp=" + ex.getMessage());
            // Connection and read failures show a toast, close the dialog and return false.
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
