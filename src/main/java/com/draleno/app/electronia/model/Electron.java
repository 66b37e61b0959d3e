/*
 * A pooled moving piece with two timers. moveTimer is one-shot, 4 cycles of 20,000,000 ns;
 * waitTimer repeats 2 cycles of 50,000,000 ns. advance does nothing while the level is not
 * running. Otherwise it feeds the step to moveTimer, and passes it to waitTimer only on steps
 * where moveTimer did not complete a period. isActive follows waitTimer.
 */
package com.draleno.app.electronia.model;

import android.graphics.Canvas;

import com.draleno.app.engine.pool.ObjectPool;
import com.draleno.app.engine.pool.Poolable;
import com.draleno.app.electronia.simulation.timer.Timer;
import com.draleno.app.electronia.draw.PieceRenderer;
import com.draleno.app.electronia.listener.ElementVisitor;
import com.draleno.app.electronia.simulation.Level;

public class Electron extends BaseElement implements Poolable, Drivable {

    public boolean isControlled;
    public boolean isMoving;

    public CircuitElement predecessor;
    public float positionX;
    public float positionY;

    public final Timer moveTimer;
    public final Timer waitTimer;

    private Electron() {
        super(false, false);

        moveTimer = Timer.create(4, 20000000L);
        waitTimer = Timer.createRepeating(2, 50000000L);
    }

    /**
     * Fresh instance for the pool; create takes a pooled one and clears its two flags.
     */
    public static Electron allocate() {
        return new Electron();
    }

    public static Electron create() {
        Electron out = ObjectPool.obtain(Electron.class);
        out.isControlled = false;
        out.isMoving = false;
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
    public final void advance(long time) {
        if (!Level.INSTANCE.running) {
            return;
        }

        // An idle moveTimer always returns false, so waitTimer gets every step; while moving, a
        // step that completes a move period is not counted toward the wait.
        if (!moveTimer.advance(time)) {
            waitTimer.advance(time);
        }
    }

    @Override
    public final boolean isActive() {
        return waitTimer.phase == Timer.Phase.RUNNING;
    }

    @Override
    public final void draw(Canvas canvas) {
        PieceRenderer.drawPiece(this, canvas);
    }

    public final void setPosition(float x, float y) {
        positionX = x;
        positionY = y;
    }

    @Override
    public final CircuitElement getOutputElement() {
        throw new IllegalStateException("electron has no successor");
    }

    @Override
    public final void onEvent(ElementVisitor visitor) {
        visitor.onElectron();
    }

    @Override
    public String toString() {
        return "Electron{" +
                "positionX=" + positionX +
                ", positionY=" + positionY +
                '}';
    }
}
