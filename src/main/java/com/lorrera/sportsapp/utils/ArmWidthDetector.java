package com.lorrera.sportsapp.utils;

import android.graphics.PointF;

/**
 * Jumping-jack counter (sport 5). A repetition is the feet jumping apart, wider than the
 * shoulders by openRatio, after they were back together (narrower than the shoulders by
 * closeRatio). Points are in preview pixels.
 */
public class ArmWidthDetector {

    public static int screenWidth = 480;
    public static int screenHeight = 640;
    /** Foot span, in shoulder widths, that counts as open. */
    public static double openRatio = 1.6;
    /** Foot span, in shoulder widths, that counts as closed again. */
    public static double closeRatio = 1.0;
    private static boolean armed = true;

    public static boolean detectArmWidth(PointF lShoulder, PointF rShoulder, PointF lMouth, PointF rMouth,
                                         PointF lKnee, PointF rKnee, PointF lFootIndex, PointF rFootIndex) {
        if (!isInFrame(lMouth, rMouth, lKnee, rKnee, lFootIndex, rFootIndex)) return false;

        float shoulderWidth = Math.abs(lShoulder.x - rShoulder.x);
        if (shoulderWidth <= 0) return false;

        float footSpan = Math.abs(lFootIndex.x - rFootIndex.x);
        if (!armed) {
            if (footSpan < shoulderWidth * closeRatio) {
                armed = true;
            }
            return false;
        }
        if (footSpan > shoulderWidth * openRatio) {
            armed = false;
            return true;
        }
        return false;
    }

    private static boolean isInFrame(PointF... points) {
        for (PointF p : points) {
            if (p.x < 0 || p.y < 0 || p.x > screenWidth || p.y > screenHeight) return false;
        }
        return true;
    }
}
