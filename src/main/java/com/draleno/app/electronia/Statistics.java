/*
 * Keeps named long counters in their own preferences file. init must run before the first
 * increment.
 */
package com.draleno.app.electronia;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counters of what happened in play, kept in shared preferences under the names the callers give.
 */
public final class Statistics {
  private static SharedPreferences preferences;

  private Statistics() {
  }

  public static void init(Context context) {
    preferences = context.getSharedPreferences("statistics", Context.MODE_PRIVATE);
  }

  public static void increment(String name) {
    // A name never counted before reads as 0 and is stored as 1.
    preferences.edit().putLong(name, preferences.getLong(name, 0L) + 1L).apply();
  }
}
