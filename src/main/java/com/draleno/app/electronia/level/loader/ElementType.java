/*
 * Classifies parsed SVG elements into integer element kinds. A path element is always a wire,
 * while a rect element is matched by a keyword in its id, and 0 marks anything else.
 */
package com.draleno.app.electronia.level.loader;

import org.w3c.dom.Element;

/**
 * The {@code ElementType} class defines the de-facto constants that are used to distinguish
 * the elements from each other.
 */
final class ElementType {
  public static final int CATHODE                = 1;
  public static final int PATH                   = 2;
  public static final int BULB                   = 3;
  public static final int VENTILATOR             = 4;
  public static final int MIRROR_WORLD_ACTIVATOR = 5;
  public static final int ROUTER                 = 6;
  public static final int TRANSISTOR             = 7;
  public static final int COLLECTOR              = 8;
  public static final int TRANSPORTER            = 9;
  public static final int DIODE                  = 10;

  /**
   * Kept private and handed out only as a clone by values(), so a caller that edits the returned
   * array leaves this order, CATHODE through DIODE, intact.
   */
  private static final int[] ELEMENT_TYPES = {CATHODE, PATH, BULB, VENTILATOR, MIRROR_WORLD_ACTIVATOR,
          ROUTER, TRANSISTOR, COLLECTOR, TRANSPORTER, DIODE};

  public static int[] values() {
    return ELEMENT_TYPES.clone();
  }

  /**
   * Returns the type of the given SVG element, or 0 if it is not recognised.
   */
  public static int getElementType(final Element element) {
    // The keyword checks run in a fixed order and the first match wins, so an id such as
    // "router_transistor" yields ROUTER. A rect whose id has none of the keywords falls through to
    // 0.
    if ("rect".equals(element.getNodeName())) {
      if (hasIdContaining(element, "cathode")) {
        return CATHODE;
      }
      if (hasIdContaining(element, "bulb")) {
        return BULB;
      }
      if (hasIdContaining(element, "ventilator")) {
        return VENTILATOR;
      }
      if (hasIdContaining(element, "mirrorworldactivator")) {
        return MIRROR_WORLD_ACTIVATOR;
      }
      if (hasIdContaining(element, "router")) {
        return ROUTER;
      }
      if (hasIdContaining(element, "transistor")) {
        return TRANSISTOR;
      }
      if (hasIdContaining(element, "diode")) {
        return DIODE;
      }
      if (hasIdContaining(element, "collector")) {
        return COLLECTOR;
      }
      if (hasIdContaining(element, "transporter")) {
        return TRANSPORTER;
      }
    } else if ("path".equals(element.getNodeName())) {
      // Any path element counts as PATH, whatever its id.
      return PATH;
    }
    return 0;
  }

  private static boolean hasIdContaining(final Element element, final String token) {
    // The id is lowercased before matching, so "Cathode1" matches "cathode"; an element without an
    // id never matches.
    return element.hasAttribute("id") && element.getAttribute("id").toLowerCase().contains(token);
  }

  protected ElementType() {
  }
}
