/*
 * Selects which progress record and colour scheme the game uses.
 */
package com.draleno.app.electronia;

/**
 * The two ways of playing: the levels as drawn, or mirrored with the mirror colour scheme.
 */
public enum DisplayMode {
  NORMAL, MIRROR
}
