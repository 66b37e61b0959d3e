/*
 * Builds and paints a diamond-shaped gate symbol for each Collector. update maps each gate's
 * center through the Mirror and stores that center. It also stores a diamond outline, a junction
 * segment on the side named by the gate's contact, and six filled triangles, one per flow
 * direction. Every shape is built around the origin, passed through mirror.transformPath, then
 * translated to the mapped center. draw strokes and fills the cached diamond and junction, and
 * while the gate's timer runs it fills the one triangle chosen by the gate's direction. draw
 * depends on update having filled the store for that gate.
 */
package com.draleno.app.electronia.draw;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

import com.draleno.app.electronia.drawing.cache.ComponentKey;
import com.draleno.app.electronia.drawing.cache.ComponentStore;
import com.draleno.app.electronia.drawing.cache.ComponentValues;
import com.draleno.app.electronia.drawing.cache.ContourKeys;
import com.draleno.app.electronia.model.Collector;
import com.draleno.app.electronia.model.Contact;
import com.draleno.app.electronia.render.Mirror;
import com.draleno.app.electronia.render.ScreenScale;
import com.draleno.app.electronia.simulation.timer.Timer;
import com.draleno.app.electronia.style.Theme;

import java.util.List;

public final class GateRenderer {

    /**
     * Written only by update, after a clear, and read by draw.
     */
    private static final ComponentStore<Collector> cache = new ComponentStore<Collector>();
    private static final Matrix matrix = new Matrix();

    public static void draw(Collector gate, Canvas canvas) {
        ComponentValues values = cache.get(gate);

        final Path sign = values.get(ContourKeys.Sign.class);
        canvas.drawPath(sign, Theme.fillForeground2);
        canvas.drawPath(sign, Theme.thickStroke);

        final Path junction = values.get(ContourKeys.Junction.class);
        canvas.drawPath(junction, Theme.thickStroke);

        if (gate.timer.phase == Timer.Phase.RUNNING) {
            // Picks the triangle that matches the gate's current direction. All six candidates are
            // cached by update, so switching direction needs no rebuild.
            Path contour = null;
            switch (gate.direction) {
                case FROM_TOP_TO_LEFT:
                    contour = values.get(ContourKeys.TopToLeft.class);
                    break;
                case FROM_TOP_TO_RIGHT:
                    contour = values.get(ContourKeys.TopToRight.class);
                    break;
                case FROM_TOP_TO_BOTTOM:
                    contour = values.get(ContourKeys.TopToBottom.class);
                    break;
                case FROM_RIGHT_TO_BOTTOM:
                    contour = values.get(ContourKeys.RightToBottom.class);
                    break;
                case FROM_RIGHT_TO_LEFT:
                    contour = values.get(ContourKeys.RightToLeft.class);
                    break;
                case FROM_BOTTOM_TO_LEFT:
                    contour = values.get(ContourKeys.BottomToLeft.class);
                    break;
            }
            canvas.drawPath(contour, Theme.fillForeground1);
        }
    }

    public static void update(List<Collector> gates, Mirror mirror) {
        cache.clear();

        for (Collector gate : gates) {
            float[] position = mirror.mapPoint(gate.centerX, gate.centerY);

            // Half-diagonal of the diamond: its vertices sit at (0, ±sign_scale) and (±sign_scale,
            // 0), so it spans twice this value in each axis.
            final float sign_scale = ScreenScale.scale(32.0f);
            cache.put(gate, ComponentKey.X.class, position[0]);
            cache.put(gate, ComponentKey.Y.class, position[1]);

            // Create the path for the sign
            Path signPath = new Path();
            signPath.moveTo(0.0f, -sign_scale);
            signPath.lineTo(+sign_scale, 0.0f);
            signPath.lineTo(0.0f, +sign_scale);
            signPath.lineTo(-sign_scale, 0.0f);
            signPath.close();

            // The mirror transform is applied before the translation, so it acts on the shape
            // relative to the gate's center.
            mirror.transformPath(signPath);

            matrix.reset();
            matrix.setTranslate(position[0], position[1]);
            signPath.transform(matrix);

            cache.put(gate, ContourKeys.Sign.class, signPath);

            final Contact contact = gate.contact;

            // Create the path for the junction
            final float boundValue = ScreenScale.scale(32f);
            final float planeBound = ScreenScale.scale(21f);
            Path junctionPath = new Path();
            switch (contact) {
                case CONTACT_TOP:
                    junctionPath.moveTo(-planeBound, -boundValue);
                    junctionPath.lineTo(planeBound, -boundValue);
                    break;
                case CONTACT_RIGHT:
                    junctionPath.moveTo(boundValue, -planeBound);
                    junctionPath.lineTo(boundValue, planeBound);
                    break;
                case CONTACT_BOTTOM:
                    junctionPath.moveTo(-planeBound, boundValue);
                    junctionPath.lineTo(planeBound, boundValue);
                    break;
                case CONTACT_LEFT:
                    junctionPath.moveTo(-boundValue, -planeBound);
                    junctionPath.lineTo(-boundValue, planeBound);
                    break;
            }

            mirror.transformPath(junctionPath);

            matrix.reset();
            matrix.setTranslate(position[0], position[1]);
            junctionPath.transform(matrix);
            cache.put(gate, ContourKeys.Junction.class, junctionPath);

            // Forward paths
            Path forward;

            // Top-left quarter: left vertex, top vertex and center.
            forward = new Path();
            forward.moveTo(-sign_scale, 0.0f);
            forward.lineTo(0.0f, -sign_scale);
            forward.lineTo(0.0f, 0.0f);
            forward.close();

            mirror.transformPath(forward);
            matrix.reset();
            matrix.setTranslate(position[0], position[1]);
            forward.transform(matrix);
            cache.put(gate, ContourKeys.TopToLeft.class, forward);

            // Top-right quarter: top vertex, right vertex and center.
            forward = new Path();
            forward.moveTo(0.0f, -sign_scale);
            forward.lineTo(+sign_scale, 0.0f);
            forward.lineTo(0.0f, 0.0f);
            forward.close();

            mirror.transformPath(forward);
            matrix.reset();
            matrix.setTranslate(position[0], position[1]);
            forward.transform(matrix);
            cache.put(gate, ContourKeys.TopToRight.class, forward);

            // Bottom-right quarter: right vertex, bottom vertex and center.
            forward = new Path();
            forward.moveTo(+sign_scale, 0.0f);
            forward.lineTo(0.0f, +sign_scale);
            forward.lineTo(0.0f, 0.0f);
            forward.close();

            mirror.transformPath(forward);
            matrix.reset();
            matrix.setTranslate(position[0], position[1]);
            forward.transform(matrix);
            cache.put(gate, ContourKeys.RightToBottom.class, forward);

            // Bottom-left quarter: left vertex, bottom vertex and center.
            forward = new Path();
            forward.moveTo(-sign_scale, 0.0f);
            forward.lineTo(0.0f, +sign_scale);
            forward.lineTo(0.0f, 0.0f);
            forward.close();

            mirror.transformPath(forward);
            matrix.reset();
            matrix.setTranslate(position[0], position[1]);
            forward.transform(matrix);
            cache.put(gate, ContourKeys.BottomToLeft.class, forward);

            // Upper half, from the left vertex over the top vertex to the right vertex.
            forward = new Path();
            forward.moveTo(-sign_scale, 0.0f);
            forward.lineTo(0.0f, -sign_scale);
            forward.lineTo(+sign_scale, 0.0f);
            forward.close();

            mirror.transformPath(forward);
            matrix.reset();
            matrix.setTranslate(position[0], position[1]);
            forward.transform(matrix);
            cache.put(gate, ContourKeys.RightToLeft.class, forward);

            // Left half, from the top vertex through the left vertex to the bottom vertex.
            forward = new Path();
            forward.moveTo(-sign_scale, 0.0f);
            forward.lineTo(0.0f, -sign_scale);
            forward.lineTo(0.0f, +sign_scale);
            forward.close();

            mirror.transformPath(forward);
            matrix.reset();
            matrix.setTranslate(position[0], position[1]);
            forward.transform(matrix);
            cache.put(gate, ContourKeys.TopToBottom.class, forward);
        }
    }
}
