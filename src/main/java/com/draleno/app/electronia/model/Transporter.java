/*
 * Moves an electron from one element to a paired one: whatever enters on this transporter's input
 * wire leaves on the partner's output wire. propagate records the arrival and marks this side
 * ENTERING and the partner LEAVING. It then raises TRANSPORTER_ENTERED, restarts its own timer and
 * puts the partner's timer into a delayed phase. Each side accepts one input and one output
 * contact, and a second assignment of either throws. partner must be set before propagate runs.
 */
package com.draleno.app.electronia.model;

import android.graphics.Canvas;

import com.draleno.app.engine.pool.ObjectPool;
import com.draleno.app.engine.pool.Poolable;
import com.draleno.app.electronia.simulation.timer.Timer;
import com.draleno.app.electronia.draw.SwitchRenderer;
import com.draleno.app.electronia.events.GameEvent;
import com.draleno.app.electronia.events.GameEventHandler;
import com.draleno.app.electronia.listener.ElementVisitor;

/**
 * Transports electrons to the transporter it is connected to.
 */
public class Transporter extends ContactElement implements Poolable, Drivable {

    public float centerX;

    public float centerY;

    public Contact inputContact;

    public Contact outputContact;

    public Transporter partner;

    public final Timer timer;

    /**
     * Holds a TransporterState value once an arrival on the input wire has been handled; createAt
     * sets it to 0, which is neither.
     */
    public int state;

    /**
     * The Numbering symbol this transporter shares with its partner; 0 means not yet set.
     */
    public int symbol;

    private Wire inputWire;

    private Wire outputWire;

    /**
     * The element last passed to propagate; getOutputElement forwards only when this is the input
     * wire.
     */
    private CircuitElement current;

    /**
     * Constructs a transporter.
     */
    private Transporter() {
        super(false);
        timer = Timer.create(3, 100000000L);
    }

    /**
     * Creates a transporter instance.
     *
     * @return the transporter instance
     */
    public static Transporter create() {
        return new Transporter();
    }

    /**
     * Creates a transporter instance at the given position.
     *
     * @param name the name
     * @param x the x position
     * @param y the y position
     * @return the transporter instance
     */
    public static Transporter createAt(final String name, final float x, final float y) {
        final Transporter transporter = ObjectPool.obtain(Transporter.class);
        transporter.setName(name);
        transporter.centerX = x;
        transporter.centerY = y;
        transporter.inputWire = null;
        transporter.inputContact = null;
        transporter.outputWire = null;
        transporter.outputContact = null;
        transporter.partner = null;
        transporter.current = null;
        // The timer starts idle, so isActive is false for a freshly placed transporter.
        transporter.timer.phase = Timer.Phase.IDLE;
        transporter.state = 0;
        transporter.symbol = 0;
        return transporter;
    }

    @Override
    public final Contact getContact(final Wire wire) {
        if (wire != inputWire)
            throw new IllegalArgumentException("wire is not connected to transporter");
        return inputContact;
    }

    /**
     * Set the transporter symbol. Only the first setting takes effect.
     *
     * @param symbol the pair's Numbering symbol
     */
    public final void setSymbolOnce(final int symbol) {
        // Later calls are ignored once a nonzero symbol is stored. Passing 0 leaves it open for
        // the next call.
        if (this.symbol == 0)
            this.symbol = symbol;
    }

    @Override
    public final void advance(final long nanos) {
        timer.advance(nanos);
    }

    @Override
    public final void draw(final Canvas canvas) {
        SwitchRenderer.drawSwitch(this, canvas);
    }

    @Override
    public final void onEvent(final ElementVisitor visitor) {
        visitor.onTransporter();
    }

    @Override
    public final void setContact(final Contact key, final Wire value) {
        if (inputWire != null)
            throw new IllegalStateException("transporter already has an input");
        inputWire = value;
        inputContact = key;
    }

    @Override
    public final void propagate(final CircuitElement in, final GameEventHandler eventHandler) {
        current = in;
        // Only an arrival on the input wire changes the two states; an arrival from any other
        // element still raises the event and restarts both timers below.
        if (in == inputWire) {
            state = TransporterState.ENTERING;
            partner.state = TransporterState.LEAVING;
        }
        eventHandler.onGameEvent(GameEvent.TRANSPORTER_ENTERED);
        timer.reset();
        // The partner's timer is zeroed by hand and set to the DELAY phase with a delay of
        // 750000000, so isActive on the partner turns true at once.
        partner.timer.cycleCount = 0;
        partner.timer.elapsed = 0;
        partner.timer.phase = Timer.Phase.DELAY;
        partner.timer.delay = 750000000L;
    }

    @Override
    public final Contact getOutContact(final Wire wire) {
        if (wire != outputWire)
            throw new IllegalArgumentException("wire is not connected to transporter");
        return outputContact;
    }

    @Override
    public final void activate() {
    }

    @Override
    public final void deactivate() {
    }

    @Override
    public final void setOutContact(final Contact key, final Wire value) {
        if (outputWire != null)
            throw new IllegalStateException("transporter already has an output");
        outputWire = value;
        outputContact = key;
    }

    @Override
    public final CircuitElement getOutputElement() {
        // Example: with A and B as partners, an electron arriving on A's input wire is handed to
        // B's output wire; any other recorded arrival yields null, which ends the path here.
        return current == inputWire ? partner.outputWire : null;
    }

    @Override
    public final boolean isActive() {
        // Both the running and the delayed phases count, so a partner waiting out its delay
        // already reports active.
        return timer.phase != Timer.Phase.IDLE;
    }

    @Override
    public String toString() {
        return "Transporter{" +
                "centerX=" + centerX +
                ", centerY=" + centerY +
                '}';
    }

    /**
     * Plain int constants stored in state; the value 0 written by createAt means neither.
     */
    public static final class TransporterState {
        public static final int ENTERING = 1;

        public static final int LEAVING = 2;

        protected TransporterState() {
            // nop
        }
    }
}
