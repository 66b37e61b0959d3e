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
     * FloatKeyA and FloatKeyB map to Float, and PathKeyB to a Path.
     */
    public static final class FloatKeyA extends PathKeys<Float> {}
    public static final class FloatKeyB extends PathKeys<Float> {}
	
	public static final class PathKeyB extends PathKeys<Path> { }

}
