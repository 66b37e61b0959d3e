package com.draleno.app.electronia.simulation.providers;

import com.draleno.app.engine.pool.PoolFactory;
import com.draleno.app.engine.pool.Poolable;
import com.draleno.app.electronia.model.Electron;

/**
 * Creates new {@link Electron} instances.
 */
public final class ElectronProvider implements PoolFactory {

    @Override
    public final Poolable create() {
        // Holds no state; each call builds a new Electron without going through the pool.
        return Electron.allocate();
    }
}
