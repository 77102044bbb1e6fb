/*
 * Stand-in for CameraX's ImageCaptureException (CameraX is served by no registry reached here; the
 * camera is a device): why a picture could not be taken or saved.
 */
package androidx.camera.core;

public class ImageCaptureException extends Exception {

    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
