/*
 * Describes one group of pose points: two integers bound to the JSON keys "w" and "h", and a list
 * of PointFPose entries under "zssbVoList". The accessors store and return the list reference
 * itself, so any change a caller makes to the list is visible through this object.
 */
package com.lorrera.sportsapp.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ListPosePoint implements Serializable{

    @SerializedName("w")
    private int w;
    @SerializedName("h")
    private int h;
    @SerializedName("zssbVoList")
    private List<PointFPose> zssbVoList;

    public void setW(int w) {
        this.w = w;
    }

    public void setZssbVoList(List<PointFPose> zssbVoList) {
        this.zssbVoList = zssbVoList;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getW() {
        return w;
    }

    public List<PointFPose> getZssbVoList() {
        return zssbVoList;
    }

    public int getH() {
        return h;
    }
}
