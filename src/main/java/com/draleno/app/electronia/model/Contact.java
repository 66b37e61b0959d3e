/*
 * Four sides where a wire can attach to an element.
 */
package com.draleno.app.electronia.model;

public enum Contact {
    CONTACT_TOP, CONTACT_RIGHT, CONTACT_BOTTOM, CONTACT_LEFT
}
