/*
 * Stand-in for CameraX's ImageInfo (CameraX is served by no registry reached here; the camera is a
 * device): what is known about one frame, here its rotation.
 */
package androidx.camera.core;

public interface ImageInfo {

    /** Degrees the frame must turn clockwise to stand upright: 0, 90, 180 or 270. */
    int getRotationDegrees();
}
