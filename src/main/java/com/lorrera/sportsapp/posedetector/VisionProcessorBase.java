package com.lorrera.sportsapp.posedetector;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.common.InputImage;

/**
 * Hands camera frames and bitmaps to an ML Kit detector. The subclass starts the detection in
 * detectInImage; its result reaches onSuccess, or its error onFailure, on the main thread. After
 * stop() (or close()) new frames are closed unprocessed and pending results are dropped.
 */
public abstract class VisionProcessorBase<T> {

    private final CancellableExecutor executor;
    private volatile boolean isShutdown;

    protected VisionProcessorBase(Context context) {
        executor = new CancellableExecutor(TaskExecutors.MAIN_THREAD);
    }

    /**
     * Detects in a bitmap that is already upright (rotation 0).
     */
    public void processBitmap(Bitmap bitmap, GraphicOverlay graphicOverlay) {
        if (isShutdown) {
            return;
        }
        requestDetectInImage(InputImage.fromBitmap(bitmap, 0), graphicOverlay);
    }

    /**
     * Detects in one camera frame. The frame is closed once the detection has finished, so the
     * camera delivers the next one only then.
     */
    public void processImageProxy(ImageProxy image, GraphicOverlay graphicOverlay) {
        if (isShutdown) {
            image.close();
            return;
        }
        requestDetectInImage(
                InputImage.fromMediaImage(image.getImage(), image.getImageInfo().getRotationDegrees()),
                graphicOverlay)
                .addOnCompleteListener(results -> image.close());
    }

    private Task<T> requestDetectInImage(InputImage image, GraphicOverlay graphicOverlay) {
        return detectInImage(image)
                .addOnSuccessListener(executor, results -> onSuccess(results, graphicOverlay))
                .addOnFailureListener(executor, e -> onFailure(e));
    }

    public void stop() {
        executor.cancel();
        isShutdown = true;
    }

    public void close() {
        stop();
    }

    protected abstract Task<T> detectInImage(InputImage image);

    protected abstract void onSuccess(T results, GraphicOverlay graphicOverlay);

    protected abstract void onFailure(Exception e);
}
