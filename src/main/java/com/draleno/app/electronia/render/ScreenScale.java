/*
 * Maps between the fixed 1280x768 logical play field and the device screen, using one uniform
 * scale factor plus a centering offset on the longer axis. setNativeSize must run before scale,
 * scalePath or the toLogical conversions, since until then scaleFactor is 0, the scale methods
 * return 0, and the conversions give non-finite values.
 */
package com.draleno.app.electronia.render;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

public class ScreenScale {

    private static float scaleFactor;

    public static float translateX, translateY;

    public static float nativeWidth, nativeHeight;
    public static float halfWidth, halfHeight;

    private static final Matrix scaleMatrix;

    static {
        scaleMatrix = new Matrix();
    }

    private ScreenScale() {
    }

    public static float scale(float x) {
        return (x * scaleFactor);
    }

    public static void setNativeSize(float width, float height) {
        nativeWidth = width;
        halfWidth = width / 2;
        nativeHeight = height;
        halfHeight = height / 2;

        // width/height = 1280/768 . we're checking if we are at edges the game
        // width and figure out scaling factor scale and translate factors.
        float translateWidthForScaling = (width - 1.6666666f * height) / 2;
        if (translateWidthForScaling >= 0) {
            translateX = translateWidthForScaling;
            translateY = 0f;
            scaleFactor = (height / 768f);
        } else {
            translateX = 0f;
            translateY = (height - width / 1.6666666f) / 2;
            scaleFactor = (width / 1280f);
        }
    }

    public static void translateCanvas(Canvas canvas) {
        canvas.translate(translateX, translateY);
    }

    public static void scalePath(final Path path) {
        // One static matrix is reused and set fresh on each call.
        scaleMatrix.reset();
        scaleMatrix.setScale(scaleFactor, scaleFactor);
        path.transform(scaleMatrix);
    }

    public static float toLogicalX(float screenX) {
        // Undoes translate then scale; with translateX 360 and scale 1, screen x 400 becomes
        // logical 40.
        return (screenX - translateX) / scaleFactor;
    }

    public static float toLogicalY(float screenY) {
        return (screenY - translateY) / scaleFactor;
    }
}
