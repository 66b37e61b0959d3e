/*
 * Precomputes and draws the screen shapes for Transistor contacts. layoutContacts maps each
 * transistor's centre to screen coordinates, builds a rhombus and eight triangular link paths
 * around it, and stores them with three sizes in the shared static cache, keyed by transistor.
 * drawContact reads only from that cache: it paints the rhombus, fills one link chosen by the
 * configuration when the transistor is activated, and draws a circle on the rhombus corner named
 * by configuration.first. layoutContacts must run before drawContact, because it also sets the
 * static transform that drawContact and translatePath use.
 */
package com.draleno.app.electronia.draw;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

import com.draleno.app.electronia.render.Mirror;
import com.draleno.app.electronia.render.ScreenScale;
import com.draleno.app.electronia.drawing.cache.ArcKeys;
import com.draleno.app.electronia.drawing.cache.ComponentKey;
import com.draleno.app.electronia.drawing.cache.ComponentStore;
import com.draleno.app.electronia.drawing.cache.ComponentValues;
import com.draleno.app.electronia.style.Theme;
import com.draleno.app.electronia.model.Transistor;

import java.util.List;

public final class ContactRenderer {

    /**
     * Shared by all contacts; each transistor's entry holds its screen centre, three sizes and
     * nine paths (the rhombus plus eight links).
     */
    public static final ComponentStore<Transistor> cache = new ComponentStore<>();
    /**
     * One Matrix reused for every placement step; each use resets it first, so no transform
     * carries over from the previous path.
     */
    private static final Matrix matrix = new Matrix();
    /**
     * Set by layoutContacts from its screen argument and null until that first call, so
     * translatePath and drawContact both depend on a layout pass having run.
     */
    private static Mirror transform;

    /**
     * Mutates and returns the same Path: transformPath is applied while the shape is still built
     * around the origin, and only then is it moved so the origin lands on point. Reversing the two
     * steps would hand transformPath coordinates that already include the screen offset.
     */
    private static Path translatePath(Path path, float[] point) {
        transform.transformPath(path);
        matrix.reset();
        matrix.setTranslate(point[0], point[1]);
        path.transform(matrix);
        return path;
    }

    /**
     * Paint order gives the layering: the rhombus goes first, the activated link triangle covers
     * part of it, and the contact circle is drawn last so it sits over a rhombus corner.
     */
    public static void drawContact(Transistor transistor, Canvas canvas) {
        ComponentValues values = cache.get(transistor);

        float centerX = values.get(ComponentKey.CenterX.class);
        float centerY = values.get(ComponentKey.CenterY.class);
        float rhombusSide = values.get(ArcKeys.RhombusSide.class);
        float smallCircleRadius = values.get(ArcKeys.SmallCircleRadius.class);
        float bigCircleRadius = values.get(ArcKeys.BigCircleRadius.class);
        Path rhombus = values.get(ArcKeys.Rhombus.class);

        // draw the rhombus
        canvas.drawPath(rhombus, Theme.fillForeground2);
        // Stroke after fill, so the outline stays visible on top of the filled interior.
        canvas.drawPath(rhombus, Theme.thickStroke);

        // draw direction mark
        if (transistor.isActivated) {
            Path link = null;
            // Several configurations share one path, e.g. both CONTACTOR_TOP_LINKS_RIGHT_BOTTOM
            // and CONTACTOR_LEFT_LINKS_RIGHT_BOTTOM fill BottomRightLink.
            switch (transistor.configuration) {
                case CONTACTOR_TOP_LINKS_RIGHT_BOTTOM:
                    link = values.get(ArcKeys.BottomRightLink.class);
                    break;
                case CONTACTOR_TOP_LINKS_BOTTOM_LEFT:
                    link = values.get(ArcKeys.BottomLeftLink.class);
                    break;
                case CONTACTOR_TOP_LINKS_RIGHT_LEFT:
                    link = values.get(ArcKeys.TopLeftRightLink.class);
                    break;
                case CONTACTOR_RIGHT_LINKS_TOP_LEFT:
                    link = values.get(ArcKeys.TopLeftLink.class);
                    break;
                case CONTACTOR_RIGHT_LINKS_TOP_BOTTOM:
                    link = values.get(ArcKeys.TopRightBottomLink.class);
                    break;
                case CONTACTOR_RIGHT_LINKS_BOTTOM_LEFT:
                    link = values.get(ArcKeys.BottomLeftLink.class);
                    break;
                case CONTACTOR_BOTTOM_LINKS_TOP_LEFT:
                    link = values.get(ArcKeys.TopLeftLink.class);
                    break;
                case CONTACTOR_BOTTOM_LINKS_TOP_RIGHT:
                    link = values.get(ArcKeys.TopRightLink.class);
                    break;
                case CONTACTOR_BOTTOM_LINKS_RIGHT_LEFT:
                    link = values.get(ArcKeys.LeftRightBottomLink.class);
                    break;
                case CONTACTOR_LEFT_LINKS_TOP_RIGHT:
                    link = values.get(ArcKeys.TopRightLink.class);
                    break;
                case CONTACTOR_LEFT_LINKS_TOP_BOTTOM:
                    link = values.get(ArcKeys.TopLeftBottomLink.class);
                    break;
                case CONTACTOR_LEFT_LINKS_RIGHT_BOTTOM:
                    link = values.get(ArcKeys.BottomRightLink.class);
                    break;
            }
            canvas.drawPath(link, Theme.fillForeground1);
        }

        float dx = 0.0f;
        float dy = 0.0f;

        // Offset from the centre to the rhombus corner on the side given by configuration.first;
        // corners lie rhombusSide away along each axis, so CONTACT_RIGHT gives dx = rhombusSide,
        // dy = 0. Any other value leaves both at zero and the circle at the centre.
        switch (transistor.configuration.first) {
            case CONTACT_TOP: {
                dy = -rhombusSide;
                break;
            }
            case CONTACT_RIGHT: {
                dx = rhombusSide;
                break;
            }
            case CONTACT_BOTTOM: {
                dy = rhombusSide;
                break;
            }
            case CONTACT_LEFT: {
                dx = -rhombusSide;
                break;
            }
        }

        // Only the offset goes through mirrorX and mirrorY; centerX and centerY were already
        // produced by screen.mapPoint during layout.
        float bigCircleX = centerX + transform.mirrorX(dx);
        float bigCircleY = centerY + transform.mirrorY(dy);

        canvas.drawCircle(bigCircleX, bigCircleY, bigCircleRadius, Theme.fillForeground2);
        canvas.drawCircle(bigCircleX, bigCircleY, bigCircleRadius, Theme.mediumStroke);

        // Drawn inside the big circle with the same fill as the activated link.
        if (transistor.isActivated) {
            canvas.drawCircle(bigCircleX, bigCircleY, smallCircleRadius, Theme.fillForeground1);
        }
    }

    /**
     * Clears the cache and replaces transform before building, so drawContact sees only values
     * from this pass and the mirroring of this screen.
     */
    public static void layoutContacts(List<Transistor> transistors, Mirror screen) {
        cache.clear();
        transform = screen;

        for (Transistor transistor : transistors) {
            // screen position of the contact
            float[] position = screen.mapPoint(transistor.centerX, transistor.centerY);

            // prepare contactor sizes
            float rhombusSide = ScreenScale.scale(32.0f);
            // All sizes are fixed base values (32, 8, 12) passed through ScreenScale.scale, so
            // every transistor gets the same sizes in one pass.
            float smallCircleRadius = ScreenScale.scale(8.0f);
            float bigCircleRadius = ScreenScale.scale(12.0f);

            cache.put(transistor, ComponentKey.CenterX.class, position[0]);
            cache.put(transistor, ComponentKey.CenterY.class, position[1]);
            cache.put(transistor, ArcKeys.RhombusSide.class, rhombusSide);
            cache.put(transistor, ArcKeys.SmallCircleRadius.class, smallCircleRadius);
            cache.put(transistor, ArcKeys.BigCircleRadius.class, bigCircleRadius);

            // rhombus
            Path rhombus = new Path();
            // With s = rhombusSide the corners are (0,-s), (s,0), (0,s), (-s,0). Unlike the links,
            // this path is only translated and never passed through transformPath.
            rhombus.moveTo(0, -rhombusSide);
            rhombus.lineTo(rhombusSide, 0);
            rhombus.lineTo(0, rhombusSide);
            rhombus.lineTo(-rhombusSide, 0);
            rhombus.close();

            matrix.reset();
            matrix.setTranslate(position[0], position[1]);
            rhombus.transform(matrix);
            cache.put(transistor, ArcKeys.Rhombus.class, rhombus);

            // links
            Path topLeft = new Path();
            // Triangle of left corner, top corner and centre: the top-left quarter of the rhombus.
            // The quarter links below follow the same pattern with their own two corners.
            topLeft.moveTo(-rhombusSide, 0);
            topLeft.lineTo(0, -rhombusSide);
            topLeft.lineTo(0, 0);
            topLeft.close();
            cache.put(transistor, ArcKeys.TopLeftLink.class, translatePath(topLeft, position));

            Path topRight = new Path();
            topRight.moveTo(0, -rhombusSide);
            topRight.lineTo(rhombusSide, 0);
            topRight.lineTo(0, 0);
            topRight.close();
            cache.put(transistor, ArcKeys.TopRightLink.class, translatePath(topRight, position));

            Path bottomRight = new Path();
            bottomRight.moveTo(rhombusSide, 0);
            bottomRight.lineTo(0, rhombusSide);
            bottomRight.lineTo(0, 0);
            bottomRight.close();
            cache.put(transistor, ArcKeys.BottomRightLink.class, translatePath(bottomRight, position));

            Path bottomLeft = new Path();
            bottomLeft.moveTo(-rhombusSide, 0);
            bottomLeft.lineTo(0, rhombusSide);
            bottomLeft.lineTo(0, 0);
            bottomLeft.close();
            cache.put(transistor, ArcKeys.BottomLeftLink.class, translatePath(bottomLeft, position));

            // Left, top and right corners: the upper half of the rhombus, split along the
            // horizontal axis.
            Path topLeftRight = new Path();
            topLeftRight.moveTo(-rhombusSide, 0);
            topLeftRight.lineTo(0, -rhombusSide);
            topLeftRight.lineTo(rhombusSide, 0);
            topLeftRight.close();
            cache.put(transistor, ArcKeys.TopLeftRightLink.class, translatePath(topLeftRight, position));

            // Left, top and bottom corners: the left half, split along the vertical axis.
            Path topLeftBottom = new Path();
            topLeftBottom.moveTo(-rhombusSide, 0);
            topLeftBottom.lineTo(0, -rhombusSide);
            topLeftBottom.lineTo(0, rhombusSide);
            topLeftBottom.close();
            cache.put(transistor, ArcKeys.TopLeftBottomLink.class, translatePath(topLeftBottom, position));

            // Right, top and bottom corners: the right half.
            Path topRightBottom = new Path();
            topRightBottom.moveTo(rhombusSide, 0);
            topRightBottom.lineTo(0, -rhombusSide);
            topRightBottom.lineTo(0, rhombusSide);
            topRightBottom.close();
            cache.put(transistor, ArcKeys.TopRightBottomLink.class, translatePath(topRightBottom, position));

            // Left, bottom and right corners: the lower half.
            Path leftRightBottom = new Path();
            leftRightBottom.moveTo(-rhombusSide, 0);
            leftRightBottom.lineTo(0, rhombusSide);
            leftRightBottom.lineTo(rhombusSide, 0);
            leftRightBottom.close();
            cache.put(transistor, ArcKeys.LeftRightBottomLink.class, translatePath(leftRightBottom, position));
        }
    }
}
