/*
 * Defines eight pair symbols, numbered 1 to 8, and the step from one symbol to the next.
 */
package com.draleno.app.electronia.model;

/**
 * The symbols that tell transporter pairs apart: each pair gets the next one, starting from
 * FIRST_LAYER and wrapping after the last. 0 is never a symbol and means unset.
 */
public final class Numbering {
    public static final int FILLED_RHOMBUS = 1;
    public static final int FILLED_CIRCLE = 2;
    public static final int FILLED_SQUARE = 3;
    public static final int FILLED_STAR = 4;
    public static final int OUTLINED_RHOMBUS = 5;
    public static final int OUTLINED_CIRCLE = 6;
    public static final int OUTLINED_SQUARE = 7;
    public static final int OUTLINED_STAR = 8;

    public static final int FIRST_LAYER = FILLED_RHOMBUS;

    private Numbering() {
    }

    /**
     * Symbols cycle from 1 to 8: next(1) is 2, next(7) is 8, and next(8) is 8 % 8 + 1 = 1. next(0)
     * gives 1, so an unset value starts at the first symbol.
     */
    public static int next(final int layer) {
        return layer % OUTLINED_STAR + 1;
    }
}
