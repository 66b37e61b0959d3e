/*
 * Lets a caller handle each circuit element type through its own method. Only the cathode and
 * router pass themselves; the other methods only report which type was visited.
 */
package com.draleno.app.electronia.listener;

import com.draleno.app.electronia.model.Cathode;
import com.draleno.app.electronia.model.Router;

/**
 * Visited by every circuit element through {@link GameEventListener#onEvent}; each element calls
 * the one method named after its type.
 */
public interface ElementVisitor {

  void onWire();

  void onCathode(Cathode cathode);

  void onBulb();

  void onVentilator();

  void onMirrorWorldActivator();

  void onRouter(Router router);

  void onTransistor();

  void onElectron();

  void onCollector();

  void onTransporter();

  void onDiode();
}
