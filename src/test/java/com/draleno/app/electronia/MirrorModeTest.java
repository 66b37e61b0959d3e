/*
 * Robolectric tests of the mirror world at 1280x768 logical units, so touch points and recorded
 * circle centres compare directly. The first test plays the last normal level to its activator and
 * watches Theme and ElementRenderer.displayMode switch back and forth until mirror mode is
 * unlocked. The second test enters a mirror level from the menu, checks that it is drawn and
 * touched mirrored, and checks that solving it raises mirror progress alone. GameSettings,
 * Level.INSTANCE and Theme are static and shared, so each test sets the progress it needs before
 * it builds any activity.
 */
package com.draleno.app.electronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.draleno.app.electronia.draw.ElementRenderer;
import com.draleno.app.electronia.license.LicenseChecker;
import com.draleno.app.electronia.simulation.Level;
import com.draleno.app.electronia.style.Theme;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h768dp-land-mdpi")
public class MirrorModeTest {

  @Test
  public void theActivatorTogglesTheWorldAndUnlocksMirrorMode() throws Exception {
    // play opens the highest reached level, here the last normal one.
    final GameDriver driver = GameDriver.play(DisplayMode.NORMAL, GameSettings.levelCount);
    driver.endIntro();
    final int normalBackground = Theme.fillBackground.getColor();

    // One run is finished before 640,384 is touched, and mirror mode must still be locked until
    // the second run below.
    driver.touch(240f, 384f);
    driver.finishRun();
    driver.touch(640f, 384f);
    assertFalse(GameSettings.isMirrorModeAccessible());
    driver.touch(240f, 384f);
    // Gathering every colour and mode over 300 frames shows the switching without depending on
    // which frame each switch falls on.
    final Set<Integer> backgrounds = new HashSet<Integer>();
    final Set<DisplayMode> modes = new HashSet<DisplayMode>();
    // The activator's timer goes on after the run, switching the world at most twelve times.
    for (int i = 0; i < 300; i++) {
      driver.frame();
      backgrounds.add(Theme.fillBackground.getColor());
      modes.add(ElementRenderer.displayMode);
    }
    assertTrue(Level.INSTANCE.solved);
    assertEquals(new HashSet<DisplayMode>(Arrays.asList(DisplayMode.values())), modes);
    // Exactly two colours appear, the normal one and one other, and the world must finish back on
    // the normal colour.
    assertEquals(2, backgrounds.size());
    assertTrue(backgrounds.contains(normalBackground));
    assertEquals(normalBackground, Theme.fillBackground.getColor());

    // A menu built afterwards must show the mirror entry that the unlock enabled.
    final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
    assertEquals(View.VISIBLE, menu.findViewById(R.id.playMirrorImageAndText).getVisibility());
  }

  @Test
  public void mirrorLevelsAreDrawnAndTouchedMirroredWithTheirOwnProgress() throws Exception {
    GameSettings.init(RuntimeEnvironment.getApplication());
    GameSettings.unlockMirrorMode();
    GameSettings.setNormalMode();
    // Normal progress of 3 must not carry into mirror progress, which stays at its first level.
    GameSettings.updateHighestLevel(3);
    final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
    menu.findViewById(R.id.playMirrorImageAndText).performClick();
    final Intent play = shadowOf(menu).getNextStartedActivity();
    final GameActivity game = Robolectric.buildActivity(GameActivity.class, play).setup().get();
    final GameDriver driver = new GameDriver(game);
    new LicenseChecker.LicenseCallback().a();

    driver.frame();
    // The first text drawn is the level number, and mirror progress starts at 01 even though
    // normal progress is 3.
    assertEquals("01", driver.canvas.texts.get(0));
    assertEquals(game.getResources().getColor(R.color.mirror_background),
        Theme.fillBackground.getColor());

    // The first level is mirrored horizontally: y becomes 768 - y about the screen's centre.
    driver.endIntro();
    driver.frame();
    // 300 and 468 add up to 768, so the router's unmirrored y of 300 is drawn at 468.
    assertTrue(driver.canvas.circles.contains("240,468"));
    assertFalse(driver.canvas.circles.contains("240,300"));
    // A touch at the unmirrored position hits nothing, so the router keeps configuration 0.
    driver.touch(640f, 300f);
    assertEquals(0, Level.INSTANCE.routers.get(0).configurationIndex);
    driver.touch(640f, 468f);
    assertEquals(1, Level.INSTANCE.routers.get(0).configurationIndex);
    driver.touch(240f, 468f);
    driver.finishRun();

    assertTrue(Level.INSTANCE.solved);
    // Solving mirror level 1 raises mirror progress to 2 and leaves normal progress at 3.
    assertEquals(2, GameSettings.getHighestLevel(DisplayMode.MIRROR));
    assertEquals(3, GameSettings.getHighestLevel(DisplayMode.NORMAL));
  }
}
