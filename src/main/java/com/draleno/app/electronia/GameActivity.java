/*
 * Runs one play session: it sets up object pools, screen scaling, mirror transforms, the theme and
 * the license overlay, then waits for the license check before loading the first level onto the
 * game surface. The activity is also the surface's listener for ticks, touches and drawing, the
 * secondary timer's end listener and the level's event handler, so all of these share levelIndex,
 * the two navigation flags and levelStartTime. Each level load stops the render thread, returns
 * the shared Level's objects to their pools, loads the named level and restarts the surface. For
 * two seconds after a load only the intro frame is drawn, and the menu button does not react.
 */
package com.draleno.app.electronia;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import com.draleno.app.engine.surface.GameListener;
import com.draleno.app.engine.surface.GameSurfaceView;
import com.draleno.app.engine.surface.RenderThread;
import com.draleno.app.engine.pool.ObjectPool;
import com.draleno.app.engine.pool.PoolRegistry;
import com.draleno.app.electronia.license.LicenseChecker;
import com.draleno.app.electronia.license.LicenseStatus;
import com.draleno.app.electronia.license.NoOpListeners;
import com.draleno.app.electronia.render.Cell;
import com.draleno.app.electronia.render.CircuitView;
import com.draleno.app.electronia.render.Mirror;
import com.draleno.app.electronia.render.ScreenScale;
import com.draleno.app.electronia.draw.CounterRenderer;
import com.draleno.app.electronia.draw.LicenseTextRenderer;
import com.draleno.app.electronia.draw.MarkerRenderer;
import com.draleno.app.electronia.style.Theme;
import com.draleno.app.electronia.simulation.ElectronSystem;
import com.draleno.app.electronia.simulation.ElectronTracker;
import com.draleno.app.electronia.simulation.Level;
import com.draleno.app.electronia.simulation.Orientation;
import com.draleno.app.electronia.events.GameEvent;
import com.draleno.app.electronia.events.GameEventHandler;
import com.draleno.app.electronia.level.loader.Bounds;
import com.draleno.app.electronia.level.loader.LevelLoader;
import com.draleno.app.electronia.model.Bulb;
import com.draleno.app.electronia.model.Cathode;
import com.draleno.app.electronia.model.Collector;
import com.draleno.app.electronia.model.Diode;
import com.draleno.app.electronia.model.Electron;
import com.draleno.app.electronia.model.MirrorWorldActivator;
import com.draleno.app.electronia.model.Router;
import com.draleno.app.electronia.model.Transistor;
import com.draleno.app.electronia.model.Transporter;
import com.draleno.app.electronia.model.Ventilator;
import com.draleno.app.electronia.model.Wire;
import com.draleno.app.electronia.model.WirePoint;
import com.draleno.app.electronia.model.WirePointList;
import com.draleno.app.electronia.simulation.providers.BoundsProvider;
import com.draleno.app.electronia.simulation.providers.BulbProvider;
import com.draleno.app.electronia.simulation.providers.CathodeProvider;
import com.draleno.app.electronia.simulation.providers.CollectorProvider;
import com.draleno.app.electronia.simulation.providers.DiodeProvider;
import com.draleno.app.electronia.simulation.providers.ElectronProvider;
import com.draleno.app.electronia.simulation.providers.ElectronSystemProvider;
import com.draleno.app.electronia.simulation.providers.ElectronTrackerProvider;
import com.draleno.app.electronia.simulation.providers.MirrorWorldActivatorProvider;
import com.draleno.app.electronia.simulation.providers.RouterProvider;
import com.draleno.app.electronia.simulation.providers.TransistorProvider;
import com.draleno.app.electronia.simulation.providers.TransporterProvider;
import com.draleno.app.electronia.simulation.providers.VentilatorProvider;
import com.draleno.app.electronia.simulation.providers.WirePointListProvider;
import com.draleno.app.electronia.simulation.providers.WirePointProvider;
import com.draleno.app.electronia.simulation.providers.WireProvider;
import com.draleno.app.electronia.simulation.timer.Timer;
import com.draleno.app.electronia.simulation.timer.TimerEndListener;
import com.draleno.app.electronia.sound.SoundPlayer;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.ServerManagedPolicy;

import java.util.Arrays;
import java.util.List;

public class GameActivity extends TypefaceActivity
    implements GameListener, TimerEndListener, GameEventHandler {
  /**
   * Navigation cells held statically so the renderers can draw them; onTouch tests their regions,
   * and previousButton.enabled gates every touch.
   */
  public static final Cell menuButton = new Cell(Cell.Slot.MENU);
  public static final Cell previousButton = new Cell(Cell.Slot.PREVIOUS);
  public static final Cell nextButton = new Cell(Cell.Slot.NEXT);

  private GameSurfaceView gameView;
  private CircuitView levelView;
  /**
   * Neither timer advances by itself: onTick moves each one forward only while its phase is
   * RUNNING. mainTimer makes the next button blink, and secondaryTimer drives the highlighted step
   * markers; this activity is passed to its constructor.
   */
  private Timer mainTimer, secondaryTimer;
  private Vibrator vibrator;
  /**
   * Zero-based index into GameSettings.levelNames; every displayed number is levelIndex + 1.
   */
  private int levelIndex;
  private boolean hasPreviousLevel, hasNextLevel;
  /**
   * nanoTime of the last level load, or -1 once the two-second intro is over; draw and onTouch
   * both branch on the -1 value.
   */
  private long levelStartTime;

  /**
   * Events that also cause a short vibration in onGameEvent, but only when vibration is enabled in
   * settings.
   */
  private static final List<GameEvent> vibrationEvents = Arrays.asList(
      GameEvent.ELECTRON_COLLIDED,
      GameEvent.CATHODE_TOUCHED);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // May be null, so onGameEvent checks it before vibrating.
    vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

    // Initialize the object pools.
    PoolRegistry.register(WirePoint.class, new WirePointProvider());
    PoolRegistry.register(WirePointList.class, new WirePointListProvider());
    PoolRegistry.register(Wire.class, new WireProvider());
    PoolRegistry.register(Cathode.class, new CathodeProvider());
    PoolRegistry.register(Bulb.class, new BulbProvider());
    PoolRegistry.register(Ventilator.class, new VentilatorProvider());
    PoolRegistry.register(MirrorWorldActivator.class, new MirrorWorldActivatorProvider());
    PoolRegistry.register(Router.class, new RouterProvider());
    PoolRegistry.register(Transistor.class, new TransistorProvider());
    PoolRegistry.register(Collector.class, new CollectorProvider());
    PoolRegistry.register(Transporter.class, new TransporterProvider());
    PoolRegistry.register(Diode.class, new DiodeProvider());
    PoolRegistry.register(Electron.class, new ElectronProvider());
    PoolRegistry.register(Bounds.class, new BoundsProvider());
    PoolRegistry.register(ElectronTracker.class, new ElectronTrackerProvider());
    PoolRegistry.register(ElectronSystem.class, new ElectronSystemProvider());
    // Runs after every provider is registered; loadLevel later hands the loaded objects back to
    // these pools.
    ObjectPool.initPools();

    final int levelCount = GameSettings.getDisplayMode() == DisplayMode.NORMAL
        ? GameSettings.levelCount : GameSettings.mirrorLevelCount;
    // Starts at the highest reached level, wrapped into the current mode's level count: with 30
    // levels and a highest level of 31, the index is (31 - 1) % 30 = 0.
    levelIndex = (GameSettings.getCurrentHighestLevel() - 1) % levelCount;
    gameView = GameSurfaceView.create(this);
    setContentView(gameView);

    final DisplayMetrics metrics = new DisplayMetrics();
    // getRealMetrics, available from KitKat on, reports the full display size including system-bar
    // areas; older devices fall back to getMetrics.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
    } else {
      getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    // Initialize the screen scale.
    ScreenScale.setNativeSize(metrics.widthPixels, metrics.heightPixels);

    // Create display modes.
    final float screenHalfWidth = ScreenScale.halfWidth,
        screenHalfHeight = ScreenScale.halfHeight;
    // All three transforms use the screen centre read just above, so ScreenScale must be set
    // before this point.
    Mirror.HORIZONTAL = new Mirror(
        screenHalfWidth, screenHalfHeight, +1f, -1f, Orientation.HORIZONTAL);
    Mirror.VERTICAL = new Mirror(
        screenHalfWidth, screenHalfHeight, -1f, +1f, Orientation.VERTICAL);
    Mirror.HORIZONTAL_VERTICAL = new Mirror(
        screenHalfWidth, screenHalfHeight, -1f, -1f, Orientation.HORIZONTAL_VERTICAL);
    Mirror.NORMAL = new Mirror();

    // Load theme settings.
    Theme.load(this);

    // Prepare counter layout.
    CounterRenderer.initLayout();
    MarkerRenderer.initLayout();

    mainTimer = Timer.create(30, 250000000L);
    secondaryTimer = new Timer(15, 200000000L, false, null, this);

    // Makes the hardware volume keys control the music stream during play.
    setVolumeControlStream(AudioManager.STREAM_MUSIC);

    // Prepare license checking screen overlay.
    final Resources resources = getResources();
    LicenseTextRenderer.checkingText = resources
        .getString(R.string.label_check_license_in_progress)
        .toUpperCase();
    LicenseTextRenderer.errorLines = resources
        .getString(R.string.label_check_license_error)
        .toUpperCase()
        .split("\\n");
    LicenseTextRenderer.noLicenseText =
        resources.getString(R.string.label_check_license_no_license)
            .toUpperCase();
    // The label size is given in reference units and scaled to this screen.
    final float labelSize = ScreenScale.scale(28F);
    LicenseTextRenderer.textPaint = new Paint(Theme.labelPaint);
    final Rect bounds = new Rect();

    // Each text is centred horizontally by subtracting half its measured width from the screen
    // centre; adding half its height lowers the baseline so the text sits centred vertically.
    LicenseTextRenderer.textPaint.setTextSize(labelSize);
    LicenseTextRenderer.textPaint.getTextBounds(LicenseTextRenderer.checkingText, 0,
        LicenseTextRenderer.checkingText.length(), bounds);
    LicenseTextRenderer.checkingX = ScreenScale.halfWidth - bounds.width() / 2F;
    LicenseTextRenderer.checkingY = ScreenScale.halfHeight + bounds.height() / 2F;

    final int errorHeightIncrement = 2 * bounds.height();
    LicenseTextRenderer.textPaint.getTextBounds(LicenseTextRenderer.errorLines[0], 0,
        LicenseTextRenderer.errorLines[0].length(), bounds);
    LicenseTextRenderer.errorLine1X = ScreenScale.halfWidth - bounds.width() / 2F;
    LicenseTextRenderer.errorLine1Y = ScreenScale.halfHeight + bounds.height() / 2F
        - errorHeightIncrement;
    LicenseTextRenderer.textPaint.getTextBounds(LicenseTextRenderer.errorLines[1], 0,
        LicenseTextRenderer.errorLines[1].length(), bounds);
    LicenseTextRenderer.errorLine2X = ScreenScale.halfWidth - bounds.width() / 2F;
    LicenseTextRenderer.errorLine2Y = ScreenScale.halfHeight + bounds.height() / 2F;
    LicenseTextRenderer.textPaint.getTextBounds(LicenseTextRenderer.errorLines[2], 0,
        LicenseTextRenderer.errorLines[2].length(), bounds);
    LicenseTextRenderer.errorLine3X = ScreenScale.halfWidth - bounds.width() / 2F;
    LicenseTextRenderer.errorLine3Y = ScreenScale.halfHeight + bounds.height() / 2F
        + errorHeightIncrement;

    LicenseTextRenderer.textPaint.getTextBounds(LicenseTextRenderer.noLicenseText, 0,
        LicenseTextRenderer.noLicenseText.length(), bounds);
    LicenseTextRenderer.noLicenseX = ScreenScale.halfWidth - bounds.width() / 2F;
    LicenseTextRenderer.noLicenseY = ScreenScale.halfHeight + bounds.height() / 2F;

    // Prepare game view.
    gameView.start(NoOpListeners.NO_OP_TICK, NoOpListeners.LICENSE_OVERLAY,
        NoOpListeners.NO_OP_TOUCH);

    // Start the license check; the first level is loaded once it succeeds.
    final LicenseChecker licenseChecker = LicenseChecker.instance;
    // Stored on the checker as onLicensed; loadLevel(true) swaps the surface's no-op license
    // listeners for the real level.
    final Runnable onLicensed = new Runnable() {
      @Override
      public void run() {
        loadLevel(true);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
      }
    };
    final Context applicationContext = getApplicationContext();
    final String deviceId = Settings.Secure.getString(
        applicationContext.getContentResolver(), "android_id");
    final AESObfuscator obfuscator = new AESObfuscator(LicenseChecker.SALT,
        applicationContext.getPackageName(), deviceId);
    final ServerManagedPolicy policy =
        new ServerManagedPolicy(applicationContext, obfuscator);
    // The checker is kept on the shared instance so onDestroy can release it.
    licenseChecker.playLicenseChecker =
        new com.google.android.vending.licensing.d(
            applicationContext, policy, "YOUR_BASE64_PUBLIC_KEY");
    licenseChecker.onLicensed = onLicensed;
    // The status becomes CHECK_PENDING before checkAccess starts the request.
    licenseChecker.status = LicenseStatus.CHECK_PENDING;
    licenseChecker.playLicenseChecker.checkAccess(
        new LicenseChecker.LicenseCallback());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    final LicenseChecker licenseChecker = LicenseChecker.instance;
    if (licenseChecker.playLicenseChecker != null) {
      // Releases the license checker that onCreate created.
      licenseChecker.playLicenseChecker.onDestroy();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (gameView != null) {
      // Restarts rendering after onPause cleared the thread's running flag.
      gameView.resume();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (gameView != null) {
      // Only clears the flag; the thread itself is restarted through gameView.resume in onResume.
      gameView.renderThread.running = false;
    }
  }

  /**
   * When stopCurrentThread is false, the caller does not wait for the render thread's
   * acknowledgement. If the caller is the render thread itself, waiting on doneQueue would block
   * forever.
   */
  private void loadLevel(boolean stopCurrentThread) {
    // Stop the running render thread, optionally waiting for it to acknowledge.
    if (gameView != null) {
      if (gameView.renderThread != null) {
        final RenderThread renderThread = gameView.renderThread;
        // Clearing running and putting false on resumeQueue tells a live thread to stop. With
        // stopCurrentThread set, the caller then blocks on doneQueue until the thread
        // acknowledges, before the Level below is reset.
        if (renderThread.thread != null && renderThread.thread.isAlive()) {
          renderThread.running = false;
          try {
            renderThread.resumeQueue.put(false);
            if (stopCurrentThread) {
              try {
                renderThread.doneQueue.take();
              } catch (InterruptedException e) {
                // An interrupted wait is only logged, and the level load continues.
                Log.e(RenderThread.LOG_TAG, "failed to take element from queue", e);
              }
            }
          } catch (InterruptedException e) {
            Log.e(RenderThread.LOG_TAG,
                "failed to stop thread (failed to put element to queue)", e);
          }
        }
      }
    }

    // Reset the level.
    final String levelName = GameSettings.levelNames[levelIndex];
    // Level is a shared singleton: it is stopped, paused and marked unsolved, and its objects go
    // back to the pools before LevelLoader fills it again.
    final Level level = Level.INSTANCE;
    level.running = false;
    level.paused = true;
    level.started = false;
    level.solved = false;
    ObjectPool.recycleAll(level.wires);
    ObjectPool.recycleAll(level.cathodes);
    ObjectPool.recycleAll(level.bulbs);
    ObjectPool.recycleAll(level.ventilators);
    ObjectPool.recycleAll(level.mirrorWorldActivators);
    ObjectPool.recycleAll(level.routers);
    ObjectPool.recycleAll(level.transistors);
    ObjectPool.recycleAll(level.collectors);
    ObjectPool.recycleAll(level.transporters);
    ObjectPool.recycleAll(level.diodes);
    ObjectPool.recycleAll(level.electrons);
    // The system map can be null, for example before any level has been loaded.
    if (level.electronSystems != null) {
      ObjectPool.recycleAll(level.electronSystems.values());
    }
    LevelLoader.loadLevel(levelName, this, this);
    // Measures labels for the displayed number and the hints just loaded, so it must run after
    // LevelLoader.
    MarkerRenderer.measureLabels(
        levelIndex + 1, Level.INSTANCE.hints);

    // Next is offered only for levels already reached. With a highest level of 5, levelIndex 3
    // gives 3 + 1 < 5, so next shows; at levelIndex 4 it does not.
    hasPreviousLevel = levelIndex > 0;
    hasNextLevel = levelIndex + 1 < GameSettings.getCurrentHighestLevel();
    levelView = new CircuitView(Level.INSTANCE);
    // Replaces the license no-op listeners with the level, its view and this activity.
    gameView.start(Level.INSTANCE, levelView, this);

    // Apply the correct theme mode depending on the display mode.
    switch (GameSettings.getDisplayMode()) {
      case NORMAL:
        Theme.applyNormalMode();
        break;
      case MIRROR:
        Theme.applyMirrorMode();
        break;
      default:
        // Any mode other than NORMAL or MIRROR stops the load with an exception.
        throw new IllegalStateException("unknown display mode "
            + GameSettings.getDisplayMode());
    }

    // Opens the two-second intro that draw checks; reset stays true until draw ends the intro.
    levelStartTime = System.nanoTime();
    Level.INSTANCE.reset = true;
  }

  @Override
  public final void onTouch(float x, float y) {
    // All touches are ignored while the level runs or while previousButton is disabled.
    if (!previousButton.enabled || Level.INSTANCE.running) {
      return;
    }

    if (hasPreviousLevel
        && previousButton.region.contains((int) x, (int) y)) {
      // Go to the previous level, wrapping around to the last one.
      levelIndex--;
      // Stepping back from index 0 wraps around: NORMAL goes to the last name, MIRROR to the
      // second to last, matching the lower end index that mirror mode uses for next.
      if (levelIndex < 0) {
        switch (GameSettings.getDisplayMode()) {
          case NORMAL:
            levelIndex = GameSettings.levelNames.length - 1;
            break;
          case MIRROR:
            levelIndex = GameSettings.levelNames.length - 2;
            break;
          default:
            throw new IllegalStateException("unknown display mode "
                + GameSettings.getDisplayMode());
        }
      }
      // Setting the phase to IDLE stops the next-button blinking in drawFrame before the level
      // changes.
      mainTimer.phase = Timer.Phase.IDLE;
      loadLevel(true);
      onGameEvent(GameEvent.PREVIOUS_LEVEL_BUTTON_TOUCHED);

    } else if (hasNextLevel
        && nextButton.region.contains((int) x, (int) y)) {
      mainTimer.phase = Timer.Phase.IDLE;

      // On a mode's last level, next opens the ending screen instead of loading. With 20 names,
      // NORMAL ends at index 19 (greater than 18), and MIRROR at index 18 (greater than 17).
      if (GameSettings.getDisplayMode() == DisplayMode.NORMAL
          && levelIndex > GameSettings.levelNames.length - 2) {
        startActivity(new Intent(getApplicationContext(), TheEndActivity.class));
      } else if (GameSettings.getDisplayMode() == DisplayMode.MIRROR
          && levelIndex > GameSettings.levelNames.length - 3) {
        startActivity(new Intent(
            getApplicationContext(), MirrorModeTheEndActivity.class));
      } else {
        levelIndex++;
        loadLevel(true);
      }
      // The sound and vibration for this event run whether a level was loaded or the ending screen
      // was started.
      onGameEvent(GameEvent.NEXT_LEVEL_BUTTON_TOUCHED);
    } else if (levelStartTime == -1
        && menuButton.region.contains((int) x, (int) y)) {

      onGameEvent(GameEvent.MENU_BUTTON_TOUCHED);
      // createIntent clears the activities above an existing menu.
      startActivity(MenuActivity.createIntent(getApplicationContext()));
    }
  }

  @Override
  public final void onTick(long dt) {
    if (mainTimer.phase == Timer.Phase.RUNNING) {
      mainTimer.advance(dt);
    }

    if (secondaryTimer.phase == Timer.Phase.RUNNING) {
      secondaryTimer.advance(dt);
    }
  }

  @Override
  public final void draw(Canvas canvas) {
    // During the intro, for 2,000,000,000 ns after loadLevel, only the large counter and the frame
    // without the menu are drawn. The first frame after that sets levelStartTime to -1, lifts
    // reset and lets the view run.
    if (levelStartTime != -1) {
      final long now = System.nanoTime();

      if (now - levelStartTime < 2000000000L) {
        CounterRenderer.drawValue(levelIndex + 1, canvas);
        drawFrame(canvas, false);
        return;
      }

      levelStartTime = -1L;
      Level.INSTANCE.reset = false;
      levelView.running = true;
    }

    // Step markers are drawn only for levels that have a target; while secondaryTimer runs, the
    // highlight is on during even cycles and off during odd ones.
    final Integer targetSteps = Level.INSTANCE.targetSteps;
    if (targetSteps != null) {
      final Integer steps = Level.INSTANCE.stepCount;
      if (secondaryTimer.phase == Timer.Phase.RUNNING) {
        MarkerRenderer.drawMarkersHighlighted(
            steps,
            targetSteps,
            secondaryTimer.cycleCount % 2 == 0,
            canvas);
      } else {
        MarkerRenderer.drawMarkers(steps, targetSteps, canvas);
      }
    }

    // While the level runs or the highlight shows, only the number is drawn. Otherwise the full
    // frame with the menu is drawn, plus the hints in NORMAL mode until the level is solved.
    if (Level.INSTANCE.running
        || secondaryTimer.phase == Timer.Phase.RUNNING) {
      drawLevelNumber(canvas);
    } else {
      drawFrame(canvas, true);
      if (DisplayMode.NORMAL.equals(GameSettings.getDisplayMode())
          && !Level.INSTANCE.solved) {
        MarkerRenderer.drawLabels(Level.INSTANCE.hints, canvas);
      }
    }
  }

  private void drawFrame(Canvas canvas, boolean withMenu) {
    if (withMenu) {
      MarkerRenderer.drawCell(menuButton, canvas);
    }

    if (hasPreviousLevel) {
      MarkerRenderer.drawCell(previousButton, canvas);
    }

    drawLevelNumber(canvas);

    // While mainTimer runs, the next button is hidden on odd cycles, which makes it blink.
    if (hasNextLevel
        && !(mainTimer.phase == Timer.Phase.RUNNING
        && mainTimer.cycleCount % 2 == 1)) {
      MarkerRenderer.drawCell(nextButton, canvas);
    }
  }

  private void drawLevelNumber(Canvas canvas) {
    MarkerRenderer.drawNumber(levelIndex + 1, canvas);
  }

  @Override
  public final void onTimerFinished() {
    // Reloads the same level when the secondary timer ends, without waiting on doneQueue.
    loadLevel(false);
  }

  @Override
  public final void onGameEvent(GameEvent event) {
    // Every event plays its sound; vibration is added only for the listed events.
    SoundPlayer.playForEvent(event);
    if (GameSettings.isVibrationEnabled()
        && vibrationEvents.contains(event)
        && vibrator != null) {
      vibrator.vibrate(50L);
    }

    if (event == GameEvent.LEVEL_RESET_NECESSARY) {
      // Marks the level for reset and restarts secondaryTimer, whose end later reloads the level
      // through onTimerFinished.
      Level.INSTANCE.reset = true;
      secondaryTimer.reset();
    } else if (event == GameEvent.LEVEL_SOLVED) {
      // Solving unlocks next. The stored highest level is the one-based number of the following
      // level, levelIndex + 2: solving index 4 (level 5) records 6.
      hasNextLevel = true;
      boolean lastLevel = (levelIndex == GameSettings.levelNames.length - 1);
      boolean highestLevelUpdated =
          GameSettings.updateHighestLevel(levelIndex + 2);
      // The blink restarts only if the record rose or this is the last name in the list.
      if (lastLevel || highestLevelUpdated) {
        mainTimer.reset();
      }
    }
  }
}
