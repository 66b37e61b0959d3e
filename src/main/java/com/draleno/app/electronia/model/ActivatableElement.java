/*
 * Counts how many connected input contacts currently carry a signal, and switches the subclass on
 * once that count reaches the number of attached wires. setContact registers each contact as off.
 * countRequiredContacts then takes the target from the wire map, so it must run after wiring is
 * complete. propagate flips one contact for each incoming wire signal. Subclasses supply switchOn
 * and switchOff and are pooled; init resets position, counts and contact states before an instance
 * is reused.
 */
package com.draleno.app.electronia.model;

import com.draleno.app.engine.pool.Poolable;
import com.draleno.app.electronia.events.GameEvent;
import com.draleno.app.electronia.events.GameEventHandler;

import java.util.EnumMap;
import java.util.Map;

public abstract class ActivatableElement extends ContactElement implements Poolable, Drivable {

    private final GameEvent activationEvent;

    public final Map<Contact, Boolean> contactStates;
    private int requiredActive;
    private int activeCount;
    public float centerX;
    public float centerY;

    protected ActivatableElement(GameEvent activationEvent) {
        super(false);

        this.activationEvent = activationEvent;
        this.contactStates = new EnumMap<Contact, Boolean>(Contact.class);
    }

    @Override
    public void setContact(Contact newContact, Wire wire) {
        super.setContact(newContact, wire);
        contactStates.put(newContact, Boolean.FALSE);
    }

    @Override
    public void propagate(CircuitElement from, GameEventHandler ev) {
        if (!(from instanceof Wire)) {
            return;
        }

        Contact c = getContact((Wire) from);
        // Contacts missing from the map are ignored, and after activate clears the map that means
        // every contact.
        if (contactStates.containsKey(c)) {
            // A signal on a contact that is already on turns it off. With two wires: the first
            // signal gives a count of 1 and CONSUMER_CONTACTOR_ACTIVATED; the second gives 2, the
            // activation event and switchOn; a third on either contact reports
            // CONSUMER_DEACTIVATED, drops the count to 1 and calls switchOff.
            if (contactStates.get(c)) {
                contactStates.put(c, false);
                // Checked before the decrement so the deactivation event fires only when leaving
                // the fully active state; switchOff below runs in both cases.
                if (requiredActive == activeCount) {
                    ev.onGameEvent(GameEvent.CONSUMER_DEACTIVATED);
                }
                activeCount--;

                switchOff();
            } else {
                contactStates.put(c, true);
                activeCount++;

                if (requiredActive == activeCount) {
                    ev.onGameEvent(activationEvent);
                    switchOn();
                } else {
                    ev.onGameEvent(GameEvent.CONSUMER_CONTACTOR_ACTIVATED);
                }
            }
        }
    }

    protected void init(String name, float centerX, float centerY) {
        setName(name);
        this.centerX = centerX;
        this.centerY = centerY;
        this.requiredActive = 0;
        this.activeCount = 0;
        contactStates.clear();
    }

    @Override
    public void activate() {
        contactStates.clear();
    }

    @Override
    public void deactivate() {
    }

    @Override
    public CircuitElement getOutputElement() {
        return null;
    }

    protected abstract void switchOn();

    protected abstract void switchOff();

    @Override
    public final void countRequiredContacts() {
        requiredActive = wireToContact.size();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "centerX=" + centerX +
                ", centerY=" + centerY +
                '}';
    }
}
