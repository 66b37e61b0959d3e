/*
 * Hooks the pool calls as an object is handed out or returned.
 */
package com.draleno.app.engine.pool;

public interface Poolable {

	void activate();

	void deactivate();

}
