/*
 * Callback contract for pose detection: each method reports one change, such as an ML Kit Pose,
 * detecting state, counts, step, progress, or pause.
 */
package com.lorrera.sportsapp.callback;

public interface PoseDetectListener {
    void onPoseDetected(com.google.mlkit.vision.pose.Pose poseResult);
    void onDetectingChanged(boolean isDetecting);
    void onCountUpdated(boolean isUp, int lcount, int rcount, int count);
    void onStateChanged(boolean isDown);
    void onStepChanged(int step);
    void onProgressChanged(int progress);
    void onCountIncreased();
    void onActionPaused();
}
