/*
 * Callback contract for pose drawing: implementers receive single points by index, line segments,
 * a whole ML Kit Pose, angles with their three vertices, raw value arrays, and changes to
 * visibility, enablement, activity, index, mode, ticks and redraw requests.
 */
package com.lorrera.sportsapp.callback;

import android.graphics.PointF;

public interface PoseDrawListener {
    void onPointUpdated(int index, PointF point);
    void onLineUpdated(PointF startPoint, PointF endPoint);
    void onPoseUpdated(com.google.mlkit.vision.pose.Pose poseResult);
    void onVisibilityChanged(boolean isVisible);
    void onAngleUpdated(boolean isLeft, int type, float angle, PointF startPoint, PointF middlePoint, PointF endPoint);
    void onValuesUpdated(double[] values);
    void onFlagsUpdated(boolean leftEnabled, boolean rightEnabled);
    void onEnabledChanged(boolean enable);
    void onActiveChanged(boolean isActive);
    void onToggled(boolean activationName);
    void onIndexChanged(int index);
    void onModeChanged(int mode);
    void onTick();
    void onRedraw();

}
