package com.draleno.app.electronia.events;

/**
 * A GameEventHandler can receive {@link GameEvent}s and handles them
 * accordingly.
 */
public interface GameEventHandler {
  /**
   * Handler for game events.
   *
   * @param event The triggered game event
   */
  void onGameEvent(final GameEvent event);
}
