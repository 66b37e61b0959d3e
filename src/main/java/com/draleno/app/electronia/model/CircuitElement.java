/*
 * Ties every circuit element to event listening and drawing. It adds the operations a run needs:
 * passing a signal on from a neighbour, following the path to the next element, resetting arrival
 * state, counting contacts, and telling whether the element may be switched on or off.
 */
package com.draleno.app.electronia.model;

import com.draleno.app.electronia.events.GameEventHandler;
import com.draleno.app.electronia.listener.GameEventListener;
import com.draleno.app.electronia.render.Drawable;

/**
 * Common contract for every element in a circuit.
 */
public interface CircuitElement extends GameEventListener, Drawable {

    public void propagate(CircuitElement from, GameEventHandler ev);

    public boolean sampleAt(long nanos, float velocity, float[] result);

    /**
     * Next element on the current path; null where the path ends, and some types throw instead.
     */
    public CircuitElement getOutputElement();

    public void countRequiredContacts();

    /**
     * Forgets the element an electron last arrived from; called on every element before a run.
     */
    public void disconnect();

    public boolean canBeActivated();

    public boolean canDeactivate();
}
