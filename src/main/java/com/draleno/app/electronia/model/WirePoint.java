package com.draleno.app.electronia.model;

import com.draleno.app.engine.pool.ObjectPool;
import com.draleno.app.engine.pool.Poolable;

/**
 * A mutable, pooled 2D point; createAt sets both coordinates on an instance from the pool.
 */
public class WirePoint
		implements Poolable {

	public float x;
	public float y;

	/** Constructs a point. */
	private WirePoint() {
		this.x = 0;
		this.y = 0;
	}

	public static WirePoint create() {
		return new WirePoint();
	}

	/**
	 * Creates a point at the given position.
	 *
	 * @param x the x coordinate
	 * @param y the y coordinate
	 * @return the point instance
	 */
	public static WirePoint createAt(final Float x, final Float y) {
		final WirePoint point = ObjectPool.obtain(WirePoint.class);
		// The parameters are boxed Float, so passing null throws NullPointerException on unboxing.
		point.x = x;
		point.y = y;
		return point;
	}

	@Override
	public final void activate() {
		// no-op.
	}

	@Override
	public final void deactivate() {
		// no-op.
	}

	@Override
	public String toString() {
		return "WirePoint{" +
				"x=" + x +
				", y=" + y +
				'}';
	}
}
