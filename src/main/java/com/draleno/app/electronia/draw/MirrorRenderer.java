/*
 * Draws each Cathode as a circle with a glyph inside. update stores the mapped center, a body
 * radius, a range radius and a glyph path for each cathode. The glyph's form depends on the
 * display mode read from GameSettings when update runs, so a mode change shows only after the next
 * update. draw reads those values back and paints the circle, an extra thin ring when the cathode
 * is controlled and the level is paused, and the glyph. The static matrix is shared between
 * createMirrorPath and the rest of the class, and every use resets it first.
 */
package com.draleno.app.electronia.draw;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

import com.draleno.app.electronia.DisplayMode;
import com.draleno.app.electronia.GameSettings;
import com.draleno.app.electronia.drawing.cache.ComponentKey;
import com.draleno.app.electronia.drawing.cache.ComponentStore;
import com.draleno.app.electronia.drawing.cache.ComponentValues;
import com.draleno.app.electronia.drawing.cache.PathKeys;
import com.draleno.app.electronia.model.Cathode;
import com.draleno.app.electronia.render.Mirror;
import com.draleno.app.electronia.render.ScreenScale;
import com.draleno.app.electronia.simulation.Level;
import com.draleno.app.electronia.style.Theme;

import java.util.List;

public final class MirrorRenderer {

    public static final ComponentStore<Cathode> cache = new ComponentStore<Cathode>();
    private static final Matrix matrix = new Matrix();

    /**
     * Creates the mirror path at the given position.
     *
     * @return The path.
     */
    static Path createMirrorPath(float centerX, float centerY, boolean isMirrored) {
        // The outline is point-symmetric about the origin: negating both coordinates maps (-22,
        // -22) to (22, 22), (-3, -3) to (3, 3) and (8, -12) to (-8, 12). The raw coordinates are
        // in unscaled units and are converted in one step by scalePath.
        final Path mirrorPath = new Path();
        mirrorPath.moveTo(-22f, -22f);
        mirrorPath.lineTo(-3f, -3f);
        mirrorPath.lineTo(8f, -12f);
        mirrorPath.lineTo(22f, 22f);
        mirrorPath.lineTo(3f, 3f);
        mirrorPath.lineTo(-8f, 12f);
        mirrorPath.close();

        ScreenScale.scalePath(mirrorPath);

        // Mirrored mode draws two copies: one shifted by (-deltaXY, +deltaXY) and one by
        // (+deltaXY, -deltaXY). Both are merged into one path, which is then flipped left-right by
        // the negative x factor and shrunk to three quarters in both axes.
        if (isMirrored) {
            final float deltaXY = ScreenScale.scale(10f);

            Path deltaPath = new Path(mirrorPath);
            matrix.reset();
            matrix.setTranslate(-deltaXY, deltaXY);
            deltaPath.transform(matrix);

            matrix.reset();
            matrix.setTranslate(deltaXY, -deltaXY);
            mirrorPath.transform(matrix);

            mirrorPath.addPath(deltaPath);

            matrix.reset();
            matrix.setScale(-0.75f, 0.75f);
            mirrorPath.transform(matrix);
        }

        // Translating last keeps the flip and shrink centered on the cathode rather than on the
        // screen origin.
        matrix.reset();
        matrix.setTranslate(centerX, centerY);
        mirrorPath.transform(matrix);

        return mirrorPath;
    }

    public static void draw(Cathode cathode, Canvas canvas) {
        ComponentValues values = cache.get(cathode);

        final float centerX = values.get(ComponentKey.X.class);
        final float centerY = values.get(ComponentKey.Y.class);
        final float radius = values.get(PathKeys.Radius.class);

        // Draw the body
        canvas.drawCircle(centerX, centerY, radius, Theme.fillForeground2);
        canvas.drawCircle(centerX, centerY, radius, Theme.thickStroke);

        // If the node is controlled and ranges are shown, draw the control range
        if (cathode.isControlled && Level.INSTANCE.paused) {
            // Draw the highlight
            canvas.drawCircle(centerX, centerY, values.get(PathKeys.RangeRadius.class), Theme.thinStroke);
        }

        // Draw the mirror path
        final Path mirrorPath = values.get(PathKeys.Shape.class);
        canvas.drawPath(mirrorPath, Theme.fillForeground1);
    }

    public static void update(List<Cathode> cathodes, Mirror mirror) {
        cache.clear();

        for (Cathode cathode : cathodes) {
            float[] position = mirror.mapPoint(cathode.centerX, cathode.centerY);

            // The body radius is cached for draw, together with a range radius 7 unscaled units
            // larger.
            final float radius = ScreenScale.scale(42.0f);
            final float rangeRadius = ScreenScale.scale(49.0f);

            cache.put(cathode, ComponentKey.X.class, position[0]);
            cache.put(cathode, ComponentKey.Y.class, position[1]);
            cache.put(cathode, PathKeys.Radius.class, radius);
            cache.put(cathode, PathKeys.RangeRadius.class, rangeRadius);

            // Get the display mode
            boolean isMirrored = DisplayMode.MIRROR.equals(GameSettings.getDisplayMode());

            // Create the mirror path.
            final Path mirrorPath = createMirrorPath(position[0], position[1], isMirrored);
            cache.put(cathode, PathKeys.Shape.class, mirrorPath);
        }
    }
}
