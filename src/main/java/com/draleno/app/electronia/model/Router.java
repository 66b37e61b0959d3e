/*
 * Models a four-contact junction that passes an electron along one of several selectable routes.
 * The active route is the configurations entry at configurationIndex. propagate records the
 * element that arrived, and getOutputElement hands that element to findNeighbour. findNeighbour
 * maps it to an inbound contact, follows the active route to the other end and returns that
 * contact's outbound wire. disconnect clears the recorded arrival, so getOutputElement returns
 * null until the next propagate; advance drives the timer, which isActive reads.
 */
package com.draleno.app.electronia.model;

import android.graphics.Canvas;

import com.draleno.app.engine.pool.ObjectPool;
import com.draleno.app.engine.pool.Poolable;
import com.draleno.app.electronia.simulation.timer.Timer;
import com.draleno.app.electronia.draw.JunctionRenderer;
import com.draleno.app.electronia.events.GameEventHandler;
import com.draleno.app.electronia.listener.ElementVisitor;

import java.util.HashMap;
import java.util.Map;

public class Router
        extends ContactElement
        implements Poolable, Drivable {

    /**
     * The center x.
     */
    public float centerX;

    /**
     * The center y.
     */
    public float centerY;

    /**
     * The number of configurations in use.
     */
    public int configurationCount;

    /**
     * The active configuration index.
     */
    public int configurationIndex;

    /**
     * The timer.
     */
    public final Timer timer;
    /**
     * The connector configurations.
     */
    public final RouteDirection[] configurations = new RouteDirection[RouteDirection.values().length];

    /**
     * The element last passed to propagate, resolved by findNeighbour against the inbound
     * contacts; disconnect and createAt set it back to null.
     */
    private CircuitElement connectedElement;

    private Router() {
        super(true);
        timer = Timer.create(1, 250000000L);
    }

    /**
     * Creates a router.
     *
     * @return the router
     */
    public static Router create() {
        return new Router();
    }

    /**
     * Creates a router at the given position.
     *
     * @param name the name
     * @param x    the x
     * @param y    the y
     * @return the router
     */
    public static Router createAt(final String name, final float x, final float y) {
        // Only the count, index and connection are reset here; the configurations entries and the
        // timer are left as they are.
        final Router router = ObjectPool.obtain(Router.class);
        router.setName(name);
        router.centerX = x;
        router.centerY = y;
        router.configurationCount = 0;
        router.configurationIndex = 0;
        router.connectedElement = null;
        return router;
    }

    /**
     * Finds the element on the other end of the active route, seen from the given element.
     *
     * @param from the element the electron arrives from
     * @return the neighbour element, or null if the route does not pass the given contact
     */
    public final CircuitElement findNeighbour(final CircuitElement from) {
        // Identity comparison against each inbound wire, checked top, right, bottom, left; the
        // first match decides, and an element on no contact is rejected as a broken model.
        Contact fromContact;
        if (from == contactToWire.get(Contact.CONTACT_TOP))
            fromContact = Contact.CONTACT_TOP;
        else if (from == contactToWire.get(Contact.CONTACT_RIGHT))
            fromContact = Contact.CONTACT_RIGHT;
        else if (from == contactToWire.get(Contact.CONTACT_BOTTOM))
            fromContact = Contact.CONTACT_BOTTOM;
        else if (from == contactToWire.get(Contact.CONTACT_LEFT))
            fromContact = Contact.CONTACT_LEFT;
        else
            throw new IllegalStateException("illegal model");

        // The slot at configurationIndex must hold a route, since both of its ends are read
        // directly.
        final RouteDirection configuration = getActiveConfiguration();

        Contact neighbourContact = null;
        // Example: with FROM_TOP_TO_RIGHT active, an arrival on RIGHT matches the route's to end
        // and yields TOP; an arrival on BOTTOM matches neither end and leaves neighbourContact
        // null.
        if (configuration.from == fromContact)
            neighbourContact = configuration.to;
        else if (configuration.to == fromContact)
            neighbourContact = configuration.from;

        // A contact with no outbound wire gives null instead of an exception, so a route toward an
        // unwired side ends the path.
        return outContactToWire.containsKey(neighbourContact) ?
                outContactToWire.get(neighbourContact) :
                null;
    }

    @Override
    public final void advance(final long nanos) {
        timer.advance(nanos);
    }

    @Override
    public final void draw(final Canvas canvas) {
        JunctionRenderer.drawJunction(this, canvas);
    }

    @Override
    public final void onEvent(final ElementVisitor visitor) {
        visitor.onRouter(this);
    }

    @Override
    public final void propagate(final CircuitElement other, final GameEventHandler eventHandler) {
        connectedElement = other;
    }

    @Override
    public final void activate() {
    }

    @Override
    public final void deactivate() {
    }

    @Override
    public final CircuitElement getOutputElement() {
        // With no recorded arrival there is nothing to route, so null is returned without calling
        // findNeighbour.
        return connectedElement == null ? null : findNeighbour(connectedElement);
    }

    /**
     * Gets the active configuration.
     *
     * @return the active configuration
     */
    public final RouteDirection getActiveConfiguration() {
        return configurations[configurationIndex];
    }

    @Override
    public final void disconnect() {
        this.connectedElement = null;
    }

    @Override
    public final boolean isActive() {
        // Only RUNNING counts; any other timer phase reports the router as inactive.
        return timer.phase == Timer.Phase.RUNNING;
    }

    @Override
    public String toString() {
        return "Router{" +
                "centerX=" + centerX +
                ", centerY=" + centerY +
                '}';
    }

    /**
     * A route through the router between two contacts, with the symbol that stands for it.
     */
    public enum RouteDirection {

        /**
         * The six constants cover each unordered pair of the four contacts exactly once, and
         * findNeighbour treats from and to alike, so a route can be walked in either direction.
         */
        FROM_TOP_TO_RIGHT(Contact.CONTACT_TOP, Contact.CONTACT_RIGHT, '\u2514'),

        FROM_TOP_TO_BOTTOM(Contact.CONTACT_TOP, Contact.CONTACT_BOTTOM, '|'),

        FROM_TOP_TO_LEFT(Contact.CONTACT_TOP, Contact.CONTACT_LEFT, '\u2518'),

        FROM_RIGHT_TO_BOTTOM(Contact.CONTACT_RIGHT, Contact.CONTACT_BOTTOM, '\u250c'),

        FROM_RIGHT_TO_LEFT(Contact.CONTACT_RIGHT, Contact.CONTACT_LEFT, '-'),

        FROM_BOTTOM_TO_LEFT(Contact.CONTACT_BOTTOM, Contact.CONTACT_LEFT, '\u2510');

        private final static Map<Character, RouteDirection> bySymbol;

        static {
            // Built once when the enum loads; the six symbols are distinct, so each constant gets
            // its own key.
            final RouteDirection[] defaults = RouteDirection.values();

            bySymbol = new HashMap<Character, RouteDirection>(defaults.length);

            for (final RouteDirection routeDirection : defaults) {
                bySymbol.put(routeDirection.symbol, routeDirection);
            }
        }

        public final Contact from;
        public final Contact to;
        public final char symbol;

        RouteDirection(final Contact from, final Contact to, final char symbol) {
            this.from = from;
            this.to = to;
            this.symbol = symbol;
        }


        public static RouteDirection fromSymbol(final Character character) {
            // Unknown characters, including null, throw instead of returning null.
            if (!bySymbol.containsKey(character))
                throw new IllegalArgumentException("unknown character " + character);

            return bySymbol.get(character);
        }

    }
}
