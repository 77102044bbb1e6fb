/*
 * Turns one pose feed frame into an immutable list of PoseLandmark, each carrying the landmark's
 * type, its 3D point and its likelihood, in feed order; the getters read that list.
 */
package com.google.mlkit.vision.pose;

import com.google.android.gms.common.internal.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.mlkit.vision.pose.internal.PoseFeed;

import java.util.Iterator;
import java.util.List;

public class Pose {
	private final ImmutableList<PoseLandmark> a;

	public Pose(PoseFeed.Frame mediapipeResult) {
		Preconditions.checkNotNull(mediapipeResult);
		ImmutableList.Builder<PoseLandmark> builder = ImmutableList.builder();
		Iterator iterator = mediapipeResult.getLandmarks().iterator();
		while (iterator.hasNext()) {
			PoseFeed.Landmark landmark = (PoseFeed.Landmark) iterator.next();
			// landmark types from 33 on are not kept
			if (landmark.getType() >= 33) {
				// The loop stops at the first such landmark, so any landmark after it is dropped
				// as well, whatever its type.
				break;
			}
			builder.add(new PoseLandmark(landmark.getType(), com.google.mlkit.vision.common.PointF3D.from(landmark.getX(), landmark.getY(), landmark.getZ()), landmark.getLikelihood()));
		}
		this.a = builder.build();
	}

	public PoseLandmark getPoseLandmark(int index) {
		// An empty pose gives null for any index; otherwise an index outside the list throws from
		// ImmutableList.get.
		if (this.a.isEmpty()) {
			return null;
		}
		return this.a.get(index);
	}

	public List<PoseLandmark> getAllPoseLandmarks() {
		return this.a;
	}
}
