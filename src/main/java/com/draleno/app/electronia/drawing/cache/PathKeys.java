package com.draleno.app.electronia.drawing.cache;

import android.graphics.Path;

/**
 * Common keys
 */
public class PathKeys<T> extends ComponentKey<T> {
	
	/**
	 * Private, so only the nested key classes can extend it.
	 */
	private PathKeys() { }

    /**
     * Radius and RangeRadius map to Float, and Shape to a Path.
     */
    public static final class Radius extends PathKeys<Float> {}
    public static final class RangeRadius extends PathKeys<Float> {}
	
	public static final class Shape extends PathKeys<Path> { }

}
