package com.draleno.app.electronia.drawing.cache;

import android.graphics.Path;

/**
 * Contains pregenerated paths as a compound object.
 */
public class RingKeys<T> extends ComponentKey<T> {
	
	private RingKeys() { }
	
	/**
	 * VentilatorRenderer stores the link radius under A, the pad radius under B and the rotor radius
	 * under C.
	 */
	public static final class RadiusKeyA extends RingKeys<Float> { }
	public static final class RadiusKeyB extends RingKeys<Float> { }
    public static final class RadiusKeyC extends RingKeys<Float> { }
    public static final class RingPathKey extends RingKeys<Path> { } // a compound path for fans
}
