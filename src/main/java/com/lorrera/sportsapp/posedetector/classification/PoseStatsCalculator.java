package com.lorrera.sportsapp.posedetector.classification;

import android.content.Context;
import android.graphics.PointF;

import com.google.mlkit.vision.pose.Pose;

/**
 * Counts repetitions from one joint angle per sport, averaged over both sides: push-up (2) the
 * elbows, sit-up (3) the hips, squat (4) the knees. A repetition is one bend below the low angle
 * followed by a return above the high angle; the count is cumulative. Frames are joined into
 * repetitions only in stream mode; other sports and single images count nothing.
 */
public class PoseStatsCalculator {

    private final boolean isStreamMode;
    private final int sportType;
    private int count;
    private boolean bent;

    public PoseStatsCalculator(Context context, boolean isStreamMode, int sportType) {
        this.isStreamMode = isStreamMode;
        this.sportType = sportType;
    }

    public PoseStats calculate(Pose pose) {
        // An empty pose (nobody in the frame) keeps the state as it is.
        if (!isStreamMode || pose == null || pose.getAllPoseLandmarks().size() < 33) {
            return new PoseStats(count);
        }
        int angle;
        int low;
        int high;
        if (sportType == 2) {
            // shoulder - elbow - wrist
            angle = averageAngle(pose, 11, 13, 15, 12, 14, 16);
            low = 100;
            high = 150;
        } else if (sportType == 3) {
            // shoulder - hip - knee: small when sitting up, large when lying back
            angle = averageAngle(pose, 11, 23, 25, 12, 24, 26);
            low = 70;
            high = 110;
        } else if (sportType == 4) {
            // hip - knee - ankle
            angle = averageAngle(pose, 23, 25, 27, 24, 26, 28);
            low = 100;
            high = 150;
        } else {
            return new PoseStats(count);
        }
        if (!bent && angle < low) {
            bent = true;
        } else if (bent && angle > high) {
            bent = false;
            count++;
        }
        return new PoseStats(count);
    }

    /**
     * Mean of the angles at the middle landmark on the left and the right side, in degrees.
     */
    private static int averageAngle(Pose pose, int leftA, int leftB, int leftC,
                                    int rightA, int rightB, int rightC) {
        return (int) ((angle(pose, leftA, leftB, leftC) + angle(pose, rightA, rightB, rightC)) / 2);
    }

    /**
     * Angle a-b-c at b, 0 to 180 degrees; a straight limb gives 180.
     */
    private static double angle(Pose pose, int a, int b, int c) {
        PointF pa = pose.getPoseLandmark(a).getPosition();
        PointF pb = pose.getPoseLandmark(b).getPosition();
        PointF pc = pose.getPoseLandmark(c).getPosition();
        double degrees = Math.abs(Math.toDegrees(
                Math.atan2(pc.y - pb.y, pc.x - pb.x) - Math.atan2(pa.y - pb.y, pa.x - pb.x)));
        return degrees > 180 ? 360 - degrees : degrees;
    }
}
