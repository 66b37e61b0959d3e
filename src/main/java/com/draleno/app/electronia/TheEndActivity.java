/*
 * Shows a closing message in the title font and returns to the menu from the back button.
 * Subclasses change only the message, through getMessageId.
 */
package com.draleno.app.electronia;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draleno.app.electronia.sound.SoundEffect;
import com.draleno.app.electronia.sound.SoundPlayer;

/**
 * Shown after the last level of normal mode: says so and leads back to the menu.
 */
public class TheEndActivity extends TypefaceActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_the_end);

    final TextView titleText = findViewById(R.id.titleText);
    titleText.setTypeface(titleTypeface);
    // The string resource id comes from the overridable hook, so MirrorModeTheEndActivity shows
    // its own text in the same layout.
    titleText.setText(getMessageId());

    findViewById(R.id.backImage).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SoundPlayer.play(SoundEffect.MENU_BUTTON_TOUCHED);
        startActivity(MenuActivity.createIntent(getApplicationContext()));
      }
    });
  }

  /**
   * Returns a string resource id, which setText resolves.
   */
  protected int getMessageId() {
    return R.string.label_the_end;
  }
}
