/*
 * Robolectric tests of the in-game menu, previous and next buttons, pressed at fixed logical
 * points on a 1280x768 landscape game. open starts the game through GameDriver.play. levelShown
 * draws a frame and reads the first recorded text as the level number. press touches a button and
 * can require exactly one playback of a given sound. The tests walk the buttons in order and check
 * which level appears or which screen starts, including the two end screens that lie past the last
 * level of each mode.
 */
package com.draleno.app.electronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.draleno.app.electronia.simulation.Level;
import com.draleno.app.electronia.sound.SoundEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h768dp-land-mdpi")
public class NavigationTest {
  /**
   * Button centres in logical units: MENU is at the top left, and PREVIOUS and NEXT are near the
   * top right.
   */
  private static final float[] MENU = {45f, 45f};
  private static final float[] PREVIOUS = {1115f, 45f};
  private static final float[] NEXT = {1205f, 45f};

  private GameActivity activity;
  private GameDriver driver;

  private void open(DisplayMode mode, int highestLevel) {
    driver = GameDriver.play(mode, highestLevel);
    activity = driver.activity;
  }

  private String levelShown() {
    driver.frame();
    // The level number is the first text drawn in each frame.
    return driver.canvas.texts.get(0);
  }

  private void press(float[] button, SoundEffect sound) {
    GameDriver.sounds().clearPlayed();
    driver.touch(button[0], button[1]);
    // A null sound skips the check for presses that must do nothing, but the sounds are still
    // cleared so that later checks count from here.
    if (sound != null) {
      assertEquals(1, GameDriver.sounds().getResourcePlaybacks(sound.resourceId).size());
    }
  }

  @Test
  public void previousNextAndMenuMoveBetweenReachedLevels() throws Exception {
    open(DisplayMode.NORMAL, 3);
    assertEquals("03", levelShown());

    // NEXT on the highest reached level leaves the level unchanged, and MENU here starts no
    // screen, unlike the later press after the run.
    press(NEXT, null);
    assertEquals("03", levelShown());
    press(MENU, null);
    assertNull(shadowOf(activity).getNextStartedActivity());

    // PREVIOUS and NEXT move one level within the reached range, and each plays its own sound.
    press(PREVIOUS, SoundEffect.PREVIOUS_LEVEL_BUTTON_TOUCHED);
    assertEquals("02", levelShown());
    press(NEXT, SoundEffect.NEXT_LEVEL_BUTTON_TOUCHED);
    assertEquals("03", levelShown());

    driver.endIntro();
    // While the run started at 160,384 is in progress, PREVIOUS is ignored and 03 stays shown.
    driver.touch(160f, 384f);
    assertTrue(Level.INSTANCE.running);
    press(PREVIOUS, null);
    assertEquals("03", levelShown());
    driver.finishRun();

    // Once the run is finished, MENU plays its sound and starts MenuActivity.
    press(MENU, SoundEffect.MENU_BUTTON_TOUCHED);
    final Intent menu = shadowOf(activity).getNextStartedActivity();
    assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
  }

  @Test
  public void nextAfterTheLastNormalLevelOpensTheEnd() {
    assertNextAfterTheLastLevelOpens(DisplayMode.NORMAL, GameSettings.levelCount,
        TheEndActivity.class, "You solved every level.");
  }

  @Test
  public void nextAfterTheLastMirrorLevelOpensTheMirrorEnd() {
    assertNextAfterTheLastLevelOpens(DisplayMode.MIRROR, GameSettings.mirrorLevelCount,
        MirrorModeTheEndActivity.class, "You solved every level of the mirror world.");
  }

  /** With every level of the mode solved, steps to its last level and past it. */
  private void assertNextAfterTheLastLevelOpens(DisplayMode mode, int levelCount,
      Class<? extends TheEndActivity> screen, String message) {
    // The loop presses NEXT levelCount - 1 times to reach the last level, so the game must open on
    // level 1 when every level is solved; with 3 levels it presses twice to reach "03".
    open(mode, levelCount + 1);
    for (int level = 1; level < levelCount; level++) {
      press(NEXT, SoundEffect.NEXT_LEVEL_BUTTON_TOUCHED);
    }
    // %02d pads to two digits as the drawn number does, so 7 becomes "07".
    assertEquals(String.format("%02d", levelCount), levelShown());
    press(NEXT, SoundEffect.NEXT_LEVEL_BUTTON_TOUCHED);

    final Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(screen.getName(), started.getComponent().getClassName());
    // The end screen is built from the intent that the game started, so it is checked as the game
    // launched it.
    final TheEndActivity end = Robolectric.buildActivity(screen, started).setup().get();
    assertEquals(message, ((TextView) end.findViewById(R.id.titleText)).getText().toString());
    // From either end screen the back image leads to the menu.
    end.findViewById(R.id.backImage).performClick();
    assertEquals(MenuActivity.class.getName(),
        shadowOf(end).getNextStartedActivity().getComponent().getClassName());
  }
}
