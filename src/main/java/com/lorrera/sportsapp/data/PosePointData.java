/*
 * Holds two integers bound to "transverseNum" and "verticalNum" and a list of ListPosePoint groups
 * under "zssbDtoList". Each group carries its own w, h and PointFPose list. The class only stores
 * what it is given and does not check that the list length relates to the two counts. A missing
 * key leaves 0 for the integers and null for the list.
 */
package com.lorrera.sportsapp.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public  class PosePointData implements Serializable {

    @SerializedName("transverseNum")
    private int transverseNum;
    @SerializedName("verticalNum")
    private int verticalNum;
    @SerializedName("zssbDtoList")
    private List<ListPosePoint> zssbDtoList;

    public void setTransverseNum(int transverseNum) {
        this.transverseNum = transverseNum;
    }

    public void setZssbDtoList(List<ListPosePoint> zssbDtoList) {
        this.zssbDtoList = zssbDtoList;
    }

    public void setVerticalNum(int verticalNum) {
        this.verticalNum = verticalNum;
    }

    public int getTransverseNum() {
        return transverseNum;
    }

    public List<ListPosePoint> getZssbDtoList() {
        return zssbDtoList;
    }

    public int getVerticalNum() {
        return verticalNum;
    }


}
