/*
 * Stand-in for ML Kit's FaceDetector (ML Kit face detection is served by no registry reached here): finds
 * the faces in one image.
 */
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

public interface FaceDetector {
    Task<List<Face>> process(InputImage image);

    /** Releases the detector's model; the stand-in holds none. */
    default void close() {
    }
}
