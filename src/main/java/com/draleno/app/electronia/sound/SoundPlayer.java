/*
 * Loads all sound effects into one static pool and plays them by effect. It remembers the latest
 * stream of each effect so that stream can be stopped, and all methods share the pool under the
 * class lock.
 */
package com.draleno.app.electronia.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.draleno.app.electronia.events.GameEvent;

import java.util.EnumMap;
import java.util.Map;

/**
 * Plays the sound effects on the music stream. init loads every effect once; stop ends the last
 * stream an effect started.
 */
public final class SoundPlayer {
  private static SoundPool soundPool;
  private static final Map<SoundEffect, Integer> soundIds =
      new EnumMap<SoundEffect, Integer>(SoundEffect.class);
  private static final Map<SoundEffect, Integer> streamIds =
      new EnumMap<SoundEffect, Integer>(SoundEffect.class);

  private SoundPlayer() {
  }

  @SuppressWarnings("deprecation")
  public static synchronized void init(Context context) {
    // Every screen calls init from onCreate; only the first call builds and loads the pool.
    if (soundPool != null) {
      return;
    }
    // At most four sounds play at once, on the music stream.
    soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    for (SoundEffect effect : SoundEffect.values()) {
      soundIds.put(effect, soundPool.load(context, effect.resourceId, 1));
    }
  }

  public static synchronized void play(SoundEffect effect) {
    // Plays at full volume on both channels, priority 1, no looping and normal rate. The new
    // stream id replaces the previous one, so stop reaches only the latest stream.
    streamIds.put(effect, soundPool.play(soundIds.get(effect), 1f, 1f, 1, 0, 1f));
  }

  public static synchronized void stop(SoundEffect effect) {
    // remove makes a second stop for the same effect do nothing.
    final Integer streamId = streamIds.remove(effect);
    if (streamId != null) {
      soundPool.stop(streamId);
    }
  }

  /**
   * Plays the event's sound; events without one stay silent.
   */
  public static void playForEvent(GameEvent event) {
    if (event.soundEffect != null) {
      play(event.soundEffect);
    }
  }
}
