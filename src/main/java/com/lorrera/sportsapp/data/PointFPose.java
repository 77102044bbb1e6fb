package com.lorrera.sportsapp.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One landmark of a coach pose frame, read from the keys x and y. The values are relative to the
 * frame (0 to 1); PoseAngleCalculator scales them by the frame's w and h.
 */
public class PointFPose implements Serializable {

    @SerializedName("x")
    private float x;
    @SerializedName("y")
    private float y;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
