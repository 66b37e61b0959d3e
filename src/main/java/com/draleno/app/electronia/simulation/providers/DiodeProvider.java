/*
 * Implements PoolFactory for diodes: each create call returns whatever Diode.create yields, and
 * the factory keeps no state.
 */
package com.draleno.app.electronia.simulation.providers;

import com.draleno.app.engine.pool.PoolFactory;
import com.draleno.app.engine.pool.Poolable;
import com.draleno.app.electronia.model.Diode;

/**
 * Creates new {@link Diode} instances.
 */
public final class DiodeProvider implements PoolFactory {

    @Override
    public final Poolable create() {
        return Diode.create();
    }
}
