/*
 * Drives a GameActivity in tests without its render thread. frame advances a private clock by a
 * fixed step and calls the thread's update, tick and draw listeners, read by reflection, on a
 * recording canvas. play prepares the settings and opens the screen, and touch sends a down event
 * to the surface view.
 */
package com.draleno.app.electronia;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.draleno.app.electronia.license.LicenseChecker;
import com.draleno.app.electronia.simulation.Level;
import com.draleno.app.electronia.sound.SoundPlayer;
import com.draleno.app.engine.callback.RenderListener;
import com.draleno.app.engine.callback.UpdateListener;
import com.draleno.app.engine.surface.GameListener;
import com.draleno.app.engine.surface.GameSurfaceView;
import com.draleno.app.engine.surface.RenderThread;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Test support: runs a game screen one frame at a time as RenderThread does (update and tick, then
 * the renderer's draw and the game's draw) on a clock of its own, records what is drawn, and
 * touches the surface view.
 */
final class GameDriver {
  /**
   * The frame step is in nanoseconds, like now, which starts from System.nanoTime: 10 ms per
   * frame, so 100 frames make one second.
   */
  static final long FRAME = 10000000L;

  final GameActivity activity;
  final GameSurfaceView view;
  final Recorder canvas = new Recorder();
  /**
   * Advanced only by frame, never by real time.
   */
  long now = System.nanoTime();

  GameDriver(GameActivity activity) {
    this.activity = activity;
    // The game surface must be the first child of the content root.
    view = (GameSurfaceView)
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
  }

  /**
   * Opens the game in the given mode with the given level reached, and gives the licensed answer
   * that only a test may give.
   */
  static GameDriver play(DisplayMode mode, int highestLevel) {
    // Settings are made readable before the activity opens, so the mode and record set below are
    // in place when it reads them.
    GameSettings.init(RuntimeEnvironment.getApplication());
    if (mode == DisplayMode.NORMAL) {
      GameSettings.setNormalMode();
    } else {
      GameSettings.setMirrorMode();
    }
    // This only raises the record for the chosen mode; a value at or below the stored one changes
    // nothing.
    GameSettings.updateHighestLevel(highestLevel);
    // setup carries the activity through onResume before the next line runs.
    final GameDriver driver =
        new GameDriver(Robolectric.buildActivity(GameActivity.class).setup().get());
    new LicenseChecker.LicenseCallback().a();
    return driver;
  }

  void frame() {
    final RenderThread thread = view.renderThread;
    // The clock moves before update, which receives both the absolute time and the step.
    now += FRAME;
    ((UpdateListener) field(thread, "updateListener")).update(now, FRAME);
    final GameListener game = (GameListener) field(thread, "listener");
    game.onTick(FRAME);
    // The recorded texts and counts cover only this frame's draws.
    canvas.texts.clear();
    canvas.circles.clear();
    canvas.shapes = 0;
    canvas.lines = 0;
    ((RenderListener) field(thread, "renderer")).draw(canvas);
    game.draw(canvas);
  }

  /** Waits out the two seconds in which a level shows only its number. */
  void endIntro() throws InterruptedException {
    // Waits in real time without moving the driver's clock, then runs one frame.
    Thread.sleep(2000L);
    frame();
  }

  /** Runs frames until the level has finished its run and is ready again, at most a minute. */
  void finishRun() {
    // 6000 frames of 10 ms make 60 seconds of driver time. The loop checks running before each
    // frame, so it stops as soon as running is false and runs no frames if it is already false.
    for (int i = 0; i < 6000 && Level.INSTANCE.running; i++) {
      frame();
    }
  }

  void touch(float x, float y) {
    // Sends a single down event at view coordinates, with no matching up event.
    final MotionEvent event = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, x, y, 0);
    view.dispatchTouchEvent(event);
    // Returns the event to the system pool once it has been dispatched.
    event.recycle();
  }

  /** The shadow of the sound player's pool; playbacks are kept across tests, so clear it first. */
  static ShadowSoundPool sounds() {
    // Reads the private static pool by reflection; SoundPlayer.init must have run first.
    return shadowOf((SoundPool) staticField(SoundPlayer.class, "soundPool"));
  }

  private static Object field(Object owner, String name) {
    try {
      // getDeclaredField looks only at the object's own class, so the field must be declared there
      // and not inherited.
      final Field field = owner.getClass().getDeclaredField(name);
      field.setAccessible(true);
      return field.get(owner);
    } catch (ReflectiveOperationException e) {
      // Turns a missing or renamed field into a test failure.
      throw new AssertionError(e);
    }
  }

  private static Object staticField(Class<?> owner, String name) {
    try {
      final Field field = owner.getDeclaredField(name);
      field.setAccessible(true);
      return field.get(null);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** A canvas that keeps the texts drawn on it and counts the shapes. */
  static final class Recorder extends Canvas {
    final List<String> texts = new ArrayList<String>();
    final List<String> circles = new ArrayList<String>();
    int shapes;
    int lines;

    Recorder() {
      // A real bitmap gives the canvas a size, while the overrides below skip the actual drawing.
      super(Bitmap.createBitmap(1280, 768, Bitmap.Config.ARGB_8888));
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
      // Only the text is kept; the position and paint are dropped.
      texts.add(text);
    }

    @Override
    public void drawPath(Path path, Paint paint) {
      // Paths and circles both count toward shapes.
      shapes++;
    }

    @Override
    public void drawCircle(float cx, float cy, float radius, Paint paint) {
      // Centres are rounded to whole pixels, so a circle at (12.6, 40.4) records "13,40".
      circles.add(Math.round(cx) + "," + Math.round(cy));
      shapes++;
    }

    @Override
    public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
      // Lines are only counted.
      lines++;
    }
  }
}
