/*
 * Implements PoolFactory for bulbs: each create call returns whatever Bulb.create yields, and the
 * factory keeps no state.
 */
package com.draleno.app.electronia.simulation.providers;

import com.draleno.app.engine.pool.PoolFactory;
import com.draleno.app.engine.pool.Poolable;
import com.draleno.app.electronia.model.Bulb;

/**
 * Creates new {@link Bulb} instances.
 */
public final class BulbProvider implements PoolFactory {

    @Override
    public final Poolable create() {
        return Bulb.create();
    }
}
