/*
 * Holds one landmark's type, its 3D position and likelihood, and a 2D PointF built once from that
 * position's x and y, so getPosition returns the same object every call.
 */
package com.google.mlkit.vision.pose;

import android.graphics.PointF;

public class PoseLandmark {
	private final int a;
	private final com.google.mlkit.vision.common.PointF3D b;
	private final PointF c;
	private final float d;

	PoseLandmark(int landmarkType, com.google.mlkit.vision.common.PointF3D position, float likelihood) {
		this.a = landmarkType;
		this.b = position;
		this.c = new PointF(position.getX(), position.getY());
		this.d = likelihood;
	}

	public PointF getPosition() {
		return this.c;
	}

	public com.google.mlkit.vision.common.PointF3D getPosition3D() {
		return this.b;
	}
}
