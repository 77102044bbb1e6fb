/*
 * Stand-in for ML Kit's pose detector implementation (no pose model runs here): each processed image is
 * answered at once with the Pose of the next frame queued in PoseFeed, or an empty Pose.
 */
package com.google.mlkit.vision.pose.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.pose.Pose;
import com.google.mlkit.vision.pose.PoseDetector;
import com.google.mlkit.vision.pose.PoseDetectorOptionsBase;

public class PoseDetectorImpl implements PoseDetector {
    private final PoseDetectorOptionsBase options;
    private volatile boolean closed;

    private PoseDetectorImpl(PoseDetectorOptionsBase options) {
        this.options = options;
    }

    public static PoseDetector create(PoseDetectorOptionsBase options) {
        return new PoseDetectorImpl(options);
    }

    @Override
    public Task<Pose> process(InputImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("This detector is already closed!"));
        }
        return Tasks.forResult(new Pose(PoseFeed.next()));
    }

    @Override
    public void close() {
        closed = true;
    }
}
