package com.draleno.app.electronia.drawing.cache;

import android.graphics.Path;

/**
 * Contains pregenerated paths as a compound object.
 */
public class RingKeys<T> extends ComponentKey<T> {
	
	private RingKeys() { }
	
	public static final class LinkRadius extends RingKeys<Float> { }
	public static final class PadRadius extends RingKeys<Float> { }
    public static final class RotorRadius extends RingKeys<Float> { }
    public static final class RingPathKey extends RingKeys<Path> { } // a compound path for fans
}
