/*
 * Holds the anti-aliased paint for electron halos; Theme sets its colour.
 */
package com.draleno.app.electronia.style;

import android.graphics.Paint;

/**
 * The translucent paint of an electron's halo; Theme gives it the signal colour of each scheme.
 */
public final class ShadowPaints {
  public static final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  private ShadowPaints() {
  }
}
