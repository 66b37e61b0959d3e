/*
 * Turns each wire's point list into a polyline Path cached per wire, then strokes it. update must
 * run first: it empties the shared store, starts each path at the scaled first point, appends
 * scaled relative offsets, applies the mirror matrix if set, and stores the path under
 * ArrowPathKey; drawWire only looks it up.
 */
package com.draleno.app.electronia.draw;

import android.graphics.Canvas;
import android.graphics.Path;

import com.draleno.app.electronia.drawing.cache.ArrowKeys;
import com.draleno.app.electronia.drawing.cache.ComponentStore;
import com.draleno.app.electronia.model.Wire;
import com.draleno.app.electronia.model.WirePoint;
import com.draleno.app.electronia.render.Mirror;
import com.draleno.app.electronia.render.ScreenScale;
import com.draleno.app.electronia.style.Theme;

import java.util.List;

public final class WireRenderer {

    /**
     * Static and shared by all calls; a wire missing from the latest update has no entry here.
     */
    private static final ComponentStore<Wire> cache = new ComponentStore<Wire>();

    public static void drawWire(final Wire wire, final Canvas canvas) {
        final Path arrowPath = cache.get(wire).get(ArrowKeys.ArrowPathKey.class);
        canvas.drawPath(arrowPath, Theme.outlineStroke);
    }

    public static void update(List<Wire> wires, Mirror projector) {
        // Clear cache before recalculating
        cache.clear();

        for (Wire wire : wires) {
            Path arrowPath = new Path();

            float[] dxs = wire.pointList.dxs;
            float[] dys = wire.pointList.dys;

            int edges = dxs.length;
            if (edges > 0) {
                WirePoint firstPoint = wire.getFirstPoint();
                arrowPath.moveTo(ScreenScale.scale(firstPoint.x), ScreenScale.scale(firstPoint.y));
                for (int i = 0; i < edges; i++) {
                    // Each offset is relative to the previous point: from (10,10), offsets (5,0)
                    // then (0,5) reach (15,10) and (15,15) before scaling.
                    arrowPath.rLineTo(ScreenScale.scale(dxs[i]), ScreenScale.scale(dys[i]));
                }
            }
            if (projector.mirrorMatrix != null) {
                arrowPath.transform(projector.mirrorMatrix);
            }
            cache.put(wire, ArrowKeys.ArrowPathKey.class, arrowPath);
        }
    }
}
