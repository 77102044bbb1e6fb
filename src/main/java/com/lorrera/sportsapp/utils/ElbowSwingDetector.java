package com.lorrera.sportsapp.utils;

import android.graphics.PointF;

import java.util.Collections;
import java.util.LinkedList;

/**
 * Obstacle-run moves (sport 38): detectSwing reports a jump, isArmBent a crouch. All state is
 * static. Points are in preview pixels, timestamps in milliseconds.
 */
public class ElbowSwingDetector {

    public static int screenWidth = 480;
    public static int screenHeight = 640;
    /** How far the lower foot must rise, in torso lengths, within the window to count as a jump. */
    public static double riseRatio = 0.1;
    /** Within this share of a torso length above the ground the feet count as landed. */
    public static double landRatio = 0.03;
    /** Knee angle, in degrees, below which the legs count as bent. */
    public static double bentAngle = 120;
    private static final long WINDOW_MS = 500;

    private static final LinkedList<Long> times = new LinkedList<>();
    private static final LinkedList<Float> footHeights = new LinkedList<>();
    private static boolean armed = true;
    private static float ground;

    /**
     * True on the frame where the lower foot has risen off the ground seen in the last 500 ms;
     * then false until the feet are down again. Standing up from a crouch moves no foot, so it
     * is no jump.
     */
    public static boolean detectSwing(int sportType, PointF lShoulder, PointF rShoulder, PointF lKnee, PointF rKnee,
                                      PointF lHip, PointF rWrist, PointF lFootIndex, PointF rFootIndex, long timestamp) {
        float shoulderY = (lShoulder.y + rShoulder.y) / 2;
        float torso = Math.abs(lHip.y - shoulderY);
        if (torso <= 0 || lFootIndex.y > screenHeight || rFootIndex.y > screenHeight) return false;

        float footY = Math.max(lFootIndex.y, rFootIndex.y);
        if (!armed) {
            if (footY < ground - torso * landRatio) return false;
            armed = true;
            times.clear();
            footHeights.clear();
        }

        times.add(timestamp);
        footHeights.add(footY);
        while (timestamp - times.getFirst() > WINDOW_MS) {
            times.removeFirst();
            footHeights.removeFirst();
        }
        float lowest = Collections.max(footHeights);
        if (lowest - footY > torso * riseRatio) {
            armed = false;
            ground = lowest;
            return true;
        }
        return false;
    }

    /**
     * True when the angle at the knee, between hip and heel, is below bentAngle.
     */
    public static boolean isArmBent(PointF lHip, PointF lKnee, PointF lHeel) {
        double degrees = Math.abs(Math.toDegrees(Math.atan2(lHeel.y - lKnee.y, lHeel.x - lKnee.x)
                - Math.atan2(lHip.y - lKnee.y, lHip.x - lKnee.x)));
        if (degrees > 180) degrees = 360 - degrees;
        return degrees < bentAngle;
    }
}
