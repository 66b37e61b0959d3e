/*
 * Draws each ventilator as a round rotor body with four fan blades and up to four contact rings.
 * update maps every ventilator's centre through the projector, builds one fan path per ventilator,
 * and stores the centre, radii and path in the cache. draw reads those values each frame, turns a
 * copy of the fan path by the ventilator's timer, and draws contacts from the ventilator's contact
 * map. Both methods share the one matrix and the projector, so their calls must not overlap.
 */
package com.draleno.app.electronia.draw;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.draleno.app.electronia.drawing.cache.ComponentKey;
import com.draleno.app.electronia.drawing.cache.ComponentStore;
import com.draleno.app.electronia.drawing.cache.ComponentValues;
import com.draleno.app.electronia.drawing.cache.RingKeys;
import com.draleno.app.electronia.model.Contact;
import com.draleno.app.electronia.model.Ventilator;
import com.draleno.app.electronia.render.Mirror;
import com.draleno.app.electronia.render.ScreenScale;
import com.draleno.app.electronia.simulation.timer.Timer;
import com.draleno.app.electronia.style.Theme;

import java.util.List;
import java.util.Map;

/**
 * Draws ventilators from values that update precomputed. update must run first with a list holding
 * the ventilator, or the cache lookup in draw returns null.
 */
public final class VentilatorRenderer {

    /**
     * Both update and draw reuse this one matrix, so each use resets it before building a new
     * transform.
     */
    private static final Matrix matrix = new Matrix();
    /**
     * Keyed by ventilator and, within each ventilator, by key class; update clears and refills it,
     * and draw only reads it.
     */
    private static final ComponentStore<Ventilator> cache = new ComponentStore<Ventilator>();

    /**
     * Set only by update. drawContact reads it to mirror contact offsets.
     */
    private static Mirror projector;

    /**
     * Draws one contact at an offset from the rotor center, with the offset mirrored by the
     * projector. The outer link ring is filled and then stroked, so the outline sits on top. The
     * inner pad is filled only when the state is true, and a null state throws on unboxing.
     */
    private static void drawContact(float commonX, float commonY,
                                    final float center1dX, final float center1dY,
                                    float ringInnerRadius, float ringOuterRadius,
                                    final Boolean contactState,
                                    final Canvas canvas) {

        // Link contact
        final float center1X = commonX + projector.mirrorX(center1dX);
        // The centre passed in is already in view pixels, so only the offset goes through the
        // projector, which must be the one given to the last update.
        final float center1Y = commonY + projector.mirrorY(center1dY);

        // The ring uses the body paint and the pad the signal paint, so an open contact shows as
        // an empty ring.
        canvas.drawCircle(center1X, center1Y, ringOuterRadius, Theme.fillForeground2);
        canvas.drawCircle(center1X, center1Y, ringOuterRadius, Theme.mediumStroke);

        // Contact closed?
        if (contactState) {
            // Drawn last so the pad covers the ring fill.
            canvas.drawCircle(center1X, center1Y, ringInnerRadius, Theme.fillForeground1);
        }
    }

    /**
     * Rotor center, radii and fan shape all come from the cache. The lookup goes through the
     * ventilator's equals and hashCode.
     */
    public static void draw(final Ventilator ventilator, final Canvas canvas) {
        // Execute after init renderer!
        final ComponentValues values = cache.get(ventilator);
        // Rotor
        final float centerX = values.get(ComponentKey.CenterX.class);
        final float centerY = values.get(ComponentKey.CenterY.class);
        // Before scaling, the rotor radius is 42, the pad radius 8 and the link ring radius 12
        // units; all cached values are pixels.
        final float rotorRadius = values.get(RingKeys.RotorRadius.class);
        final float radiusInner = values.get(RingKeys.PadRadius.class);
        final float radiusOuter = values.get(RingKeys.LinkRadius.class);

        // Draw rotor body
        canvas.drawCircle(centerX, centerY, rotorRadius, Theme.fillForeground2);
        // The body is drawn before the fans and contacts, so they paint over it.
        canvas.drawCircle(centerX, centerY, rotorRadius, Theme.thickStroke);

        // Copy of the cached path, because transform changes a path in place. Without the copy,
        // rotations would pile up in the cache from frame to frame.
        final Path ringPath = new Path(values.get(RingKeys.RingPathKey.class));

        // Rotor fans
        matrix.reset();
        // preRotate applies the rotation before this translation, so the fans turn about their own
        // origin and then move to the center.
        matrix.setTranslate(centerX, centerY);
        // Outside the running phase only the translation applies, so the fans rest at the
        // 45-degree angle they were cached with.
        if (ventilator.timer.phase == Timer.Phase.RUNNING) {
            // One full turn spans maxCycles cycles. For example, maxCycles 8 and cycleCount 2 give
            // 90 degrees. The minus sign turns the fans counterclockwise on screen.
            float cycleAngle = ventilator.timer.cycleCount * (360f / ventilator.timer.maxCycles);
            // preRotate without a pivot turns about the path's origin, which is the hub the blades
            // were built around.
            matrix.preRotate(-cycleAngle);
        }

        // Only the copy is moved into view coordinates; the cached path stays centred on the
        // origin.
        ringPath.transform(matrix);
        // The fans use the signal paint, over the body-coloured rotor.
        canvas.drawPath(ringPath, Theme.fillForeground1);

        // A contact is drawn only when its key is present. The mapped value then decides whether
        // the pad is filled.
        Map<Contact, Boolean> contactStates = ventilator.contactStates;

        // Contact states?
        if (contactStates.containsKey(Contact.CONTACT_LEFT)) {
            // Each contact sits rotorRadius away from the center on one axis: left, right, top or
            // bottom.
            drawContact(centerX, centerY, -rotorRadius, 0, radiusInner, radiusOuter, contactStates.get(Contact.CONTACT_LEFT), canvas);
        }

        // Each contact centre lies on the rotor's edge, so its ring straddles the body outline;
        // drawn last, it covers what lies beneath it.
        if (contactStates.containsKey(Contact.CONTACT_RIGHT)) {
            drawContact(centerX, centerY, rotorRadius, 0, radiusInner, radiusOuter, contactStates.get(Contact.CONTACT_RIGHT), canvas);
        }

        // Top uses a negative y offset because view y grows downward; any mirroring is applied
        // afterwards in drawContact.
        if (contactStates.containsKey(Contact.CONTACT_TOP)) {
            drawContact(centerX, centerY, 0, -rotorRadius, radiusInner, radiusOuter, contactStates.get(Contact.CONTACT_TOP), canvas);
        }

        if (contactStates.containsKey(Contact.CONTACT_BOTTOM)) {
            drawContact(centerX, centerY, 0, rotorRadius, radiusInner, radiusOuter, contactStates.get(Contact.CONTACT_BOTTOM), canvas);
        }

    }

    /**
     * Rebuilds the cache from scratch. Ventilators missing from the list lose their entries, and
     * draw then fails for them.
     */
    public static void update(List<Ventilator> ventilators, Mirror proj) {
        // Clear cache before recalculating
        cache.clear();
        // Stored before the loop, because mapPoint below and drawContact in later draws both read
        // this field.
        projector = proj;

        // Every ventilator gets new Path objects, so no two cache entries share a path.
        for (Ventilator ventilator : ventilators) {
            // Transform point coordinates (in dp) to view coordinates (in px)
            float[] coords = projector.mapPoint(ventilator.centerX, ventilator.centerY);
            // Rotor radius
            float rotorOffsetX = ScreenScale.scale(42);

            // Rotor
            float radiusInner = ScreenScale.scale(8); // radius length for the inner (pad) circle
            // All sizes pass through ScreenScale, so the cached values are in pixels.
            float radiusOuter = ScreenScale.scale(12); // radius length for the outer (link) circle

            // Create ring shape
            float arcGap = ScreenScale.scale(35);
            float arc1 = ScreenScale.scale(-16);
            float arc2 = ScreenScale.scale(1);
            Path arc = new Path();
            arc.moveTo(arc1, arc1);
            // In scaled units the oval spans -16 to 35 on both axes, with centre 9.5 and radius
            // 25.5. Angles run clockwise from the positive x axis, so this quarter runs from the
            // bottom point (9.5, 35) to the left point (-16, 9.5).
            arc.addArc(new RectF(arc1, arc1, arcGap, arcGap), 90f, 90f);
            // From the arc's end the edge runs to (1, 1) near the hub, and close returns to the
            // arc's start, giving a curved blade that points at the origin.
            arc.lineTo(arc2, arc2);
            arc.close();

            // Calculate rotor fan shape
            Path spokesPath = new Path();
            // Each arc.transform turns the blade a further 90 degrees after the previous copy was
            // added, giving copies at 0, 90, 180 and 270 degrees.
            matrix.reset();
            // The rotation is about the origin, so the copies fan out around the hub.
            matrix.setRotate(90f);
            spokesPath.addPath(arc);
            // transform changes arc in place, so each call builds on the last; after the third
            // call arc sits at 270 degrees and is not used again.
            arc.transform(matrix);
            spokesPath.addPath(arc);
            arc.transform(matrix);
            spokesPath.addPath(arc);
            arc.transform(matrix);
            spokesPath.addPath(arc);
            matrix.reset();
            // The whole fan is then turned 45 degrees so the blades sit between the contact axes.
            matrix.setRotate(45f);
            // The fan is built about the origin and is placed at the centre only in draw, through
            // the matrix translation.
            spokesPath.transform(matrix);

            // The center is the projector-mapped point. The radius and fan shape are in scaled
            // units relative to that center.
            cache.put(ventilator, ComponentKey.CenterX.class, coords[0]); // Rotor center X
            // mapPoint's result is read as x at index 0 and y at index 1.
            cache.put(ventilator, ComponentKey.CenterY.class, coords[1]); // Rotor center Y
            // This value is used both as the rotor body radius and as the distance of each contact
            // from the center.
            cache.put(ventilator, RingKeys.RotorRadius.class, rotorOffsetX); // Rotor radius
            cache.put(ventilator, RingKeys.PadRadius.class, radiusInner); // Pad radius
            cache.put(ventilator, RingKeys.LinkRadius.class, radiusOuter); // Link radius
            // draw copies this path each frame and never transforms the cached one.
            cache.put(ventilator, RingKeys.RingPathKey.class, spokesPath); // Precalculated rotor fan shape
        }
    }

}
