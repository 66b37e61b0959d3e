/*
 * Implements PoolFactory for wires: each create call returns whatever Wire.create yields, and the
 * factory keeps no state.
 */
package com.draleno.app.electronia.simulation.providers;

import com.draleno.app.engine.pool.PoolFactory;
import com.draleno.app.engine.pool.Poolable;
import com.draleno.app.electronia.model.Wire;

/**
 * Creates new {@link Wire} instances.
 */
public final class WireProvider implements PoolFactory {

    @Override
    public final Poolable create() {
        return Wire.create();
    }
}
