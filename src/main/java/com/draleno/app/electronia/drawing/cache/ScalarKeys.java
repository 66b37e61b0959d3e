/*
 * Float-valued cache keys for two radii, each looked up by its Class object.
 */
package com.draleno.app.electronia.drawing.cache;

/**
 * Scalar keys
 */
public class ScalarKeys<T> extends ComponentKey<T> {
	
	private ScalarKeys() { }
	
	public static final class CoreRadius extends ScalarKeys<Float> { }
	public static final class HaloRadius extends ScalarKeys<Float> { }
}
