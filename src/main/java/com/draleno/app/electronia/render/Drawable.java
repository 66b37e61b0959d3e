/*
 * Lets a type paint itself onto an Android Canvas.
 */
package com.draleno.app.electronia.render;

import android.graphics.Canvas;

public interface Drawable {

    void draw(Canvas canvas);
}
