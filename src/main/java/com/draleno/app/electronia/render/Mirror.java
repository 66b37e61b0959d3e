/*
 * Describes one way of flipping the play field: a matrix that mirrors about a center point, a
 * matrix that only scales, and the orientation that says which axes change sign. The no-argument
 * form has both matrices null, and transformPath and mapPoint then leave their input unflipped.
 */
package com.draleno.app.electronia.render;

import android.graphics.Matrix;
import android.graphics.Path;

import com.draleno.app.electronia.simulation.Orientation;

public final class Mirror {

    public static Mirror HORIZONTAL;
    public static Mirror VERTICAL;
    public static Mirror HORIZONTAL_VERTICAL;
    public static Mirror NORMAL;

    public final Matrix mirrorMatrix;
    public final Matrix scaleMatrix;

    public final Orientation mirrorMode;

    public Mirror() {
        mirrorMatrix = null;
        scaleMatrix = null;
        mirrorMode = Orientation.NONE;
    }

    /**
     * The three pre-steps build translate(hw,hh)·scale(sx,sy)·translate(-hw,-hh), a mirror about
     * (hw, hh); with hw 640 and sx -1, x 100 maps to 1180.
     */
    public Mirror(float hw, float hh, float sx, float sy, Orientation mirrorMode) {
        final Matrix m = new Matrix();

        m.preTranslate(hw, hh);
        m.preScale(sx, sy);
        m.preTranslate(-hw, -hh);

        mirrorMatrix = m;

        final Matrix s = new Matrix();

        s.preScale(sx, sy);
        scaleMatrix = s;

        this.mirrorMode = mirrorMode;
    }

    public float mirrorX(float v) {
        // A vertical mode negates x offsets, and mirrorY negates y for a horizontal one.
        return mirrorMode.vertical ? -v : v;
    }

    public float mirrorY(float v) {
        return mirrorMode.horizontal ? -v : v;
    }

    public void transformPath(Path path) {
        if (scaleMatrix != null) path.transform(scaleMatrix);
    }

    /**
     * Scales the logical point to screen size before mirroring it, so hw and hh must be in screen
     * units.
     */
    public float[] mapPoint(float x, float y) {
        float[] point = {ScreenScale.scale(x), ScreenScale.scale(y)};
        if (mirrorMatrix != null) {
            mirrorMatrix.mapPoints(point);
        }
        return point;
    }
}
