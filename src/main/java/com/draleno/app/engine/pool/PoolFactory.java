/*
 * Creates a new instance when the pool for its type has none queued.
 */
package com.draleno.app.engine.pool;

public interface PoolFactory<T extends Poolable> {

	T create();

}
