/*
 * Precomputes screen-space paths for each Diode in update and paints them in draw. For each diode,
 * update maps the diode's center through the Mirror and builds three shapes around the origin: a
 * bar, a triangular arrow, and the half of that arrow used as the signal. Each shape goes through
 * mirror.transformPath, is then translated to the mapped center, and is stored in the shared store
 * under its key class. draw only reads those stored paths, so update must have run for a diode
 * since the last clear before that diode is drawn.
 */
package com.draleno.app.electronia.draw;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

import com.draleno.app.electronia.drawing.cache.ComponentStore;
import com.draleno.app.electronia.drawing.cache.ComponentValues;
import com.draleno.app.electronia.drawing.cache.TrailKeys;
import com.draleno.app.electronia.model.Diode;
import com.draleno.app.electronia.render.Mirror;
import com.draleno.app.electronia.render.ScreenScale;
import com.draleno.app.electronia.simulation.timer.Timer;
import com.draleno.app.electronia.style.Dimensions;
import com.draleno.app.electronia.style.Theme;

import java.util.List;

public final class ArrowRenderer {

    /**
     * Keyed by diode and filled only by update, which clears it first, so it holds entries only
     * for the diodes in the latest model list.
     */
    public static final ComponentStore<Diode> cache = new ComponentStore<Diode>();

    /**
     * Scratch matrix shared by every call. It is reset and loaded with a fresh translation before
     * each use, so no earlier transform carries over.
     */
    private static final Matrix matrix = new Matrix();

    /**
     * The arrow outline is filled and then stroked, so the stroke sits on top of the fill. The bar
     * is only stroked. The signal half is filled over the arrow only while the diode's timer is
     * running.
     */
    public static void draw(Diode arrow, Canvas canvas) {
        final ComponentValues values = cache.get(arrow);

        final Path trailPath = values.get(TrailKeys.Arrow.class);
        canvas.drawPath(trailPath, Theme.fillForeground2);
        canvas.drawPath(trailPath, Theme.thickStroke);

        final Path barPath = values.get(TrailKeys.Bar.class);
        canvas.drawPath(barPath, Theme.thickStroke);

        if (arrow.timer.phase == Timer.Phase.RUNNING) {
            final Path signalPath = values.get(TrailKeys.Signal.class);
            canvas.drawPath(signalPath, Theme.fillForeground1);
        }
    }

    public static void update(List<Diode> model, Mirror mapper) {
        // Clearing first drops cached paths for diodes that are no longer in the model.
        cache.clear();

        for (Diode arrow : model) {
            // Calculate the relative position
            float[] position = mapper.mapPoint(arrow.centerX, arrow.centerY);

            // Create the bar path
            final float deltaXY = ScreenScale.scale(21f);

            // The bar is a segment of length 2 * deltaXY laid across the direction of travel, on
            // the side the arrow points to. For TOP_TO_BOTTOM it runs from (-deltaXY, +deltaXY) to
            // (+deltaXY, +deltaXY), because screen y grows downward. Any direction not listed here
            // leaves the path empty.
            Path barPath = new Path();
            switch (arrow.direction) {
                case LEFT_TO_RIGHT:
                    barPath.moveTo(+deltaXY, -deltaXY);
                    barPath.lineTo(+deltaXY, +deltaXY);
                    break;
                case RIGHT_TO_LEFT:
                    barPath.moveTo(-deltaXY, -deltaXY);
                    barPath.lineTo(-deltaXY, +deltaXY);
                    break;
                case TOP_TO_BOTTOM:
                    barPath.moveTo(-deltaXY, +deltaXY);
                    barPath.lineTo(+deltaXY, +deltaXY);
                    break;
                case BOTTOM_TO_TOP:
                    barPath.moveTo(-deltaXY, -deltaXY);
                    barPath.lineTo(+deltaXY, -deltaXY);
                    break;
            }

            // The transform runs while the path is still relative to the diode's center, so it
            // acts on the shape and not on the screen offset added next.
            mapper.transformPath(barPath);

            matrix.reset();
            matrix.setTranslate(position[0], position[1]);
            barPath.transform(matrix);
            cache.put(arrow, TrailKeys.Bar.class, barPath);

            // Create the signal path
            position = mapper.mapPoint(arrow.centerX, arrow.centerY);

            final float scale = ScreenScale.scale(21f);
            // The arrow spans ±signalWidth along its direction, half of the scaled
            // Dimensions.diodeSize each way, and ±21 units across it.
            final float signalWidth = ScreenScale.scale(Dimensions.diodeSize) / 2f;
            Path arrowPath = new Path();
            Path signalPath = new Path();
            // arrowPath is the whole triangle. signalPath is one half of it, cut along the
            // arrow's axis through the tip, and is the part filled as the signal.
            switch (arrow.direction) {
                // For each direction, the signal is the half of the triangle on the left of the
                // direction of travel in screen coordinates. For LEFT_TO_RIGHT the base runs from
                // (-w, +s) to (-w, -s) with the tip at (+w, 0), and the signal is the upper half:
                // base corner (-w, -s), tip, and base midpoint (-w, 0).
                case LEFT_TO_RIGHT:
                    arrowPath.moveTo(-signalWidth, +scale);
                    arrowPath.lineTo(-signalWidth, -scale);
                    arrowPath.lineTo(+signalWidth, 0);
                    arrowPath.close();
                    signalPath.moveTo(-signalWidth, -scale);
                    signalPath.lineTo(+signalWidth, 0);
                    signalPath.lineTo(-signalWidth, 0);
                    signalPath.close();
                    break;
                case RIGHT_TO_LEFT:
                    arrowPath.moveTo(+signalWidth, +scale);
                    arrowPath.lineTo(+signalWidth, -scale);
                    arrowPath.lineTo(-signalWidth, 0);
                    arrowPath.close();
                    signalPath.moveTo(+signalWidth, +scale);
                    signalPath.lineTo(-signalWidth, 0);
                    signalPath.lineTo(+signalWidth, 0);
                    signalPath.close();
                    break;
                case TOP_TO_BOTTOM:
                    arrowPath.moveTo(-scale, -signalWidth);
                    arrowPath.lineTo(+scale, -signalWidth);
                    arrowPath.lineTo(0.0f, +signalWidth);
                    arrowPath.close();
                    signalPath.moveTo(+scale, -signalWidth);
                    signalPath.lineTo(0.0f, -signalWidth);
                    signalPath.lineTo(0.0f, +signalWidth);
                    signalPath.close();
                    break;
                case BOTTOM_TO_TOP:
                    arrowPath.moveTo(-scale, +signalWidth);
                    arrowPath.lineTo(+scale, +signalWidth);
                    arrowPath.lineTo(0.0f, -signalWidth);
                    arrowPath.close();
                    signalPath.moveTo(-scale, +signalWidth);
                    signalPath.lineTo(0.0f, +signalWidth);
                    signalPath.lineTo(0.0f, -signalWidth);
                    signalPath.close();
                    break;
            }

            // Both paths get the same transform and the same translation, so the filled signal
            // stays aligned inside the arrow outline.
            mapper.transformPath(arrowPath);
            mapper.transformPath(signalPath);

            matrix.reset();
            matrix.setTranslate(position[0], position[1]);
            arrowPath.transform(matrix);
            signalPath.transform(matrix);
            cache.put(arrow, TrailKeys.Arrow.class, arrowPath);
            cache.put(arrow, TrailKeys.Signal.class, signalPath);

        }
    }
}
