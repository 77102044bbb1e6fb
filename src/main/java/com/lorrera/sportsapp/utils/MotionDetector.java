/*
 * Detects one rise movement across successive pose frames using static state shared by all
 * callers. Each call orders the a/b and c/d pairs by x and gives up when c, d, f or g lie outside
 * the frame. It then compares the vertical gap between the c/d and a/b midpoints with the
 * horizontal distance between h and i.
 */
package com.lorrera.sportsapp.utils;

import android.graphics.PointF;

public class MotionDetector {

    public static int frameWidth = 480;//max:480
    public static int frameHeight = 640;
    /**
     * Overwritten on every in-frame call with |h.x − i.x|.
     */
    public static double lastWidth = frameWidth;
    public static int riseThreshold = 0;
    public static double ratio = 0.7;
    private static boolean armed = false;

    public static boolean detectRise(PointF a, PointF b, PointF c, PointF d, PointF f, PointF g, PointF h, PointF i) {
        /** 画调转 */
        double t1, t2;
        if (a.x > b.x) {
            PointF t = new PointF();
            t = a;
            a = b;
            b = t;
        }
        if (c.x > d.x) {
            PointF t = new PointF();
            t = c;
            c = d;
            d = t;
        }

        if (!isInFrame(c, d, f, g)) return false;

        t1 = (c.y + d.y) / 2;
        t2 = (a.y + b.y) / 2;
        lastWidth = Math.abs(h.x - i.x);
        // Arming requires the c/d midpoint to lie more than ratio × lastWidth below the a/b
        // midpoint, since image y grows downward; with width 100 and ratio 0.7 the gap must exceed
        // 70. Once armed, the first frame whose gap drops below riseThreshold returns true and
        // disarms.
        if (!armed) {
            if (t1 - t2 > lastWidth * ratio) {
                armed = true;
            }
            return false;
        }
        if (riseThreshold > t1 - t2) {
            armed = false;
            return true;
        }
        return false;
    }

    private static boolean isInFrame(PointF a, PointF b, PointF c, PointF d) {
        if (a.x < 0 || b.x < 0 || c.x < 0 || d.x < 0 || a.x > frameWidth || b.x > frameWidth || c.x > frameWidth || d.x > frameWidth
                || a.y > frameHeight || b.y > frameHeight || c.y > frameHeight || d.y > frameHeight
                || a.y < 0 || b.y < 0 || c.y < 0 || d.y < 0) return false;
        return true;
    }


}
