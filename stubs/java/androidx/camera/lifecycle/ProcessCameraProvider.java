/*
 * Stand-in for CameraX's ProcessCameraProvider (CameraX is served by no registry reached here; the
 * camera is a device): binds use cases to a lifecycle; the stand-in camera (CameraFeed) serves them.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraFeed;
import androidx.camera.core.CameraInfoUnavailableException;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class ProcessCameraProvider {

    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private ProcessCameraProvider() {
    }

    /** The provider of this process, already available. */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector,
                                  UseCase... useCases) {
        if (!CameraFeed.hasCamera(cameraSelector)) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        for (UseCase useCase : useCases) {
            CameraFeed.attach(lifecycleOwner, cameraSelector, useCase);
        }
        return new Camera() {
        };
    }

    public void unbind(UseCase... useCases) {
        for (UseCase useCase : useCases) {
            CameraFeed.detach(useCase);
        }
    }

    public void unbindAll() {
        CameraFeed.detachAll();
    }

    public boolean hasCamera(CameraSelector cameraSelector) throws CameraInfoUnavailableException {
        return CameraFeed.hasCamera(cameraSelector);
    }
}
