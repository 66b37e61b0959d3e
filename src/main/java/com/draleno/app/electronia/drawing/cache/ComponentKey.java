package com.draleno.app.electronia.drawing.cache;

/**
 * Typed key class
 * @param <T> type of the value mapped in {@link ComponentValues}
 */
public class ComponentKey<T> {

    /**
     * ElementRenderer2 stores the rotor center X and Y in pixels under these keys.
     */
    public static final class CenterX extends ComponentKey<Float> { }
    public static final class CenterY extends ComponentKey<Float> { }
    public static final class X extends ComponentKey<Float> { }
    public static final class Y extends ComponentKey<Float> { }
}
