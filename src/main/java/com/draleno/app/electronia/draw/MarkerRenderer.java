/*
 * Lays out and draws the heads-up elements: three top buttons, a centred row of mirror-shaped
 * markers, a two-digit number between the previous and next buttons, text labels stacked above the
 * bottom, and border marks for grid cells. initLayout must run first, since it sizes the paints,
 * builds the marker shape and sets the button rectangles. measureLabels reads those button bounds
 * to compute the number and label positions, which drawNumber and drawLabels then use. The matrix
 * and scratch path are shared by each drawing call.
 */
package com.draleno.app.electronia.draw;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.draleno.app.electronia.GameActivity;
import com.draleno.app.electronia.render.Cell;
import com.draleno.app.electronia.render.ScreenScale;
import com.draleno.app.electronia.style.Theme;

public final class MarkerRenderer {

    private static final Matrix matrix = new Matrix();

    /**
     * Reused on every marker so a row is drawn without creating paths.
     */
    private static final Path scratchPath = new Path();

    /**
     * Scaled marker shape centred on the origin. It is copied before each transform, so it stays
     * unmoved.
     */
    private static Path markerPath;

    /**
     * Last number formatted, so drawNumber reformats only when the number changes.
     */
    private static int shownNumber = -1;

    private static String shownText = null;

    private static int numberX;

    private static int numberY;

    /**
     * Per-label x and y positions computed by measureLabels and read by drawLabels.
     */
    private static int[] labelX;

    private static int[] labelY;

    private static float markerWidth;

    private static float markerGap;

    private static float markerY;

    /**
     * Returns a new Rect grown by the padding on every side and leaves the input unchanged. For
     * example, (30,30,60,60) with padding 30 gives (0,0,90,90).
     */
    private static Rect inflate(Rect bounds, int padding) {
        Rect inflatedRect = new Rect();
        inflatedRect.set(bounds.left - padding,
                bounds.top - padding,
                bounds.right + padding,
                bounds.bottom + padding);
        return inflatedRect;
    }

    public static void initLayout() {

        float counterSize = ScreenScale.scale(36);
        Theme.setText(Theme.accentPaint, counterSize, Theme.montserratFont);

        float longTextSize = ScreenScale.scale(28);
        Theme.setText(Theme.gridPaint, longTextSize, Theme.montserratFont);

        float buttonSize = ScreenScale.scale(30);
        float buttonGap = ScreenScale.scale(30);
        float buttonPadding = ScreenScale.scale(30);

        markerGap = ScreenScale.scale(5);

        // The marker is the mirror path built at the origin and shrunk to 75%.
        Path path = MirrorRenderer.createMirrorPath(0, 0, false);

        matrix.reset();
        matrix.setScale(0.75f, 0.75f);
        path.transform(matrix);

        markerPath = path;

        RectF bounds = new RectF();
        markerPath.computeBounds(bounds, true);

        markerWidth = bounds.width();
        // Vertical position of the marker row: half the scaled shape's bounds height plus the
        // button padding.
        markerY = bounds.height() / 2 + buttonPadding;

        {
            // The menu button is a square at the top-left corner, inset by the padding.
            Rect mainRect = new Rect((int) buttonPadding,
                    (int) buttonPadding,
                    (int) (buttonPadding + buttonSize),
                    (int) (buttonPadding + buttonSize));
            GameActivity.menuButton.setLayout(mainRect, inflate(mainRect, (int) buttonPadding));
        }

        {
            float w = ScreenScale.nativeWidth;

            // The previous button sits left of the next button. The space between the two is 2 *
            // padding + gap, and the number is drawn in it.
            Rect mainRect = new Rect((int) (w - 3 * buttonPadding - 2 * buttonSize - buttonGap),
                    (int) buttonPadding,
                    (int) (w - 3 * buttonPadding - buttonSize - buttonGap),
                    (int) (buttonPadding + buttonSize));
            GameActivity.previousButton.setLayout(mainRect, inflate(mainRect, (int) buttonPadding));
        }

        {
            float w = ScreenScale.nativeWidth;

            // The next button is a square inset by the padding from the top-right corner.
            Rect mainRect = new Rect((int) (w - buttonPadding - buttonSize),
                    (int) buttonPadding,
                    (int) (w - buttonPadding),
                    (int) (buttonSize + buttonPadding));
            GameActivity.nextButton.setLayout(mainRect, inflate(mainRect, (int) buttonPadding));
        }
    }

    public static void drawMarkers(int firedCount, int totalCount, Canvas canvas) {
        drawMarkerRow(firedCount, totalCount, false, false, canvas);
    }

    private static void drawMarkerRow(int firedCount, int totalCount, boolean highlight,
                                      boolean emphasize, Canvas canvas) {
        // The row is centred as a whole. For example, 3 markers of width 20 with a gap of 5 give
        // 3*25-5 = 70, so the row starts 35 left of the screen centre, and the marker centres fall
        // at +10, +35 and +60.
        float totalWidth = totalCount * (markerWidth + markerGap) - markerGap;
        float markerX = ScreenScale.halfWidth - totalWidth / 2;
        float cx = markerWidth / 2;

        for (int i = 0; i < totalCount; i++) {
            matrix.reset();
            matrix.setTranslate(markerX + cx, markerY);

            // Copies the base shape into the scratch path so that translating it leaves markerPath
            // untouched.
            scratchPath.set(markerPath);
            scratchPath.transform(matrix);

            Paint fill = Theme.thinStroke;

            // Markers below firedCount are filled and the rest are outlined. When both highlight
            // and emphasize are set, every marker is filled; drawMarkers passes false for both.
            if (i < firedCount || (highlight && emphasize)) {
                fill = Theme.fillForeground1;
            }

            canvas.drawPath(scratchPath, fill);

            markerX += markerWidth + markerGap;
        }
    }

    /**
     * Depends on measureLabels having set numberX and numberY from the current button bounds. The
     * baseline is raised numberY above the previous button's bottom edge.
     */
    public static void drawNumber(int number, Canvas canvas) {
        int counterX = GameActivity.previousButton.bounds.right + numberX;
        int counterY = GameActivity.previousButton.bounds.bottom - numberY;

        if (number != shownNumber) {
            shownText = String.format("%02d", number);
            shownNumber = number;
        }

        canvas.drawText(shownText, counterX, counterY, Theme.accentPaint);
    }

    /**
     * Measures the given number as two digits. numberX centres that text in the space between the
     * previous and next buttons, and numberY centres it vertically within the previous button's
     * height.
     */
    public static void measureLabels(int number, String[] labels) {
        Rect bounds = new Rect();
        Theme.accentPaint.getTextBounds(String.format("%02d", number), 0, 2, bounds);
        numberX = (GameActivity.nextButton.bounds.left
                - GameActivity.previousButton.bounds.right
                - bounds.width()) / 2;
        numberY = (GameActivity.previousButton.bounds.height() - bounds.height()) / 2;

        if (labels != null) {
            Rect charBounds = new Rect();
            Theme.gridPaint.getTextBounds("X", 0, 1, charBounds);

            // Labels are spaced by twice the height of a capital X.
            int lineHeight = charBounds.height() * 2;

            labelX = new int[labels.length];
            labelY = new int[labels.length];

            for (int i = 0; i < labels.length; i++) {
                Rect b = new Rect();
                Theme.gridPaint.getTextBounds(labels[i], 0, labels[i].length(), b);

                labelX[i] = (int) (ScreenScale.halfWidth - b.width() / 2);
                // The last label's baseline sits at 90% of the screen height, and each earlier one
                // sits one line higher. With 3 labels, label 0 is at 0.9*height - 2*lineHeight.
                labelY[i] = (int) (ScreenScale.nativeHeight * 0.9f - (labels.length - (i + 1)) * lineHeight);
            }
        }
    }

    /**
     * Draws border lines across the cell's bounds. CROSS draws both diagonals; OPEN_RIGHT joins
     * the left midpoint to the right corners; OPEN_LEFT joins the left corners to the right
     * midpoint. Any other kind draws nothing.
     */
    public static void drawCell(Cell cell, Canvas canvas) {
        float x0 = cell.bounds.left;
        float y0 = cell.bounds.top;
        float x1 = cell.bounds.right;
        float y1 = cell.bounds.bottom;
        float cy = cell.bounds.centerY();

        switch (cell.kind) {
            case CROSS:
                canvas.drawLine(x0, y0, x1, y1, Theme.borderStroke);
                canvas.drawLine(x0, y1, x1, y0, Theme.borderStroke);
                break;
            case OPEN_RIGHT:
                canvas.drawLine(x0, cy, x1, y0, Theme.borderStroke);
                canvas.drawLine(x0, cy, x1, y1, Theme.borderStroke);
                break;
            case OPEN_LEFT:
                canvas.drawLine(x0, y0, x1, cy, Theme.borderStroke);
                canvas.drawLine(x0, y1, x1, cy, Theme.borderStroke);
                break;
        }
    }

    /**
     * Unboxes the counts and draws the row with highlight on, so emphasize decides whether every
     * marker is filled.
     */
    public static void drawMarkersHighlighted(Integer firedCount, Integer totalCount,
                                              boolean emphasize, Canvas canvas) {
        drawMarkerRow(firedCount.intValue(), totalCount.intValue(), true, emphasize, canvas);
    }

    /**
     * Uses positions from the last measureLabels call, so the array must match the one measured
     * then.
     */
    public static void drawLabels(String[] labels, Canvas canvas) {
        if (labels != null) {
            for (int i = 0; i < labels.length; i++) {
                canvas.drawText(labels[i], labelX[i], labelY[i], Theme.gridPaint);
            }
        }
    }
}
