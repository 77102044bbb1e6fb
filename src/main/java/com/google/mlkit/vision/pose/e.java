package com.google.mlkit.vision.pose;

import android.graphics.PointF;

public class e {
	private final int a;
	private final com.google.mlkit.vision.common.c b;
	private final PointF c;
	private final float d;

	e(int landmarkType, com.google.mlkit.vision.common.c position, float likelihood) {
		this.a = landmarkType;
		this.b = position;
		this.c = new PointF(position.a(), position.b());
		this.d = likelihood;
	}

	/**
	 * Returns the same PointF built once from the position, so a caller's changes to it persist.
	 */
	public PointF a() {
		return this.c;
	}

	public com.google.mlkit.vision.common.c b() {
		return this.b;
	}
}
