/*
 * Carries one level's element lists and each element's bounds from the loader to Wiring. A caller
 * fills the public fields of Builder and passes it to the constructor, which copies each reference
 * as is. CircuitData therefore shares the same list and map objects with the Builder, so changes
 * to them, such as Wiring appending reversed wires to wires, show through both.
 */
package com.draleno.app.electronia.wiring;

import com.draleno.app.electronia.level.loader.Bounds;
import com.draleno.app.electronia.model.Bulb;
import com.draleno.app.electronia.model.Cathode;
import com.draleno.app.electronia.model.Collector;
import com.draleno.app.electronia.model.Diode;
import com.draleno.app.electronia.model.CircuitElement;
import com.draleno.app.electronia.model.MirrorWorldActivator;
import com.draleno.app.electronia.model.Router;
import com.draleno.app.electronia.model.Transistor;
import com.draleno.app.electronia.model.Transporter;
import com.draleno.app.electronia.model.Ventilator;
import com.draleno.app.electronia.model.Wire;

import java.util.List;
import java.util.Map;

public final class CircuitData {

    /**
     * No field here is checked for null, so every list and the map must be set before Wiring uses
     * the result.
     */
    public static final class Builder {

        public List<Cathode> cathodes;
        public List<Bulb> bulbs;
        public List<Ventilator> ventilators;
        public List<MirrorWorldActivator> mirrorWorldActivators;
        public List<Router> routers;
        public List<Wire> wires;
        public List<Transistor> transistors;
        public List<Diode> diodes;
        public List<Collector> collectors;
        public List<Transporter> transporters;
        public Map<CircuitElement, Bounds> geometries;

        public Builder() {
        }

        /**
         * Throws IllegalArgumentException with the given name when obj is null.
         */
        public static void checkNotNull(Object obj, String name) {
            if (obj == null) {
                throw new IllegalArgumentException(name + " must not be null");
            }
        }

    }

    /**
     * Package-private, so these are read only by code in this package, such as Wiring.
     */
    final List<Cathode> cathodes;
    final List<Bulb> bulbs;
    final List<Ventilator> ventilators;
    final List<MirrorWorldActivator> mirrorWorldActivators;
    final List<Router> routers;
    final List<Wire> wires;
    final List<Transistor> transistors;
    final List<Diode> diodes;
    final List<Collector> collectors;
    final List<Transporter> transporters;
    /**
     * Every element a wire may touch needs an entry; Wiring reads the bounds without a null check.
     */
    final Map<CircuitElement, Bounds> geometries;

    public CircuitData(Builder builder) {
        cathodes = builder.cathodes;
        bulbs = builder.bulbs;
        ventilators = builder.ventilators;
        mirrorWorldActivators = builder.mirrorWorldActivators;
        routers = builder.routers;
        wires = builder.wires;
        transistors = builder.transistors;
        diodes = builder.diodes;
        collectors = builder.collectors;
        transporters = builder.transporters;
        geometries = builder.geometries;
    }

}
