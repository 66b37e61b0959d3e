/*
 * Provides three shared listeners for the license check screen: a tick listener and a touch
 * listener that ignore every call, and an overlay that paints the screen from
 * LicenseChecker.instance.status. The private constructors keep these fields the only instances,
 * so callers always register the same objects. The overlay reads the status on every draw, so a
 * change made by the license callback shows on the next frame without any notification.
 */
package com.draleno.app.electronia.license;

import android.graphics.Canvas;

import com.draleno.app.engine.callback.RenderListener;
import com.draleno.app.engine.callback.UpdateListener;
import com.draleno.app.engine.surface.GameListener;
import com.draleno.app.electronia.draw.LicenseTextRenderer;
import com.draleno.app.electronia.style.Theme;

/** shared listener instances for the license check screen. */
public final class NoOpListeners {
    public static final NoOpTickListener NO_OP_TICK = new NoOpTickListener();
    public static final LicenseOverlay LICENSE_OVERLAY = new LicenseOverlay();
    public static final NoOpTouchListener NO_OP_TOUCH = new NoOpTouchListener();

    /** no-op implementation for {@link UpdateListener}. */
    public static final class NoOpTickListener implements UpdateListener {
        private NoOpTickListener() {
        }

        @Override
        public final void update(long pRenderTime, long pMillisPerFrame) {
        }
    }

    /** no-op implementation for {@link GameListener}. */
    public static final class NoOpTouchListener implements GameListener {
        private NoOpTouchListener() {
        }

        @Override
        public final void onTouch(float pX, float pY) {
        }

        @Override
        public final void onTick(long pMillisPerFrame) {

        }

        @Override
        public final void draw(Canvas pCanvas) {
        }
    }

    /** shows the state of the license check. */
    public static final class LicenseOverlay implements RenderListener {
        private LicenseOverlay() {
        }

        @Override
        public final void onTouch(float pX, float pY) {
        }

        @Override
        public final void draw(Canvas pCanvas) {
            // status must be set before the first draw, because a switch on a null enum value
            // throws a NullPointerException.
            switch (LicenseChecker.instance.status) {
                case CHECK_PENDING:
                    // Each branch first fills the whole canvas with the background paint, so text
                    // from an earlier frame is covered before the new message is drawn.
                    pCanvas.drawPaint(Theme.fillBackground);
                    pCanvas.drawText(LicenseTextRenderer.checkingText, LicenseTextRenderer.checkingX, LicenseTextRenderer.checkingY, LicenseTextRenderer.textPaint);
                    break;
                case NO_LICENSE:
                    pCanvas.drawPaint(Theme.fillBackground);
                    pCanvas.drawText(LicenseTextRenderer.noLicenseText, LicenseTextRenderer.noLicenseX, LicenseTextRenderer.noLicenseY, LicenseTextRenderer.textPaint);
                    break;
                // Reached for both HAS_LICENSE and NO_RESULT. It draws the first three entries of
                // errorLines, so that array must hold at least three strings.
                default:
                    pCanvas.drawPaint(Theme.fillBackground);
                    pCanvas.drawText(LicenseTextRenderer.errorLines[0], LicenseTextRenderer.errorLine1X, LicenseTextRenderer.errorLine1Y, LicenseTextRenderer.textPaint);
                    pCanvas.drawText(LicenseTextRenderer.errorLines[1], LicenseTextRenderer.errorLine2X, LicenseTextRenderer.errorLine2Y, LicenseTextRenderer.textPaint);
                    pCanvas.drawText(LicenseTextRenderer.errorLines[2], LicenseTextRenderer.errorLine3X, LicenseTextRenderer.errorLine3Y, LicenseTextRenderer.textPaint);
                    break;
            }
        }
    }
}
