package com.google.mlkit.vision.pose;

import com.google.android.gms.common.internal.o;
import com.google.mlkit.vision.pose.internal.PoseDetectorImpl;

public class b {
	/**
	 * Builds a pose detector for these options via PoseDetectorImpl.
	 */
	public static c a(d options) {
		o.a(options, "PoseDetectorOptionsBase can not be null.");
		return PoseDetectorImpl.a(options);
	}
}
