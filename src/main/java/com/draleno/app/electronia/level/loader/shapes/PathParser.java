/*
 * Reads the d attribute of an SVG-style path into a Wire, accepting only a leading move followed
 * by absolute or relative lines (M, m, L, l, or bare coordinate pairs that repeat the last
 * command). The first point becomes the wire's first point, and every later point is stored as an
 * offset from the one before, so absolute points are converted through a running current position.
 * parse reuses two static buffers, so calls must not overlap.
 */
package com.draleno.app.electronia.level.loader.shapes;

import com.draleno.app.electronia.level.loader.LoadException;
import com.draleno.app.electronia.model.Wire;

import org.w3c.dom.Element;

/**
 * Path data parser.
 * 
 */
public final class PathParser {
	private static final float point[] = new float[2];
	private static final float origin[] = new float[2];

	/**
	 * Each point is written as x,y, so the comma count is the number of points including the
	 * first; "M 0,0 L 10,0 20,5" gives 3.
	 */
	private static int countSeparators(final String str, final int end) {
		int count = 0;
		for (int i = 0; i < end; i++) {
			if (str.charAt(i) == ',') {
				count++;
			}
		}
		return count;
	}

	private static int skipSpaces(final String str, final int start) {
		int index = start;
		// Has no end check; callers pass an index inside a trimmed string, whose last character is
		// not a space.
		while (str.charAt(index) == ' ') {
			index++;
		}
		return index;
	}

	private static int parsePoint(final String str, final int length, final int start, final float[] out) {
		final int xStart = skipSpaces(str, start);
		final int xEnd = str.indexOf(',', xStart);
		// The y value ends at the next space or, for the last point, at the end of the string;
		// "10,20 L5,5" from 0 gives x "10" and y "20", returning 5.
		int yEnd = str.indexOf(' ', xEnd);
		if (yEnd == -1) {
			yEnd = length;
		}
		out[0] = Float.parseFloat(str.substring(xStart, xEnd));
		out[1] = Float.parseFloat(str.substring(xEnd + 1, yEnd));
		return yEnd;
	}

	public static Wire parse(final Element elem) throws LoadException {
		if (!elem.hasAttribute("d")) {
			throw new LoadException("invalid path definition in element: " + elem);
		}
		final String path = elem.getAttribute("d").trim();
		final int len = path.length();
		char op = path.charAt(0);
		int index = 1;
		if (op != 'M' && op != 'm') {
			throw new LoadException("unsupported d attribute in element: " + elem);
		}
		// The first pair is taken as an absolute position for both M and m.
		index = parsePoint(path, len, index, origin);
		final int pointCount = countSeparators(path, len);
		final Wire trace = Wire.createWithPoints(elem.getAttribute("id"), pointCount);

		// origin
		float currentX = origin[0];
		float currentY = origin[1];
		trace.pointList.setFirstPoint(origin[0], origin[1]);

		while (index < len) {
			int opStart = skipSpaces(path, index);
			final char nextOp = path.charAt(opStart);

			// a number instead of a command letter continues the previous command
			final boolean nextOpNumeric = '0' <= nextOp && nextOp <= '9' || nextOp == '+' || nextOp == '-';

			if (nextOpNumeric) {
				// repeat last command, a move is continued as a line
				switch (op) {
				case 'M':
					op = 'L';
					break;
				case 'm':
					op = 'l';
					break;
				}
				// Steps back one so that opStart + 1 below lands on the number itself.
				opStart--;
			} else {
				op = nextOp;
			}

			switch (op) {
			case 'l': {
				index = parsePoint(path, len, opStart + 1, point);
				// relative point
				final float dx = point[0];
				final float dy = point[1];
				trace.pointList.addSegment(dx, dy);
				currentX += dx;
				currentY += dy;
				break;
			}
			case 'L': {
				index = parsePoint(path, len, opStart + 1, point);
				// absolute point, stored as offset from the current point
				final float dx = point[0] - currentX;
				final float dy = point[1] - currentY;
				trace.pointList.addSegment(dx, dy);
				currentX = point[0];
				currentY = point[1];
				break;
			}
			default:
				// Any other command, such as a curve, throws IllegalStateException rather than
				// LoadException.
				throw new IllegalStateException("unsupported path: " + op);
			}
		}
		return trace;
	}

}
