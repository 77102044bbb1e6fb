/*
 * Stand-in for CameraX's Preview (CameraX is served by no registry reached here; the camera is a
 * device): the use case that shows the camera picture through a SurfaceProvider (a PreviewView's).
 */
package androidx.camera.core;

public final class Preview extends UseCase {

    /** Receives the request for a surface once the Preview is bound. */
    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    private SurfaceProvider surfaceProvider;
    private SurfaceRequest request;
    private boolean bound;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
        if (bound) {
            requestSurface();
        }
    }

    @Override
    void onBound(CameraSelector selector) {
        bound = true;
        requestSurface();
    }

    @Override
    void onUnbound() {
        bound = false;
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    private void requestSurface() {
        if (request != null) {
            request.cancel();
            request = null;
        }
        if (surfaceProvider != null) {
            request = new SurfaceRequest();
            surfaceProvider.onSurfaceRequested(request);
        }
    }

    public static final class Builder {

        public Preview build() {
            return new Preview();
        }
    }
}
