/*
 * Stand-in for ML Kit's FaceContour (ML Kit face detection is served by no registry reached here): the
 * points of one contour, in image pixels.
 */
package com.google.mlkit.vision.face;

import android.graphics.PointF;

import java.util.List;

public class FaceContour {
    private final List<PointF> points;

    public FaceContour(List<PointF> points) {
        this.points = points;
    }

    public List<PointF> getPoints() {
        return points;
    }
}
