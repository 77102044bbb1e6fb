/*
 * Counts jumps from a stream of pose frames by watching the average y of two body points.
 * isJumpFrame orders the points by x, picks a speed threshold, rejects implausible poses and
 * passes the average to updateJumpState. All state is static and shared by every caller. After a
 * detection the detector disarms until the average exceeds the smallest value seen since then.
 */
package com.lorrera.sportsapp.utils;

import android.graphics.PointF;
import android.util.Log;

import java.util.LinkedList;

public class JumpDetector {
    public static int frameWidth = 480;
    public static int frameHeight = 640;

    /**
     * Computed once at class load from the initial 480, so later changes to frameWidth don't move
     * it.
     */
    private final static int minSpan = frameWidth / 3;
    private final static int halfFrameHeight = frameHeight / 2;
    private static  double minBaseline = 0;

    private static boolean armed = true;

    private static LinkedList<JumpSample> samples = new LinkedList<>();


    /**
     * Every isJumpFrame call overwrites this, so 0.12 applies only if updateJumpState runs first.
     */
    private static double speedThreshold = 0.12;

    public static boolean isJumpFrame(int sportTypeCode,PointF ptLeftMiddle, PointF ptRightMiddle,PointF ptLeftShoulder,PointF ptRightShoulder, PointF ptLeftAnkle,PointF ptRightAnkle,PointF ptLeftHip,PointF ptRightHip,long timestamp) {

        PointF pt1 = ptLeftMiddle;
        PointF pt2 = ptRightMiddle;
        if(ptLeftMiddle.x > ptRightMiddle.x){
            pt1 = ptRightMiddle;
            pt2 = ptLeftMiddle;
            speedThreshold= 0.09;
        }else{
            pt1 = ptLeftMiddle;
            pt2 = ptRightMiddle;
            speedThreshold= 0.18;
        }

        double currentMiddle = (pt1.y + pt2.y) / 2.0f;
        double spanY = Math.abs(ptLeftShoulder.y-ptLeftHip.y);
        double spanX2 = Math.abs(ptRightShoulder.y-ptRightHip.y);

        double dropLeftR = ptLeftHip.y;
        double dropRightR = ptRightHip.y;
        if(sportTypeCode==1||sportTypeCode==14){
            if (!isValidPose(pt1, pt2)) return false;

           return updateJumpState(currentMiddle, timestamp,dropLeftR,dropRightR);
        }else{
            if (!isValidPose(pt1, pt2)) return false;

           return updateJumpState(currentMiddle, timestamp,dropLeftR,dropRightR);
        }
    }


    public static boolean updateJumpState(double middle, long timestamp,double left,double right) {
        // While disarmed, the baseline follows the average down to its minimum. The first frame
        // above that minimum re-arms, and that frame still goes on to the checks below.
        if (middle < minBaseline && !armed) {
            minBaseline = middle;
        }else if(middle > minBaseline + 0.0 && !armed){
            armed = true;
        }

        if (!armed) return false;

        JumpSample item = new JumpSample();
        item.setTimestamp(timestamp);
        item.setValue(middle);
        item.setX(left);
        item.setY(right);
        samples.add(item);
        // Keep only samples from the last 800 ms
        int idx = 0;
        // Samples are stored in time order, so stale ones form a prefix. The sample just added is
        // never stale.
        for (; idx < samples.size(); idx++) {
            if (samples.get(idx).getTimestamp() > timestamp - 800) break;
        }
        for (int i = 0; i < idx; i++) samples.removeFirst();

        // Scans older samples newest first, skipping the one just added. The first pair more than
        // 40 ms apart whose speed lies between the threshold and 2 counts as a jump; it resets the
        // baseline and empties the buffer.
        for (int i = samples.size() - 2; i >= 0; i--) {
            JumpSample prev = samples.get(i);
            long prevTs = prev.getTimestamp();
            double prevYValue = prev.getValue();
            double x = prev.getX();
            double y = prev.getY();
            // Speed in frame heights per second, positive when y falls. For example, y going from
            // 300 to 260 over 100 ms gives 40*1000/(640*100) = 0.625.
            double dy = (prevYValue - middle) * 1000.0 / (frameHeight * (timestamp - prevTs));
            double dx = (x-left) * 1000.0 / (frameHeight * (timestamp - prevTs));
            double dy2 = (y-right) * 1000.0 / (frameHeight * (timestamp - prevTs));
            Log.v("dropLeftR====",""+dx+"======="+dy2);
            if (armed ) {
                if(timestamp - prevTs > 40 && dy > speedThreshold && dy<2) {
                    minBaseline = middle;
                    armed = false;
                    samples.clear();
                    return true;
                }


            }
        }
        return false;
    }

    private static boolean isValidPose(PointF pt1, PointF pt2 ) {
        // Both points must sit in the upper half, pt1 at least 160 px left of pt2, within the
        // frame's x bounds and with y not negative.
        if(pt1.y>frameHeight / 2||pt2.y>frameHeight / 2) return false;
        if(pt2.x - pt1.x < minSpan) return false;

        if(pt1.x < 0 ||pt2.x > frameWidth) return false;
        if(pt1.y < 0 ||pt2.y < 0) return false;

        return true;
    }

}
