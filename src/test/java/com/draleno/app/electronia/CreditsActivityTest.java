/*
 * Opens the credits screen through resume and checks its texts and that audio focus was requested.
 * It then checks the intents started by the links and the back button, and that each tap plays the
 * toggle sound.
 */
package com.draleno.app.electronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.TextView;

import com.draleno.app.electronia.sound.SoundEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreditsActivityTest {

  @Test
  public void showsTheVersionAndOpensWebMailAndMenu() {
    final CreditsActivity credits = Robolectric.buildActivity(CreditsActivity.class).setup().get();

    assertEquals("ELECTRONIA V1.0",
        ((TextView) credits.findViewById(R.id.electroniaTitleText)).getText().toString());
    assertEquals("WWW.EXAMPLE.COM",
        ((TextView) credits.findViewById(R.id.draleNoUrlText)).getText().toString());
    assertEquals("HELLO@EXAMPLE.COM",
        ((TextView) credits.findViewById(R.id.draleNoEmailText)).getText().toString());
    // setup carries the activity through onResume, so a focus request made on resume is already
    // recorded.
    assertNotNull(shadowOf((AudioManager) credits.getSystemService(Context.AUDIO_SERVICE))
        .getLastAudioFocusRequest());

    // The sound pool is static and keeps playbacks from earlier tests, so the count below starts
    // from zero only after this clear.
    GameDriver.sounds().clearPlayed();
    Intent intent = tap(credits, R.id.logoImage);
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("http://www.example.com", intent.getDataString());
    intent = tap(credits, R.id.draleNoUrlText);
    assertEquals("http://www.example.com", intent.getDataString());
    intent = tap(credits, R.id.draleNoEmailText);
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("mailto:hello@example.com?subject=Hey there!", intent.getDataString());
    intent = tap(credits, R.id.backImage);
    assertEquals(MenuActivity.class.getName(), intent.getComponent().getClassName());
    // The flags are compared as a whole, so any extra flag on the menu intent fails this check.
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
    // There are four taps above, and each is expected to play the toggle sound once.
    assertEquals(4, GameDriver.sounds()
        .getResourcePlaybacks(SoundEffect.ROUTER_TOGGLED.resourceId).size());
  }

  private static Intent tap(CreditsActivity credits, int id) {
    // performClick runs the listener at once, so the started activity is ready to read.
    credits.findViewById(id).performClick();
    return shadowOf(credits).getNextStartedActivity();
  }
}
