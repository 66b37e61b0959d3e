/*
 * Builds and paints bulb nodes. update caches, for each Bulb, its mapped center, three radii, a
 * zigzag sign path and twenty tick segments around the body. It also keeps the Mirror in a static
 * field that drawContact uses at draw time, so draw must follow update. draw paints the body, a
 * contact disc for each contact present in the node's contactStates map, the sign, and the ticks.
 * The ticks are shown only while the timer is running and its cycleCount is zero.
 */
package com.draleno.app.electronia.draw;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

import com.draleno.app.electronia.drawing.cache.ComponentKey;
import com.draleno.app.electronia.drawing.cache.ComponentStore;
import com.draleno.app.electronia.drawing.cache.ComponentValues;
import com.draleno.app.electronia.drawing.cache.ValueKeys;
import com.draleno.app.electronia.model.Bulb;
import com.draleno.app.electronia.model.Contact;
import com.draleno.app.electronia.render.Mirror;
import com.draleno.app.electronia.render.ScreenScale;
import com.draleno.app.electronia.simulation.timer.Timer;
import com.draleno.app.electronia.style.Theme;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class NodeRenderer {

    /**
     * Set by update and read by drawContact. It stays null until update has run once.
     */
    private static Mirror transformer;
    private static final Matrix matrix = new Matrix();
    private static final ComponentStore<Bulb> cache = new ComponentStore<Bulb>();

    /**
     * Creates the ticks around the node body.
     *
     * @param position The position of the node.
     * @param radius   The radius of the node body.
     * @return List of paths representing the ticks.
     */
    private static List<Path> createTicks(float[] position, float radius) {

        // Each tick is 16 unscaled units long and starts 12 units outside the body radius.
        final float tickHeight = ScreenScale.scale(15f + 1f);
        final float tickDistance = ScreenScale.scale(12f);

        // Template tick: a vertical segment straight above the origin, from y = -(radius +
        // tickDistance) outward by tickHeight.
        final Path line = new Path();
        line.moveTo(0, 0 - radius - tickDistance);
        line.lineTo(0, 0 - radius - tickDistance - tickHeight);

        List<Path> ticks = new ArrayList<Path>();

        // Steps of 18 degrees over [0, 360) give 20 ticks at 0, 18, …, 342 degrees; both values
        // are exact in float, so the count stays 20. Each tick is rotated about the origin before
        // being moved to the node's center, so the ticks form a ring around the body.
        for (float i = 0; i < 360; i += 18) {
            Path tick = new Path(line);

            matrix.reset();
            matrix.setRotate(i);
            tick.transform(matrix);

            matrix.reset();
            matrix.setTranslate(position[0], position[1]);
            tick.transform(matrix);

            ticks.add(tick);
        }

        return ticks;
    }

    /**
     * The offset from the center goes through the stored Mirror's mirrorX and mirrorY before being
     * added to the center. state is unboxed, so it must not be null.
     */
    private static void drawContact(float centerX, float centerY, float contactDx,
            float contactDy, float activeRadius, float contactRadius, Boolean state, Canvas canvas) {
        float contactX = transformer.mirrorX(contactDx) + centerX;
        float contactY = transformer.mirrorY(contactDy) + centerY;


        // The disc is filled and then outlined. A smaller filled dot is added on top when the
        // contact is active.
        canvas.drawCircle(contactX, contactY, contactRadius, Theme.fillForeground2);
        canvas.drawCircle(contactX, contactY, contactRadius, Theme.mediumStroke);

        if (state) {
            canvas.drawCircle(contactX, contactY, activeRadius, Theme.fillForeground1);
        }
    }

    public static void draw(Bulb node, Canvas canvas) {
        ComponentValues values = cache.get(node);

        final float centerX = values.get(ComponentKey.X.class);
        final float centerY = values.get(ComponentKey.Y.class);

        final float bodyRadius = values.get(ValueKeys.BodyRadius.class);
        final float activeRadius = values.get(ValueKeys.ActiveRadius.class);
        final float contactRadius = values.get(ValueKeys.ContactRadius.class);

        // Draw the node
        canvas.drawCircle(centerX, centerY, bodyRadius, Theme.fillForeground2);
        canvas.drawCircle(centerX, centerY, bodyRadius, Theme.thickStroke);

        // draw the contacts
        Map<Contact, Boolean> contacts = node.contactStates;

        // A contact is drawn only when its key is present in the map. It sits on the body's edge;
        // for example, the left contact is offset by (-bodyRadius, 0) before mirroring.
        if (contacts.containsKey(Contact.CONTACT_LEFT)) {
            drawContact(centerX, centerY, -bodyRadius, 0, activeRadius, contactRadius, contacts.get(Contact.CONTACT_LEFT), canvas);
        }
        if (contacts.containsKey(Contact.CONTACT_RIGHT)) {
            drawContact(centerX, centerY, bodyRadius, 0, activeRadius, contactRadius, contacts.get(Contact.CONTACT_RIGHT), canvas);
        }
        if (contacts.containsKey(Contact.CONTACT_TOP)) {
            drawContact(centerX, centerY, 0, -bodyRadius, activeRadius, contactRadius, contacts.get(Contact.CONTACT_TOP), canvas);
        }
        if (contacts.containsKey(Contact.CONTACT_BOTTOM)) {
            drawContact(centerX, centerY, 0, bodyRadius, activeRadius, contactRadius, contacts.get(Contact.CONTACT_BOTTOM), canvas);
        }

        // draw the sign
        final Path signPath = values.get(ValueKeys.PathKey.class);
        canvas.drawPath(signPath, Theme.mediumStroke);

        // draw the ticks
        final List<Path> ticks = values.get(ValueKeys.PathListKey.class);
        // The ticks are cached for every node but drawn only during the running phase's first
        // cycle.
        if (node.timer.phase  == Timer.Phase.RUNNING && node.timer.cycleCount == 0) {
            for (Path tick : ticks) {
                canvas.drawPath(tick, Theme.mediumStroke);
            }
        }
    }

    public static void update(List<Bulb> model, Mirror mirror) {
        // The Mirror is stored before the loop so that drawContact uses the same mapping as the
        // cached positions.
        cache.clear();
        transformer = mirror;

        for (Bulb node : model) {
            float[] position = mirror.mapPoint(node.centerX, node.centerY);

            final float bodyRadius = ScreenScale.scale(42.0f);
            final float activeRadius = ScreenScale.scale(8.0f);
            final float contactRadius = ScreenScale.scale(12.0f);

            cache.put(node, ComponentKey.X.class, position[0]);
            cache.put(node, ComponentKey.Y.class, position[1]);
            cache.put(node, ValueKeys.BodyRadius.class, bodyRadius);
            cache.put(node, ValueKeys.ActiveRadius.class, activeRadius);
            cache.put(node, ValueKeys.ContactRadius.class, contactRadius);

            final float deltaX = ScreenScale.scale(6.0f);
            final float deltaY = ScreenScale.scale(52.0f);
            final float padding = ScreenScale.scale(4.0f);

            // The zigzag has nine points, spaced deltaX apart, so it spans 8 * deltaX wide. It
            // alternates between y = deltaY and y = 0, and the first and last points drop a
            // further padding below deltaY.
            final Path signPath = new Path();
            signPath.moveTo(0 * deltaX, deltaY + padding);
            signPath.lineTo(1 * deltaX, 0);
            signPath.lineTo(2 * deltaX, deltaY);
            signPath.lineTo(3 * deltaX, 0);
            signPath.lineTo(4 * deltaX, deltaY);
            signPath.lineTo(5 * deltaX, 0);
            signPath.lineTo(6 * deltaX, deltaY);
            signPath.lineTo(7 * deltaX, 0);
            signPath.lineTo(8 * deltaX, deltaY + padding);

            matrix.reset();
            // Shifts by half the width (4 * deltaX) and half of deltaY, so the zigzag band is
            // centered on the node. The padded ends reach padding below that band.
            matrix.setTranslate(position[0] - 8 * deltaX / 2.0f, position[1] - deltaY / 2.0f);

            signPath.transform(matrix);
            cache.put(node, ValueKeys.PathKey.class, signPath);

            // Ticks start outside the body radius, so they ring the body without overlapping it.
            final List<Path> ticks = createTicks(position, bodyRadius);
            cache.put(node, ValueKeys.PathListKey.class, ticks);
        }
    }
}
