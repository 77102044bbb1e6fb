/*
 * Turns recorded pose frames into nine integer joint angles per frame. computeJointAngles walks
 * each frame of the PosePointData and picks fixed landmark indices. It measures each angle with
 * angleAt after scaling the normalized coordinates by that frame's width and height. The order of
 * the nine values is the column order that VideoCacheUtils.transposeColumns reads back.
 */
package com.lorrera.sportsapp.utils;

import android.graphics.PointF;
import android.util.Log;

import com.lorrera.sportsapp.data.PointFPose;
import com.lorrera.sportsapp.data.PosePointData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PoseAngleCalculator {
    static  DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public static List<List<Integer>> computeJointAngles(PosePointData posePointData)  {
        posePointData.getVerticalNum();
        posePointData.getTransverseNum();
        List<List<Integer>> lists=new ArrayList<>();
        // One output row is produced per frame, so an empty frame list yields an empty result.
        for (int i = 0; i < posePointData.getZssbDtoList().size(); i++) {
            List<Integer> doubles = new ArrayList<>();

            // Indices up to 28 are read, so each frame's list needs at least 29 points or get
            // throws.
            List<PointFPose> pointFPoses = posePointData.getZssbDtoList().get(i).getZssbVoList();
            PointFPose left_wrist_A = pointFPoses.get(15);
            PointFPose right_wrist_A = pointFPoses.get(16);
            PointFPose left_elbow_B = pointFPoses.get(13);
            PointFPose right_elbow_B = pointFPoses.get(14);
            PointFPose left_shoulder_C = pointFPoses.get(11);
            PointFPose right_shoulder_C = pointFPoses.get(12);
            PointFPose left_hip_D = pointFPoses.get(23);
            PointFPose right_hip_D = pointFPoses.get(24);
            // Midpoint of the two hips, used as the vertex for the angle between the thighs.
            PointFPose center_hip_G = new PointFPose();
            center_hip_G.setX((left_hip_D.getX() + right_hip_D.getX()) / 2);
            center_hip_G.setY((left_hip_D.getY() + right_hip_D.getY()) / 2);
            PointFPose left_knee_E = pointFPoses.get(25);
            PointFPose right_knee_E = pointFPoses.get(26);
            PointFPose left_ankle_F = pointFPoses.get(27);
            PointFPose right_ankle_F = pointFPoses.get(28);
            // Vertex order: elbows (wrist-elbow-shoulder), knees (hip-knee-ankle), shoulders
            // (hip-shoulder-elbow), the knee-hip centre-knee spread, then hips
            // (shoulder-hip-knee). Left comes before right in each pair.
            int angle1 = angleAt(left_wrist_A, left_elbow_B, left_shoulder_C, posePointData.getZssbDtoList().get(i).getW(), posePointData.getZssbDtoList().get(i).getH());
            int angle2 = angleAt(right_wrist_A, right_elbow_B, right_shoulder_C, posePointData.getZssbDtoList().get(i).getW(), posePointData.getZssbDtoList().get(i).getH());
            int angle3 = angleAt(left_hip_D, left_knee_E, left_ankle_F, posePointData.getZssbDtoList().get(i).getW(), posePointData.getZssbDtoList().get(i).getH());
            int angle4 = angleAt(right_hip_D, right_knee_E, right_ankle_F, posePointData.getZssbDtoList().get(i).getW(), posePointData.getZssbDtoList().get(i).getH());
            int angle5 = angleAt(left_hip_D, left_shoulder_C, left_elbow_B, posePointData.getZssbDtoList().get(i).getW(), posePointData.getZssbDtoList().get(i).getH());
            int angle6 = angleAt(right_hip_D, right_shoulder_C, right_elbow_B, posePointData.getZssbDtoList().get(i).getW(), posePointData.getZssbDtoList().get(i).getH());
            int angle7 = angleAt(left_knee_E, center_hip_G, right_knee_E, posePointData.getZssbDtoList().get(i).getW(), posePointData.getZssbDtoList().get(i).getH());
            int angle8 = angleAt(left_shoulder_C, left_hip_D, left_knee_E, posePointData.getZssbDtoList().get(i).getW(), posePointData.getZssbDtoList().get(i).getH());
            int angle9 = angleAt(right_shoulder_C, right_hip_D, right_knee_E, posePointData.getZssbDtoList().get(i).getW(), posePointData.getZssbDtoList().get(i).getH());


            doubles.add(angle1);
            doubles.add(angle2);

            doubles.add(angle3);
            doubles.add(angle4);

            doubles.add(angle5);
            doubles.add(angle6);

            doubles.add(angle7);
            doubles.add(angle8);
            doubles.add(angle9);
            Log.v("doubles====" + i, doubles.toString());
            lists.add(doubles);
        }
        return lists;
    }

    // Angle at p_b (law of cosines) with normalized coordinates scaled to w x h
    private static int angleAt(PointFPose p_a,PointFPose p_b,PointFPose p_c,int w,int h) {
        // Scaling by w and h before measuring keeps angles true on non-square frames, where
        // normalized x and y units span different pixel counts.
        double p1_2 = (p_a.getX()*w - p_b.getX()*w) * (p_a.getX()*w - p_b.getX()*w) + (p_a.getY()*h - p_b.getY()*h) * (p_a.getY()*h - p_b.getY()*h);
        double l_p1_2 = Math.sqrt(p1_2);
        double p2_3 = (p_c.getX()*w - p_b.getX()*w) * (p_c.getX()*w - p_b.getX()*w) + (p_c.getY()*h - p_b.getY()*h) * (p_c.getY()*h - p_b.getY()*h);
        double l_p2_3 = Math.sqrt(p2_3);
        double p1_3 = (p_c.getX()*w - p_a.getX()*w) * (p_c.getX()*w - p_a.getX()*w) + (p_c.getY()*h - p_a.getY()*h) * (p_c.getY()*h - p_a.getY()*h);
        double l_p1_3 = Math.sqrt(p1_3);
        // The int cast truncates. For example, a=(0,0.5), b=(0,0), c=(0.5,0) with w=h=100 give
        // sides 50, 50 and 70.71 and cosine 0, so the result is 90. If p_a or p_c equals p_b the
        // cosine is 0/0, and rounding can push it past ±1. In either case acos yields NaN, which
        // the cast turns into 0.
        return  (int) Math.toDegrees(Math.acos((l_p1_2 * l_p1_2 + l_p2_3 * l_p2_3 - l_p1_3 * l_p1_3) / (2 * l_p1_2 * l_p2_3)));
    }

    /**
     * Same law-of-cosines computation for PointF inputs, with the same truncation and NaN-to-0
     * result; w=h=1 leaves the coordinates unscaled.
     */
    public  static int angleAt(PointF p_a, PointF p_b, PointF p_c,int w,int h) {
        double p1_2 = (p_a.x*w - p_b.x*w) * (p_a.x*w - p_b.x*w) + (p_a.y*h - p_b.y*h) * (p_a.y*h - p_b.y*h);
        double l_p1_2 = Math.sqrt(p1_2);
        double p2_3 = (p_c.x*w - p_b.x*w) * (p_c.x*w - p_b.x*w) + (p_c.y*h - p_b.y*h) * (p_c.y*h - p_b.y*h);
        double l_p2_3 = Math.sqrt(p2_3);
        double p1_3 = (p_c.x*w - p_a.x*w) * (p_c.x*w - p_a.x*w) + (p_c.y*h - p_a.y*h) * (p_c.y*h - p_a.y*h);
        double l_p1_3 = Math.sqrt(p1_3);
        return (int) Math.toDegrees(Math.acos((l_p1_2 * l_p1_2 + l_p2_3 * l_p2_3 - l_p1_3 * l_p1_3) / (2 * l_p1_2 * l_p2_3)));

    }
}
