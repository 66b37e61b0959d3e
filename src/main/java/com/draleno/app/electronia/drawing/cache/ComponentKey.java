package com.draleno.app.electronia.drawing.cache;

/**
 * Typed key class
 * @param <T> type of the value mapped in {@link ComponentValues}
 */
public class ComponentKey<T> {

    /**
     * An element's screen centre in pixels; VentilatorRenderer stores the rotor centre under
     * CenterX and CenterY, and some renderers use X and Y instead.
     */
    public static final class CenterX extends ComponentKey<Float> { }
    public static final class CenterY extends ComponentKey<Float> { }
    public static final class X extends ComponentKey<Float> { }
    public static final class Y extends ComponentKey<Float> { }
}
