/*
 * Defines the single key under which a wire's Path is cached.
 */
package com.draleno.app.electronia.drawing.cache;

import android.graphics.Path;

/**
 * Arrow keys
 */
public class ArrowKeys<T> extends ComponentKey<T> {
	
	private ArrowKeys() { }

	public static final class ArrowPathKey extends ArrowKeys<Path> { }
}
