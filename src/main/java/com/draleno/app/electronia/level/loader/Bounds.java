/*
 * Holds an axis-aligned rectangle as its four edges plus its four corners as [x, y] pairs. ofRect
 * fills a pooled instance from an origin and a size and refuses rectangles with no area. activate
 * and deactivate do nothing, so ofRect sets every field itself.
 */
package com.draleno.app.electronia.level.loader;

import com.draleno.app.engine.pool.ObjectPool;
import com.draleno.app.engine.pool.Poolable;

/**
 * A rectangular bounds.
 * 
 */
public class Bounds implements Poolable {

	public float left, top, right, bottom; 
	public float[] topLeft = new float[2];
	public float[] bottomLeft = new float[2];
	public float[] topRight = new float[2];
	public float[] bottomRight = new float[2];
	
	@Override
	public final void activate() {
	}

	@Override
	public final void deactivate() {
	}

	Bounds() {
	}

	/**
	 * Builds an instance directly rather than taking one from ObjectPool, leaving all edges at
	 * zero.
	 */
	public static Bounds createEmpty() {
		return new Bounds();
	}

	/**
	 * Example: ofRect(10, 20, 30, 40) gives left 10, top 20, right 40, bottom 60 and bottomRight
	 * (40, 60).
	 */
	public static Bounds ofRect(final float x, final float y, final float w, final float h) {
		final Bounds bounds = ObjectPool.obtain(Bounds.class);
		bounds.left = x;
		bounds.top = y;
		bounds.right = x + w;
		bounds.bottom = y + h;
		bounds.topLeft[0] = bounds.left;
		bounds.topLeft[1] = bounds.top;
		bounds.bottomLeft[0] = bounds.left;
		bounds.bottomLeft[1] = bounds.bottom;
		bounds.topRight[0] = bounds.right;
		bounds.topRight[1] = bounds.top;
		bounds.bottomRight[0] = bounds.right;
		bounds.bottomRight[1] = bounds.bottom;
		// A width or height of zero or less keeps right from passing left or bottom from passing
		// top, so such a rect is refused.
		final boolean empty = x >= bounds.right || y >= bounds.bottom;
		if( empty ) {
			throw new IllegalArgumentException("rect is empty");
		}
		return bounds;
	}

}
