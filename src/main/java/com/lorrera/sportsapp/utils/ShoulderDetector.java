/*
 * Collects keypoints over frames and, once seven samples are held, checks whether either tracked
 * point moved more than 50 pixels from its first sample. It returns 1 for movement and -1
 * otherwise. Every evaluation clears all four lists, so detection runs in batches: seven calls
 * that only record, then one call that evaluates and does not record its own points.
 */
package com.lorrera.sportsapp.utils;

import android.graphics.PointF;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ShoulderDetector {

    /**
     * The lists hold crossed arguments: A holds c, B holds d, C holds a and D holds b.
     */
    static List<PointF> shoulderPointsA = new ArrayList<>();
    static List<PointF> shoulderPointsB = new ArrayList<>();
    static List<PointF> shoulderPointsC = new ArrayList<>();
    static List<PointF> shoulderPointsD = new ArrayList<>();
    static int sampleCount = 0;
    public static double shakeThreshold = 100;

    public static int detectShake(PointF a, PointF b, PointF c, PointF d)
    {
        PointF src = null;
        if (shoulderPointsA.size()>=7) {
            // Distance is measured from the first sample, not between neighbours. A point starting
            // at (100,100) and later at (130,145) is about 54 px away, so the call returns 1.
            for (int i = 0; i < shoulderPointsA.size(); i++) {
                if (i == 0)
                    src = shoulderPointsA.get(i);
                else {
                    PointF p = shoulderPointsA.get(i);
                    double diatnceShoulder = Math.sqrt((p.x - src.x) * (p.x - src.x) +
                            (p.y - src.y) * (p.y - src.y));
                    Log.v("diatnceShoulder", diatnceShoulder + "");
                    if (diatnceShoulder > 50) {
                        shoulderPointsA.clear();
                        shoulderPointsB.clear();
                        shoulderPointsC.clear();
                        shoulderPointsD.clear();
                        return 1;
                    }
                }
            }
            for (int i = 0; i < shoulderPointsC.size(); i++) {
                if (i == 0)
                    src = shoulderPointsC.get(i);
                else {
                    PointF p = shoulderPointsC.get(i);
                    double diatnceShoulder = Math.sqrt((p.x - src.x) * (p.x - src.x) +
                            (p.y - src.y) * (p.y - src.y));

                    if (diatnceShoulder > 50) {
                        shoulderPointsA.clear();
                        shoulderPointsB.clear();
                        shoulderPointsC.clear();
                        shoulderPointsD.clear();
                        return 1;
                    }
                }
            }
            // No sample moved far enough, so the batch is discarded and -1 returned.
            shoulderPointsA.clear();
            shoulderPointsB.clear();
            shoulderPointsC.clear();
            shoulderPointsD.clear();
            return -1;

        }
        else
        {
            shoulderPointsA.add(c);
            shoulderPointsB.add(d);
            shoulderPointsC.add(a);
            shoulderPointsD.add(b);
            return -1;
        }

    }
}
