/*
 * Visitor that hit-tests one tap. CircuitView sets touchX and touchY in logical coordinates, each
 * element dispatches to its visit method, and a hit stores that element in touchedElement. Only
 * cathodes and routers can be hit; every other visit method throws IllegalStateException, so only
 * elements that dispatch to onCathode or onRouter may be visited.
 */
package com.draleno.app.electronia.render;

import com.draleno.app.electronia.listener.ElementVisitor;
import com.draleno.app.electronia.model.Cathode;
import com.draleno.app.electronia.model.CircuitElement;
import com.draleno.app.electronia.model.Router;

public final class TouchHandler implements ElementVisitor {

    float touchX;
    float touchY;

    /**
     * Null means no hit; CircuitView clears it before each scan.
     */
    public CircuitElement touchedElement;

    TouchHandler() {
    }

    @Override
    public void onWire() {
        throw new IllegalStateException("wire is not touchable");
    }

    @Override
    public void onCathode(Cathode c) {
        // 42*42 is a squared radius; isWithinRadius multiplies it by 3.5, so a tap within about
        // 78.6 logical units of the center counts.
        if (isWithinRadius(c.centerX, c.centerY, 42 * 42)) {
            touchedElement = c;
        }
    }

    @Override
    public void onBulb() {
        throw new IllegalStateException("bulb is not touchable");
    }

    @Override
    public void onVentilator() {
        throw new IllegalStateException("ventilator is not touchable");
    }

    @Override
    public void onMirrorWorldActivator() {
        throw new IllegalStateException("mirrorWorldActivator is not touchable");
    }

    @Override
    public void onRouter(Router r) {
        // Routers get a smaller area: sqrt(3.5 * 1024), about 59.9 units.
        if (isWithinRadius(r.centerX, r.centerY, 32 * 32)) {
            touchedElement = r;
        }
    }

    @Override
    public void onTransistor() {
        throw new IllegalStateException("transistor is not touchable");
    }

    @Override
    public void onElectron() {
        throw new IllegalStateException("electron is not touchable");
    }

    @Override
    public void onCollector() {
        throw new IllegalStateException("collector is not touchable");
    }

    @Override
    public void onTransporter() {
        throw new IllegalStateException("transporter is not touchable");
    }

    @Override
    public void onDiode() {
        throw new IllegalStateException("diode is not touchable");
    }

    /**
     * radius arrives already squared, so squared distances are compared without a square root, and
     * the 3.5 factor widens the area rather than the radius.
     */
    private boolean isWithinRadius(float x, float y, float radius) {
        float dx = touchX - x;
        float dy = touchY - y;
        return (dx * dx + dy * dy) <= (3.5f * radius);
    }
}
