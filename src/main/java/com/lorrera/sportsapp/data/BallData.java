package com.lorrera.sportsapp.data;

/**
 * One sample of the ball counter: the ball height and the time it was taken.
 */
public class BallData {

    private long time;
    private double height;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }
}
