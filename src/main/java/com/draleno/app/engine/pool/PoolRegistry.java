/*
 * Maps each poolable class to its factory. All registrations must precede ObjectPool.initPools,
 * which creates queues only for the keys present then. Registering a class again replaces its
 * factory.
 */
package com.draleno.app.engine.pool;

import java.util.HashMap;
import java.util.Map;

public final class PoolRegistry {

	public static final Map<Class<? extends Poolable>, PoolFactory<?>>
			factories = new HashMap<Class<? extends Poolable>, PoolFactory<?>>();

	public static <T extends Poolable> void register(@SuppressWarnings("ParameterHidesMemberVariable")
	                                                 Class<T> type,
	                                                 PoolFactory<T> factory) {
		factories.put(type, factory);
	}

}
