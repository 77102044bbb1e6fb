/*
 * Stand-in for ML Kit's FaceDetectorOptions (ML Kit face detection is served by no registry reached
 * here): the modes FaceDetectorProcessor sets. The stand-in detector always gives the contours.
 */
package com.google.mlkit.vision.face;

/**
 * The fields are only stored; the stub FaceDetection.getClient ignores these options, while ML
 * Kit's detector follows them.
 */
public class FaceDetectorOptions {
    private final int landmarkMode;
    private final int contourMode;
    private final int classificationMode;
    private final int performanceMode;
    private final float minFaceSize;
    private final boolean trackingEnabled;

    private FaceDetectorOptions(Builder builder) {
        this.landmarkMode = builder.landmarkMode;
        this.contourMode = builder.contourMode;
        this.classificationMode = builder.classificationMode;
        this.performanceMode = builder.performanceMode;
        this.minFaceSize = builder.minFaceSize;
        this.trackingEnabled = builder.trackingEnabled;
    }

    public static class Builder {
        private int landmarkMode = 1;
        private int contourMode = 1;
        private int classificationMode = 1;
        private int performanceMode = 1;
        private float minFaceSize = 0.1f;
        private boolean trackingEnabled;

        public Builder setLandmarkMode(int landmarkMode) {
            this.landmarkMode = landmarkMode;
            return this;
        }

        public Builder setContourMode(int contourMode) {
            this.contourMode = contourMode;
            return this;
        }

        public Builder setClassificationMode(int classificationMode) {
            this.classificationMode = classificationMode;
            return this;
        }

        public Builder setPerformanceMode(int performanceMode) {
            this.performanceMode = performanceMode;
            return this;
        }

        public Builder setMinFaceSize(float minFaceSize) {
            this.minFaceSize = minFaceSize;
            return this;
        }

        public Builder enableTracking() {
            this.trackingEnabled = true;
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(this);
        }
    }
}
