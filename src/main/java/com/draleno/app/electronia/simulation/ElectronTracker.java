package com.draleno.app.electronia.simulation;

import com.draleno.app.engine.pool.ObjectPool;
import com.draleno.app.engine.pool.Poolable;
import com.draleno.app.electronia.events.GameEventHandler;
import com.draleno.app.electronia.model.CircuitElement;
import com.draleno.app.electronia.model.Electron;
import com.draleno.app.electronia.model.Transporter;
import com.draleno.app.electronia.model.Wire;

/** moves and animates electrons over wires. */
public class ElectronTracker implements Poolable {
    /** electron to manage. */
    Electron electron;
    /** starting wire. */
    Wire node;
    /** system this tracker belongs to. */
    private ElectronSystemListener owner;
    /** cache for animation interpolation. */
    final float[] position = new float[2];
    /** timestamp where animation started. */
    long startedAt;
    /** flag, whether the collision animation was started. */
    boolean collisionAnimationStarted;
    /** listener for game events. */
    GameEventHandler collisionListener;
    /** if true, the owner is notified when the electron finished. */
    private boolean autoRestart;
    /** flag, whether electron is currently waiting inside a transporter. */
    boolean waiting;
    /** timestamp, where waiting phase starts. */
    private long startTime;

    private ElectronTracker() {
    }

    public static ElectronTracker create() {
        return new ElectronTracker();
    }

    /** creates new instance for provided electron on circuit node.
     * @param pNode starting wire
     * @param pElectron electron to manage and move over circuit
     * @param pOwner listener for signaling
     * @return reusable instance
     */
    public static ElectronTracker createFor(final Wire pNode, final Electron pElectron, final ElectronSystemListener pOwner, final boolean pAutoRestart, final GameEventHandler pCollisionListener) {
        // Pooled instances keep their old values, so every field is reassigned here.
        final ElectronTracker instance = ObjectPool.obtain(ElectronTracker.class);
        instance.node = pNode;
        instance.electron = pElectron;
        instance.owner = pOwner;
        instance.autoRestart = pAutoRestart;
        instance.collisionListener = pCollisionListener;
        pElectron.predecessor = null;
        instance.startedAt = -1;
        instance.collisionAnimationStarted = false;
        instance.waiting = false;
        instance.startTime = -1;
        return instance;
    }

    /** move to next circuit node if this one is finished. */
    final void step(final long pRenderTime) {
        // Leaving a transporter takes three calls: start waiting and release control, hold for
        // WAITING_TIME, then regain control and move on.
        if (electron.predecessor instanceof Transporter) {
            if (!waiting) {
                waiting = true;
                startTime = pRenderTime;
                electron.isControlled = false;
                return;
            } else if (pRenderTime - startTime < Level.WAITING_TIME) {
                return;
            } else {
                waiting = false;
                electron.isControlled = true;
            }
        }
        // The caller skips trackers with a null predecessor; a null output element ends the run.
        final CircuitElement next = electron.predecessor.getOutputElement();
        if (next == null) {
            finish();
        } else {
            // Propagate before predecessor changes, since propagate receives the element being
            // left.
            next.propagate(electron.predecessor, collisionListener);
            electron.predecessor = next;
            // Restarts interpolation timing for the new element.
            startedAt = pRenderTime;
        }
    }

    @Override
    public final void activate() {
        // no op
    }

    @Override
    public final void deactivate() {
        // no op
    }

    /** move finished, circuit run finished. */
    final void finish() {
        // Only autoRestart trackers count toward their system's completion, so other systems never
        // report onAllElectronsFinished.
        if (autoRestart) {
            owner.onElectronFinished();
        }
        reset();
    }

    /** resets current movement. */
    public final void reset() {
        // A null predecessor makes Level skip this tracker until initialize sets it again.
        electron.predecessor = null;
        startedAt = -1;
        electron.isMoving = false;
        collisionAnimationStarted = false;
        electron.isControlled = false;
    }
}
