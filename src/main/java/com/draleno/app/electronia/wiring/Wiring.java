/*
 * Turns loaded level data into a connected circuit. Each collector first gets its output contact
 * from the association map. Then every wire is tested against every element: a wire whose first
 * point lies in an element's bounds leaves that element on the edge it crosses, and one whose last
 * point lies inside enters it. Wires running from a source type to a destination type then get
 * reversed twins, consumers count their contacts, transporters are paired and numbered, and bulbs
 * gather their cathodes. The one assocMap serves three uses: collector to contact name,
 * transporter to partner, and cathode to bulb.
 */
package com.draleno.app.electronia.wiring;

import com.draleno.app.electronia.level.loader.Bounds;
import com.draleno.app.electronia.model.Bulb;
import com.draleno.app.electronia.model.Cathode;
import com.draleno.app.electronia.model.Collector;
import com.draleno.app.electronia.model.Contact;
import com.draleno.app.electronia.model.ContactElement;
import com.draleno.app.electronia.model.ContactNetwork;
import com.draleno.app.electronia.model.Diode;
import com.draleno.app.electronia.model.CircuitElement;
import com.draleno.app.electronia.model.MirrorWorldActivator;
import com.draleno.app.electronia.model.Numbering;
import com.draleno.app.electronia.model.Router;
import com.draleno.app.electronia.model.Transistor;
import com.draleno.app.electronia.model.Transporter;
import com.draleno.app.electronia.model.Ventilator;
import com.draleno.app.electronia.model.Wire;
import com.draleno.app.electronia.model.WirePoint;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Static helper that connects the loaded wires to elements, adds reversed wires and pairs
 * transporters and bulbs. linkElements sets the static fields below, and the other methods read
 * them, so call them only through it.
 */
public final class Wiring {

    /**
     * Exact classes whose element may start a wire that gets a reversed twin.
     */
    private static final List<Class<? extends CircuitElement>> sourceTypes;
    /**
     * Exact classes that may end such a wire; a wire ending at a bulb, ventilator or mirror world
     * activator gets no twin.
     */
    private static final List<Class<? extends CircuitElement>> destinationTypes;

    static {
        sourceTypes = new ArrayList<Class<? extends CircuitElement>>(9);
        sourceTypes.add(Router.class);
        sourceTypes.add(Transistor.class);
        sourceTypes.add(Diode.class);
        sourceTypes.add(Cathode.class);
        sourceTypes.add(Transporter.class);
        sourceTypes.add(Bulb.class);
        sourceTypes.add(Ventilator.class);
        sourceTypes.add(Collector.class);
        sourceTypes.add(MirrorWorldActivator.class);

        destinationTypes = new ArrayList<Class<? extends CircuitElement>>(6);
        destinationTypes.add(Router.class);
        destinationTypes.add(Transistor.class);
        destinationTypes.add(Diode.class);
        destinationTypes.add(Cathode.class);
        destinationTypes.add(Transporter.class);
        destinationTypes.add(Collector.class);
    }

    /**
     * Set from data.geometries at the start of linkElements and read by isInside and connectWire.
     */
    private static Map<CircuitElement, Bounds> elementGeometries;

    /**
     * Symbol for the next transporter pair; each linkElements run resets it to
     * Numbering.FIRST_LAYER.
     */
    private static int nextLayer;

    /**
     * Linear search by name where the first match wins; a missing id throws rather than returning
     * null.
     */
    private static <T extends ContactElement> T findById(String id, List<T> list) {
        for (T element : list) {
            if (element.getName().equals(id)) return element;
        }
        throw new IllegalStateException("missing entry for id " + id);
    }

    private static void connectWire(Wire wire, ContactNetwork elem) {
        WirePoint[] wps = wire.pointList.wirePoints;
        int len = wps.length;
        // The edge is found from a two-point segment, so a wire with fewer than two points is
        // never connected.
        if (len < 2) return;
        WirePoint wp = wps[0];
        // The start point inside elem means the wire leaves it, and wps[1] gives the direction; a
        // next point above the top edge yields CONTACT_TOP.
        if (isInside(wp, elem)) {
            WirePoint nextWp = wps[1];
            wire.inputElement = elem;
            elem.setOutContact(ContactResolver.resolveContact(elem, wp, nextWp, elementGeometries), wire);
        }
        // Both ends are tested on their own, so a wire that starts and ends in the same element
        // becomes both its input and its output.
        wp = wps[len - 1];
        if (isInside(wp, elem)) {
            WirePoint prevWp = wps[len - 2];
            wire.outputElement = elem;
            // At the end, the previous point gives the edge the wire enters through.
            elem.setContact(ContactResolver.resolveContact(elem, wp, prevWp, elementGeometries), wire);
        }
    }

    private static void connectWires(CircuitData data) {
        // Every wire is tried against every element, and if bounds overlap, a later match
        // overwrites inputElement or outputElement.
        for (Wire wire : data.wires) {
            for (Cathode elem : data.cathodes) {
                connectWire(wire, elem);
            }
            for (Bulb elem : data.bulbs) {
                connectWire(wire, elem);
            }
            for (Ventilator elem : data.ventilators) {
                connectWire(wire, elem);
            }
            for (MirrorWorldActivator elem : data.mirrorWorldActivators) {
                connectWire(wire, elem);
            }
            for (Collector elem : data.collectors) {
                connectWire(wire, elem);
            }
            for (Router elem : data.routers) {
                connectWire(wire, elem);
            }
            for (Transistor elem : data.transistors) {
                connectWire(wire, elem);
            }
            for (Diode elem : data.diodes) {
                connectWire(wire, elem);
            }
            for (Transporter elem : data.transporters) {
                connectWire(wire, elem);
            }
        }
    }

    public static void linkElements(CircuitData data, Map<String, String> assocMap) {
        // Must be set first, since connectWires and isInside read it.
        elementGeometries = data.geometries;

        for (Collector s : data.collectors) {
            String id = s.getName();
            if (!assocMap.containsKey(id)) {
                throw new IllegalStateException("missing output contact for collector " + id);
            }
            // The value must name a Contact constant; trim drops stray spaces, and an unknown name
            // makes valueOf throw IllegalArgumentException.
            s.contact = Contact.valueOf(assocMap.get(id).trim());
        }

        // connectNewWires relies on the inputElement and outputElement that connectWires sets, so
        // it must run after it.
        connectWires(data);
        connectNewWires(data);

        // Consumers need all of their contacts active at once, so they count them once every wire
        // is attached.
        for (Bulb s : data.bulbs) {
            s.countRequiredContacts();
        }
        for (Ventilator s : data.ventilators) {
            s.countRequiredContacts();
        }
        for (MirrorWorldActivator s : data.mirrorWorldActivators) {
            s.countRequiredContacts();
        }

        // Numbering restarts for each level, so the first transporter pair always gets
        // FIRST_LAYER.
        nextLayer = Numbering.FIRST_LAYER;
        linkTransporters(data, assocMap);
        linkCathodesToBulbs(data, assocMap);
    }

    private static boolean isInside(WirePoint wp, CircuitElement elem) {
        final Bounds bounds = elementGeometries.get(elem);
        float x = wp.x;
        float y = wp.y;
        // The bounds are half-open: left and top edges are inside, right and bottom are not, so a
        // point on a shared edge belongs to only one of two adjacent elements.
        boolean xi = (x >= bounds.left) && (x < bounds.right);
        boolean yi = (y >= bounds.top) && (y < bounds.bottom);

        return xi && yi;
    }

    // a wire joining two elements that both work in either direction gets a reversed twin
    private static void connectNewWires(CircuitData data) {
        List<Wire> newWires = new LinkedList<Wire>();
        for (Wire wire : data.wires) {
            // A null end means that end of the wire touches no element.
            boolean startsAtElement = (wire.inputElement != null) && sourceTypes.contains(wire.inputElement.getClass());
            boolean endsAtElement = (wire.outputElement != null) && destinationTypes.contains(wire.outputElement.getClass());

            if (startsAtElement && endsAtElement) {
                // The twin runs from the original end back to the start and reuses both contacts:
                // it enters the start element where the original left, and leaves the end element
                // where the original entered.
                Wire rWire = wire.reversed();
                rWire.inputElement = wire.outputElement;
                rWire.outputElement = wire.inputElement;
                ContactNetwork sink = (ContactNetwork) wire.inputElement;
                sink.setContact(sink.getOutContact(wire), rWire);
                ContactNetwork source = (ContactNetwork) wire.outputElement;
                source.setOutContact(source.getContact(wire), rWire);
                newWires.add(rWire);
            }
        }
        // Twins are appended after the loop, so the loop never sees them and no twin gets a twin
        // of its own.
        data.wires.addAll(newWires);
    }

    private static void linkTransporters(CircuitData data, Map<String, String> assocMap) {
        List<Transporter> transporters = data.transporters;
        for (Transporter s : transporters) {
            String id = s.getName();
            Transporter t = null;
            // The map may hold a pair in either direction: a transporter that has no key is found
            // as the value of its partner's entry.
            if (!assocMap.containsKey(id)) {
                for (Map.Entry<String, String> e : assocMap.entrySet()) {
                    if (e.getValue().equals(id)) {
                        t = findById(e.getKey(), transporters);
                        break;
                    }
                }
            } else {
                t = findById(assocMap.get(id), transporters);
            }
            // t stays null only when the name is neither a key nor a value in the map.
            if (t == null) {
                throw new IllegalStateException("missing association for transporter " + id);
            }
            s.partner = t;
            // A transporter still at symbol 0 gets nextLayer and so does its partner, so when the
            // loop reaches the partner, numbering is skipped as long as that layer value isn't 0.
            if (s.symbol == 0) {
                s.setSymbolOnce(nextLayer);
                t.setSymbolOnce(nextLayer);
                nextLayer = Numbering.next(nextLayer);
            }
        }
    }

    /**
     * Each bulb collects every cathode whose map value names that bulb. A key that matches no
     * cathode throws IllegalStateException.
     */
    private static void linkCathodesToBulbs(CircuitData data, Map<String, String> assocMap) {
        for (Bulb s : data.bulbs) {
            String id = s.getName();
            for (Map.Entry<String, String> mapEntry : assocMap.entrySet()) {
                if (mapEntry.getValue().equals(id)) {
                    // Cathodes are appended in the map's iteration order, which depends on the Map
                    // implementation passed in.
                    s.cathodes.add(findById(mapEntry.getKey(), data.cathodes));
                }
            }
        }
    }
}
