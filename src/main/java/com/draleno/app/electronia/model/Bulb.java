/*
 * A pooled lamp that lights once every connected contact carries a signal. ActivatableElement
 * calls switchOn, which restarts a repeating timer, or switchOff, which sets that timer idle.
 * isActive reports lit while the timer is running, and the frame loop drives it through advance.
 */
package com.draleno.app.electronia.model;

import android.graphics.Canvas;

import com.draleno.app.engine.pool.ObjectPool;
import com.draleno.app.electronia.simulation.timer.Timer;
import com.draleno.app.electronia.draw.NodeRenderer;
import com.draleno.app.electronia.events.GameEvent;
import com.draleno.app.electronia.listener.ElementVisitor;

import java.util.LinkedList;
import java.util.List;

public class Bulb extends ActivatableElement implements Drivable {

    public final List<Cathode> cathodes;
    public final Timer timer;

    /**
     * Used by the no-argument create, which builds an instance without init; the named create
     * takes one from ObjectPool and initialises it.
     */
    private Bulb() {
        super(GameEvent.BULB_ACTIVATED);

        cathodes = new LinkedList<Cathode>();
        // Repeating, 2 × 150,000,000 ns; it never goes idle by itself, so the bulb stays lit until
        // switchOff.
        timer = Timer.createRepeating(2, 150000000L);
    }

    public static Bulb create() {
        return new Bulb();
    }

    public static Bulb create(String name, float centerX, float centerY) {
        // Pooled instances are reused; init clears cathodes, contacts and the lit state.
        Bulb out = ObjectPool.obtain(Bulb.class);
        out.init(name, centerX, centerY);
        return out;
    }

    @Override
    public final void advance(long time) {
        timer.advance(time);
    }

    @Override
    public final boolean isActive() {
        // The timer is repeating, so it stays RUNNING after each pair of cycles, and only
        // switchOff or init make this false.
        return timer.phase == Timer.Phase.RUNNING;
    }

    @Override
    public final void draw(Canvas canvas) {
        NodeRenderer.draw(this, canvas);
    }

    @Override
    public final void setContact(Contact newContact, Wire wire) {
        super.setContact(newContact, wire);
        contactStates.put(newContact, Boolean.FALSE);
    }

    @Override
    public final void onEvent(ElementVisitor visitor) {
        visitor.onBulb();
    }

    @Override
    protected final void init(String name, float centerX, float centerY) {
        super.init(name, centerX, centerY);
        cathodes.clear();
        // A reused bulb starts dark even if it was lit when released.
        timer.phase = Timer.Phase.IDLE;
    }

    @Override
    public final void activate() {
        contactStates.clear();
    }

    @Override
    public final void deactivate() {
        // Nothing
    }

    @Override
    public final CircuitElement getOutputElement() {
        return null;
    }

    @Override
    public final void switchOn() {
        // Zeroes the cycle count and elapsed time and sets RUNNING.
        timer.reset();
    }

    @Override
    public final void switchOff() {
        timer.phase = Timer.Phase.IDLE;
    }
}
