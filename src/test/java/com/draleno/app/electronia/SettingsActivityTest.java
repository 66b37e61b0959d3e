/*
 * Checks that the vibration switch in SettingsActivity starts on, that each click is stored in
 * GameSettings and shown by a freshly built SettingsActivity, and that GameActivity vibrates only
 * while the setting is on and only for some events.
 */
package com.draleno.app.electronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.widget.Switch;

import com.draleno.app.electronia.events.GameEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h768dp-land-mdpi")
public class SettingsActivityTest {

  @Test
  public void vibrationSwitchIsKeptAndRulesTheGame() {
    Switch vibration = openSwitch();
    assertTrue(vibration.isChecked());
    vibration.performClick();
    assertFalse(GameSettings.isVibrationEnabled());
    // A new activity is built here, so the switch can only be off if its state comes from the
    // stored setting rather than from the clicked view.
    assertFalse(openSwitch().isChecked());

    final GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
    final Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
    game.onGameEvent(GameEvent.CATHODE_TOUCHED);
    assertFalse(shadowOf(vibrator).isVibrating());

    // The game built above is reused after the switch is turned back on, so the test passes only
    // if it reads the setting at each event, not once when created.
    vibration = openSwitch();
    vibration.performClick();
    assertTrue(openSwitch().isChecked());
    game.onGameEvent(GameEvent.ROUTER_TOGGLED);
    assertFalse(shadowOf(vibrator).isVibrating());
    game.onGameEvent(GameEvent.ELECTRON_COLLIDED);
    assertTrue(shadowOf(vibrator).isVibrating());
    assertEquals(50L, shadowOf(vibrator).getMilliseconds());
  }

  private static Switch openSwitch() {
    return (Switch) Robolectric.buildActivity(SettingsActivity.class).setup().get()
        .findViewById(R.id.vibrationSwitch);
  }
}
