/*
 * Implements PoolFactory for ventilators: each create call returns whatever Ventilator.create
 * yields, and the factory itself keeps no state.
 */
package com.draleno.app.electronia.simulation.providers;

import com.draleno.app.engine.pool.PoolFactory;
import com.draleno.app.engine.pool.Poolable;
import com.draleno.app.electronia.model.Ventilator;

/**
 * Creates new {@link Ventilator} instances.
 */
public final class VentilatorProvider implements PoolFactory {

    @Override
    public final Poolable create() {
        return Ventilator.create();
    }
}
