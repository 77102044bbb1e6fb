/*
 * Stand-in for the face model's output (no face model runs here): recorded frames (a face box and the
 * head's angles, in image pixels), queued by a test or the start, that the stand-in detector hands out one
 * per processed image. The contours are drawn from the box: index 0 the face outline (36 points, clockwise
 * from the top), 7 and 8 the lips' inner edges (left corner to right corner), 11 the nose bridge (top,
 * tip); the others are empty.
 */
package com.google.mlkit.vision.face.internal;

import android.graphics.PointF;
import android.graphics.Rect;

import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceContour;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class FaceFeed {
    private static final int CONTOUR_COUNT = 15;
    private static final int OUTLINE_POINTS = 36;
    private static final int LIP_POINTS = 9;

    private static final Queue<List<Face>> FRAMES = new ConcurrentLinkedQueue<>();

    private FaceFeed() {
    }

    /**
     * Queues one frame with one face. roll: degrees the head leans, positive when its top turns
     * to the image's right; pitch: degrees it nods, positive when looking down; mouthOpen: an
     * open mouth.
     */
    public static void add(Rect box, float roll, float pitch, boolean mouthOpen) {
        FRAMES.add(Collections.singletonList(buildFace(box, roll, pitch, mouthOpen)));
    }

    /** Queues one frame in which no face is seen. */
    public static void addEmpty() {
        FRAMES.add(Collections.<Face>emptyList());
    }

    /** Drops every queued frame. */
    public static void clear() {
        FRAMES.clear();
    }

    /** Frames still queued. */
    public static int size() {
        return FRAMES.size();
    }

    /** Takes the faces of the next queued frame; none when nothing is queued. */
    public static List<Face> next() {
        List<Face> faces = FRAMES.poll();
        return faces != null ? faces : Collections.<Face>emptyList();
    }

    private static Face buildFace(Rect box, float roll, float pitch, boolean mouthOpen) {
        float cx = box.exactCenterX();
        float cy = box.exactCenterY();
        float w = box.width();
        float h = box.height();
        double angle = Math.toRadians(roll);

        List<FaceContour> contours = new ArrayList<>();
        for (int i = 0; i < CONTOUR_COUNT; i++) {
            contours.add(new FaceContour(new ArrayList<PointF>()));
        }

        // Outline: an ellipse inside the box, from the top going towards the right.
        List<PointF> outline = contours.get(0).getPoints();
        for (int i = 0; i < OUTLINE_POINTS; i++) {
            double t = 2 * Math.PI * i / OUTLINE_POINTS;
            outline.add(rotate(cx, cy, (float) (w / 2 * Math.sin(t)), (float) (-h / 2 * Math.cos(t)), angle));
        }

        // Lips: the two inner edges meet at the corners and part in the middle when open.
        float mouthY = h * 0.25f;
        float halfMouth = w * 0.15f;
        float gap = (mouthOpen ? 0.25f : 0.02f) * 2 * halfMouth;
        for (int i = 0; i < LIP_POINTS; i++) {
            float s = (float) i / (LIP_POINTS - 1);
            float dx = -halfMouth + 2 * halfMouth * s;
            float sag = (float) (gap / 2 * Math.sin(Math.PI * s));
            contours.get(7).getPoints().add(rotate(cx, cy, dx, mouthY - sag, angle));
            contours.get(8).getPoints().add(rotate(cx, cy, dx, mouthY + sag, angle));
        }

        // Nose bridge: the tip drops below the box centre as the head nods down.
        float tip = h * (0.03f + 0.2f * (float) Math.sin(Math.toRadians(pitch)));
        contours.get(11).getPoints().add(rotate(cx, cy, 0, -h * 0.05f, angle));
        contours.get(11).getPoints().add(rotate(cx, cy, 0, tip, angle));

        return new Face(new Rect(box), contours);
    }

    /** Turns the offset (dx, dy) from the centre clockwise on screen by angle, then adds the centre. */
    private static PointF rotate(float cx, float cy, float dx, float dy, double angle) {
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        return new PointF(cx + dx * cos - dy * sin, cy + dx * sin + dy * cos);
    }
}
