/*
 * Derives four tilt angles in degrees, each from 0 to 90, from five points. Two are measured from
 * the vertical toward the midpoint of pt4 and pt5, and two from the horizontal for the segments
 * pt2–pt3 and pt4–pt5.
 */
package com.lorrera.sportsapp.utils;

import android.graphics.PointF;
import android.util.Log;

public class CornerAngleCalculator {



    public static double[] computeCornerAngles(PointF pt1, PointF pt2, PointF pt3, PointF pt4, PointF pt5) {
        double[] rst = new double[4];

        double midx34  = ((double) pt4.x + pt5.x)/2;
        double midy34  = ((double) pt4.y + pt5.y)/2;
        double midx12  = ((double) pt2.x + pt3.x)/2;
        double midy12  = ((double) pt2.y + pt3.y)/2;
        // The vertical offset divided by the distance is the cosine of the tilt from vertical. If
        // pt1 lies on that midpoint the ratio is 0/0 and the angle is NaN.
        double angle1 = Math.acos(Math.abs(pt1.y - midy34) / (Math.sqrt((midx34 - pt1.x) * (midx34 - pt1.x) + (midy34 - pt1.y) * (midy34 - pt1.y))));
        rst[0] = Math.toDegrees(angle1);

        double kDX = midx34 - midx12;
        double kDY = midy34 - midy12;
        double kDXY = Math.sqrt(kDX * kDX + kDY * kDY);
        double angle2 = Math.acos(Math.abs(kDY) / kDXY);
        rst[1] = Math.toDegrees(angle2);

        double t1 = Math.sqrt(((double) pt2.x - pt3.x) * ((double) pt2.x - pt3.x) + ((double) pt2.y - pt3.y) * ((double) pt2.y - pt3.y));
        // Dividing |dx| by the length measures from horizontal. For example, dx=3 and dy=4 give
        // acos(0.6) ≈ 53.13 degrees.
        double angle3 = Math.acos(Math.abs((double) pt2.x - pt3.x) / t1);
        rst[2] = Math.toDegrees(angle3);

        double t2 = Math.sqrt(((double) pt4.x - pt5.x) * ((double) pt4.x - pt5.x) + ((double) pt4.y - pt5.y) * ((double) pt4.y - pt5.y));
        double angle4 = Math.acos(Math.abs((double) pt5.x - pt4.x) / t2);
        rst[3] = Math.toDegrees(angle4);
        Log.v("connerAngleD",""+rst[0]+"===="+rst[1]+"===="+rst[2]+"===="+rst[3]+ DateUtils.getCurrentDateTimeSeconds());

        return rst;
    }



}
