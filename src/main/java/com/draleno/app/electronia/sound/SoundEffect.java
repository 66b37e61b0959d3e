/*
 * Lists every sound the game plays. SoundPlayer loads each constant's raw resource once and then
 * plays it by constant.
 */
package com.draleno.app.electronia.sound;

import com.draleno.app.electronia.R;

/**
 * The game's sounds, each with the raw resource it plays.
 */
public enum SoundEffect {
  CATHODE_TOUCHED(R.raw.cathode_touched),
  CONTACTOR_ACTIVATED(R.raw.contactor_activated),
  ELECTRON_COLLIDED(R.raw.electron_collided),
  INACTIVE_ELEMENT_TOUCHED(R.raw.inactive_element_touched),
  LEVEL_RESET(R.raw.level_reset),
  LEVEL_SOLVED(R.raw.level_solved),
  MENU_BUTTON_TOUCHED(R.raw.menu_button_touched),
  NEXT_LEVEL_BUTTON_TOUCHED(R.raw.next_level_button_touched),
  PREVIOUS_LEVEL_BUTTON_TOUCHED(R.raw.previous_level_button_touched),
  ROUTER_TOGGLED(R.raw.router_toggled),
  SIMULATION_STARTED(R.raw.simulation_started),
  TRANSPORTER_ENTERED(R.raw.transporter_entered);

  /**
   * A generated raw resource id, passed to SoundPool.load and compared by tests against recorded
   * playbacks.
   */
  public final int resourceId;

  SoundEffect(final int resourceId) {
    this.resourceId = resourceId;
  }
}
