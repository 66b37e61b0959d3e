/*
 * Implements PoolFactory for transistors: each create call returns whatever Transistor.create
 * yields, and the factory itself keeps no state.
 */
package com.draleno.app.electronia.simulation.providers;

import com.draleno.app.engine.pool.PoolFactory;
import com.draleno.app.engine.pool.Poolable;
import com.draleno.app.electronia.model.Transistor;

/**
 * Creates new {@link Transistor} instances.
 */
public final class TransistorProvider implements PoolFactory {

    @Override
    public final Poolable create() {
        return Transistor.create();
    }
}
