/*
 * Decides whether an electron has reached an element's contact point on a given wire, and snaps
 * the electron there when it is inside the element's radius. Level.update calls tryContact with a
 * radius for each element type and treats true as a collision.
 */
package com.draleno.app.electronia.simulation;

import com.draleno.app.electronia.model.Contact;
import com.draleno.app.electronia.model.ContactNetwork;
import com.draleno.app.electronia.model.Electron;
import com.draleno.app.electronia.model.Wire;

/** collision detection. */
public final class CollisionDetector {

    static boolean tryContact(final Electron pElectron, final Wire pWire,
                              final ContactNetwork pElement, final float pPositionX, final float pPositionY, final float pRadius) {
        boolean hasContact = true;
        final Contact contact = pElement.getContact(pWire);
        final float x, y;
        // The contact side picks a point on the element's edge. For example, centre (100, 200)
        // with radius 42 and CONTACT_LEFT gives (58, 200).
        switch (contact) {
            case CONTACT_BOTTOM:
                y = pPositionY + pRadius;
                x = pPositionX;
                break;
            case CONTACT_LEFT:
                x = pPositionX - pRadius;
                y = pPositionY;
                break;
            case CONTACT_RIGHT:
                x = pPositionX + pRadius;
                y = pPositionY;
                break;
            case CONTACT_TOP:
                y = pPositionY - pRadius;
                x = pPositionX;
                break;
            default:
                throw new IllegalStateException("unknown contact " + contact);
        }
        float deltaX = x - pElectron.positionX;
        float deltaY = y - pElectron.positionY;
        // Within 10 units of that point (squared distance under 100), the electron counts as in
        // contact and is left where it is.
        if (deltaX * deltaX + deltaY * deltaY < 100) {
            hasContact = true;
        } else {
            deltaX = pPositionX - pElectron.positionX;
            deltaY = pPositionY - pElectron.positionY;
            // Otherwise any position inside the element's circle counts, and the electron is moved
            // onto the contact point.
            hasContact = deltaX * deltaX + deltaY * deltaY < pRadius * pRadius;
            if (hasContact) {
                pElectron.setPosition(x, y);
            }
        }
        return hasContact;
    }
}
