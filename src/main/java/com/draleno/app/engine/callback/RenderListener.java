/*
 * Receives each frame's canvas to draw and forwarded touch-down coordinates.
 */
package com.draleno.app.engine.callback;

import android.graphics.Canvas;

public interface RenderListener {

	void draw(@SuppressWarnings("ParameterHidesMemberVariable") Canvas canvas);

	void onTouch(float x, float y);

}
