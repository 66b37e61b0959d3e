/*
 * Robolectric tests of MenuActivity's entries as GameSettings progress shapes them. Each test
 * builds the menu with setup() and reads its TextViews through text. It clicks entries through
 * open, which requires exactly one ROUTER_TOGGLED playback per click and returns the activity
 * class that the click started. The second test writes its progress into GameSettings before it
 * builds the menu, so the views show that progress from the start.
 */
package com.draleno.app.electronia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.draleno.app.electronia.sound.SoundEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

  @Test
  public void newInstallShowsPlaySettingsAndCredits() {
    final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

    assertEquals("electronia", text(menu, R.id.titleText));
    assertEquals("play", text(menu, R.id.playClassicText));
    // On a fresh install the next level is the first one, shown padded to two digits.
    assertEquals("01", text(menu, R.id.playClassicLevelText));
    assertEquals(View.GONE, menu.findViewById(R.id.playMirrorImageAndText).getVisibility());

    // Mirror mode is selected first, so the next assertion shows that the classic entry sets the
    // display mode back to NORMAL.
    GameSettings.setMirrorMode();
    assertEquals(GameActivity.class, open(menu, R.id.playClassicImageAndText));
    assertEquals(DisplayMode.NORMAL, GameSettings.getDisplayMode());
    assertEquals(SettingsActivity.class, open(menu, R.id.settingsImageAndText));
    assertEquals(CreditsActivity.class, open(menu, R.id.creditsImageAndText));
  }

  @Test
  public void unlockedMirrorModeShowsItsOwnNextLevel() {
    GameSettings.init(RuntimeEnvironment.getApplication());
    GameSettings.setNormalMode();
    // Reaching levelCount + 1 in normal mode means every classic level is solved, which the menu
    // shows as "classic" with "*" in place of a number.
    GameSettings.updateHighestLevel(GameSettings.levelCount + 1);
    GameSettings.setMirrorMode();
    // Mirror progress is stored apart from normal progress: a highest level of 2 here appears as
    // "02" on the mirror entry only.
    GameSettings.updateHighestLevel(2);
    GameSettings.unlockMirrorMode();
    // Leaving NORMAL selected lets the last assertion show that the mirror entry switches the mode
    // itself.
    GameSettings.setNormalMode();

    final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

    assertEquals("classic", text(menu, R.id.playClassicText));
    assertEquals("*", text(menu, R.id.playClassicLevelText));
    assertEquals(View.VISIBLE, menu.findViewById(R.id.playMirrorImageAndText).getVisibility());
    assertEquals("02", text(menu, R.id.playMirrorLevelText));
    assertEquals(GameActivity.class, open(menu, R.id.playMirrorImageAndText));
    assertEquals(DisplayMode.MIRROR, GameSettings.getDisplayMode());
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /** Clicks an entry, checks its sound, and returns the screen it starts. */
  private static Class<?> open(Activity menu, int entry) {
    // Clearing first means the single playback counted below can only come from this click.
    GameDriver.sounds().clearPlayed();
    menu.findViewById(entry).performClick();
    assertEquals(1, GameDriver.sounds()
        .getResourcePlaybacks(SoundEffect.ROUTER_TOGGLED.resourceId).size());
    // If the click starts nothing, Robolectric returns null here, and the test fails on
    // getComponent.
    final Intent started = shadowOf(menu).getNextStartedActivity();
    try {
      return Class.forName(started.getComponent().getClassName());
    } catch (ClassNotFoundException e) {
      // A class name that does not load is reported as a test failure, so the helper declares no
      // checked exception.
      throw new AssertionError(e);
    }
  }
}
