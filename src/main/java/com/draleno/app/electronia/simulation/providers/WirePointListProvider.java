/*
 * Implements PoolFactory for wire point lists: each create call returns whatever
 * WirePointList.create yields, and the factory keeps no state.
 */
package com.draleno.app.electronia.simulation.providers;

import com.draleno.app.engine.pool.PoolFactory;
import com.draleno.app.engine.pool.Poolable;
import com.draleno.app.electronia.model.WirePointList;

/**
 * Creates new {@link WirePointList} instances.
 */
public final class WirePointListProvider implements PoolFactory {

    @Override
    public final Poolable create() {
        return WirePointList.create();
    }
}
