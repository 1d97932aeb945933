package com.solsalor.playroom;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shakes a view sideways a few times; the offset is back at zero when it ends, so the view rests
 * where it began.
 */
public class ShakeAnimation extends Animation {
	private static final int SHAKES = 3;
	private static final float DISTANCE = 20f;

	public ShakeAnimation() {
		setDuration(500);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float offset = (float) Math.sin(interpolatedTime * SHAKES * 2 * Math.PI) * DISTANCE;
		t.getMatrix().setTranslate(offset, 0);
	}
}
