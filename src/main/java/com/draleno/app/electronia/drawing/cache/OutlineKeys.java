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
     * FrameRadius is the only key here mapped to Float. All the others map to a Path.
     */
    public static final class Base extends OutlineKeys<Path> {}
    public static final class Frame extends OutlineKeys<Path> {}
    public static final class FrameRadius extends OutlineKeys<Float> {}
    public static final class ActiveFrame extends OutlineKeys<Path> {}

    public static final class TopToRight extends OutlineKeys<Path> {}
	public static final class TopToLeft extends OutlineKeys<Path> {}
	public static final class TopToBottom extends OutlineKeys<Path> {}
	public static final class RightToLeft extends OutlineKeys<Path> {}
	public static final class RightToBottom extends OutlineKeys<Path> {}
	public static final class BottomToLeft extends OutlineKeys<Path> {}
}
