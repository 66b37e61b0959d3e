/*
 * Implements PoolFactory for mirror world activators: each create call returns whatever
 * MirrorWorldActivator.create yields, and the factory itself keeps no state.
 */
package com.draleno.app.electronia.simulation.providers;

import com.draleno.app.engine.pool.PoolFactory;
import com.draleno.app.engine.pool.Poolable;
import com.draleno.app.electronia.model.MirrorWorldActivator;

/**
 * Creates new {@link MirrorWorldActivator} instances.
 */
public final class MirrorWorldActivatorProvider implements PoolFactory {

    @Override
    public final Poolable create() {
        return MirrorWorldActivator.create();
    }
}
