/*
 * Precomputes and draws the screen shapes for Transporter switches. layoutSwitches clears the
 * static cache, then for each transporter maps its centre to the screen, picks a rotation from
 * rotationTable by the screen's mirrorMode and the input or output contact, and stores a half-disc
 * hub, four symbol shapes and three concentric arc segments. drawSwitch reads those paths back and
 * draws the symbol chosen by transporter.symbol, the hub over it and, while the timer is running,
 * as many segments as the cycle count allows. layoutSwitches must run before drawSwitch for any
 * transporter it draws.
 */
package com.draleno.app.electronia.draw;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.draleno.app.electronia.render.Mirror;
import com.draleno.app.electronia.render.ScreenScale;
import com.draleno.app.electronia.drawing.cache.ComponentKey;
import com.draleno.app.electronia.drawing.cache.ComponentStore;
import com.draleno.app.electronia.drawing.cache.ComponentValues;
import com.draleno.app.electronia.drawing.cache.SegmentKeys;
import com.draleno.app.electronia.style.Theme;
import com.draleno.app.electronia.simulation.Orientation;
import com.draleno.app.electronia.model.Contact;
import com.draleno.app.electronia.model.Transporter;
import com.draleno.app.electronia.simulation.timer.Timer;

import static com.draleno.app.electronia.model.Numbering.*;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class SwitchRenderer {

    /**
     * Per-transporter entry: screen centre, the two radii, and the Hub, Rhombus, Square, Circle,
     * Star and Numbers paths.
     */
    public static final ComponentStore<Transporter> cache = new ComponentStore<>();
    /**
     * Shared by every shape in layoutSwitches and reset before each one.
     */
    private static final Matrix matrix = new Matrix();
    /**
     * Degrees used to preRotate the hub and segments, keyed by mirror mode then facing contact.
     * Left is 0 and right 180 in every mode; top and bottom swap, with NONE and
     * HORIZONTAL_VERTICAL giving top 90 and HORIZONTAL and VERTICAL giving top 270.
     */
    private static final Map<Orientation, Map<Contact, Float>> rotationTable =
            new EnumMap<>(Orientation.class);

    static {
        Map<Contact, Float> table1 = new EnumMap<>(Contact.class);
        table1.put(Contact.CONTACT_TOP, 90.0f);
        table1.put(Contact.CONTACT_RIGHT, 180.0f);
        table1.put(Contact.CONTACT_BOTTOM, 270.0f);
        table1.put(Contact.CONTACT_LEFT, 0.0f);
        rotationTable.put(Orientation.NONE, table1);
        Map<Contact, Float> table2 = new EnumMap<>(Contact.class);
        table2.put(Contact.CONTACT_TOP, 270.0f);
        table2.put(Contact.CONTACT_RIGHT, 180.0f);
        table2.put(Contact.CONTACT_BOTTOM, 90.0f);
        table2.put(Contact.CONTACT_LEFT, 0.0f);
        rotationTable.put(Orientation.HORIZONTAL, table2);
        Map<Contact, Float> table3 = new EnumMap<>(Contact.class);
        table3.put(Contact.CONTACT_TOP, 270.0f);
        table3.put(Contact.CONTACT_RIGHT, 180.0f);
        table3.put(Contact.CONTACT_BOTTOM, 90.0f);
        table3.put(Contact.CONTACT_LEFT, 0.0f);
        rotationTable.put(Orientation.VERTICAL, table3);
        Map<Contact, Float> table4 = new EnumMap<>(Contact.class);
        table4.put(Contact.CONTACT_TOP, 90.0f);
        table4.put(Contact.CONTACT_RIGHT, 180.0f);
        table4.put(Contact.CONTACT_BOTTOM, 270.0f);
        table4.put(Contact.CONTACT_LEFT, 0.0f);
        rotationTable.put(Orientation.HORIZONTAL_VERTICAL, table4);
    }

    /**
     * Draw order gives the layering: symbol, then hub, then segments over both. The symbol path is
     * first filled with fillForeground2; filled variants then paint fillForeground1 over it, while
     * outlined ones only add a thinStroke edge.
     */
    public static void drawSwitch(Transporter transporter, Canvas canvas) {
        ComponentValues values = cache.get(transporter);

        // draw a component that inverts it's color during specific
        // states
        Path ring = null;
        Paint ringPaint = null;

        // The shape part of the symbol picks the cached path and the FILLED or OUTLINED part picks
        // the paint.
        switch (transporter.symbol) {
            case FILLED_RHOMBUS:
                ring = values.get(SegmentKeys.Rhombus.class);
                ringPaint = Theme.fillForeground1;
                break;
            case FILLED_CIRCLE:
                ring = values.get(SegmentKeys.Circle.class);
                ringPaint = Theme.fillForeground1;
                break;
            case FILLED_SQUARE:
                ring = values.get(SegmentKeys.Square.class);
                ringPaint = Theme.fillForeground1;
                break;
            case FILLED_STAR:
                ring = values.get(SegmentKeys.Star.class);
                ringPaint = Theme.fillForeground1;
                break;
            case OUTLINED_RHOMBUS:
                ring = values.get(SegmentKeys.Rhombus.class);
                ringPaint = Theme.thinStroke;
                break;
            case OUTLINED_CIRCLE:
                ring = values.get(SegmentKeys.Circle.class);
                ringPaint = Theme.thinStroke;
                break;
            case OUTLINED_SQUARE:
                ring = values.get(SegmentKeys.Square.class);
                ringPaint = Theme.thinStroke;
                break;
            // Covers OUTLINED_STAR and any other symbol value.
            default:
                ring = values.get(SegmentKeys.Star.class);
                ringPaint = Theme.thinStroke;
                break;
        }

        // draw the ring AND it's inside color representing it's state
        canvas.drawPath(ring, Theme.fillForeground2);
        canvas.drawPath(ring, ringPaint);

        // draw the hub
        Path hub = values.get(SegmentKeys.Hub.class);
        canvas.drawPath(hub, Theme.fillForeground2);
        canvas.drawPath(hub, Theme.thickStroke);

        // draw the number segments

        if (transporter.timer.phase == Timer.Phase.RUNNING) {
            Path[] numbers = values.get(SegmentKeys.Numbers.class);

            int time = transporter.timer.cycleCount;
            // Draws indices 0 up to min(cycleCount, length - 1): with three segments and
            // cycleCount 1, i runs 0 and 1; a negative cycleCount draws none and 2 or more draws
            // all three.
            for (int i = 0; i < numbers.length; i++) {
                if (i > time) {
                    // only segments up to the cycle count are drawn
                    break;
                }
                int k;
                // For LEAVING, k = length - 1 - i, so with three segments i = 0, 1 become k = 2, 1
                // and drawing starts from the outermost arc (scale 2.0) instead of the innermost.
                if (transporter.state == Transporter.TransporterState.LEAVING) {
                    // reverse draw
                    k = Math.abs(i - (numbers.length - 1));
                } else {
                    k = i;
                }
                Path number = numbers[k];
                canvas.drawPath(number, Theme.mediumStroke);
            }
        }
    }

    /**
     * Shapes are built around the origin, passed through screen.transformPath and then placed at
     * the mapped position, so drawSwitch draws them with no further transform; the circle is the
     * one shape built directly at the position.
     */
    public static void layoutSwitches(List<Transporter> transporters, Mirror screen) {
        cache.clear();

        for (Transporter transporter : transporters) {
            // screen position of the switch
            float[] position = screen.mapPoint(transporter.centerX, transporter.centerY);

            // circleSmallRadius (base 25) is the radius of the innermost segment;
            // circleLargeRadius (base 10) is the half-width w of the rhombus, square and star and
            // the radius of the circle.
            float circleSmallRadius = ScreenScale.scale(25.0f);

            float circleLargeRadius = ScreenScale.scale(10.0f);

            // the rotation follows the input contact, or the output contact if there is none
            Contact inputContact = transporter.inputContact;

            if (inputContact == null) {
                inputContact = transporter.outputContact;
            }

            // Looked up once and shared by the hub and segments; the symbol shapes are not
            // rotated.
            float rotation = rotationTable.get(screen.mirrorMode).get(inputContact);

            /**
             * Precalculate shapes for all component states.
             */

            // Arc (outer circle)
            float d = ScreenScale.scale(25.0f);
            Path arc = new Path();
            // Starting at 90° and sweeping 180° in y-down screen coordinates runs from the bottom
            // through the left to the top, and close() adds the vertical chord, giving the left
            // half-disc of radius d.
            arc.addArc(new RectF(-d, -d, d, d), 90.0f, 180.0f);
            arc.close();
            screen.transformPath(arc);
            matrix.reset();
            matrix.setTranslate(position[0], position[1]);
            // preRotate turns the shape about its own centre before the translation; a 90°
            // rotation maps the left point (-1,0) to (0,-1), the top, so each angle turns the
            // round left side toward the contact it is keyed by in the NONE table.
            matrix.preRotate(rotation);
            arc.transform(matrix);

            // Rhombus (x)
            float w = circleLargeRadius;
            Path rhombus = new Path();
            rhombus.addRect(-w, -w, w, w, Path.Direction.CW);
            screen.transformPath(rhombus);
            matrix.reset();
            // setRotate then postTranslate: the square turns 45° about its centre into a diamond
            // whose corners lie w·√2 from the centre, then moves to the position.
            matrix.setRotate(45.0f);
            matrix.postTranslate(position[0], position[1]);
            rhombus.transform(matrix);

            // Square (inside)
            Path square = new Path();
            square.addRect(-w, -w, w, w, Path.Direction.CW);
            screen.transformPath(square);
            matrix.reset();
            matrix.setTranslate(position[0], position[1]);
            square.transform(matrix);

            // Circle (close)
            Path circle = new Path();
            // Built at the screen position directly, so it bypasses transformPath and the matrix.
            circle.addCircle(position[0], position[1], circleLargeRadius, Path.Direction.CW);

            // Star (full open)
            Path star = new Path();
            // Eight points alternate between the corners (±w, ±w) and axis points at w/2, giving a
            // four-pointed star whose tips are the square's corners.
            star.moveTo(0, -w / 2);
            star.lineTo(w, -w);
            star.lineTo(w / 2, 0);
            star.lineTo(w, w);
            star.lineTo(0, w / 2);
            star.lineTo(-w, w);
            star.lineTo(-w / 2, 0);
            star.lineTo(-w, -w);
            star.close();
            screen.transformPath(star);
            matrix.reset();
            matrix.setTranslate(position[0], position[1]);
            star.transform(matrix);

            // Segments (numbers)
            Path segment1 = new Path();
            // Arc of radius circleSmallRadius spanning 45° either side of the positive x axis.
            segment1.addArc(new RectF(-circleSmallRadius, -circleSmallRadius, circleSmallRadius, circleSmallRadius), -45.0f, 90.0f);
            screen.transformPath(segment1);
            // Copies are scaled about the origin before translation, so all three stay concentric
            // with radii r, 1.5r and 2r for r = circleSmallRadius.
            Path segment2 = new Path(segment1);
            matrix.reset();
            matrix.setScale(1.5f, 1.5f);
            segment2.transform(matrix);
            Path segment3 = new Path(segment1);
            matrix.reset();
            matrix.setScale(2.0f, 2.0f);
            segment3.transform(matrix);

            matrix.reset();
            matrix.setTranslate(position[0], position[1]);
            // The same preRotate and translate as the hub, applied in place to all three; with
            // rotation 0 the arcs lie on the right, opposite the half-disc on the left.
            matrix.preRotate(rotation);
            segment1.transform(matrix);
            segment2.transform(matrix);
            segment3.transform(matrix);
            Path[] numbers = new Path[] { segment1, segment2, segment3 };

            /**
             * Submit shapes to drawing cache table
             */
            cache.put(transporter, ComponentKey.CenterX.class, position[0]);
            cache.put(transporter, ComponentKey.CenterY.class, position[1]);
            cache.put(transporter, SegmentKeys.CircleSmallRadius.class, circleSmallRadius);
            cache.put(transporter, SegmentKeys.CircleLargeRadius.class, circleLargeRadius);
            // The half-disc arc is stored under the Hub key and drawn by drawSwitch with
            // thickStroke.
            cache.put(transporter, SegmentKeys.Hub.class, arc);
            cache.put(transporter, SegmentKeys.Rhombus.class, rhombus);
            cache.put(transporter, SegmentKeys.Square.class, square);
            cache.put(transporter, SegmentKeys.Circle.class, circle);
            cache.put(transporter, SegmentKeys.Star.class, star);
            cache.put(transporter, SegmentKeys.Numbers.class, numbers);
        }
    }
}
