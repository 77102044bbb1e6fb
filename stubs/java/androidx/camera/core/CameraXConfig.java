/*
 * Stand-in for CameraX's CameraXConfig (CameraX is served by no registry reached here; the camera is a
 * device): the configuration an Application provides for CameraX.
 */
package androidx.camera.core;

public class CameraXConfig {

    public interface Provider {
        CameraXConfig getCameraXConfig();
    }
}
