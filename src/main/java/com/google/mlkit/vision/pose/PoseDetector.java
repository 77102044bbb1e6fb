package com.google.mlkit.vision.pose;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.tasks.Task;

public interface PoseDetector
        extends java.io.Closeable, androidx.lifecycle.LifecycleObserver {
	/**
	 * Tied to the ON_DESTROY lifecycle event.
	 */
	@Override
	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();

	/**
	 * Detects the pose in one image, delivered through the returned Task.
	 */
	Task<Pose> process(com.google.mlkit.vision.common.InputImage image);
}
