/*
 * Keeps the game's shared paints as static fields that renderers draw with. load reads both colour
 * sets, loads the fonts, sizes the strokes and label text through ScreenScale, and applies the
 * normal colours. applyNormalMode and applyMirrorMode then recolour the same paint objects in
 * place, so renderers never need new references.
 */
package com.draleno.app.electronia.style;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.draleno.app.electronia.R;
import com.draleno.app.electronia.render.ScreenScale;

/**
 * The paints and fonts of the game surface, in two colour schemes: normal and mirror. load must
 * run after ScreenScale knows the screen, since stroke widths are scaled.
 */
public final class Theme {
  public static final Paint fillBackground = fill();
  /** Signals and active contacts. */
  public static final Paint fillForeground1 = fill();
  /** Element bodies. */
  public static final Paint fillForeground2 = fill();
  public static final Paint thickStroke = stroke();
  public static final Paint mediumStroke = stroke();
  public static final Paint thinStroke = stroke();
  public static final Paint borderStroke = stroke();
  public static final Paint outlineStroke = stroke();
  public static final Paint accentPaint = fill();
  public static final Paint gridPaint = fill();
  public static final Paint labelPaint = fill();
  public static final Paint ticksPaint = fill();

  /**
   * Every paint in this array takes the line colour, including the fill-style accent, grid, label
   * and ticks paints.
   */
  private static final Paint[] linePaints = {thickStroke, mediumStroke, thinStroke, borderStroke,
      outlineStroke, accentPaint, gridPaint, labelPaint, ticksPaint};

  public static Typeface montserratFont;
  public static Typeface primeLightFont;

  /** Background, signal, body and line colours of each scheme. */
  private static int[] normalColors;
  private static int[] mirrorColors;

  private Theme() {
  }

  private static Paint fill() {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);
    return paint;
  }

  /**
   * Round caps and joins give stroked lines rounded ends and corners.
   */
  private static Paint stroke() {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeJoin(Paint.Join.ROUND);
    return paint;
  }

  @SuppressWarnings("deprecation")
  public static void load(Context context) {
    final Resources resources = context.getResources();
    // The order must match apply: index 0 is background, 1 signal, 2 body and 3 line.
    normalColors = new int[] {resources.getColor(R.color.normal_background),
        resources.getColor(R.color.normal_signal), resources.getColor(R.color.normal_body),
        resources.getColor(R.color.normal_line)};
    mirrorColors = new int[] {resources.getColor(R.color.mirror_background),
        resources.getColor(R.color.mirror_signal), resources.getColor(R.color.mirror_body),
        resources.getColor(R.color.mirror_line)};

    montserratFont = Typeface.createFromAsset(context.getAssets(), "fonts/montserrat_regular.ttf");
    primeLightFont = Typeface.createFromAsset(context.getAssets(), "fonts/prime_light.ttf");
    // Label text is 28 units, scaled to pixels like the stroke widths.
    setText(labelPaint, ScreenScale.scale(28f), montserratFont);

    // Widths before scaling: thick and border 4, medium and outline 3, thin 2.
    thickStroke.setStrokeWidth(ScreenScale.scale(4f));
    mediumStroke.setStrokeWidth(ScreenScale.scale(3f));
    thinStroke.setStrokeWidth(ScreenScale.scale(2f));
    borderStroke.setStrokeWidth(ScreenScale.scale(4f));
    outlineStroke.setStrokeWidth(ScreenScale.scale(3f));
    // load always ends in the normal scheme, so a reload also clears any mirror colouring.
    applyNormalMode();
  }

  public static void applyNormalMode() {
    apply(normalColors);
  }

  public static void applyMirrorMode() {
    apply(mirrorColors);
  }

  /**
   * Before load the colour arrays are null, and this throws.
   */
  private static void apply(int[] colors) {
    fillBackground.setColor(colors[0]);
    fillForeground1.setColor(colors[1]);
    fillForeground2.setColor(colors[2]);
    for (Paint paint : linePaints) {
      paint.setColor(colors[3]);
    }
    // setColor also sets alpha from the colour, so setAlpha must come after it; an alpha of 96 out
    // of 255 makes the halo translucent.
    ShadowPaints.shadowPaint.setColor(colors[1]);
    ShadowPaints.shadowPaint.setAlpha(96);
  }

  /**
   * Sets only size and typeface; the colour comes from apply.
   */
  public static void setText(Paint paint, float size, Typeface typeface) {
    paint.setTextSize(size);
    paint.setTypeface(typeface);
  }
}
