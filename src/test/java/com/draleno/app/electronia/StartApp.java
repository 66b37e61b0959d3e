/*
 * Finds the launcher activity through the package manager, builds and shows it, and runs pending
 * main-looper work. It then lays the window's decor view out at exactly 1280x768 and draws it into
 * a bitmap of the same size. The bitmap is written as a PNG, and the view tree is walked to print
 * every visible, non-empty text.
 */
package com.draleno.app.electronia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, not a test: launches the manifest's launcher activity on a
 * 1280x768 landscape screen, saves its screen as target/menu.png and prints the texts shown. Its
 * name matches none of surefire's test patterns, so only `mvn test -Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h768dp-land-mdpi")
public class StartApp {

  @Test
  public void start() throws Exception {
    final Context context = RuntimeEnvironment.getApplication();
    final Intent launch =
        context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    // The class name is only known at run time from the manifest, so the cast to an Activity
    // subclass is unchecked.
    @SuppressWarnings("unchecked")
    final Class<? extends Activity> launcher = (Class<? extends Activity>)
        Class.forName(launch.getComponent().getClassName());
    final Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
    // Runs messages posted during setup so the drawn screen shows their effects.
    shadowOf(Looper.getMainLooper()).idle();

    final View screen = activity.getWindow().getDecorView();
    // Exact measure specs make the view fill the bitmap, whatever size the window had.
    screen.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(768, View.MeasureSpec.EXACTLY));
    screen.layout(0, 0, 1280, 768);
    final Bitmap bitmap = Bitmap.createBitmap(1280, 768, Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));

    // A relative path, resolved against the working directory.
    final File out = new File("target/menu.png").getAbsoluteFile();
    out.getParentFile().mkdirs();
    try (FileOutputStream stream = new FileOutputStream(out)) {
      // PNG is lossless, so the quality argument of 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
    System.out.println("Screenshot: " + out);
    printTexts(screen);
  }

  private static void printTexts(View view) {
    // A hidden or gone view is skipped along with its whole subtree, even children marked visible.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("Text: " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
