package com.google.mlkit.vision.pose.accurate;

/**
 * Marker type of the package-private constructor of {@link AccuratePoseDetectorOptions}.
 */
public final class OptionsToken {
}
