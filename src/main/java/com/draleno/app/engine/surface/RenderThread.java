/*
 * Runs a fixed-step game loop on its own thread. Each frame locks the surface canvas, ticks both
 * listeners, draws the renderer and then the game listener, and paces itself to about 10 ms.
 * Clearing running pauses the loop after the current frame, and the thread then blocks on
 * resumeQueue until resume offers TRUE. An interrupted wait ends the thread, which then puts TRUE
 * into doneQueue.
 */
package com.draleno.app.engine.surface;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

import com.draleno.app.engine.callback.RenderListener;
import com.draleno.app.engine.callback.UpdateListener;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class RenderThread implements Runnable {

	public static final String LOG_TAG = RenderThread.class.getSimpleName();
	private final UpdateListener updateListener;

	final RenderListener renderer;

	private final SurfaceHolder holder;
	public final BlockingQueue<Boolean> resumeQueue;
	public final BlockingQueue<Boolean> doneQueue;
	public volatile boolean running;
	public Thread thread;
	private final GameListener listener;
	private long lastTimeNanos;

	private RenderThread(UpdateListener updateListener,
	                     RenderListener renderer,
	                     SurfaceHolder holder,
	                     GameListener listener) {
		this.updateListener = updateListener;
		this.renderer = renderer;
		this.holder = holder;
		resumeQueue = new ArrayBlockingQueue<Boolean>(1);
		doneQueue = new ArrayBlockingQueue<Boolean>(1);
		running = false;
		this.listener = listener;
		lastTimeNanos = -1;
	}

	public static RenderThread create(UpdateListener updateListener,
	                                  RenderListener renderer,
	                                  SurfaceHolder holder,
	                                  GameListener listener) {
		return new RenderThread(updateListener, renderer, holder, listener);
	}

	@SuppressWarnings("SynchronizationOnLocalVariableOrMethodParameter")
	@Override
	public void run() {
		boolean resumed = true;
		while (resumed) {
			//noinspection AssignmentToLocalFromJavadocParameter
			resumed = running = true;
			while (running) {
				// The holder lock is held from lockCanvas to the post, through update, draw and sleep,
				// so surfaceDestroyed can wait for the frame in progress.
				synchronized (holder) {
					final Canvas c = holder.lockCanvas(null);
					if (c == null) {
						continue;
					}
					try {
						//
						// updateEntities
						//
						final long startNanos = System.nanoTime();
						tick();
						c.save();
						renderer.draw(c);
						c.restore();
						listener.draw(c);
						//
						// handle time
						//
						long excess = startNanos + 10000000L - System.nanoTime();
						if (excess > 0L) {
							try {
								Thread.sleep(excess / 1000000L);
							} catch (InterruptedException e) {
							}
						}
						int catchUp = 0;
						// A slow frame is paid back with extra 10 ms ticks, capped at five. A 27
						// ms frame gives an excess of -17 ms, then -7 ms after one tick and +3 ms
						// after a second, so two ticks run. The draw is not repeated.
						while (excess < 0L && catchUp < 5) {
							excess += 10000000L;
							tick();

							++catchUp;
						}
					} finally {
						if (c != null) {
							holder.unlockCanvasAndPost(c);
						}
					}
				}
			}
			//noinspection AssignmentToForLoopParameter
			resumed = waitForResume();
		}
		try {
			doneQueue.put(Boolean.TRUE);
		} catch (InterruptedException e) {
			Log.e(LOG_TAG, "failed to put element into queue", e);
		}
	}

	/**
	 * Returns false if interrupted, which makes run exit instead of looping again.
	 */
	private boolean waitForResume() {
		boolean resumed = false;
		try {
			resumed = resumeQueue.take();
		} catch (InterruptedException e) {
			Log.e(LOG_TAG, "failed to take element from queue", e);
		}
		return resumed;
	}

	private void tick() {
		long currentTimeNanos = System.nanoTime();
		// The very first tick reports zero elapsed time. lastTimeNanos is not reset on pause, so
		// the first tick after a resume includes the paused time.
		long nanosSinceLastTick = lastTimeNanos == -1 ? 0 : currentTimeNanos - lastTimeNanos;
		lastTimeNanos = currentTimeNanos;
		updateListener.update(currentTimeNanos, nanosSinceLastTick);
		listener.onTick(nanosSinceLastTick);
	}

	@SuppressWarnings("SynchronizationOnLocalVariableOrMethodParameter")
	public final void resume() {
		// The first call starts the thread with running already true, so it skips the queue. Later
		// calls wake a paused loop.
		if (thread == null) {
			thread = new Thread(this);
			running = true;
			thread.start();
		}
		if (!running) {
			try {
				resumeQueue.put(Boolean.TRUE);
			} catch (InterruptedException e) {
				Log.e(LOG_TAG, "failed to resume thread (failed to put element to queue)", e);
			}
		}
	}

}
