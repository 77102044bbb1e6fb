/*
 * Stand-in for ML Kit's FaceDetection (no face model runs here): the detector answers each image at once
 * with the faces of the next frame queued in FaceFeed.
 */
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.face.internal.FaceFeed;

public class FaceDetection {
    public static FaceDetector getClient(FaceDetectorOptions options) {
        return image -> Tasks.forResult(FaceFeed.next());
    }
}
