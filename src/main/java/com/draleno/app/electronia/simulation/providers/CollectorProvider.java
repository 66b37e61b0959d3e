/*
 * Implements PoolFactory for collectors: each create call returns whatever Collector.create
 * yields, and the factory itself keeps no state.
 */
package com.draleno.app.electronia.simulation.providers;

import com.draleno.app.engine.pool.PoolFactory;
import com.draleno.app.engine.pool.Poolable;
import com.draleno.app.electronia.model.Collector;

/**
 * Creates new {@link Collector} instances.
 */
public final class CollectorProvider implements PoolFactory {

    @Override
    public final Poolable create() {
        return Collector.create();
    }
}
