/*
 * A pooled one-way element. direction names the input and output sides. propagate stores whatever
 * element sent the signal, and restarts a one-shot timer only when that sender is the wire on the
 * input side. getOutputElement then gives the wire at the output side, or null when the last
 * sender came from anywhere else. direction must be set before propagate or getOutputElement runs,
 * since outputFor reads it.
 */
package com.draleno.app.electronia.model;

import android.graphics.Canvas;

import com.draleno.app.engine.pool.ObjectPool;
import com.draleno.app.engine.pool.Poolable;
import com.draleno.app.electronia.simulation.timer.Timer;
import com.draleno.app.electronia.draw.ArrowRenderer;
import com.draleno.app.electronia.events.GameEventHandler;
import com.draleno.app.electronia.listener.ElementVisitor;

public class Diode extends ContactElement implements Poolable, Drivable {

    public float centerX;
    public float centerY;
    public final Timer timer;
    private CircuitElement input;
    public Direction direction;

    private Diode() {
        super(false);

        timer = Timer.create();
    }

    public static Diode create() {
        return new Diode();
    }

    public static Diode create(float centerX, float centerY) {
        Diode out = ObjectPool.obtain(Diode.class);
        // setName clears the wire maps a pooled instance may still hold.
        out.setName(null);
        out.centerX = centerX;
        out.centerY = centerY;
        out.input = null;
        out.timer.phase = Timer.Phase.IDLE;
        return out;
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
        // Stored even when not conducting, so a signal from the wrong side makes getOutputElement
        // return null until the next input-side signal.
        input = from;
        if (isConducting(from)) {
            timer.reset();
        }
    }

    @Override
    public final CircuitElement getOutputElement() {
        return outputFor(input);
    }

    public final boolean isConducting(CircuitElement e) {
        return outputFor(e) != null;
    }

    @Override
    public final boolean isActive() {
        return timer.phase == Timer.Phase.RUNNING;
    }

    @Override
    public final void advance(long time) {
        timer.advance(time);
    }

    @Override
    public final void draw(Canvas canvas) {
        ArrowRenderer.draw(this, canvas);
    }

    // Only the wire on the input side of the direction passes current through
    private CircuitElement outputFor(CircuitElement inp) {
        // Compares by reference. With LEFT_TO_RIGHT, a signal from the wire at CONTACT_LEFT yields
        // the out wire at CONTACT_RIGHT, and one from the right-hand wire yields null.
        return inp == contactToWire.get(direction.from) ?
                outContactToWire.get(direction.to) : null;
    }

    @Override
    public String toString() {
        return "Diode{" +
                "centerX=" + centerX +
                ", centerY=" + centerY +
                '}';
    }

    @Override
    public final void onEvent(ElementVisitor visitor) {
        visitor.onDiode();
    }

    /**
     * Each value joins opposite sides, with from as the input contact and to as the output
     * contact.
     */
    public enum Direction {
        TOP_TO_BOTTOM(Contact.CONTACT_TOP, Contact.CONTACT_BOTTOM),
        BOTTOM_TO_TOP(Contact.CONTACT_BOTTOM, Contact.CONTACT_TOP),
        RIGHT_TO_LEFT(Contact.CONTACT_RIGHT, Contact.CONTACT_LEFT),
        LEFT_TO_RIGHT(Contact.CONTACT_LEFT, Contact.CONTACT_RIGHT);

        public final Contact from;
        public final Contact to;

        Direction(Contact from, Contact to) {
            this.from = from;
            this.to = to;
        }
    }
}
