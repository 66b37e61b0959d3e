/*
 * Element stepped each frame by elapsed nanoseconds.
 */
package com.draleno.app.electronia.model;

public interface Drivable {

    public void advance(long time);

    public boolean isActive();
}
