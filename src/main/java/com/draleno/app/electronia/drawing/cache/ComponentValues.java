package com.draleno.app.electronia.drawing.cache;

import java.util.HashMap;
import java.util.Map;

public final class ComponentValues {
	/**
	 * Keyed by the key's Class object. Package-private, so values are written only through
	 * ComponentStore.put.
	 */
	final Map<Class<? extends ComponentKey<?>>, Object> values =
			new HashMap<Class<? extends ComponentKey<?>>, Object>();

	ComponentValues() { }	
	
	/**
	 * Retrieves a value bound to the specified key.
	 * 
	 * @return the value corresponding to specified key
	 */
	@SuppressWarnings("unchecked")
	public final <S> S get(Class<? extends ComponentKey<S>> key) {
		// The unchecked cast holds because put ties the value's type to the key's type argument. A
		// missing key returns null, and unboxing that null into a float throws.
		return (S) values.get(key);
	}
}
