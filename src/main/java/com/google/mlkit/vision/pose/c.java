package com.google.mlkit.vision.pose;

import androidx.lifecycle.f;
import androidx.lifecycle.q;

import com.google.android.gms.b.k;

public interface c
        extends com.google.mlkit.vision.common.internal.c<a_2> {
	/**
	 * Tied to the ON_DESTROY lifecycle event.
	 */
	@Override
	@q(a = f.a_2.ON_DESTROY)
    void close();

	/**
	 * Detects the pose in one image, delivered through the returned k.
	 */
	k<a_2> a(com.google.mlkit.vision.common.b image);
}
