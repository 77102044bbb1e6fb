/*
 * Stateless geometric tests on 2D pose keypoints for a single frame. Each test returns a boolean
 * built from distances, vertical ordering or an angle. Thresholds are fixed pixel or degree
 * constants, so results depend on image scale.
 */
package com.lorrera.sportsapp.utils;

import android.graphics.PointF;
import android.util.Log;

public class PoseChecker {

    //所有条件同时满足时返回 true
    public static boolean isPlateSupported(PointF b, PointF c, PointF d, PointF g, PointF h, PointF e, PointF f) {


        // isSameShape: the horizontal b–c gap must exceed 0.8 of the c–d gap. For example, a c–d
        // gap of 100 needs b–c above 80.
        double t1 = Math.abs(b.x - c.x);
        double t2 = Math.abs(c.x - d.x);
        boolean isSameShape = t1 > 0.8 * t2;

        // isLevel: the d–b segment's rise must stay below 0.8 of its run, which means it is
        // flatter than about 38.7 degrees.
        float t3 = Math.abs(d.y - b.y);
        float t4 = Math.abs(d.x - b.x);
        boolean isLevel = t3 < t4 * 0.8;

        // These tests rely on image y growing downward: d and c above g, c above e, and e above
        // the midpoint of f and b.
        boolean isOrdered = (d.y < g.y) && (c.y < g.y) && (c.y < e.y);

        boolean isFeetHigh = e.y < (f.y + b.y) / 2;


        float t8 = g.x - h.x;
        float t9 = g.y - h.y;
        t8 = Math.abs(t8);
        t9 = Math.abs(t9);
        // isWristOk: the straight-line g–h distance must be under 400 pixels.
        double accurate = Math.sqrt(t8 * t8 + t9 * t9);
        Log.d("CheckPoseUtil", "isPlateSupportOK: " + accurate);
        boolean isWristOk = true;
        if (accurate < 400)
            isWristOk = true;
        else
            isWristOk = false;

        return isSameShape && isWristOk && isLevel && isOrdered && isFeetHigh;
    }

    public static boolean isShoulderDistanceLarge(PointF a, PointF b, PointF c, PointF d, PointF f, PointF g) {
        // True when the vertical c–d gap exceeds half the horizontal a–b distance. f and g are not
        // read.
        double t1 = Math.abs(c.y - d.y);
        double t2 = Math.abs(a.x - b.x) / 2;
        Log.v("distanceShoulder", t1 + "===" + t2);
        return t1 > t2;
    }


    //以c、d的中点为顶点，求到a、b中点与f、g中点的夹角
    public static boolean isElbowBent(PointF a, PointF b, PointF c, PointF d, PointF f, PointF g) {

        float cent1y = (c.y + d.y) / 2;
        float cent1x = (c.x + d.x) / 2;

        float cent2y = (a.y + b.y) / 2;
        float cent2x = (a.x + b.x) / 2;

        float cent3x = (f.x + g.x) / 2;
        float cent3y = (f.y + g.y) / 2;

        float at1 = (cent2x - cent3x);
        float at2 = (cent2y - cent3y);
        double a1 = Math.sqrt(at1 * at1 + at2 * at2);
        float t3 = (cent3x - cent1x);
        float t4 = (cent3y - cent1y);
        double b1 = Math.sqrt(t3 * t3 + t4 * t4);
        float t5 = (cent2x - cent1x);
        float t6 = (cent2y - cent1y);
        double c1 = Math.sqrt(t5 * t5 + t6 * t6);
        // Cosine rule: c1 and b1 are the sides from the c/d midpoint to the other two midpoints,
        // and a1 is the side opposite it. If the vertex coincides with either midpoint, this gives
        // 0/0, acos yields NaN, and the degree test below is false.
        double d1 = (c1 * c1 + b1 * b1 - a1 * a1) / (c1 * 2 * b1);
        double aOBCFromPro = Math.acos(d1);
        double degree = Math.toDegrees(aOBCFromPro);
        double elbowDistance = Math.abs(c.x - d.x);
        // A horizontal c–d spread above 200 pixels fails before the angle is checked.
        if (elbowDistance > 200)
            return false;
        if (degree < 110)
            return true;
        else
            return false;
    }


}
