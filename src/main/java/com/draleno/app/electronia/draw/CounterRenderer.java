/*
 * Draws a two-digit counter centred on the screen over a cleared background. initLayout must size
 * the shared ticks paint before drawValue measures and draws text with it, and the formatted text
 * is cached between frames.
 */
package com.draleno.app.electronia.draw;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.draleno.app.electronia.render.ScreenScale;
import com.draleno.app.electronia.style.Theme;

public final class CounterRenderer {

    /**
     * Reused for every text measurement so that drawing a frame creates no Rect.
     */
    private static final Rect bounds = new Rect();

    private static int shownValue = -1;

    private static String shownText = null;

    public static void initLayout() {

        float counterSize = ScreenScale.scale(80);
        Theme.setText(Theme.ticksPaint, counterSize, Theme.primeLightFont);
    }

    public static void drawValue(int counter, Canvas canvas) {

        canvas.drawPaint(Theme.fillBackground);

        // Reformats only when the value changes, and the -1 start makes the first call format.
        // %02d pads to two digits, so 7 becomes "07".
        if (counter != shownValue) {
            shownText = String.format("%02d", counter);
            shownValue = counter;
        }

        float counterWidth;
        float counterX;
        float counterY;

        {
            Theme.ticksPaint.getTextBounds(shownText, 0, shownText.length(), bounds);
            counterWidth = bounds.width();
        }

        counterX = ScreenScale.halfWidth - counterWidth / 2;
        // The baseline sits half the text height below the screen centre, which centres the glyphs
        // vertically.
        counterY = ScreenScale.halfHeight + bounds.height() / 2f;

        canvas.drawText(shownText, counterX, counterY, Theme.ticksPaint);
    }
}
