/*
 * Options that fix two model asset paths for pose detection. The builder passes the mode to the
 * base builder, and build sets both models before it constructs the options.
 */
package com.google.mlkit.vision.pose.accurate;

import com.google.mlkit.vision.pose.PoseDetectorOptionsBase;

public class AccuratePoseDetectorOptions extends PoseDetectorOptionsBase {

    AccuratePoseDetectorOptions(
            Builder builder, OptionsToken token) {
        super(builder);
    }

    public static class Builder extends PoseDetectorOptionsBase.Builder {
        @Override
        public final PoseDetectorOptionsBase.Builder setMode(int mode) {
            // setMode is routed through setDetectorMode, so a call to either one returns this
            // Builder for chaining.
            return setDetectorMode(mode);
        }

        public com.google.mlkit.vision.pose.accurate.AccuratePoseDetectorOptions build() {
            // The model paths are set on every build call, just before the options are made.
            super.setModels(false, "mlkit_pose/pose_person_detector_f16.tflite",
                    "mlkit_pose/pose_landmark_detector_full_f16.tflite");
            // The null token only selects the package-private constructor.
            return new com.google.mlkit.vision.pose.accurate.AccuratePoseDetectorOptions(this, null);
        }

        /**
         * The cast assumes super.setMode returns this same builder.
         */
        public Builder setDetectorMode(int mode) {
            return (Builder) super.setMode(mode);
        }
    }
}
