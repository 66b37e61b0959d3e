/*
 * Stores a polyline as a start point plus relative segments, keeping the per-segment deltas and
 * lengths and the running distance to each point, which Wire.sampleAt reads for interpolation.
 * createWithSize allocates the arrays, setFirstPoint places point 0, and each addSegment appends
 * one point. A list of size n therefore expects one setFirstPoint call and n - 1 addSegment calls.
 */
package com.draleno.app.electronia.model;

import com.draleno.app.engine.pool.ObjectPool;
import com.draleno.app.engine.pool.Poolable;

import java.util.Arrays;

public class WirePointList
		implements Poolable {

	public WirePoint[] wirePoints;
	public int size;
	public float[] dxs;
	public float[] dys;
	float[] segmentLengths;
	/**
	 * cumulativeLengths[i] is the path length from point 0 to point i, so it starts at 0 and never
	 * decreases.
	 */
	float[] cumulativeLengths;
	float totalLength;
	private int lastIndex;

	private WirePointList() {
	}

	private static float clampSmall(final float value){
		// Deltas below 0.01 in magnitude become 0; for example 0.005 is dropped while -0.02 is
		// kept.
		if(Math.abs(value) < 0.01f)
			return 0;
		return value;
	}

	public static WirePointList create() {
		return new WirePointList();
	}

	public static WirePointList createWithSize(final int size) {

		final WirePointList pointList = ObjectPool.obtain(WirePointList.class);

		pointList.size = size;

		pointList.wirePoints = new WirePoint[size];
		// size must be at least 1, since the segment arrays hold size - 1 entries.
		pointList.dxs = new float[size - 1];
		pointList.dys = new float[size - 1];
		pointList.segmentLengths = new float[size - 1];
		pointList.cumulativeLengths = new float[size];

		pointList.cumulativeLengths[0] = 0;

		/**
		 * The total length of this wirePoints, which is calculated from the
		 * segments as they are added to the wire.
		 */
		pointList.totalLength = 0;
		pointList.lastIndex = 0;

		return pointList;
	}

	public final void setFirstPoint(final float x, final float y) {
		wirePoints[0] = WirePoint.createAt(x, y);
		lastIndex = 0;
	}

	@Override
	public final void activate() {
	}

	public final void addSegment(final float dx, final float dy) {
		final float dxLocal = clampSmall(dx);
		final float dyLocal = clampSmall(dy);
		final WirePoint current = wirePoints[lastIndex];
		final WirePoint nextPoint = WirePoint.createAt(current.x + dxLocal, current.y + dyLocal);
		lastIndex++;
		wirePoints[lastIndex] = nextPoint;

		final float segmentLength = (float) Math.sqrt(dxLocal * dxLocal + dyLocal * dyLocal);

		dxs[lastIndex - 1] = dxLocal;
		dys[lastIndex - 1] = dyLocal;
		totalLength += segmentLength;
		cumulativeLengths[lastIndex] = totalLength;
		segmentLengths[lastIndex - 1] = segmentLength;
	}

	@Override
	public final void deactivate() {
		for (final WirePoint wirePoint : wirePoints) {
			ObjectPool.recycle(wirePoint);
		}
	}

	@Override
	public String toString() {
		return "WirePointList{" +
				"wirePoints=" + Arrays.toString(wirePoints) +
				'}';
	}
}
