/*
 * Robolectric tests of the licence overlay that GameActivity draws while the shared
 * LicenseChecker.instance works, at 1280x768 landscape. Each test builds the activity, wraps it in
 * a GameDriver, draws one frame and compares the texts that the driver's canvas recorded. Time
 * moves only when the main looper is idled, so each test chooses when queued work may run. The
 * status is kept in a static instance, so each test reads it only after the step that should
 * settle it.
 */
package com.draleno.app.electronia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.draleno.app.electronia.license.LicenseChecker;
import com.draleno.app.electronia.license.LicenseStatus;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h768dp-land-mdpi")
public class LicenseCheckTest {

  @Test
  public void overlayShowsTheCheckThenTheRefusal() {
    final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    final GameDriver driver = new GameDriver(activity);

    driver.frame();
    // Before any looper time passes, the pending message is the overlay's only text.
    assertEquals(Collections.singletonList("CHECKING LICENSE"), driver.canvas.texts);

    // One second of main-looper time lets the queued work run, and the next frame must show the
    // refusal that matches the status.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    driver.frame();
    assertEquals(LicenseStatus.NO_LICENSE, LicenseChecker.instance.status);
    assertEquals(Collections.singletonList("NO LICENSE FOUND"), driver.canvas.texts);
  }

  @Test
  public void anErrorShowsTheThreeErrorLines() {
    final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    final GameDriver driver = new GameDriver(activity);

    new LicenseChecker.LicenseCallback().b(3);
    driver.frame();
    assertEquals(Arrays.asList("THE LICENSE COULD NOT BE CHECKED.", "PLEASE CONNECT TO THE INTERNET",
        "AND START THE GAME AGAIN."), driver.canvas.texts);
  }

  @Test
  public void destroyingTheGameEndsTheChecker() {
    final ActivityController<GameActivity> controller =
        Robolectric.buildActivity(GameActivity.class).setup();

    // The test expects the status to stay CHECK_PENDING when the activity is destroyed before the
    // looper runs, even after a second of idling, so a finished game leaves the check unsettled.
    controller.pause().stop().destroy();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(LicenseStatus.CHECK_PENDING, LicenseChecker.instance.status);
  }
}
