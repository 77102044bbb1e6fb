/*
 * Stand-in for CameraX's Camera2Config (CameraX is served by no registry reached here; the camera is a
 * device): the default configuration, backed by the camera stand-in.
 */
package androidx.camera.camera2;

import androidx.camera.core.CameraXConfig;

public class Camera2Config {

    public static CameraXConfig defaultConfig() {
        return new CameraXConfig();
    }
}
