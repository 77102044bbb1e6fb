/*
 * Stand-in for the pose model's output (no pose model runs here): recorded frames, queued by a test or the
 * start, that the stand-in PoseDetectorImpl hands out one per processed image. Coordinates are in image
 * pixels, as the real detector gives them (y grows downwards).
 */
package com.google.mlkit.vision.pose.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class PoseFeed {
    /** Landmarks in one full frame, indexed by ML Kit's landmark type (0 nose ... 32 right foot index). */
    public static final int LANDMARK_COUNT = 33;

    private static final Queue<Frame> FRAMES = new ConcurrentLinkedQueue<>();

    private PoseFeed() {
    }

    /**
     * Queues one frame. points[i] is landmark type i as {x, y}, {x, y, z} or {x, y, z, likelihood}
     * (z 0 and likelihood 1 when left out); a frame normally holds all 33.
     */
    public static void add(float[][] points) {
        List<Landmark> landmarks = new ArrayList<>();
        for (int i = 0; i < points.length; i++) {
            float[] p = points[i];
            landmarks.add(new Landmark(i, p[0], p[1],
                    p.length > 2 ? p[2] : 0f, p.length > 3 ? p[3] : 1f));
        }
        FRAMES.add(new Frame(landmarks));
    }

    /** Queues one frame in which nobody is seen (an empty Pose). */
    public static void addEmpty() {
        FRAMES.add(new Frame(Collections.<Landmark>emptyList()));
    }

    /** Drops every queued frame. */
    public static void clear() {
        FRAMES.clear();
    }

    /** Frames still queued. */
    public static int size() {
        return FRAMES.size();
    }

    /** Takes the next queued frame; an empty frame when none is queued. */
    public static Frame next() {
        Frame frame = FRAMES.poll();
        return frame != null ? frame : new Frame(Collections.<Landmark>emptyList());
    }

    /** One detection result: the landmarks in type order. */
    public static final class Frame {
        private final List<Landmark> landmarks;

        public Frame(List<Landmark> landmarks) {
            this.landmarks = Collections.unmodifiableList(new ArrayList<>(landmarks));
        }

        public List<Landmark> getLandmarks() {
            return landmarks;
        }
    }

    /** One landmark of a frame. */
    public static final class Landmark {
        private final int type;
        private final float x;
        private final float y;
        private final float z;
        private final float likelihood;

        public Landmark(int type, float x, float y, float z, float likelihood) {
            this.type = type;
            this.x = x;
            this.y = y;
            this.z = z;
            this.likelihood = likelihood;
        }

        public int getType() {
            return type;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getZ() {
            return z;
        }

        public float getLikelihood() {
            return likelihood;
        }
    }
}
