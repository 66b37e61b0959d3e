/*
 * Implements PoolFactory for ElectronSystem: each create call returns whatever
 * ElectronSystem.create yields, and the factory itself keeps no state.
 */
package com.draleno.app.electronia.simulation.providers;

import com.draleno.app.engine.pool.PoolFactory;
import com.draleno.app.engine.pool.Poolable;
import com.draleno.app.electronia.simulation.ElectronSystem;

/**
 * Creates new {@link ElectronSystem} instances.
 */
public final class ElectronSystemProvider implements PoolFactory {

    @Override
    public final Poolable create() {
        return ElectronSystem.create();
    }
}
