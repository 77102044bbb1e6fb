package com.google.mlkit.vision.pose.a;

/**
 * Marker type of the package-private constructor of {@link a_2}.
 */
public final class b {
}
