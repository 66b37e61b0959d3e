/*
 * Receives each tick's current time and elapsed time, both in nanoseconds.
 */
package com.draleno.app.engine.callback;

public interface UpdateListener {

	void update(long currentTimeNanos, long nanosSinceLastTick);

}
