package com.lorrera.sportsapp.data;

/**
 * One detected ball position with its time. Sorting orders by ballY, smallest (highest on
 * screen) first, so the first and last records bound the vertical travel.
 */
public class BallPlayingInfo implements Comparable<BallPlayingInfo> {

    private long ballTime;
    private int ballX;
    private int ballY;

    public long getBallTime() {
        return ballTime;
    }

    public void setBallTime(long ballTime) {
        this.ballTime = ballTime;
    }

    public int getBallX() {
        return ballX;
    }

    public void setBallX(int ballX) {
        this.ballX = ballX;
    }

    public int getBallY() {
        return ballY;
    }

    public void setBallY(int ballY) {
        this.ballY = ballY;
    }

    @Override
    public int compareTo(BallPlayingInfo other) {
        return Integer.compare(ballY, other.ballY);
    }
}
