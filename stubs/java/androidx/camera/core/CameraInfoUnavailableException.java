/*
 * Stand-in for CameraX's CameraInfoUnavailableException (CameraX is served by no registry reached
 * here; the camera is a device): thrown when the cameras cannot be queried.
 */
package androidx.camera.core;

public class CameraInfoUnavailableException extends Exception {

    public CameraInfoUnavailableException(String message) {
        super(message);
    }
}
