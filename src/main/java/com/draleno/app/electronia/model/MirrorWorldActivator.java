/*
 * An activatable sink that flips the renderer's display mode. Once every contact is on, switchOn
 * copies the display mode from GameSettings, resets the toggle count and starts a repeating timer
 * whose tick listener is this element. Each propagate also unlocks mirror mode in the settings,
 * after the base contact handling.
 */
package com.draleno.app.electronia.model;

import android.graphics.Canvas;

import com.draleno.app.engine.pool.ObjectPool;
import com.draleno.app.electronia.GameSettings;
import com.draleno.app.electronia.simulation.timer.Timer;
import com.draleno.app.electronia.simulation.timer.TimerTickListener;
import com.draleno.app.electronia.draw.ElementRenderer;
import com.draleno.app.electronia.events.GameEvent;
import com.draleno.app.electronia.events.GameEventHandler;
import com.draleno.app.electronia.listener.ElementVisitor;

public class MirrorWorldActivator extends ActivatableElement implements TimerTickListener {

    public final Timer timer;

    private MirrorWorldActivator() {
        super(GameEvent.MIRROR_WORLD_ACTIVATOR_ACTIVATED);
        // Repeating with this as tick listener: onTick runs after every 150,000,000 ns period,
        // because Timer ticks on intermediate cycles and again when it wraps.
        timer = new Timer(2, 150000000L, true, this, null);
    }

    public static MirrorWorldActivator create() {
        return new MirrorWorldActivator();
    }

    public static MirrorWorldActivator create(String name, float centerX, float centerY) {
        MirrorWorldActivator out = ObjectPool.obtain(MirrorWorldActivator.class);
        out.init(name, centerX, centerY);
        return out;
    }

    @Override
    public final void onTick() {
        ElementRenderer.toggleMode();
    }

    @Override
    public final void advance(long time) {
        timer.advance(time);
    }

    @Override
    public final boolean isActive() {
        return timer.phase == Timer.Phase.RUNNING;
    }

    @Override
    public final void draw(Canvas canvas) {
        ElementRenderer.drawElement(this, canvas);
    }

    @Override
    public final void setContact(Contact newContact, Wire wire) {
        super.setContact(newContact, wire);
        contactStates.put(newContact, Boolean.FALSE);
    }

    @Override
    public final void propagate(CircuitElement from, GameEventHandler ev) {
        super.propagate(from, ev);
        // Runs for every sender, including non-wire ones that the base method ignores and signals
        // that switch the element off.
        GameSettings.unlockMirrorMode();
    }

    @Override
    public final void onEvent(ElementVisitor visitor) {
        visitor.onMirrorWorldActivator();
    }

    @Override
    protected final void init(String name, float centerX, float centerY) {
        super.init(name, centerX, centerY);
        // A reused activator starts with no toggling.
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
        ElementRenderer.displayMode = GameSettings.getDisplayMode();
        ElementRenderer.resetToggleCount();
        timer.reset();
    }

    @Override
    public final void switchOff() {
        timer.phase = Timer.Phase.IDLE;
    }
}
