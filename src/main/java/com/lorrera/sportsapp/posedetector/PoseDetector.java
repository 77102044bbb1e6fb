package com.lorrera.sportsapp.posedetector;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

/**
 * Holds the CameraX provider for the exercise screens. The provider is fetched once per view
 * model and handed out as LiveData, so an observer gets it as soon as CameraX is ready.
 */
public final class PoseDetector extends AndroidViewModel {
    private static final String TAG = "PoseDetector";

    private MutableLiveData<ProcessCameraProvider> cameraProviderLiveData;

    public PoseDetector(@NonNull Application application) {
        super(application);
    }

    public LiveData<ProcessCameraProvider> getProcessCameraProvider() {
        if (cameraProviderLiveData == null) {
            cameraProviderLiveData = new MutableLiveData<>();
            ListenableFuture<ProcessCameraProvider> future =
                    ProcessCameraProvider.getInstance(getApplication());
            future.addListener(() -> {
                try {
                    cameraProviderLiveData.setValue(future.get());
                } catch (ExecutionException | InterruptedException e) {
                    // Without a provider nothing is bound; the screen stays on its intro.
                    Log.e(TAG, "Unhandled exception", e);
                }
            }, ContextCompat.getMainExecutor(getApplication()));
        }
        return cameraProviderLiveData;
    }
}
