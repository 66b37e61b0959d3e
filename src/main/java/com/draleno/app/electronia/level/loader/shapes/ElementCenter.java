/*
 * Computes the middle of an element's rectangle from its x, y, width and height attributes and
 * throws LoadException when a needed attribute is absent; for example x=10 and width=4 give a
 * centerX of 12.
 */
package com.draleno.app.electronia.level.loader.shapes;

import com.draleno.app.electronia.level.loader.LoadException;

import org.w3c.dom.Element;

/**
 * A helper to calculate the center of generic elements.
 * 
 */
public final class ElementCenter {

	public static float centerX(final Element elem) throws LoadException {
		final boolean ok = elem.hasAttribute("x") && elem.hasAttribute("width");
		if (ok) {
			return Float.parseFloat(elem.getAttribute("x")) + Float.parseFloat(elem.getAttribute("width")) / 2.0F;
		}
		throw new LoadException("invalid rectangular definition in element: " + elem);
	}

	public static float centerY(final Element elem) throws LoadException {
		final boolean ok = elem.hasAttribute("y") && elem.hasAttribute("height");
		if (ok) {
			// Example: y=3 and height=6 give a centerY of 6.
			return Float.parseFloat(elem.getAttribute("y")) + Float.parseFloat(elem.getAttribute("height")) / 2.0F;
		}
		throw new LoadException("invalid rectangular definition in element: " + elem);
	}
}
