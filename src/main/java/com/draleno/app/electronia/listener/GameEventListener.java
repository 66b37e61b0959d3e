package com.draleno.app.electronia.listener;

/**
 * Listener that gets notified with an {@link ElementVisitor}.
 */
public interface GameEventListener {
  /**
   * Called with the visitor describing the event.
   *
   * @param visitor The visitor passed with the event.
   */
  void onEvent(ElementVisitor visitor);
}
