/*
 * Holds, in static fields, the three messages of the licence check overlay: a checking notice, a
 * no-licence notice and a three-line error, each with its drawing position, plus the shared text
 * paint.
 */
package com.draleno.app.electronia.draw;

import android.graphics.Paint;

/**
 * Texts, positions and paint of the licence check overlay. GameActivity lays them out and
 * NoOpListeners.LicenseOverlay draws them.
 */
public final class LicenseTextRenderer {
  /**
   * Null until assigned from outside; it must be set before the overlay draws.
   */
  public static Paint textPaint;

  public static String checkingText;
  public static float checkingX;
  public static float checkingY;

  public static String noLicenseText;
  public static float noLicenseX;
  public static float noLicenseY;

  /** At least three lines; the overlay draws the first three. */
  public static String[] errorLines;
  public static float errorLine1X;
  public static float errorLine1Y;
  public static float errorLine2X;
  public static float errorLine2Y;
  public static float errorLine3X;
  public static float errorLine3Y;

  private LicenseTextRenderer() {
  }
}
