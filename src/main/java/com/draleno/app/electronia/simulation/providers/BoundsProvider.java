/*
 * Implements PoolFactory for Bounds: each create call returns the result of Bounds.createEmpty,
 * and the factory itself holds no state.
 */
package com.draleno.app.electronia.simulation.providers;

import com.draleno.app.engine.pool.PoolFactory;
import com.draleno.app.engine.pool.Poolable;
import com.draleno.app.electronia.level.loader.Bounds;

/**
 * Creates new empty {@link Bounds} instances.
 */
public final class BoundsProvider implements PoolFactory {

    @Override
    public final Poolable create() {
        return Bounds.createEmpty();
    }
}
