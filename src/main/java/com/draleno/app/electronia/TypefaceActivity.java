/*
 * Runs the shared startup in every screen's onCreate. The static settings, statistics and sound
 * player receive the application context, and then three typefaces are loaded from assets for
 * subclasses to use.
 */
package com.draleno.app.electronia;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;

import com.draleno.app.electronia.sound.SoundPlayer;

/**
 * Base of every screen: hands the app's context to the static settings, statistics and sound
 * player, and loads the typefaces the screens use.
 */
public abstract class TypefaceActivity extends Activity {
  protected Typeface titleTypeface;
  protected Typeface regularTypeface;
  protected Typeface semiBoldTypeface;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The application context is handed over rather than the activity, because the receiving
    // statics outlive any single screen.
    final Context applicationContext = getApplicationContext();
    GameSettings.init(applicationContext);
    Statistics.init(applicationContext);
    // SoundPlayer.init returns at once after its first call, while the two preference holders are
    // reassigned on every call.
    SoundPlayer.init(applicationContext);

    final AssetManager assets = getAssets();
    titleTypeface = Typeface.createFromAsset(assets, "fonts/prime_light.ttf");
    regularTypeface = Typeface.createFromAsset(assets, "fonts/montserrat_regular.ttf");
    semiBoldTypeface = Typeface.createFromAsset(assets, "fonts/montserrat_semibold.ttf");
  }
}
