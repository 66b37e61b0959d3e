/*
 * Implements PoolFactory for cathodes: each create call returns whatever Cathode.create yields,
 * and the factory keeps no state.
 */
package com.draleno.app.electronia.simulation.providers;

import com.draleno.app.engine.pool.PoolFactory;
import com.draleno.app.engine.pool.Poolable;
import com.draleno.app.electronia.model.Cathode;

/**
 * Creates new {@link Cathode} instances.
 */
public final class CathodeProvider implements PoolFactory {

    @Override
    public final Poolable create() {
        return Cathode.create();
    }
}
