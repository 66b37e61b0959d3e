package com.draleno.app.electronia.drawing.cache;

import android.graphics.Path;

/**
 * Border keys
 */
public class OutlineKeys<T> extends ComponentKey<T> {
	
	/**
	 * Private, so only the nested key classes can extend it.
	 */
	private OutlineKeys() { }

    /**
     * OutlineKeyC is the only key here mapped to Float. All the others map to a Path.
     */
    public static final class OutlineKeyA extends OutlineKeys<Path> {}
    public static final class OutlineKeyB extends OutlineKeys<Path> {}
    public static final class OutlineKeyC extends OutlineKeys<Float> {}
    public static final class OutlineKeyD extends OutlineKeys<Path> {}

    public static final class OutlineKeyE extends OutlineKeys<Path> {}
	public static final class OutlineKeyF extends OutlineKeys<Path> {}
	public static final class OutlineKeyG extends OutlineKeys<Path> {}
	public static final class OutlineKeyH extends OutlineKeys<Path> {}
	public static final class OutlineKeyI extends OutlineKeys<Path> {}
	public static final class OutlineKeyJ extends OutlineKeys<Path> {}
}
