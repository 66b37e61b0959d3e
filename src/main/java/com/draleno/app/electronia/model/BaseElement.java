/*
 * Common base for circuit elements. It holds a name and two capability flags fixed at
 * construction, and gives do-nothing defaults for propagate, countRequiredContacts and disconnect.
 * sampleAt returns false unless a subclass overrides it.
 */
package com.draleno.app.electronia.model;

import com.draleno.app.electronia.events.GameEventHandler;

abstract class BaseElement implements CircuitElement {

    private String name;
    private final boolean canBeActivated;
    private final boolean canDeactivate;

    BaseElement(boolean canBeActivated, boolean canDeactivate) {
        this.canBeActivated = canBeActivated;
        this.canDeactivate = canDeactivate;
    }

    @Override
    public void propagate(CircuitElement from, GameEventHandler ev) {
    }

    protected void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean sampleAt(long nanos, float velocity, float[] result) {
        return false;
    }

    @Override
    public void countRequiredContacts() {
    }

    @Override
    public void disconnect() {
    }

    @Override
    public boolean canBeActivated() {
        return canBeActivated;
    }

    @Override
    public boolean canDeactivate() {
        return canDeactivate;
    }

    public String getName() {
        return name;
    }
}
