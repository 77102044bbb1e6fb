/*
 * Stand-in for CameraX's ImageAnalysis (CameraX is served by no registry reached here; the camera is
 * a device): the use case that hands camera frames to an Analyzer on the Analyzer's executor. As with
 * CameraX's keep-only-latest strategy, the next frame comes only after the previous one was closed;
 * frames arriving meanwhile replace each other, and the latest waits.
 */
package androidx.camera.core;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {

    /** Gets each frame; it must close the frame when done with it. */
    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private Executor executor;
    private Analyzer analyzer;
    private ImageProxy inFlight;
    private ImageProxy waiting;

    private ImageAnalysis() {
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        synchronized (this) {
            this.executor = executor;
            this.analyzer = analyzer;
        }
    }

    /** Offers one frame from the camera; false (and the frame closed) when nobody analyses. */
    boolean offer(ImageProxy frame) {
        ImageProxy dropped = null;
        synchronized (this) {
            if (analyzer == null || executor == null) {
                dropped = frame;
            } else if (inFlight != null) {
                dropped = waiting;
                waiting = frame;
            } else {
                dispatch(frame);
            }
        }
        if (dropped != null) {
            dropped.close();
        }
        return dropped != frame;
    }

    /** Called when a delivered frame was closed: the waiting one, if any, goes next. */
    void onFrameClosed(ImageProxy frame) {
        synchronized (this) {
            if (frame != inFlight) {
                return;
            }
            inFlight = null;
            if (waiting != null) {
                ImageProxy next = waiting;
                waiting = null;
                dispatch(next);
            }
        }
    }

    private void dispatch(ImageProxy frame) {
        inFlight = frame;
        final Analyzer target = analyzer;
        executor.execute(() -> target.analyze(frame));
    }

    @Override
    void onUnbound() {
        ImageProxy dropped;
        synchronized (this) {
            dropped = waiting;
            waiting = null;
        }
        if (dropped != null) {
            dropped.close();
        }
    }

    public static final class Builder {

        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
