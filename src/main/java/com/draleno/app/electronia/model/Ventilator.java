/*
 * Models an activatable element that absorbs electrons instead of passing them on, since
 * getOutputElement returns null for every arrival. Its timer is created repeating; switchOn
 * restarts it, while switchOff and init idle it.
 */
package com.draleno.app.electronia.model;

import android.graphics.Canvas;

import com.draleno.app.engine.pool.ObjectPool;
import com.draleno.app.electronia.simulation.timer.Timer;
import com.draleno.app.electronia.draw.VentilatorRenderer;
import com.draleno.app.electronia.events.GameEvent;
import com.draleno.app.electronia.listener.ElementVisitor;

public class Ventilator
        extends ActivatableElement {
    public final Timer timer;

    private Ventilator() {
        super(GameEvent.VENTILATOR_ACTIVATED);
        timer = Timer.createRepeating(6, 50000000L);
    }

    public static Ventilator create() {
        return new Ventilator();
    }

    public static Ventilator createAt(final String name, final float x, final float y) {
        final Ventilator ventilator = ObjectPool.obtain(Ventilator.class);
        ventilator.init(name, x, y);
        return ventilator;
    }

    @Override
    public final void advance(final long nanos) {
        timer.advance(nanos);
    }

    @Override
    public final void draw(final Canvas canvas) {
        VentilatorRenderer.draw(this, canvas);
    }

    @Override
    public final void onEvent(final ElementVisitor visitor) {
        visitor.onVentilator();
    }

    @Override
    public final void setContact(final Contact key, final Wire value) {
        super.setContact(key, value);
        // Each newly wired contact starts in the false state in the inherited contactStates map.
        contactStates.put(key, false);
    }

    @Override
    protected final void init(final String name, final float x, final float y) {
        super.init(name, x, y);
        // Idling the timer here makes a reused instance start switched off.
        timer.phase = Timer.Phase.IDLE;
    }

    @Override
    public final void activate() {
        // Emptying contactStates drops entries from earlier wiring; setContact refills them as
        // wires are connected.
        contactStates.clear();
    }

    @Override
    public final void deactivate() {
    }

    @Override
    public final CircuitElement getOutputElement() {
        return null;
    }

    @Override
    public final void switchOn() {
        // switchOn restarts the timer and switchOff idles it. isActive is true only while it
        // runs.
        timer.reset();
    }

    @Override
    public final void switchOff() {
        timer.phase = Timer.Phase.IDLE;
    }

    @Override
    public final boolean isActive() {
        return timer.phase == Timer.Phase.RUNNING;
    }
}
