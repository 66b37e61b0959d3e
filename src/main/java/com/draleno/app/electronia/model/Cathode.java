/*
 * A pooled signal source with a position and two flags: whether the player may toggle it, and
 * whether it is currently controlled. The two factories differ only in the user-control flag. Both
 * record the starting controlled state as well as the current one. A cathode has no successor, so
 * getOutputElement throws.
 */
package com.draleno.app.electronia.model;

import android.graphics.Canvas;

import com.draleno.app.engine.pool.ObjectPool;
import com.draleno.app.engine.pool.Poolable;
import com.draleno.app.electronia.draw.MirrorRenderer;
import com.draleno.app.electronia.listener.ElementVisitor;

public class Cathode extends ContactElement implements Poolable {

    public float centerX;
    public float centerY;
    public boolean canBeControlledByUser;
    public boolean isControlled;
    private boolean initialControlled;

    /**
     * Passes canDeactivate true; ContactElement fixes canBeActivated to false.
     */
    private Cathode() {
        super(true);
    }

    public static Cathode create() {
        return new Cathode();
    }

    public static Cathode createControllable(String name, float centerX, float centerY, boolean isControlled) {
        Cathode out = ObjectPool.obtain(Cathode.class);
        out.init(name, centerX, centerY, true, isControlled);
        return out;
    }

    public static Cathode createFixed(String name, float centerX, float centerY, boolean isControlled) {
        Cathode out = ObjectPool.obtain(Cathode.class);
        out.init(name, centerX, centerY, false, isControlled);
        return out;
    }

    /**
     * setName also clears all wire maps left on a pooled instance.
     */
    private void init(String name, float centerX, float centerY, boolean canBeControlledByUser, boolean isControlled) {
        setName(name);
        this.centerX = centerX;
        this.centerY = centerY;
        this.canBeControlledByUser = canBeControlledByUser;
        this.initialControlled = isControlled;
        this.isControlled = isControlled;
    }

    @Override
    public final void activate() {
        // Nothing
    }

    @Override
    public final void deactivate() {
        // Nothing
    }

    @Override
    public final CircuitElement getOutputElement() {
        // Callers must not ask a cathode for a successor element.
        throw new IllegalStateException();
    }

    @Override
    public final void draw(Canvas canvas) {
        MirrorRenderer.draw(this, canvas);
    }

    @Override
    public String toString() {
        return "Cathode{" +
                "centerX=" + centerX +
                ", centerY=" + centerY +
                ", canBeControlledByUser=" + canBeControlledByUser +
                '}';
    }

    @Override
    public final void onEvent(ElementVisitor visitor) {
        visitor.onCathode(this);
    }
}
