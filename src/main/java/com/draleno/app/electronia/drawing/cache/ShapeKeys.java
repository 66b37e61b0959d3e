package com.draleno.app.electronia.drawing.cache;

import android.graphics.Path;

/**
 * Contains pregenerated paths as a compound object.
 */
public class ShapeKeys<T> extends ComponentKey<T> {
	
	/**
	 * Private, so only the nested key classes can extend it.
	 */
	private ShapeKeys() { }

    /**
     * ShapeKeyA to C map to Float, and ShapeKeyD to a Path.
     */
    public static final class ShapeKeyA extends ShapeKeys<Float> { }
    public static final class ShapeKeyB extends ShapeKeys<Float> { }
    public static final class ShapeKeyC extends ShapeKeys<Float> { }
    public static final class ShapeKeyD extends ShapeKeys<Path> { }
}
