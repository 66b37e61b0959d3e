/*
 * Draws routers as diamond-shaped junctions. prepare must run first: for each router it caches the
 * projected centre, a filled diamond base, two outline frames and six triangles, one for each
 * active configuration. drawJunction then fills and strokes the base, draws a frame only while the
 * level is paused, and fills the triangle that matches the router's active configuration. Diamonds
 * are only translated to the centre, while the triangles are also passed through the projector.
 */
package com.draleno.app.electronia.draw;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

import com.draleno.app.electronia.simulation.Level;
import com.draleno.app.electronia.model.Router;
import com.draleno.app.electronia.simulation.timer.Timer;
import com.draleno.app.electronia.render.Mirror;
import com.draleno.app.electronia.render.ScreenScale;
import com.draleno.app.electronia.drawing.cache.ComponentKey;
import com.draleno.app.electronia.drawing.cache.ComponentStore;
import com.draleno.app.electronia.drawing.cache.ComponentValues;
import com.draleno.app.electronia.drawing.cache.OutlineKeys;
import com.draleno.app.electronia.style.Theme;

import java.util.List;

public final class JunctionRenderer {

    /**
     * Shared by placeAt and diamondAt. Both reset and set it before use, so no state carries over
     * between calls.
     */
    private static final Matrix matrix = new Matrix();

    /**
     * Per-router shape cache filled by prepare and read by drawJunction.
     */
    public static final ComponentStore<Router> junctionStore = new ComponentStore<Router>();

    /**
     * Transforms the given path in place and returns it. The projector is applied while the shape
     * is still centred on the origin, and only then is the result moved to the centre. In the
     * other order the projector would act on screen-position coordinates instead of the shape's
     * own.
     */
    private static Path placeAt(Path path, float[] center, Mirror projector) {

        projector.transformPath(path);

        matrix.reset();
        matrix.setTranslate(center[0], center[1]);

        path.transform(matrix);

        return path;
    }

    /**
     * Builds a diamond whose four vertices lie r from the origin on the axes, then translates it
     * to the centre without projecting it.
     */
    private static Path diamondAt(float[] center, float r) {

        Path p = new Path();
        p.moveTo(0, -r);
        p.lineTo(r, 0);
        p.lineTo(0, r);
        p.lineTo(-r, 0);
        p.close();

        matrix.reset();
        matrix.setTranslate(center[0], center[1]);
        p.transform(matrix);

        return p;
    }

    public static void drawJunction(Router junction, Canvas canvas) {

        ComponentValues componentValues = junctionStore.get(junction);
        Path junctionPath = componentValues.get(OutlineKeys.Base.class);			// junction base

        canvas.drawPath(junctionPath, Theme.fillForeground2);
        canvas.drawPath(junctionPath, Theme.thickStroke);

        // Frames appear only while the level is paused. The slightly larger active frame marks a
        // router whose timer is running.
        if (Level.INSTANCE.paused) {
            if (junction.timer.phase == Timer.Phase.RUNNING) {
                canvas.drawPath(componentValues.get(OutlineKeys.ActiveFrame.class), Theme.thinStroke);
            } else {
                canvas.drawPath(componentValues.get(OutlineKeys.Frame.class), Theme.thinStroke);
            }
        }

        Path activePart = null;

        // The active configuration selects one cached triangle, which is filled over the base in
        // the foreground colour.
        switch (junction.getActiveConfiguration()) {
            case FROM_TOP_TO_RIGHT:
                activePart = componentValues.get(OutlineKeys.TopToRight.class);
                break;
            case FROM_TOP_TO_LEFT:
                activePart = componentValues.get(OutlineKeys.TopToLeft.class);
                break;
            case FROM_TOP_TO_BOTTOM:
                activePart = componentValues.get(OutlineKeys.TopToBottom.class);
                break;
            case FROM_RIGHT_TO_LEFT:
                activePart = componentValues.get(OutlineKeys.RightToLeft.class);
                break;
            case FROM_RIGHT_TO_BOTTOM:
                activePart = componentValues.get(OutlineKeys.RightToBottom.class);
                break;
            case FROM_BOTTOM_TO_LEFT:
                activePart = componentValues.get(OutlineKeys.BottomToLeft.class);
                break;
        }

        canvas.drawPath(activePart, Theme.fillForeground1);
    }

    public static void prepare(List<Router> junctions, Mirror projector) {

        junctionStore.clear();

        for (Router junction : junctions) {
            final float[] center = projector.mapPoint(junction.centerX, junction.centerY);

            // The base uses a scaled 32 and the frame a scaled 42. The active frame is 5% larger,
            // so a scaled frame radius of 40 gives 42.
            float filledRadius = ScreenScale.scale(32);
            float frameRadius = ScreenScale.scale(42);

            junctionStore.put(junction, ComponentKey.CenterX.class, center[0]);
            junctionStore.put(junction, ComponentKey.CenterY.class, center[1]);
            junctionStore.put(junction, OutlineKeys.FrameRadius.class, frameRadius);

            Path fillDiamond = diamondAt(center, filledRadius);
            junctionStore.put(junction, OutlineKeys.Base.class, fillDiamond);

            Path frame = diamondAt(center, frameRadius);
            junctionStore.put(junction, OutlineKeys.Frame.class, frame);

            Path activeFrame = diamondAt(center, frameRadius * 1.05f);
            junctionStore.put(junction, OutlineKeys.ActiveFrame.class, activeFrame);

            // Joins the left vertex, the top vertex and the centre, covering the upper-left
            // quarter of the base diamond.
            Path topToLeft = new Path();
            topToLeft.moveTo(-filledRadius, 0);
            topToLeft.lineTo(0, -filledRadius);
            topToLeft.lineTo(0, 0);
            topToLeft.close();

            topToLeft = placeAt(topToLeft, center, projector);
            junctionStore.put(junction, OutlineKeys.TopToLeft.class, topToLeft);

            // Joins the top vertex, the right vertex and the centre, covering the upper-right
            // quarter.
            Path topToRight = new Path();
            topToRight.moveTo(0, -filledRadius);
            topToRight.lineTo(filledRadius, 0);
            topToRight.lineTo(0, 0);
            topToRight.close();

            topToRight = placeAt(topToRight, center, projector);
            junctionStore.put(junction, OutlineKeys.TopToRight.class, topToRight);

            // Joins the right vertex, the bottom vertex and the centre, covering the lower-right
            // quarter.
            Path rightToBottom = new Path();
            rightToBottom.moveTo(filledRadius, 0);
            rightToBottom.lineTo(0, filledRadius);
            rightToBottom.lineTo(0, 0);
            rightToBottom.close();

            rightToBottom = placeAt(rightToBottom, center, projector);
            junctionStore.put(junction, OutlineKeys.RightToBottom.class, rightToBottom);

            // Joins the left vertex, the bottom vertex and the centre, covering the lower-left
            // quarter.
            Path bottomToLeft = new Path();
            bottomToLeft.moveTo(-filledRadius, 0);
            bottomToLeft.lineTo(0, filledRadius);
            bottomToLeft.lineTo(0, 0);
            bottomToLeft.close();

            bottomToLeft = placeAt(bottomToLeft, center, projector);
            junctionStore.put(junction, OutlineKeys.BottomToLeft.class, bottomToLeft);

            // Spans the left, top and right vertices, covering the whole upper half of the base.
            Path rightToLeft = new Path();
            rightToLeft.moveTo(-filledRadius, 0);
            rightToLeft.lineTo(0, -filledRadius);
            rightToLeft.lineTo(filledRadius, 0);
            rightToLeft.close();

            rightToLeft = placeAt(rightToLeft, center, projector);
            junctionStore.put(junction, OutlineKeys.RightToLeft.class, rightToLeft);

            // Spans the left, top and bottom vertices, covering the whole left half of the base.
            Path topToBottom = new Path();
            topToBottom.moveTo(-filledRadius, 0);
            topToBottom.lineTo(0, -filledRadius);
            topToBottom.lineTo(0, filledRadius);
            topToBottom.close();

            topToBottom = placeAt(topToBottom, center, projector);
            junctionStore.put(junction, OutlineKeys.TopToBottom.class, topToBottom);
        }
    }
}
