package com.lorrera.sportsapp.posedetector.classification;

/**
 * What PoseStatsCalculator reports for one frame: the repetitions counted so far. A new instance
 * counts 0.
 */
public class PoseStats {
    private final int count;

    public PoseStats() {
        this(0);
    }

    PoseStats(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
