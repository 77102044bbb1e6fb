package com.google.mlkit.vision.pose;

import com.google.android.gms.common.internal.o;
import com.google.android.gms.internal.e.w;
import com.google.android.gms.internal.e.z;

import java.util.Iterator;
import java.util.List;

/**
 * Pose landmarks copied from a mediapipe result, kept in source order.
 */
public class a_2 {
	private final z<e> a;

	public a_2(com.google.mlkit.vision.mediapipe.a.a_2 mediapipeResult) {
		o.a(mediapipeResult);
		w builder = new w();
		Iterator iterator = mediapipeResult.a().iterator();
		while (iterator.hasNext()) {
			com.google.mlkit.vision.mediapipe.a.a_2.a_3 landmark = (com.google.mlkit.vision.mediapipe.a.a_2.a_3) iterator.next();
			// landmark types from 33 on are not kept
			if (landmark.e() >= 33) {
				// Ends the scan: anything after the first type of 33 or more is dropped too, even
				// types below 33.
				break;
			}
			builder.b(new e(landmark.e(), com.google.mlkit.vision.common.c.a(landmark.b(), landmark.c(), landmark.d()), landmark.a()));
		}
		this.a = builder.a();
	}

	public e a(int index) {
		// An empty pose gives null for any index rather than an error.
		if (this.a.isEmpty()) {
			return null;
		}
		return this.a.get(index);
	}

	public List<e> a() {
		return this.a;
	}
}
