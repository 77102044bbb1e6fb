package com.lorrera.sportsapp.utils;

import android.content.Context;
import android.graphics.PointF;

/**
 * Counters for side jumps (13), jogging in place (15) and crunches (17). All state is static.
 * Points are in preview pixels; screenWidth and screenHeight are the preview size.
 */
public class ShoulderDetector2 {

    public static int screenWidth = 480;
    public static int screenHeight = 640;
    /** Shoulder bob, in shoulder-to-knee lengths, that counts as one jogging step. */
    public static double bobRatio = 0.04;
    /** Torso lift from the floor, in degrees, that counts as a crunch. */
    public static double tiltAngle = 30;
    /** Torso angle, in degrees, below which the back counts as on the floor again. */
    public static double flatAngle = 15;

    private static int lastSide = -1;
    private static boolean goingDown;
    private static float peakY = Float.NaN;
    private static boolean lying;

    /**
     * Side jump: true when both ankles have landed in the other half of the preview than last
     * time. While the ankles straddle the middle nothing changes.
     */
    public static boolean detectMotion(Context context, int sportType, PointF lWrist, PointF rWrist,
                                       PointF lShoulder, PointF rShoulder, PointF lKnee, PointF rKnee,
                                       PointF lAnkle, PointF rAnkle) {
        float middle = screenWidth / 2f;
        int side;
        if (lAnkle.x < middle && rAnkle.x < middle) {
            side = 0;
        } else if (lAnkle.x > middle && rAnkle.x > middle) {
            side = 1;
        } else {
            return false;
        }
        boolean crossed = lastSide != -1 && side != lastSide;
        lastSide = side;
        return crossed;
    }

    /**
     * Jogging step: each step bobs the shoulders. True when they have gone down by the bob after
     * their highest point, then false until they have come up by the bob again.
     */
    public static boolean detectShoulderShrug(PointF lEye, PointF rEye, PointF lShoulder, PointF rShoulder,
                                              PointF lKnee, PointF rKnee, PointF lFootIndex, PointF rFootIndex) {
        float shoulderY = (lShoulder.y + rShoulder.y) / 2;
        float bob = (float) (Math.abs((lKnee.y + rKnee.y) / 2 - shoulderY) * bobRatio);
        if (Float.isNaN(peakY)) {
            peakY = shoulderY;
            return false;
        }
        if (!goingDown) {
            // Follows the shoulders up; y grows downwards.
            peakY = Math.min(peakY, shoulderY);
            if (shoulderY - peakY > bob) {
                goingDown = true;
                peakY = shoulderY;
                return true;
            }
        } else {
            // Follows them down until they come up again.
            peakY = Math.max(peakY, shoulderY);
            if (peakY - shoulderY > bob) {
                goingDown = false;
                peakY = shoulderY;
            }
        }
        return false;
    }

    /**
     * Crunch, seen from the side: true when the torso (hips to shoulders) lifts above tiltAngle
     * from the horizontal after it lay below flatAngle.
     */
    public static boolean detectShoulderTilt(PointF lHip, PointF rHip, PointF lShoulder, PointF rShoulder,
                                             PointF lFootIndex, PointF rFootIndex) {
        float dx = (lShoulder.x + rShoulder.x) / 2 - (lHip.x + rHip.x) / 2;
        float dy = (lShoulder.y + rShoulder.y) / 2 - (lHip.y + rHip.y) / 2;
        double angle = Math.toDegrees(Math.atan2(Math.abs(dy), Math.abs(dx)));
        if (!lying) {
            if (angle < flatAngle) {
                lying = true;
            }
            return false;
        }
        if (angle > tiltAngle) {
            lying = false;
            return true;
        }
        return false;
    }
}
