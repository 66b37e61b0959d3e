/*
 * Implements PoolFactory for wire points: each create call returns whatever WirePoint.create
 * yields, and the factory itself keeps no state.
 */
package com.draleno.app.electronia.simulation.providers;

import com.draleno.app.engine.pool.PoolFactory;
import com.draleno.app.engine.pool.Poolable;
import com.draleno.app.electronia.model.WirePoint;

/**
 * Creates new {@link WirePoint} instances.
 */
public final class WirePointProvider implements PoolFactory {

    @Override
    public final Poolable create() {
        return WirePoint.create();
    }
}
