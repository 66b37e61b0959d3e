/*
 * Names the four combinations of two flags, horizontal and vertical, which callers read directly
 * from each constant.
 */
package com.draleno.app.electronia.simulation;

/** orientation flags. */
public enum Orientation {
    NONE(false, false),
    HORIZONTAL(true, false),
    VERTICAL(false, true),
    HORIZONTAL_VERTICAL(true, true);

    public final boolean horizontal;
    public final boolean vertical;

    Orientation(final boolean pHorizontal, final boolean pVertical) {
        this.horizontal = pHorizontal;
        this.vertical = pVertical;
    }
}
