/*
 * Circuit element that maps input and output wires to its sides.
 */
package com.draleno.app.electronia.model;

public interface ContactNetwork extends CircuitElement {

    public Contact getContact(Wire w);

    public void setContact(Contact c, Wire w);

    public Contact getOutContact(Wire w);

    public void setOutContact(Contact c, Wire w);
}
