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
	 * SegmentKeyB and G map to Float, and H maps to an array of paths. The rest map to a single
	 * Path.
	 */
	public static final class SegmentKeyA extends SegmentKeys<Path> { }
	public static final class SegmentKeyB extends SegmentKeys<Float> { }
	public static final class SegmentKeyC extends SegmentKeys<Path> { }
	public static final class SegmentKeyD extends SegmentKeys<Path> { }
	public static final class SegmentKeyE extends SegmentKeys<Path> { }
	public static final class SegmentKeyF extends SegmentKeys<Path> { }
	public static final class SegmentKeyG extends SegmentKeys<Float> { }
	public static final class SegmentKeyH extends SegmentKeys<Path[]> { }
}
