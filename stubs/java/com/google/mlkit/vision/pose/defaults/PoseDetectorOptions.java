/*
 * Stand-in for ML Kit's default (fast) PoseDetectorOptions (ML Kit pose detection is served by no
 * registry reached here): a builder with the detector mode.
 */
package com.google.mlkit.vision.pose.defaults;

import com.google.mlkit.vision.pose.PoseDetectorOptionsBase;

public class PoseDetectorOptions extends PoseDetectorOptionsBase {

    private PoseDetectorOptions(Builder builder) {
        super(builder);
    }

    public static class Builder extends PoseDetectorOptionsBase.Builder {
        public Builder setDetectorMode(int mode) {
            setMode(mode);
            return this;
        }

        public PoseDetectorOptions build() {
            return new PoseDetectorOptions(this);
        }
    }
}
