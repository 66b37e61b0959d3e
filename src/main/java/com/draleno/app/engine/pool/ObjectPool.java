/*
 * Keeps one queue of idle instances per registered class and reuses them before building new ones
 * through the registry's factories. initPools must run after every registration and before any
 * obtain or recycle, since a queue lookup for a class without a queue returns null. Objects are
 * activated on the way out and deactivated on the way back in.
 */
package com.draleno.app.engine.pool;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public final class ObjectPool {

	/**
	 * Initial capacity is read from the registry when this class loads.
	 */
	private static final Map<Class<? extends Poolable>, Queue<? extends Poolable>>
			queues = new HashMap<Class<? extends Poolable>, Queue<? extends Poolable>>(PoolRegistry.factories.size());

	/**
	 * Always call this before using the ObjectPool.
	 */
	public static void initPools() {
		for (Class<? extends Poolable> type : PoolRegistry.factories.keySet()) {
			queues.put(type, new LinkedList<Poolable>());
		}
	}

	/**
	 * Be sure to reset/clear this objects data before using it.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Poolable> T obtain(Class<T> type) {
		Queue<T> queue = (Queue<T>)queues.get(type);
		T object;
		// An empty queue falls back to the factory, so the pool grows on demand and has no upper
		// bound.
		if (queue.isEmpty()) {
			@SuppressWarnings("ObjectAllocationInLoop")
			PoolFactory<T> factory = (PoolFactory<T>)PoolRegistry.factories.get(type);
			object = factory.create();
		} else {
			object = queue.remove();
		}
		object.activate();
		return object;
	}

	public static <T extends Poolable> void recycle(@SuppressWarnings("ParameterHidesMemberVariable") T object) {
		if (object == null) {
			return;
		}
		object.deactivate();
		//noinspection unchecked
		Queue<T> queue = (Queue<T>)queues.get(object.getClass());
		queue.add(object);
	}

	public static <T extends Poolable> void recycleAll(Collection<T> objects) {
		if (objects == null) {
			return;
		}
		for (T object : objects) {
			recycle(object);
		}
	}

	@SuppressWarnings({"ParameterizedVarargsMethod", "UnnecessarilyQualifiedStaticallyImportedElement"})
	public static <T extends Poolable> void recycleAll(T[] objects) {
		if (objects == null) {
			return;
		}
		for (@SuppressWarnings("AssignmentToForLoopParameter") T object : objects) {
			recycle(object);
		}
	}

}
