/*
 * Describes a game screen button. Its slot fixes the mark, and setLayout later fills in the
 * drawing bounds and the touch region and enables the button.
 */
package com.draleno.app.electronia.render;

import android.graphics.Rect;

/**
 * One of the game screen's buttons: where it is drawn, the larger region that takes its touches,
 * and the mark MarkerRenderer draws for it. It takes touches once it is laid out.
 */
public final class Cell {

  /** The marks MarkerRenderer can draw. */
  public enum Kind {
    CROSS, OPEN_RIGHT, OPEN_LEFT
  }

  /** The three buttons: menu as a cross, previous as "<" and next as ">". */
  public enum Slot {
    MENU(Kind.CROSS), PREVIOUS(Kind.OPEN_RIGHT), NEXT(Kind.OPEN_LEFT);

    final Kind kind;

    Slot(Kind kind) {
      this.kind = kind;
    }
  }

  public final Kind kind;
  /**
   * These rectangles are final and filled in place, so references held elsewhere see every new
   * layout.
   */
  public final Rect bounds = new Rect();
  public final Rect region = new Rect();
  public boolean enabled;

  public Cell(Slot slot) {
    kind = slot.kind;
  }

  public void setLayout(Rect bounds, Rect region) {
    // Rect.set copies the coordinates, so the caller may reuse its rectangles afterwards.
    this.bounds.set(bounds);
    this.region.set(region);
    enabled = true;
  }
}
