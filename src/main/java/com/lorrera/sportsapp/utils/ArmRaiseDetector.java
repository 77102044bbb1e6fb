package com.lorrera.sportsapp.utils;

import android.graphics.PointF;

/**
 * High-knees step counter (sport 6). A step is one knee lifted clearly above the other after the
 * two were level again. Gaps are measured against the body height, from the mouth down to the
 * lower foot. Points are in preview pixels; the wrists are not used.
 */
public class ArmRaiseDetector {

    public static int screenWidth = 480;
    public static int screenHeight = 640;
    /** Knee height gap, as a share of the body height, that counts as a lifted knee. */
    public static double raiseRatio = 0.15;
    /** Gap below which the knees count as level again. */
    public static double levelRatio = 0.05;
    private static boolean armed = true;

    public static boolean detectArmRaise(PointF lWrist, PointF rWrist, PointF lMouth, PointF rMouth,
                                         PointF lKnee, PointF rKnee, PointF lFootIndex, PointF rFootIndex) {
        if (!isInFrame(lMouth, rMouth, lKnee, rKnee, lFootIndex, rFootIndex)) return false;

        float mouthY = (lMouth.y + rMouth.y) / 2;
        float bodyHeight = Math.max(lFootIndex.y, rFootIndex.y) - mouthY;
        if (bodyHeight <= 0) return false;

        float kneeGap = Math.abs(lKnee.y - rKnee.y);
        if (!armed) {
            if (kneeGap < bodyHeight * levelRatio) {
                armed = true;
            }
            return false;
        }
        if (kneeGap > bodyHeight * raiseRatio) {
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
