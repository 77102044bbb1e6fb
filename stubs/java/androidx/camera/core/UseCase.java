/*
 * Stand-in for CameraX's UseCase (CameraX is served by no registry reached here; the camera is a
 * device): the base of what is bound to a camera (Preview, ImageAnalysis, ImageCapture).
 */
package androidx.camera.core;

public abstract class UseCase {

    UseCase() {
    }

    /** Called by the camera stand-in when this use case is bound to or unbound from a camera. */
    void onBound(CameraSelector selector) {
    }

    void onUnbound() {
    }
}
