/*
 * Path-valued cache keys for three trail shapes, each looked up by its Class object.
 */
package com.draleno.app.electronia.drawing.cache;

import android.graphics.Path;

/**
 * Trail keys
 */
public class TrailKeys<T> extends ComponentKey<T> {

	/**
	 * Private, so only the nested key classes can extend this family.
	 */
	private TrailKeys() { }
	
	public static final class Arrow extends TrailKeys<Path> { }
	public static final class Bar extends TrailKeys<Path> { }
	public static final class Signal extends TrailKeys<Path> { }
}
