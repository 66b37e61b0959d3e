/*
 * Keeps two-way maps between wires and contacts: one pair for input wires and one for output
 * wires. The lookups throw IllegalArgumentException for a wire that was never registered on that
 * side. Because setName is final and clears all four maps, each factory's naming step also wipes
 * the wiring left on a pooled element.
 */
package com.draleno.app.electronia.model;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public abstract class ContactElement extends BaseElement implements ContactNetwork {

    protected final Map<Wire, Contact> wireToContact;
    protected final Map<Contact, Wire> contactToWire;

    public final Map<Wire, Contact> outWireToContact;
    protected final Map<Contact, Wire> outContactToWire;

    protected ContactElement(boolean canDeactivate) {
        // Elements with contacts always report canBeActivated false.
        super(false, canDeactivate);

        // Sizes the hash maps for the four possible contacts.
        int n = Contact.values().length;
        wireToContact = new HashMap<Wire, Contact>(n);
        contactToWire = new EnumMap<Contact, Wire>(Contact.class);

        outWireToContact = new HashMap<Wire, Contact>(n);
        outContactToWire = new EnumMap<Contact, Wire>(Contact.class);
    }

    @Override
    public Contact getContact(Wire w) {
        // Only input-side registrations are searched; a wire attached with setOutContact still
        // throws here.
        Contact c = wireToContact.get(w);
        if (c == null) {
            throw new IllegalArgumentException("wire is not connected to " + getClass().getSimpleName());
        }
        return c;
    }

    @Override
    public void setContact(Contact c, Wire w) {
        wireToContact.put(w, c);
        contactToWire.put(c, w);
    }

    @Override
    protected final void setName(String name) {
        super.setName(name);

        wireToContact.clear();
        contactToWire.clear();

        outWireToContact.clear();
        outContactToWire.clear();
    }

    @Override
    public Contact getOutContact(Wire w) {
        Contact c = outWireToContact.get(w);
        if (c == null) {
            throw new IllegalArgumentException("wire is not connected to " + getClass().getSimpleName());
        }
        return c;
    }

    @Override
    public void setOutContact(Contact c, Wire w) {
        outWireToContact.put(w, c);
        outContactToWire.put(c, w);
    }
}
