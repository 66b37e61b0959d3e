package com.draleno.app.electronia.model;

import android.graphics.Canvas;

import com.draleno.app.engine.pool.ObjectPool;
import com.draleno.app.engine.pool.Poolable;
import com.draleno.app.electronia.draw.ContactRenderer;
import com.draleno.app.electronia.events.GameEvent;
import com.draleno.app.electronia.events.GameEventHandler;
import com.draleno.app.electronia.listener.ElementVisitor;

/**
 * The Class Transistor.
 */
public class Transistor
        extends ContactElement
		implements Poolable, ContactNetwork {

    /**
     * The center x.
     */
    public float centerX;
    /**
     * The center y.
     */
    public float centerY;
    /**
     * Whether the contactor is activated.
     */
    public boolean isActivated;
    /**
     * The contactor configuration.
     */
    public ContactorConfiguration configuration;
    /**
     * The wire at the contactor; an element arriving on it toggles the transistor.
     */
    public Wire firstWire;
    /**
     * Incoming wires at the two linked contacts, and below them the outgoing wires at the same
     * contacts. Only these two contacts have an out wire.
     */
    private Wire secondWire;
    private Wire secondOutWire;
    private Wire thirdWire;
    private Wire thirdOutWire;
    /**
     * The element last passed to propagate. The output is worked out from it each time it is asked
     * for.
     */
    private CircuitElement incoming;

    /**
     * Creates a new transistor.
     */
    private Transistor() {
        super(false);
    }

    /**
     * Creates a transistor instance.
     *
     * @return the transistor instance.
     */
    public static Transistor create() {
        return new Transistor();
    }

    /**
     * Creates a transistor instance at the given position.
     *
     * @param x the x position
     * @param y the y position
     * @return the transistor instance
     */
    public static Transistor createAt(final float x, final float y) {
        // configuration is not set here. It must be assigned before setContact or setOutContact
        // is called, because both dereference it. The wires of a pooled instance are cleared.
        final Transistor transistor = ObjectPool.obtain(Transistor.class);

        transistor.setName(null);
        transistor.centerX = x;
        transistor.centerY = y;
        transistor.isActivated = false;
        transistor.incoming = null;
        transistor.firstWire = null;
        transistor.secondWire = null;
        transistor.secondOutWire = null;
        transistor.thirdWire = null;
        transistor.thirdOutWire = null;

        return transistor;
    }

    public final CircuitElement findOutput(CircuitElement from) {
        // Passes nothing while deactivated. While activated, arriving on the second contact leaves
        // by the third out wire and the reverse. Arriving on the contactor never leads anywhere.
        if (isActivated) {
            if (from == secondWire)
                return thirdOutWire;
            else if (from == thirdWire)
                return secondOutWire;
        }
        return null;
    }

    @Override
    public final void draw(final Canvas canvas) {
        ContactRenderer.drawContact(this, canvas);
    }

    @Override
    public final void onEvent(final ElementVisitor visitor) {
        visitor.onTransistor();
    }

    @Override
    public final void setContact(final Contact key, final Wire value) {
        super.setContact(key, value);
        // The checks are independent, but a configuration's three contacts are distinct, so at
        // most one field is set per call.
        if (configuration.first == key)
            firstWire = value;
        if (configuration.second == key)
            secondWire = value;
        if (configuration.third == key)
            thirdWire = value;
    }

    @Override
    public final void propagate(final CircuitElement in, final GameEventHandler eventHandler) {
        // Each arrival on the contactor wire flips the state, so two arrivals restore it. The
        // event reports the state after the flip.
        if(in == firstWire){
            isActivated = !isActivated;
            if (isActivated)
                eventHandler.onGameEvent(GameEvent.TRANSISTOR_CONTACTOR_ACTIVATED);
            else
                eventHandler.onGameEvent(GameEvent.TRANSISTOR_CONTACTOR_DEACTIVATED);
        }
        // Recorded even when the arrival was the contactor, in which case getOutputElement returns
        // null.
        incoming = in;
    }

    @Override
    public final void activate() {
    }

    @Override
    public final void setOutContact(final Contact key, final Wire value) {
        super.setOutContact(key, value);
        if (configuration.second == key)
            secondOutWire = value;
        if (configuration.third == key)
            thirdOutWire = value;
    }

    @Override
    public final void deactivate() {
    }

    @Override
    public final CircuitElement getOutputElement() {
		return findOutput(incoming);
    }

    @Override
    public String toString() {
        return "Transistor{" +
                "centerX=" + centerX +
                ", centerY=" + centerY +
                ", isActivated=" + isActivated +
                ", configuration=" + configuration +
                '}';
    }

    /**
     * The Enum ContactorConfiguration
     */
    public enum ContactorConfiguration {

        /**
         * The contactor at the top links the right and bottom contacts.
         */
        CONTACTOR_TOP_LINKS_RIGHT_BOTTOM(Contact.CONTACT_TOP, Contact.CONTACT_RIGHT, Contact.CONTACT_BOTTOM),

        /**
         * The contactor at the top links the right and left contacts.
         */
        CONTACTOR_TOP_LINKS_RIGHT_LEFT(Contact.CONTACT_TOP, Contact.CONTACT_RIGHT, Contact.CONTACT_LEFT),

        /**
         * The contactor at the top links the bottom and left contacts.
         */
        CONTACTOR_TOP_LINKS_BOTTOM_LEFT(Contact.CONTACT_TOP, Contact.CONTACT_BOTTOM, Contact.CONTACT_LEFT),

        /**
         * The contactor at the right links the top and bottom contacts.
         */
        CONTACTOR_RIGHT_LINKS_TOP_BOTTOM(Contact.CONTACT_RIGHT, Contact.CONTACT_TOP, Contact.CONTACT_BOTTOM),

        /**
         * The contactor at the right links the top and left contacts.
         */
        CONTACTOR_RIGHT_LINKS_TOP_LEFT(Contact.CONTACT_RIGHT, Contact.CONTACT_TOP, Contact.CONTACT_LEFT),

        /**
         * The contactor at the right links the bottom and left contacts.
         */
        CONTACTOR_RIGHT_LINKS_BOTTOM_LEFT(Contact.CONTACT_RIGHT, Contact.CONTACT_BOTTOM, Contact.CONTACT_LEFT),

        /**
         * The contactor at the bottom links the top and right contacts.
         */
        CONTACTOR_BOTTOM_LINKS_TOP_RIGHT(Contact.CONTACT_BOTTOM, Contact.CONTACT_TOP, Contact.CONTACT_RIGHT),

        /**
         * The contactor at the bottom links the top and left contacts.
         */
        CONTACTOR_BOTTOM_LINKS_TOP_LEFT(Contact.CONTACT_BOTTOM, Contact.CONTACT_TOP, Contact.CONTACT_LEFT),

        /**
         * The contactor at the bottom links the right and left contacts.
         */
        CONTACTOR_BOTTOM_LINKS_RIGHT_LEFT(Contact.CONTACT_BOTTOM, Contact.CONTACT_RIGHT, Contact.CONTACT_LEFT),

        /**
         * The contactor at the left links the top and right contacts.
         */
        CONTACTOR_LEFT_LINKS_TOP_RIGHT(Contact.CONTACT_LEFT, Contact.CONTACT_TOP, Contact.CONTACT_RIGHT),

        /**
         * The contactor at the left links the top and bottom contacts.
         */
        CONTACTOR_LEFT_LINKS_TOP_BOTTOM(Contact.CONTACT_LEFT, Contact.CONTACT_TOP, Contact.CONTACT_BOTTOM),

        /**
         * The contactor at the left links the right and bottom contacts.
         */
        CONTACTOR_LEFT_LINKS_RIGHT_BOTTOM(Contact.CONTACT_LEFT, Contact.CONTACT_RIGHT, Contact.CONTACT_BOTTOM);


        public final Contact first;
        public final Contact second;
        public final Contact third;

        /**
         * first is the contactor and second and third are the linked pair. Four contactor
         * positions times three pairs of the remaining contacts gives the twelve constants.
         */
        ContactorConfiguration(final Contact first, final Contact second, final Contact third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }

    }
}
