package com.draleno.app.electronia.drawing.cache;

import android.graphics.Path;

/**
 * Contour keys
 */
public class ContourKeys<T> extends ComponentKey<T> {
	
	/**
	 * Private, so only the nested key classes can extend it.
	 */
	private ContourKeys() {}

    /**
     * Every contour key maps to a Path. Each one is its own class because lookups use the key's
     * Class object.
     */
    public static final class ContourKeyA extends ContourKeys<Path> { }
    public static final class ContourKeyB extends ContourKeys<Path> { }
    public static final class ContourKeyC extends ContourKeys<Path> { }
    public static final class ContourKeyD extends ContourKeys<Path> { }
    public static final class ContourKeyE extends ContourKeys<Path> { }
	public static final class ContourKeyF extends ContourKeys<Path> { }
	public static final class ContourKeyG extends ContourKeys<Path> { }
	public static final class ContourKeyH extends ContourKeys<Path> { }
}
