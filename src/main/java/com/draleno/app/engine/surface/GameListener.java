/*
 * Draws over each frame after the renderer and gets touches and tick times.
 */
package com.draleno.app.engine.surface;

import android.graphics.Canvas;

public interface GameListener {

	void draw(Canvas canvas);

	void onTouch(float x, float y);

	void onTick(long nanosSinceLastTick);

}
