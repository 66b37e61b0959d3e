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
     * The three radii map to Float, and MirrorPath to a Path.
     */
    public static final class BodyRadius extends ShapeKeys<Float> { }
    public static final class ContactFillRadius extends ShapeKeys<Float> { }
    public static final class ContactRadius extends ShapeKeys<Float> { }
    public static final class MirrorPath extends ShapeKeys<Path> { }
}
