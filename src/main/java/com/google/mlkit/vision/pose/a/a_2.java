package com.google.mlkit.vision.pose.a;

import com.google.mlkit.vision.pose.d;

public class a_2 extends d {

    a_2(
            a_3 builder, b token) {
        super(builder);
    }

    public static class a_3 extends d.a_2 {
        @Override
        public final d.a_2 a(int mode) {
            return b(mode);
        }

        /**
         * Fixes both bundled model paths, so every options object from this builder uses them.
         */
        public com.google.mlkit.vision.pose.a.a_2 a() {
            super.a(false, "mlkit_pose/pose_person_detector_f16.tflite",
                    "mlkit_pose/pose_landmark_detector_full_f16.tflite");
            return new com.google.mlkit.vision.pose.a.a_2(this, null);
        }

        /**
         * The cast assumes super.a returns this same builder.
         */
        public a_3 b(int mode) {
            return (a_3) super.a(mode);
        }
    }
}
