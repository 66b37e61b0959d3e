/*
 * Robolectric tests that play levels through GameDriver at 1280x768 logical units, plus one test
 * of the render thread's surface handling. The level tests touch elements and let GameDriver
 * finish each run. They then read Level.INSTANCE, the played sounds, the stored statistics and
 * GameSettings progress. everyLevelIsSolvedByItsStatedSolution reads the solution from the first
 * line of each shipped level file and resolves the element names in it through centerOf.
 * surfaceDestroyedWaitsForTheFrameInProgress drives a RenderThread through a proxy SurfaceHolder,
 * while latches hold the renderer inside draw, to show that surfaceDestroyed blocks until that
 * frame is posted.
 */
package com.draleno.app.electronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.draleno.app.electronia.model.Cathode;
import com.draleno.app.electronia.model.Electron;
import com.draleno.app.electronia.model.Router;
import com.draleno.app.electronia.simulation.Level;
import com.draleno.app.electronia.sound.SoundEffect;
import com.draleno.app.engine.callback.RenderListener;
import com.draleno.app.engine.callback.UpdateListener;
import com.draleno.app.engine.surface.GameListener;
import com.draleno.app.engine.surface.GameSurfaceView;
import com.draleno.app.engine.surface.RenderThread;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h768dp-land-mdpi")
public class PlayLevelTest {

  @Test
  public void firstLevelIsPlayedAndSolved() throws Exception {
    final GameDriver driver = GameDriver.play(DisplayMode.NORMAL, 1);
    final GameActivity activity = driver.activity;

    // For two seconds only the level number shows.
    driver.frame();
    assertEquals(Collections.singleton("01"), new HashSet<String>(driver.canvas.texts));
    // During the intro neither shapes nor lines are drawn, only text.
    assertEquals(0, driver.canvas.shapes + driver.canvas.lines);
    driver.endIntro();
    driver.frame();
    assertTrue(driver.canvas.shapes > 0);

    // The router starts on a route that misses the bulb: the electron moves, then collides.
    GameDriver.sounds().clearPlayed();
    // Touching 240,300 starts a run, so running is true straight away.
    driver.touch(240f, 300f);
    assertTrue(Level.INSTANCE.running);
    final Electron electron = Level.INSTANCE.electrons.get(0);
    driver.frame();
    // Two frames apart the electron's x must differ, which shows that frames move it; the 0f delta
    // accepts any difference.
    final float x = electron.positionX;
    driver.frame();
    assertNotEquals(x, electron.positionX, 0f);
    driver.finishRun();
    assertTrue(GameDriver.sounds().wasResourcePlayed(SoundEffect.ELECTRON_COLLIDED.resourceId));
    assertFalse(Level.INSTANCE.solved);
    // A failed run leaves the level paused, not reset, so the router can still be turned.
    assertTrue(Level.INSTANCE.paused);

    // Turning the router sends the next electron to the bulb.
    final Router router = Level.INSTANCE.routers.get(0);
    // 640,300 is the router: one touch moves it from configuration 0 to 1 and records one toggle
    // in the "statistics" preferences.
    driver.touch(640f, 300f);
    assertEquals(1, router.configurationIndex);
    assertTrue(GameDriver.sounds().wasResourcePlayed(SoundEffect.ROUTER_TOGGLED.resourceId));
    assertEquals(1L, activity.getSharedPreferences("statistics", Context.MODE_PRIVATE)
        .getLong("numberOfRouterToggles", 0L));
    driver.touch(240f, 300f);
    driver.finishRun();
    assertTrue(Level.INSTANCE.bulbs.get(0).isActive());
    assertTrue(Level.INSTANCE.solved);
    // Solving level 1 raises the highest level to 2.
    assertEquals(2, GameSettings.getCurrentHighestLevel());

    // The next button blinks: it is drawn on every other cycle of the main timer.
    final Set<Integer> lines = new HashSet<Integer>();
    // Sixty frames cover both phases of the blink, so the set holds both line counts, 2 and 4.
    for (int i = 0; i < 60; i++) {
      driver.frame();
      lines.add(driver.canvas.lines);
    }
    assertEquals(new HashSet<Integer>(Arrays.asList(2, 4)), lines);
  }

  @Test
  public void levelReloadsWhenItsTriesRunOut() throws Exception {
    final GameDriver driver = GameDriver.play(DisplayMode.NORMAL, 2);
    driver.endIntro();
    // This level allows two steps before its tries run out.
    assertEquals(Integer.valueOf(2), Level.INSTANCE.targetSteps);

    // Both tries send the electron to the same contact, which goes out again on the second.
    driver.touch(160f, 384f);
    driver.finishRun();
    assertEquals(Integer.valueOf(1), Level.INSTANCE.stepCount);
    // Clearing here means LEVEL_RESET can only come from the second run.
    GameDriver.sounds().clearPlayed();
    driver.touch(160f, 384f);
    driver.finishRun();
    assertEquals(Integer.valueOf(2), Level.INSTANCE.stepCount);
    assertTrue(GameDriver.sounds().wasResourcePlayed(SoundEffect.LEVEL_RESET.resourceId));

    // The markers flash for three seconds, then the level starts afresh.
    for (int i = 0; i < 301; i++) {
      // Frames are drawn until just past the flashing, and the step count must then be back at 0.
      driver.frame();
    }
    assertEquals(Integer.valueOf(0), Level.INSTANCE.stepCount);
    // After the reload only the level number shows, as it does during an intro.
    assertEquals(Collections.singleton("02"), new HashSet<String>(driver.canvas.texts));
  }

  @Test
  public void everyLevelIsSolvedByItsStatedSolution() throws Exception {
    final GameDriver driver = GameDriver.play(DisplayMode.NORMAL, 1);
    final GameActivity activity = driver.activity;

    // The game stays open across levels: each pass ends the intro of the current level, and after
    // the solution the next button at 1205,45 opens the following level.
    for (int level = 1; level <= GameSettings.levelCount; level++) {
      driver.endIntro();
      final String name = GameSettings.levelNames[level - 1];
      final BufferedReader reader = new BufferedReader(new InputStreamReader(
          activity.getAssets().open("levels/" + name + ".properties"), "UTF-8"));
      final String solution = reader.readLine();
      reader.close();
      // The first line must hold the solution, such as "# solution: touch router1, touch
      // cathode1"; it is split on ", " and each step loses its "touch " prefix to leave an element
      // name.
      assertTrue(name, solution.startsWith("# solution: "));
      for (String step : solution.substring("# solution: ".length()).split(", ")) {
        final float[] target = centerOf(step.substring("touch ".length()));
        driver.touch(target[0], target[1]);
        driver.finishRun();
      }
      assertTrue(name, Level.INSTANCE.solved);
      // Solving level n must set the highest level to n + 1, so level 3 gives 4.
      assertEquals(name, level + 1, GameSettings.getCurrentHighestLevel());
      // The last level presses no button, so the test ends on that solved level.
      if (level < GameSettings.levelCount) {
        driver.touch(1205f, 45f);
      }
    }
  }

  @Test
  public void surfaceDestroyedWaitsForTheFrameInProgress() throws Exception {
    // drawing opens once the render thread is inside draw, release lets draw return, and posted
    // records that the canvas was handed back.
    final CountDownLatch drawing = new CountDownLatch(1);
    final CountDownLatch release = new CountDownLatch(1);
    final AtomicBoolean posted = new AtomicBoolean();
    // A surface that hands out canvases, and a frame that stays in draw until it is released.
    final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(
        SurfaceHolder.class.getClassLoader(), new Class<?>[] {SurfaceHolder.class},
        new InvocationHandler() {
          @Override
          public Object invoke(Object proxy, Method method, Object[] args) {
            // Only these two calls matter to the test; every other holder call returns null.
            if (method.getName().equals("lockCanvas")) {
              return new Canvas();
            }
            if (method.getName().equals("unlockCanvasAndPost")) {
              posted.set(true);
            }
            return null;
          }
        });
    final RenderListener renderer = new RenderListener() {
      @Override
      public void draw(Canvas canvas) {
        drawing.countDown();
        try {
          release.await();
        } catch (InterruptedException e) {
          throw new AssertionError(e);
        }
      }

      @Override
      public void onTouch(float x, float y) {
      }
    };
    final GameSurfaceView view = GameSurfaceView.create(RuntimeEnvironment.getApplication());
    final UpdateListener update = new UpdateListener() {
      @Override
      public void update(long currentTimeNanos, long nanosSinceLastTick) {
      }
    };
    // The thread is assigned before surfaceCreated, so the view works with the latch-bound
    // renderer and the proxy holder.
    view.renderThread = RenderThread.create(update, renderer, holder, new GameListener() {
      @Override
      public void draw(Canvas canvas) {
      }

      @Override
      public void onTouch(float x, float y) {
      }

      @Override
      public void onTick(long nanosSinceLastTick) {
      }
    });
    view.surfaceCreated(holder);
    // Waiting up to five seconds shows that a frame has reached draw and is now held there.
    assertTrue(drawing.await(5L, TimeUnit.SECONDS));

    // surfaceDestroyed runs on a thread of its own because it is expected to block, and calling it
    // on the test thread would hang the test.
    final Thread destroying = new Thread(new Runnable() {
      @Override
      public void run() {
        view.surfaceDestroyed(holder);
      }
    });
    destroying.start();
    destroying.join(300L);
    // After 300 ms the call must still be waiting for the held frame.
    assertTrue(destroying.isAlive());
    // Releasing draw lets the frame finish and post its canvas, and only then may surfaceDestroyed
    // return.
    release.countDown();
    destroying.join(5000L);
    assertFalse(destroying.isAlive());
    assertTrue(posted.get());
    view.renderThread.resumeQueue.put(false);
  }

  /** The centre of the touchable element with the given name, in logical units. */
  static float[] centerOf(String name) {
    // Cathodes are searched before routers, so a name that both share resolves to the cathode, and
    // a name that neither has fails the test.
    for (Cathode cathode : Level.INSTANCE.cathodes) {
      if (cathode.getName().equals(name)) {
        return new float[] {cathode.centerX, cathode.centerY};
      }
    }
    for (Router router : Level.INSTANCE.routers) {
      if (router.getName().equals(name)) {
        return new float[] {router.centerX, router.centerY};
      }
    }
    throw new AssertionError("no touchable element " + name);
  }
}
