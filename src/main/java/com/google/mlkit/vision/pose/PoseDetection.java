/*
 * Checks that the options are non-null, failing with the message given, then hands them to
 * PoseDetectorImpl.create.
 */
package com.google.mlkit.vision.pose;

import com.google.android.gms.common.internal.Preconditions;
import com.google.mlkit.vision.pose.internal.PoseDetectorImpl;

public class PoseDetection {
	public static PoseDetector getClient(PoseDetectorOptionsBase options) {
		Preconditions.checkNotNull(options, "PoseDetectorOptionsBase can not be null.");
		return PoseDetectorImpl.create(options);
	}
}
