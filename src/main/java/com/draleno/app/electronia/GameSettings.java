/*
 * Stores game progress and options for every screen in static state. The preferences handle is set
 * by init, which every screen's onCreate calls. The level record is stored per display mode under
 * a key built from the mode's name. The display mode itself is a plain static field, so it starts
 * as NORMAL each time the class is loaded.
 */
package com.draleno.app.electronia;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The level list and what the player has reached. Progress per display mode, the mirror mode
 * unlock and the vibration setting are kept in shared preferences; the display mode lasts while
 * the app runs. init must run before anything else is read.
 */
public final class GameSettings {
  /** Asset names under levels/, in playing order. The last level holds the mirror world activator. */
  public static final String[] levelNames = {"level01", "level02", "level03", "level04"};
  /**
   * With four names, levelCount is 4 and mirrorLevelCount is 3.
   */
  public static final int levelCount = levelNames.length;
  /** Mirror mode plays every level but the last. */
  public static final int mirrorLevelCount = levelNames.length - 1;

  private static final String HIGHEST_LEVEL = "highestLevel";
  private static final String MIRROR_MODE_UNLOCKED = "mirrorModeUnlocked";
  private static final String VIBRATION_ENABLED = "vibrationEnabled";

  private static SharedPreferences preferences;
  private static DisplayMode displayMode = DisplayMode.NORMAL;

  private GameSettings() {
  }

  public static void init(Context context) {
    preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
  }

  public static DisplayMode getDisplayMode() {
    return displayMode;
  }

  public static void setNormalMode() {
    displayMode = DisplayMode.NORMAL;
  }

  public static void setMirrorMode() {
    displayMode = DisplayMode.MIRROR;
  }

  /**
   * The one-based level to play next in the given mode: 1 on a new install, one more than the
   * mode's level count once every level is solved.
   */
  public static int getHighestLevel(DisplayMode mode) {
    // The key is the prefix plus the enum name, giving highestLevelNORMAL or highestLevelMIRROR,
    // so each mode keeps its own record.
    return preferences.getInt(HIGHEST_LEVEL + mode, 1);
  }

  public static int getCurrentHighestLevel() {
    return getHighestLevel(displayMode);
  }

  /**
   * Records level as reached in the current mode; returns true only when that raised the record.
   */
  public static boolean updateHighestLevel(int level) {
    // Only a strictly higher level is written: with a record of 3, level 3 returns false, and
    // level 4 stores 4 and returns true.
    if (level <= getCurrentHighestLevel()) {
      return false;
    }
    // apply updates the in-memory preferences at once and writes them to disk in the background.
    preferences.edit().putInt(HIGHEST_LEVEL + displayMode, level).apply();
    return true;
  }

  public static boolean isMirrorModeAccessible() {
    return preferences.getBoolean(MIRROR_MODE_UNLOCKED, false);
  }

  public static void unlockMirrorMode() {
    preferences.edit().putBoolean(MIRROR_MODE_UNLOCKED, true).apply();
  }

  public static boolean isVibrationEnabled() {
    return preferences.getBoolean(VIBRATION_ENABLED, true);
  }

  public static void setVibrationEnabled(boolean enabled) {
    preferences.edit().putBoolean(VIBRATION_ENABLED, enabled).apply();
  }
}
