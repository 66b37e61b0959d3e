/*
 * Implements PoolFactory for ElectronTracker: each create call returns whatever
 * ElectronTracker.create yields, and the factory itself keeps no state.
 */
package com.draleno.app.electronia.simulation.providers;

import com.draleno.app.engine.pool.PoolFactory;
import com.draleno.app.engine.pool.Poolable;
import com.draleno.app.electronia.simulation.ElectronTracker;

/**
 * Creates new {@link ElectronTracker} instances.
 */
public final class ElectronTrackerProvider implements PoolFactory {

    @Override
    public final Poolable create() {
        return ElectronTracker.create();
    }
}
