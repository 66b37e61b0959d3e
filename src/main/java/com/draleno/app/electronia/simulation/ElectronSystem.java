/*
 * Groups the electrons that start from one cathode, with one electron and one tracker per outgoing
 * wire, and counts how many have finished. createFor builds the pooled system, and initialize
 * places each electron at its wire's first point for a new run. Trackers report back through
 * onElectronFinished, and when the count reaches the total the ElectronSystemCallback is told.
 * Level owns the systems and resets pending and finished between runs.
 */
package com.draleno.app.electronia.simulation;

import com.draleno.app.engine.pool.ObjectPool;
import com.draleno.app.engine.pool.Poolable;
import com.draleno.app.electronia.events.GameEventHandler;
import com.draleno.app.electronia.model.Cathode;
import com.draleno.app.electronia.model.Electron;
import com.draleno.app.electronia.model.Wire;
import com.draleno.app.electronia.model.WirePoint;

/** handles electrons on circuit. */
public class ElectronSystem implements Poolable, ElectronSystemListener {
    /** flag, whether electrons are waiting. */
    boolean pending;
    /** callback to notify when all electrons finished. */
    private ElectronSystemCallback listener;
    /** number of electrons. */
    int count;
    /** number of electrons, which terminated. */
    int finished;
    /** list of electrons. */
    public Electron[] electrons;
    /** list of trackers. */
    ElectronTracker[] trackers;

    private ElectronSystem() {
    }

    public static ElectronSystem create() {
        return new ElectronSystem();
    }

    /** creates new system for cathode.
     * @param pCathode cathode
     * @param pListener callback
     * @return new instance
     */
    public static ElectronSystem createFor(final Cathode pCathode, final ElectronSystemCallback pListener, final GameEventHandler pCollisionListener) {
        final ElectronSystem instance = ObjectPool.obtain(ElectronSystem.class);
        instance.listener = pListener;
        // Both arrays follow the iteration order of the cathode's wire map, so electrons[i] always
        // belongs to trackers[i].
        instance.count = pCathode.outWireToContact.size();
        final ElectronTracker[] trackers = new ElectronTracker[instance.count];
        final Electron[] electrons = new Electron[instance.count];
        int idx = 0;
        for (final Wire wire : pCathode.outWireToContact.keySet()) {
            final Electron electron = Electron.create();
            final ElectronTracker tracker = ElectronTracker.createFor(wire, electron, instance, pCathode.canBeControlledByUser, pCollisionListener);
            electrons[idx] = electron;
            trackers[idx++] = tracker;
        }
        instance.trackers = trackers;
        instance.electrons = electrons;
        // pending stays true until initialize consumes it, so the electrons are placed once per
        // run.
        instance.pending = true;
        instance.finished = 0;
        return instance;
    }

    @Override
    public final void activate() {
        // no op
    }

    @Override
    public final void deactivate() {
        // Hands the trackers to ObjectPool.recycleAll; the electrons array is left untouched.
        ObjectPool.recycleAll(trackers);
    }

    /** places electrons to their starting positions.
     * @return true, if electrons were placed
     */
    public final boolean initialize() {
        boolean started = false;
        // Returns false if called again before Level sets pending back to true, so a run is set up
        // only once.
        if (pending) {
            pending = false;
            for (int i = 0; i < count; i++) {
                final ElectronTracker tracker = trackers[i];
                final WirePoint point = tracker.node.getFirstPoint();
                tracker.electron.setPosition(point.x, point.y);
                tracker.electron.predecessor = tracker.node;
                // A startedAt of -1 makes Level.update stamp the start time on the first tick of
                // the move.
                tracker.startedAt = -1;
                tracker.electron.isControlled = true;
            }
            started = true;
        }
        return started;
    }

    @Override
    public final void onElectronFinished() {
        finished++;
        // Fires once per run, when the last counted tracker reports in. Level clears finished
        // before the next run so the count starts again from zero.
        if (finished == count) {
            listener.onAllElectronsFinished();
        }
    }
}
