package com.lorrera.sportsapp.data;

/**
 * One entry of a team's activity feed: who finished which item, when, and its likes. state 1
 * means the current user liked it.
 */
public class DynamicInfo {

    private int id;
    private String studentName;
    private String studentImage;
    private String itemName;
    private int itemDuration;
    /**
     * Epoch seconds as text.
     */
    private String completionTime;
    private int state;
    private int likeNumber;

    public int getId() {
        return id;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentImage() {
        return studentImage;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemDuration() {
        return itemDuration;
    }

    public String getCompletionTime() {
        return completionTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }
}
