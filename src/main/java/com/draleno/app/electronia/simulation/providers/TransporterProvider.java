/*
 * Implements PoolFactory for transporters: each create call returns whatever Transporter.create
 * yields, and the factory itself keeps no state.
 */
package com.draleno.app.electronia.simulation.providers;

import com.draleno.app.engine.pool.PoolFactory;
import com.draleno.app.engine.pool.Poolable;
import com.draleno.app.electronia.model.Transporter;

/**
 * Creates new {@link Transporter} instances.
 */
public final class TransporterProvider implements PoolFactory {

    @Override
    public final Poolable create() {
        return Transporter.create();
    }
}
