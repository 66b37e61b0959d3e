/*
 * Shows the main menu. Each label gets the shared typefaces, and each clickable row plays the
 * toggle sound and opens another activity. Both play rows show their mode's highest reached level
 * as two digits, or an asterisk once it exceeds that mode's level count, and they set the mode in
 * GameSettings before starting GameActivity, which reads it in onCreate. The mirror row is hidden
 * unless mirror mode is accessible, and the classic row's label changes to match.
 */
package com.draleno.app.electronia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.app.electronia.sound.SoundEffect;
import com.draleno.app.electronia.sound.SoundPlayer;

public class MenuActivity extends TypefaceActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_menu);

    final TextView titleText = findViewById(R.id.titleText);
    titleText.setTypeface(titleTypeface);
    // The title is the app name in lowercase.
    titleText.setText(getResources().getString(R.string.app_name).toLowerCase());

    final TextView playClassicText =
        findViewById(R.id.playClassicText);
    playClassicText.setTypeface(regularTypeface);

    final TextView playClassicLevelText =
        findViewById(R.id.playClassicLevelText);
    playClassicLevelText.setTypeface(regularTypeface);
    final int normalModeLevel =
        GameSettings.getHighestLevel(DisplayMode.NORMAL);
    // For example, a highest level of 7 shows "07"; any value above levelCount shows "*".
    if (normalModeLevel <= GameSettings.levelCount) {
      playClassicLevelText.setText(
          String.format("%02d", normalModeLevel));
    } else {
      playClassicLevelText.setText("*");
    }

    final LinearLayout playClassicImageAndText =
        findViewById(R.id.playClassicImageAndText);

    playClassicImageAndText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The mode must be set before GameActivity starts, because its onCreate reads the display
        // mode to choose the level count and start index.
        GameSettings.setNormalMode();
        SoundPlayer.play(SoundEffect.ROUTER_TOGGLED);
        startActivity(new Intent(getApplicationContext(), GameActivity.class));
      }
    });

    final TextView playMirrorText = findViewById(R.id.playMirrorText);
    playMirrorText.setTypeface(regularTypeface);

    final TextView playMirrorLevelText =
        findViewById(R.id.playMirrorLevelText);
    playMirrorLevelText.setTypeface(regularTypeface);
    final int mirrorModeLevel =
        GameSettings.getHighestLevel(DisplayMode.MIRROR);
    if (mirrorModeLevel <= GameSettings.mirrorLevelCount) {
      playMirrorLevelText.setText(String.format("%02d", mirrorModeLevel));
    } else {
      playMirrorLevelText.setText("*");
    }

    final LinearLayout playMirrorImageAndText =
        findViewById(R.id.playMirrorImageAndText);
    playMirrorImageAndText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        GameSettings.setMirrorMode();
        SoundPlayer.play(SoundEffect.ROUTER_TOGGLED);
        startActivity(new Intent(getApplicationContext(), GameActivity.class));
      }
    });

    // With mirror mode locked, its row is removed from the layout and the classic row uses the
    // plain play label.
    if (GameSettings.isMirrorModeAccessible()) {
      playMirrorImageAndText.setVisibility(View.VISIBLE);
      playClassicText.setText(
          getResources().getString(R.string.action_play_classic));
    } else {
      playMirrorImageAndText.setVisibility(View.GONE);
      playClassicText.setText(getResources().getString(R.string.action_play));
    }

    final TextView settingsText = findViewById(R.id.settingsText);
    settingsText.setTypeface(regularTypeface);

    final LinearLayout settingsImageAndText =
        findViewById(R.id.settingsImageAndText);
    settingsImageAndText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SoundPlayer.play(SoundEffect.ROUTER_TOGGLED);
        startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
      }
    });

    final TextView creditsText = findViewById(R.id.creditsText);
    creditsText.setTypeface(regularTypeface);

    final LinearLayout creditsImageAndText =
        findViewById(R.id.creditsImageAndText);
    creditsImageAndText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SoundPlayer.play(SoundEffect.ROUTER_TOGGLED);
        startActivity(new Intent(getApplicationContext(), CreditsActivity.class));
      }
    });
  }

  /**
   * FLAG_ACTIVITY_CLEAR_TOP brings back an existing menu instance and finishes the activities
   * above it, such as GameActivity.
   */
  public static Intent createIntent(Context context) {
    return new Intent(context, MenuActivity.class)
        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
  }
}
