/*
 * Stand-in for com.detection.BallDetector, the cascade ball detector of the ball sports (served by no
 * registry reached here; the real one runs the mode's cascade_<mode>.xml over the image). It finds no ball
 * itself: each detect call hands out the next result queued in its static feed by a test or the start,
 * boxes given as fractions of the searched image and returned in its pixels (as the real detector gives them).
 */
package com.detection;

import android.content.Context;

import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BallDetector {

    private static final Queue<float[][]> RESULTS = new ConcurrentLinkedQueue<>();

    /** Queues the result of one detect call: each box is {x, y, width, height} as fractions of the image; none for no ball. */
    public static void feed(float[]... boxes) {
        RESULTS.add(boxes);
    }

    /** Drops every queued result. */
    public static void clearFeed() {
        RESULTS.clear();
    }

    public BallDetector(Context context, int mode, int minNeighbors, float minSize, float scaleStep, Scalar color) {
    }

    /** The balls found in gray, at most maxWidth by maxHeight of it (fractions). */
    public Rect[] detectBalls(Mat gray, MatOfRect balls, float maxWidth, float maxHeight) {
        return next(gray);
    }

    /** The balls found in gray whose size lies between the given fractions of it. */
    public Rect[] detectBallsInRange(Mat gray, MatOfRect balls, float maxWidth, float maxHeight, float minWidth, float minHeight) {
        return next(gray);
    }

    private static Rect[] next(Mat gray) {
        float[][] boxes = RESULTS.poll();
        if (boxes == null) {
            return new Rect[0];
        }
        int width = gray.cols();
        int height = gray.rows();
        Rect[] rects = new Rect[boxes.length];
        for (int i = 0; i < boxes.length; i++) {
            float[] b = boxes[i];
            rects[i] = new Rect((int) (b[0] * width), (int) (b[1] * height), (int) (b[2] * width), (int) (b[3] * height));
        }
        return rects;
    }
}
