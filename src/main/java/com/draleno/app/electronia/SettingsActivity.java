/*
 * Shows a vibration switch that starts from the stored setting and writes each change back, plus a
 * back button to the menu. Both controls play the toggle sound.
 */
package com.draleno.app.electronia;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.draleno.app.electronia.sound.SoundEffect;
import com.draleno.app.electronia.sound.SoundPlayer;

/**
 * Switches the game's vibration on and off; GameSettings keeps the choice.
 */
public class SettingsActivity extends TypefaceActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);

    ((TextView) findViewById(R.id.titleText)).setTypeface(titleTypeface);

    final Switch vibrationSwitch = findViewById(R.id.vibrationSwitch);
    vibrationSwitch.setTypeface(regularTypeface);
    // The stored value is applied before the listener is attached, so restoring it plays no sound
    // and does not rewrite the preference.
    vibrationSwitch.setChecked(GameSettings.isVibrationEnabled());
    vibrationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SoundPlayer.play(SoundEffect.ROUTER_TOGGLED);
        // The preference is written on every change, so the choice holds even if the screen is
        // left without using the back button.
        GameSettings.setVibrationEnabled(isChecked);
      }
    });

    findViewById(R.id.backImage).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SoundPlayer.play(SoundEffect.ROUTER_TOGGLED);
        startActivity(MenuActivity.createIntent(getApplicationContext()));
      }
    });
  }
}
