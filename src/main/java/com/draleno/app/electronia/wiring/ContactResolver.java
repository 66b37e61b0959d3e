package com.draleno.app.electronia.wiring;

import com.draleno.app.electronia.level.loader.Bounds;
import com.draleno.app.electronia.model.Contact;
import com.draleno.app.electronia.model.CircuitElement;
import com.draleno.app.electronia.model.WirePoint;

import java.util.Map;

/**
 * Finds the side of an element's bounding rectangle that a wire passes through at one of its ends.
 */
final class ContactResolver {

    // tells on which side of the line through p1 with direction u the point p0 lies
    private static int sideOf(WirePoint p1, float[] u, float[] p0) {
        // (u.y, -u.x) is perpendicular to u, and the sign of the dot product gives the side. A
        // point exactly on the line counts as side 1.
        final float vu = u[1];
        final float vv = -u[0];
        float side = vu * (p0[0] - p1.x) + vv * (p0[1] - p1.y);
        return side < 0 ? -1 : 1;
    }

    /**
     * wp0 is the wire end inside the element and wp1 its neighbour, so u points outward. An edge
     * counts only when wp1 lies beyond it. The first match in the order top, right, bottom, left
     * wins. If wp0 equals wp1, u is zero, no edge matches and the method throws.
     */
    public static Contact resolveContact(CircuitElement elem, WirePoint wp0, WirePoint wp1, Map<CircuitElement, Bounds> elementGeometries) {

        float[] u = {wp1.x - wp0.x, wp1.y - wp0.y};

        /* step 1 - look up the element's bounding rectangle */

        final Bounds geometry = elementGeometries.get(elem);

        final float[] tl = geometry.topLeft;
        final float[] tr = geometry.topRight;
        final float[] bl = geometry.bottomLeft;
        final float[] br = geometry.bottomRight;

        /* step 2 - check which edge the wire crosses */

        if ((wp1.y < geometry.top) && crossesEdge(wp0, u, tl, tr)) {
            return Contact.CONTACT_TOP;
        }

        if ((wp1.x > geometry.right) && crossesEdge(wp0, u, tr, br)) {
            return Contact.CONTACT_RIGHT;
        }

        if ((wp1.y > geometry.bottom) && crossesEdge(wp0, u, br, bl)) {
            return Contact.CONTACT_BOTTOM;
        }

        if ((wp1.x < geometry.left) && crossesEdge(wp0, u, bl, tl)) {
            return Contact.CONTACT_LEFT;
        }

        /* step 3 - crossing no edge is an error */

        throw new IllegalArgumentException("unsupported contact");
    }

    /**
     * Tests the infinite line through wp along u, not the segment. The callers' wp1 checks supply
     * the direction.
     */
    private static boolean crossesEdge(WirePoint wp, float[] u, float[] p0, float[] p1) {
        return sideOf(wp, u, p0) != sideOf(wp, u, p1);
    }
}
