/*
 * Holds audio focus on the music stream only while the screen is in the foreground. Focus is
 * requested on every resume and given up on every pause, and this activity is the listener in both
 * calls.
 */
package com.draleno.app.electronia;

import android.content.Context;
import android.media.AudioManager;

/**
 * A screen that holds the music stream's audio focus while it is shown.
 */
public abstract class AudioFocusActivity extends TypefaceActivity
    implements AudioManager.OnAudioFocusChangeListener {

  @Override
  protected void onResume() {
    super.onResume();
    ((AudioManager) getSystemService(Context.AUDIO_SERVICE))
        .requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
  }

  @Override
  protected void onPause() {
    super.onPause();
    ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
  }

  @Override
  public void onAudioFocusChange(int focusChange) {
    // The screen's sounds are short, so losing focus needs no answer.
  }
}
