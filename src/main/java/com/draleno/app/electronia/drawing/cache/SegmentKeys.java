package com.draleno.app.electronia.drawing.cache;

import android.graphics.Path;

/**
 * Segment keys
 */
public class SegmentKeys<T> extends ComponentKey<T> {

	/**
	 * Private, so only the nested key classes can extend it.
	 */
	private SegmentKeys() { }

	/**
	 * The two radii map to Float, and Numbers maps to an array of paths. The rest map to a single
	 * Path.
	 */
	public static final class Hub extends SegmentKeys<Path> { }
	public static final class CircleSmallRadius extends SegmentKeys<Float> { }
	public static final class Rhombus extends SegmentKeys<Path> { }
	public static final class Square extends SegmentKeys<Path> { }
	public static final class Circle extends SegmentKeys<Path> { }
	public static final class Star extends SegmentKeys<Path> { }
	public static final class CircleLargeRadius extends SegmentKeys<Float> { }
	public static final class Numbers extends SegmentKeys<Path[]> { }
}
