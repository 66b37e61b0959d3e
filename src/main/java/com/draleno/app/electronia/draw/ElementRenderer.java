/*
 * Draws activators as a round body with contacts on up to four sides and a mirror shape. prepare
 * must run first: it clears the store, keeps the projector, and caches each activator's projected
 * centre, scaled radii and mirror path. drawElement then reads those values back on every frame
 * and uses the kept projector to place the contacts. toggleMode flips the shared display mode
 * between normal and mirror, switching the theme with it, and counts its switches until
 * resetToggleCount clears the count.
 */
package com.draleno.app.electronia.draw;

import android.graphics.Canvas;
import android.graphics.Path;

import com.draleno.app.electronia.DisplayMode;
import com.draleno.app.electronia.model.Contact;
import com.draleno.app.electronia.model.MirrorWorldActivator;
import com.draleno.app.electronia.simulation.timer.Timer;
import com.draleno.app.electronia.render.Mirror;
import com.draleno.app.electronia.render.ScreenScale;
import com.draleno.app.electronia.drawing.cache.ComponentKey;
import com.draleno.app.electronia.drawing.cache.ComponentStore;
import com.draleno.app.electronia.drawing.cache.ComponentValues;
import com.draleno.app.electronia.drawing.cache.ShapeKeys;
import com.draleno.app.electronia.style.Theme;

import java.util.List;
import java.util.Map;

public final class ElementRenderer {

    /**
     * Per-activator cache of screen values filled by prepare. drawElement expects an entry for
     * every activator it is given.
     */
    private static final ComponentStore<MirrorWorldActivator> elementStore = new ComponentStore<MirrorWorldActivator>();

    public static DisplayMode displayMode = DisplayMode.NORMAL;

    /**
     * Number of mode switches since the last call to resetToggleCount.
     */
    private static int toggleCount;

    /**
     * Projector from the latest prepare call, used by drawContact to mirror contact offsets.
     */
    private static Mirror projector;

    public static void toggleMode() {

        // the mode can be switched at most 12 times until the count is reset
        if (toggleCount > 11) {
            return;
        }

        toggleCount++;

        // Each switch also applies the matching theme, so the mode and the theme change together.
        switch (displayMode) {
            case NORMAL:
                displayMode = DisplayMode.MIRROR;
                Theme.applyMirrorMode();
                break;

            case MIRROR:
                displayMode = DisplayMode.NORMAL;
                Theme.applyNormalMode();
                break;

            default:
                throw new IllegalStateException(
                        "unknown display mode " + displayMode);
        }
    }

    /**
     * Places a contact at the body centre plus an offset passed through the projector. It draws
     * the contact disc filled, then outlined, and adds an inner filled dot only when the contact
     * state is true.
     */
    private static void drawContact(float centerX, float centerY, float dx, float dy,
                                    float innerRadius, float outerRadius, Boolean filled,
                                    Canvas canvas) {

        float contactX = centerX + projector.mirrorX(dx);
        float contactY = centerY + projector.mirrorY(dy);

        canvas.drawCircle(contactX, contactY, outerRadius, Theme.fillForeground2);
        canvas.drawCircle(contactX, contactY, outerRadius, Theme.mediumStroke);

        if (filled) {
            canvas.drawCircle(contactX, contactY, innerRadius, Theme.fillForeground1);
        }
    }

    public static void drawElement(MirrorWorldActivator activator, Canvas canvas) {

        ComponentValues componentValues = elementStore.get(activator);

        float centerX = componentValues.get(ComponentKey.CenterX.class);
        float centerY = componentValues.get(ComponentKey.CenterY.class);
        float bodyRadius = componentValues.get(ShapeKeys.BodyRadius.class);
        float filledRadius = componentValues.get(ShapeKeys.ContactFillRadius.class);
        float contactRadius = componentValues.get(ShapeKeys.ContactRadius.class);

        canvas.drawCircle(centerX, centerY, bodyRadius, Theme.fillForeground2);
        canvas.drawCircle(centerX, centerY, bodyRadius, Theme.thickStroke);

        // Only contacts present in the map are drawn. Each sits one body radius from the centre in
        // its direction; the left one, for example, uses offset (-bodyRadius, 0) before mirroring.
        final Map<Contact, Boolean> contactStates = activator.contactStates;

        if (contactStates.containsKey(Contact.CONTACT_LEFT)) {
            drawContact(centerX, centerY, -bodyRadius, 0,
                    filledRadius, contactRadius,
                    contactStates.get(Contact.CONTACT_LEFT), canvas);
        }

        if (contactStates.containsKey(Contact.CONTACT_RIGHT)) {
            drawContact(centerX, centerY, bodyRadius, 0,
                    filledRadius, contactRadius,
                    contactStates.get(Contact.CONTACT_RIGHT), canvas);
        }

        if (contactStates.containsKey(Contact.CONTACT_TOP)) {
            drawContact(centerX, centerY, 0, -bodyRadius,
                    filledRadius, contactRadius,
                    contactStates.get(Contact.CONTACT_TOP), canvas);
        }

        if (contactStates.containsKey(Contact.CONTACT_BOTTOM)) {
            drawContact(centerX, centerY, 0, bodyRadius,
                    filledRadius, contactRadius,
                    contactStates.get(Contact.CONTACT_BOTTOM), canvas);
        }

        final Path mirrorPath = componentValues.get(ShapeKeys.MirrorPath.class);

        // The mirror shows unless the timer is running with a nonzero cycle count. It appears
        // whenever the timer is not running, and also while it runs with a count of 0.
        boolean showMirror = activator.timer.phase != Timer.Phase.RUNNING;
        showMirror = showMirror || activator.timer.cycleCount == 0;

        if (showMirror) {
            canvas.drawPath(mirrorPath, Theme.fillForeground1);
        }
    }

    public static void prepare(List<MirrorWorldActivator> activators, Mirror projector) {

        // Clearing first drops entries left by any earlier prepare call.
        elementStore.clear();

        ElementRenderer.projector = projector;

        for (MirrorWorldActivator activator : activators) {

            // Centres are projected once here. drawElement uses these stored values, not the
            // activator's own coordinates.
            float[] center = projector.mapPoint(activator.centerX, activator.centerY);

            float bodyRadius = ScreenScale.scale(42);
            float filledRadius = ScreenScale.scale(8);
            float contactRadius = ScreenScale.scale(12);

            elementStore.put(activator, ComponentKey.CenterX.class, center[0]);
            elementStore.put(activator, ComponentKey.CenterY.class, center[1]);
            elementStore.put(activator, ShapeKeys.BodyRadius.class, bodyRadius);
            elementStore.put(activator, ShapeKeys.ContactFillRadius.class, filledRadius);
            elementStore.put(activator, ShapeKeys.ContactRadius.class, contactRadius);

            // The mirror path is built at the projected centre, so drawElement can draw it without
            // transforming it.
            Path mirrorPath = MirrorRenderer.createMirrorPath(center[0], center[1], true);
            elementStore.put(activator, ShapeKeys.MirrorPath.class, mirrorPath);
        }
    }

    /**
     * Lets toggleMode switch again after it has reached its limit.
     */
    public static void resetToggleCount() {
        toggleCount = 0;
    }
}
