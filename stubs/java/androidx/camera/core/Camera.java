/*
 * Stand-in for CameraX's Camera (CameraX is served by no registry reached here; the camera is a
 * device): what bindToLifecycle returns, the camera the use cases were bound to.
 */
package androidx.camera.core;

public interface Camera {
}
