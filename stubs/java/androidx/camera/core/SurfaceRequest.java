/*
 * Stand-in for CameraX's SurfaceRequest (CameraX is served by no registry reached here; the camera
 * is a device): a bound Preview asking its SurfaceProvider for somewhere to show frames.
 */
package androidx.camera.core;

public final class SurfaceRequest {

    private volatile boolean cancelled;

    SurfaceRequest() {
    }

    /** True once the Preview was unbound: nothing is shown through this request any more. */
    public boolean isCancelled() {
        return cancelled;
    }

    void cancel() {
        cancelled = true;
    }
}
