package com.draleno.app.electronia.drawing.cache;

import android.graphics.Path;

import java.util.List;

/**
 * The private constructor lets only the nested key classes below extend this class.
 */
public class ValueKeys<T> extends ComponentKey<T> {
	private ValueKeys() {}
	
	/**
	 * The three radii map to Float, PathKey to a Path, and PathListKey to a list of paths.
	 */
	public static final class BodyRadius extends ValueKeys<Float> { }
	public static final class ActiveRadius extends ValueKeys<Float> { }
	public static final class ContactRadius extends ValueKeys<Float> { }
	public static final class PathKey extends ValueKeys<Path> { }
	public static final class PathListKey extends ValueKeys<List<Path>> { }
}
