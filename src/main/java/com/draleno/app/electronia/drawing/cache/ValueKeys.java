package com.draleno.app.electronia.drawing.cache;

import android.graphics.Path;

import java.util.List;

/**
 * The private constructor lets only the nested key classes below extend this class.
 */
public class ValueKeys<T> extends ComponentKey<T> {
	private ValueKeys() {}
	
	/**
	 * ScalarKeyA to C map to Float, PathKey to a Path, and PathListKey to a list of paths.
	 */
	public static final class ScalarKeyA extends ValueKeys<Float> { }
	public static final class ScalarKeyB extends ValueKeys<Float> { }
	public static final class ScalarKeyC extends ValueKeys<Float> { }
	public static final class PathKey extends ValueKeys<Path> { }
	public static final class PathListKey extends ValueKeys<List<Path>> { }
}
