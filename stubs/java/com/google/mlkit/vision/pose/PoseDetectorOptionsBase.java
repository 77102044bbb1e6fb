/*
 * Stand-in for ML Kit's PoseDetectorOptionsBase (ML Kit pose detection is served by no registry reached
 * here; the pose model is a device-side model): the detector mode and model paths the options builders set.
 * The stand-in detector reads neither.
 */
package com.google.mlkit.vision.pose;

public class PoseDetectorOptionsBase {
    public static final int STREAM_MODE = 1;
    public static final int SINGLE_IMAGE_MODE = 2;

    private final int detectorMode;
    private final boolean useGpu;
    private final String personModelPath;
    private final String landmarkModelPath;

    protected PoseDetectorOptionsBase(Builder builder) {
        this.detectorMode = builder.detectorMode;
        this.useGpu = builder.useGpu;
        this.personModelPath = builder.personModelPath;
        this.landmarkModelPath = builder.landmarkModelPath;
    }

    public static class Builder {
        private int detectorMode = STREAM_MODE;
        private boolean useGpu;
        private String personModelPath;
        private String landmarkModelPath;

        public Builder setMode(int mode) {
            this.detectorMode = mode;
            return this;
        }

        protected Builder setModels(boolean useGpu, String personModelPath, String landmarkModelPath) {
            this.useGpu = useGpu;
            this.personModelPath = personModelPath;
            this.landmarkModelPath = landmarkModelPath;
            return this;
        }
    }
}
