/*
 * Hosts the game on a surface and starts, pauses and resumes a RenderThread as the surface comes
 * and goes. start must be called before the surface is created, since surfaceCreated and onTouch
 * use the thread it makes. surfaceReady gates resume, so the thread is only woken while there is a
 * surface to draw on. Touch-downs go to the renderer first, then to the game listener.
 */
package com.draleno.app.engine.surface;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.draleno.app.engine.callback.RenderListener;
import com.draleno.app.engine.callback.UpdateListener;

public final class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {

	public RenderThread renderThread;
	private final SurfaceHolder holder;
	private GameListener listener;
	private boolean surfaceReady;

	private GameSurfaceView(Context context) {
		super(context);
		holder = getHolder();
		holder.addCallback(this);
		holder.setFormat(PixelFormat.RGBA_8888);
		setOnTouchListener(this);
		setFocusable(true);
		surfaceReady = false;
	}

	public static GameSurfaceView create(Context context) {
		return new GameSurfaceView(context);
	}

	/**
	 * Before the surface exists this does nothing; surfaceCreated then resumes the thread itself.
	 */
	public final void resume() {
		if (surfaceReady) {
			renderThread.resume();
		}
	}

	@SuppressWarnings("ParameterHidesMemberVariable")
	public final void start(UpdateListener updateListener,
	                        RenderListener renderer,
	                        GameListener listener) {
		this.listener = listener;
		renderThread = RenderThread.create(updateListener, renderer, holder, listener);
		resume();
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			float x = event.getX();
			float y = event.getY();
			renderThread.renderer.onTouch(x, y);
			listener.onTouch(x, y);
		}
		// Returning false leaves the event unconsumed, so other handlers still see it.
		return false;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		renderThread.resume();
		surfaceReady = true;
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		// The render loop sees this after its current frame and parks in waitForResume until
		// resume is called.
		renderThread.running = false;
		// Waits for the frame in progress, which holds this lock until it is posted, so nothing
		// draws on the surface once this returns.
		synchronized (holder) {
		}
	}

}
