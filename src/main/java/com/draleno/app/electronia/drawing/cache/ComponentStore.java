package com.draleno.app.electronia.drawing.cache;

import com.draleno.app.electronia.model.CircuitElement;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents a container for values (based on {@link ComponentValues} class) that correspond
 * to single element of device board.
 * 
 * @param <T> one of {@link CircuitElement} subclasses
 */
public final class ComponentStore<T extends CircuitElement> {
		
	/**
	 * Stored in a HashMap keyed by element, so the element's equals and hashCode decide which slot
	 * is used.
	 */
	public final Map<T, ComponentValues> values = new HashMap<T, ComponentValues>();
		
	/**
	 * Retrieves a set of values held within this slot
	 */
	public final ComponentValues get(T element) {
		// Returns null for an element with no stored values, for instance after clear.
		return values.get(element);
	}
	
	public final void clear() {
		values.clear();
	}
	
	/**
	 * Sets a value for the specified key
	 */
	public final <S> void put(T element, Class<? extends ComponentKey<S>> key, S value) {	
		ComponentValues slot;
		// A slot is created on the first put for an element. Putting the same key again overwrites
		// the earlier value.
		if (values.containsKey(element)) {
			slot = values.get(element);
		} else {
			slot = new ComponentValues();
			values.put(element, slot);
		}
		slot.values.put(key, value);
	}
}
