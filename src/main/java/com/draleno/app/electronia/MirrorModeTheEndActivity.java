/*
 * Reuses the end screen and swaps in the mirror mode's closing message.
 */
package com.draleno.app.electronia;

/**
 * Shown after the last level of mirror mode.
 */
public class MirrorModeTheEndActivity extends TheEndActivity {

  @Override
  protected int getMessageId() {
    return R.string.label_mirror_mode_the_end;
  }
}
