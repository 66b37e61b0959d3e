package com.draleno.app.electronia.events;

import com.draleno.app.electronia.sound.SoundEffect;

/**
 * Kinds of events that happen within the game and are distributed to
 * {@link GameEventHandler}s.
 *
 * An event may carry a {@link SoundEffect}; events without one carry {@code null}.
 */
public enum GameEvent {
  CATHODE_TOUCHED(SoundEffect.CATHODE_TOUCHED),
  ELECTRON_EMITTED,
  ELECTRON_COLLIDED(SoundEffect.ELECTRON_COLLIDED),
  TRANSISTOR_CONTACTOR_ACTIVATED(SoundEffect.CONTACTOR_ACTIVATED),
  TRANSISTOR_CONTACTOR_DEACTIVATED,
  CONSUMER_CONTACTOR_ACTIVATED(SoundEffect.CONTACTOR_ACTIVATED),
  TRANSPORTER_ENTERED(SoundEffect.TRANSPORTER_ENTERED),
  BULB_ACTIVATED,
  VENTILATOR_ACTIVATED,
  MIRROR_WORLD_ACTIVATOR_ACTIVATED,
  CONSUMER_DEACTIVATED,
  INACTIVE_ELEMENT_TOUCHED(SoundEffect.INACTIVE_ELEMENT_TOUCHED),
  LEVEL_SOLVED(SoundEffect.LEVEL_SOLVED),
  ROUTER_TOGGLED(SoundEffect.ROUTER_TOGGLED),
  LEVEL_RESET_NECESSARY(SoundEffect.LEVEL_RESET),
  NEXT_LEVEL_BUTTON_TOUCHED(SoundEffect.NEXT_LEVEL_BUTTON_TOUCHED),
  PREVIOUS_LEVEL_BUTTON_TOUCHED(SoundEffect.PREVIOUS_LEVEL_BUTTON_TOUCHED),
  MENU_BUTTON_TOUCHED(SoundEffect.MENU_BUTTON_TOUCHED)
  ;

  /**
   * The sound for this event, or null for events declared without one, such as ELECTRON_EMITTED or
   * BULB_ACTIVATED. Code reading it must check for null first.
   */
  public final SoundEffect soundEffect;

  /**
   * Used by every constant listed without a sound effect argument.
   */
  GameEvent() {
    soundEffect = null;
  }

  GameEvent(final SoundEffect soundEffect) {
    this.soundEffect = soundEffect;
  }
}
