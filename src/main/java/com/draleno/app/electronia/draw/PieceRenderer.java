/*
 * Draws controlled electrons as a filled core over a shadow halo. prepare must run first: it
 * clears the store, keeps the projector, and caches scaled core and halo radii for each piece.
 * drawPiece maps the piece's current position on every call and changes the drawing according to
 * its move and wait timers.
 */
package com.draleno.app.electronia.draw;

import android.graphics.Canvas;

import com.draleno.app.electronia.model.Electron;
import com.draleno.app.electronia.simulation.timer.Timer;
import com.draleno.app.electronia.render.Mirror;
import com.draleno.app.electronia.render.ScreenScale;
import com.draleno.app.electronia.drawing.cache.ComponentStore;
import com.draleno.app.electronia.drawing.cache.ComponentValues;
import com.draleno.app.electronia.drawing.cache.ScalarKeys;
import com.draleno.app.electronia.style.ShadowPaints;
import com.draleno.app.electronia.style.Theme;

import java.util.List;

public final class PieceRenderer {

    private static final ComponentStore<Electron> pieceStore = new ComponentStore<Electron>();

    /**
     * Projector from the latest prepare call, used to map piece positions while drawing.
     */
    private static Mirror projector;

    public static void drawPiece(Electron piece, Canvas canvas) {

        // Pieces that are not controlled are skipped entirely.
        if (piece.isControlled) {

            ComponentValues componentValues = pieceStore.get(piece);
            // Position is projected on every draw rather than cached, unlike the radii.
            float[] center = projector.mapPoint(piece.positionX, piece.positionY);
            float coreRadius = componentValues.get(ScalarKeys.CoreRadius.class);
            float haloRadius = componentValues.get(ScalarKeys.HaloRadius.class);

            if (piece.moveTimer.phase == Timer.Phase.RUNNING) {
                // While moving, an extra halo grows with the move timer's cycle count. For
                // example, a scaled halo of 14 with a count of 2 gives 14*2+1 = 29.
                final float r = haloRadius * piece.moveTimer.cycleCount + 1;
                canvas.drawCircle(center[0], center[1], r, ShadowPaints.shadowPaint);
            }

            if (piece.waitTimer.phase == Timer.Phase.RUNNING) {
                // a waiting piece with pending cycles is drawn at half size
                if (piece.waitTimer.cycleCount != 0) {
                    haloRadius *= 0.5f;
                    coreRadius *= 0.5f;
                }
            }
            // The halo is drawn before the core so the core stays on top.
            canvas.drawCircle(center[0], center[1], haloRadius, ShadowPaints.shadowPaint);
            canvas.drawCircle(center[0], center[1], coreRadius, Theme.fillForeground1);
        }

    }

    public static void prepare(List<Electron> pieces, Mirror projector) {

        // Clearing first drops radii stored for pieces from an earlier prepare call.
        pieceStore.clear();

        PieceRenderer.projector = projector;

        for (Electron piece : pieces) {

            float coreRadius = ScreenScale.scale(8);
            float haloRadius = ScreenScale.scale(14);

            pieceStore.put(piece, ScalarKeys.CoreRadius.class, coreRadius);
            pieceStore.put(piece, ScalarKeys.HaloRadius.class, haloRadius);
        }
    }
}
