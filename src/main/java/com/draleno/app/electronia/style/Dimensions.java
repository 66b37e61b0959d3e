/*
 * Holds fixed sizes in logical units, which are scaled to pixels elsewhere.
 */
package com.draleno.app.electronia.style;

/**
 * Logical sizes shared by drawing and simulation.
 */
public final class Dimensions {
  /** Size of a diode along its direction, in logical units; its bar spans half of it each way. */
  public static final float diodeSize = 42f;

  private Dimensions() {
  }
}
