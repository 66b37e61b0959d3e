package com.draleno.app.electronia.drawing.cache;

import android.graphics.Path;

/**
 * Arc keys
 */
public class ArcKeys<T> extends ComponentKey<T> {
	
	/**
	 * Private, so only the nested key classes can extend it.
	 */
	private ArcKeys() { }
	
	/**
	 * The three radii map to Float values.
	 */
	public static final class RhombusSide extends ArcKeys<Float> { }
	public static final class SmallCircleRadius extends ArcKeys<Float> { }
	public static final class BigCircleRadius extends ArcKeys<Float> { }
	
	/**
	 * The rhombus and the link shapes each map to a separate Path, looked up by their own Class object.
	 */
	public static final class Rhombus extends ArcKeys<Path> { }
	public static final class TopLeftLink extends ArcKeys<Path> { }
	public static final class TopRightLink extends ArcKeys<Path> { }
	public static final class BottomRightLink extends ArcKeys<Path> { }
	public static final class BottomLeftLink extends ArcKeys<Path> { }
	public static final class TopLeftRightLink extends ArcKeys<Path> { }
	public static final class TopLeftBottomLink extends ArcKeys<Path> { }
	public static final class TopRightBottomLink extends ArcKeys<Path> { }
	public static final class LeftRightBottomLink extends ArcKeys<Path> { }
}
