/*
 * Implements PoolFactory for routers: each create call returns whatever Router.create yields, and
 * the factory keeps no state.
 */
package com.draleno.app.electronia.simulation.providers;

import com.draleno.app.engine.pool.PoolFactory;
import com.draleno.app.engine.pool.Poolable;
import com.draleno.app.electronia.model.Router;

/**
 * Creates new {@link Router} instances.
 */
public final class RouterProvider implements PoolFactory {

    @Override
    public final Poolable create() {
        return Router.create();
    }
}
