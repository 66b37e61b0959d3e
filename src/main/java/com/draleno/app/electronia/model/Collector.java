/*
 * A pooled junction that forwards a signal to one outgoing wire and records the path it took. When
 * a wire registered as an input propagates in, it looks up the Direction from that wire's contact
 * to the out contact. It then restarts a one-shot timer of one 800,000,000 ns cycle, and isActive
 * stays true until that cycle ends. The successor wire is accepted only at the chosen out contact,
 * so contact must be assigned before setOutContact is called.
 */
package com.draleno.app.electronia.model;

import android.graphics.Canvas;

import com.draleno.app.engine.pool.ObjectPool;
import com.draleno.app.engine.pool.Poolable;
import com.draleno.app.electronia.simulation.timer.Timer;
import com.draleno.app.electronia.draw.GateRenderer;
import com.draleno.app.electronia.events.GameEventHandler;
import com.draleno.app.electronia.listener.ElementVisitor;

import java.util.EnumMap;
import java.util.Map;

public class Collector extends ContactElement implements Poolable, Drivable {

    public float centerX;
    public float centerY;
    public Contact contact;
    private Wire successorElement;
    public final Timer timer;
    public Direction direction;

    private Collector() {
        super(false);

        timer = Timer.create();
    }

    public static Collector create() {
        return new Collector();
    }

    /**
     * Every mutable field is reset because instances come from the pool.
     */
    public static Collector create(String name, float centerX, float centerY) {
        Collector out = ObjectPool.obtain(Collector.class);
        out.setName(name);
        out.centerX = centerX;
        out.centerY = centerY;
        out.successorElement = null;
        out.contact = null;
        out.timer.phase = Timer.Phase.IDLE;
        out.direction = null;
        return out;
    }

    @Override
    public final void advance(long time) {
        timer.advance(time);
    }

    @Override
    public final boolean isActive() {
        return timer.phase == Timer.Phase.RUNNING;
    }

    @Override
    public final void draw(Canvas canvas) {
        GateRenderer.draw(this, canvas);
    }

    @Override
    public final void activate() {
        // Nothing
    }

    @Override
    public final void deactivate() {
        // Nothing
    }

    @Override
    public final void propagate(CircuitElement from, GameEventHandler ev) {
        // ContactElement does not override propagate, so this reaches the empty BaseElement
        // method.
        super.propagate(from, ev);

        if (from instanceof Wire) {
            // Only wires attached through setContact count; others leave the direction and timer
            // untouched.
            if (wireToContact.containsKey(from)) {
                // Input at CONTACT_LEFT with contact CONTACT_TOP finds FROM_TOP_TO_LEFT through
                // the reversed registration; the result is null when contact is null or equals the
                // input contact.
                this.direction = Collector.Direction.find(wireToContact.get(from), contact);
                timer.reset();
            }
        }
    }

    @Override
    public final CircuitElement getOutputElement() {
        return successorElement;
    }

    @Override
    public String toString() {
        return "Collector{" +
                "centerX=" + centerX +
                ", centerY=" + centerY +
                '}';
    }

    @Override
    public final Contact getOutContact(Wire w) {
        // Returns the single out contact whatever wire is passed.
        return contact;
    }

    @Override
    public final void setOutContact(Contact c, Wire w) {
        // Calls for any other contact are ignored, leaving the successor unchanged.
        if (c == contact) {
            successorElement = w;
        }
    }

    @Override
    public final void onEvent(ElementVisitor visitor) {
        visitor.onCollector();
    }

    /**
     * Six values cover each unordered pair of distinct contacts once.
     */
    public enum Direction {
        FROM_TOP_TO_RIGHT(Contact.CONTACT_TOP, Contact.CONTACT_RIGHT),
        FROM_TOP_TO_BOTTOM(Contact.CONTACT_TOP, Contact.CONTACT_BOTTOM),
        FROM_TOP_TO_LEFT(Contact.CONTACT_TOP, Contact.CONTACT_LEFT),
        FROM_RIGHT_TO_BOTTOM(Contact.CONTACT_RIGHT, Contact.CONTACT_BOTTOM),
        FROM_RIGHT_TO_LEFT(Contact.CONTACT_RIGHT, Contact.CONTACT_LEFT),
        FROM_BOTTOM_TO_LEFT(Contact.CONTACT_BOTTOM, Contact.CONTACT_LEFT);

        private static final Map<Contact, Map<Contact, Direction>> lookup =
                new EnumMap<Contact, Map<Contact, Direction>>(Contact.class);

        private final Contact from;
        private final Contact to;

        static {
            // Gives every contact an inner map, so the first get in find never returns null for a
            // non-null key.
            for (Contact c : Contact.values()) {
                lookup.put(c, new EnumMap<Contact, Direction>(Contact.class));
            }

            // Register each direction under both contact orders
            for (Direction d : Direction.values()) {
                lookup.get(d.from).put(d.to, d);
                lookup.get(d.to).put(d.from, d);
            }
        }

        Direction(final Contact from, final Contact to) {
            this.from = from;
            this.to = to;
        }

        /**
         * from must not be null; a pair of equal contacts yields null.
         */
        public static Direction find(Contact from, Contact to) {
            return lookup.get(from).get(to);
        }
    }
}
