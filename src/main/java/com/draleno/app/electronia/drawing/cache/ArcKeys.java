package com.draleno.app.electronia.drawing.cache;

import android.graphics.Path;

/**
 * Arc keys
 */
public class ArcKeys<T> extends ComponentKey<T> {
	
	/**
	 * Private, so only the nested key classes can extend it.
	 */
	private ArcKeys() { }
	
	/**
	 * ArcKeyA to C map to Float values.
	 */
	public static final class ArcKeyA extends ArcKeys<Float> { }
	public static final class ArcKeyB extends ArcKeys<Float> { }
	public static final class ArcKeyC extends ArcKeys<Float> { }
	
	/**
	 * ArcKeyD to L each map to a separate Path, looked up by their own Class object.
	 */
	public static final class ArcKeyD extends ArcKeys<Path> { }
	public static final class ArcKeyE extends ArcKeys<Path> { }
	public static final class ArcKeyF extends ArcKeys<Path> { }
	public static final class ArcKeyG extends ArcKeys<Path> { }
	public static final class ArcKeyH extends ArcKeys<Path> { }
	public static final class ArcKeyI extends ArcKeys<Path> { }
	public static final class ArcKeyJ extends ArcKeys<Path> { }
	public static final class ArcKeyK extends ArcKeys<Path> { }
	public static final class ArcKeyL extends ArcKeys<Path> { }
}
