/*
 * Path-valued cache keys for contour shapes; each nested class is a distinct key, looked up by its
 * Class object in a ComponentValues map.
 */
package com.draleno.app.electronia.drawing.cache;

import android.graphics.Path;

/**
 * Contour keys
 */
public class ContourKeys<T> extends ComponentKey<T> {
	
	/**
	 * Private, so only the nested key classes can extend this family.
	 */
	private ContourKeys() {}

    /**
     * These six keys cover each pair of the four sides once.
     */
    public static final class TopToRight extends ContourKeys<Path> { }
    public static final class TopToBottom extends ContourKeys<Path> { }
    public static final class TopToLeft extends ContourKeys<Path> { }
    public static final class RightToBottom extends ContourKeys<Path> { }
    public static final class RightToLeft extends ContourKeys<Path> { }
	public static final class BottomToLeft extends ContourKeys<Path> { }
	public static final class Sign extends ContourKeys<Path> { }
	public static final class Junction extends ContourKeys<Path> { }
}
