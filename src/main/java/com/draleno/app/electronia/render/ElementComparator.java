/*
 * Orders circuit elements by a fixed rank for their exact class: wires first, then electrons,
 * routers, transistors, diodes, collectors, transporters, cathodes and bulbs, with any other class
 * last at 100000. CircuitView sorts with it to set the drawing order and the order in which taps
 * are tested.
 */
package com.draleno.app.electronia.render;

import com.draleno.app.electronia.model.Bulb;
import com.draleno.app.electronia.model.Cathode;
import com.draleno.app.electronia.model.Collector;
import com.draleno.app.electronia.model.Diode;
import com.draleno.app.electronia.model.Electron;
import com.draleno.app.electronia.model.CircuitElement;
import com.draleno.app.electronia.model.Router;
import com.draleno.app.electronia.model.Transistor;
import com.draleno.app.electronia.model.Transporter;
import com.draleno.app.electronia.model.Wire;

import java.util.Comparator;

final class ElementComparator implements Comparator<CircuitElement> {

	public static final ElementComparator INSTANCE;

	/**
	 * Compares exact classes, so a subclass gets 100000 rather than its parent's rank.
	 */
	private static int orderOf(final Class<? extends CircuitElement> clazz) {
		return clazz == Wire.class ? 100 : clazz == Electron.class ? 200
				: clazz == Router.class ? 300
						: clazz == Transistor.class ? 400
								: clazz == Diode.class ? 500
										: clazz == Collector.class ? 600
												: clazz == Transporter.class ? 700
														: clazz == Cathode.class ? 800
																: clazz == Bulb.class ? 900
																		: 100000;
	}

	@Override
	public int compare(final CircuitElement e1, final CircuitElement e2) {

		final int order1 = orderOf(e1.getClass());
		if (order1 < 0) {
			throw new IllegalStateException("no order defined for "
					+ e1.getClass().getSimpleName());
		}

		final int order2 = orderOf(e2.getClass());
		if (order2 < 0) {
			throw new IllegalStateException("no order defined for "
					+ e2.getClass().getSimpleName());
		}

		// Ranks lie between 100 and 100000, so the subtraction can't overflow; Wire against Bulb
		// gives 100 - 900 = -800, so the wire sorts first.
		return order1 - order2;
	}

	static {
		INSTANCE = new ElementComparator();
	}
}
