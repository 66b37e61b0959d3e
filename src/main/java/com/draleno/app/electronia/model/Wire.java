/*
 * Models a polyline that an electron travels along between an input and an output element.
 * sampleAt turns speed and elapsed time into a distance, then interpolates a position from the
 * precomputed segment tables of its WirePointList. reversed builds an opposite-direction copy by
 * replaying the segments backwards. deactivate hands the point list back to the pool along with
 * the wire.
 */
package com.draleno.app.electronia.model;

import android.graphics.Canvas;

import com.draleno.app.engine.pool.ObjectPool;
import com.draleno.app.engine.pool.Poolable;
import com.draleno.app.electronia.draw.WireRenderer;
import com.draleno.app.electronia.listener.ElementVisitor;

import java.util.Arrays;

public class Wire
        extends BaseElement
        implements Poolable {

    /**
     * The points along the wire.
     */
    public WirePointList pointList;

    /**
     * The input model element.
     */
    public CircuitElement inputElement;

    /**
     * The output model element.
     */
    public CircuitElement outputElement;

    private Wire() {
        super(true, false);
    }

    public static Wire create() {
        return new Wire();
    }

    public static Wire createWithPoints(final String name, final int pointsCount) {
        final Wire wire = ObjectPool.obtain(Wire.class);
        wire.setName(name);
        wire.pointList = WirePointList.createWithSize(pointsCount);
        wire.inputElement = null;
        wire.outputElement = null;
        return wire;
    }

    @Override
    public final void draw(final Canvas canvas) {
        WireRenderer.drawWire(this, canvas);
    }

    @Override
    public final void onEvent(final ElementVisitor visitor) {
        visitor.onWire();
    }

    @Override
    public final boolean sampleAt(final long nanos, final float velocity, final float[] result) {
        // With fewer than two points there is no segment to move along.
        if (pointList.size < 2)
            return false;

        final float distance = velocity * nanos;
        final WirePointList pointList = this.pointList;

        // Past the end of the wire, false is returned and result is left untouched.
        if (distance > pointList.totalLength)
            return false;

        // Arrays.binarySearch returns the index on an exact hit and minus the insertion point
        // minus one otherwise; -index - 1 below recovers the insertion point, and both cases use
        // the segment ending at that index. Example: points (0,0), (3,4), (3,10) give cumulative
        // lengths 0, 5, 11; distance 8 yields -3, insertion point 2, segment 1 starting at (3,4),
        // t = (8-5)/6 = 0.5, so the sample is (3,7).
        final int index = Arrays.binarySearch(pointList.cumulativeLengths, distance);

        float x;
        float y;
        if (index == 0) {
            /** We request exactly the first point along the curve. */
            final WirePoint start = pointList.wirePoints[0];
            x = start.x;
            y = start.y;
        } else {
            /**
             * We interpolate between adjacent points {i-1, i}, such that
             * l[i-1] <= distance <= l[i].
             */
            final WirePoint start = pointList.wirePoints[(index > 0 ? index : -index - 1) - 1];
            final float cumulativeLength = pointList.cumulativeLengths[(index > 0 ? index : -index - 1) - 1];
            final float segmentLength = pointList.segmentLengths[(index > 0 ? index : -index - 1) - 1];
            final float dx = pointList.dxs[(index > 0 ? index : -index - 1) - 1];
            final float dy = pointList.dys[(index > 0 ? index : -index - 1) - 1];
            final double t = (distance - cumulativeLength) / segmentLength;
            x = (float) (dx * t + start.x);
            y = (float) (dy * t + start.y);
        }
        result[0] = x;
        result[1] = y;
        return true;
    }

    @Override
    public final void activate() {
    }

    @Override
    public final void deactivate() {
        // The point list goes to the pool with the wire, so it must not be reached through this
        // wire afterward.
        ObjectPool.recycle(pointList);
    }

    @Override
    public final CircuitElement getOutputElement() {
        return outputElement;
    }

    public final WirePoint getFirstPoint() {
        // Requires setFirstPoint to have run on the list.
        return pointList.wirePoints[0];
    }

    /**
     * Creates a wire like this one but which is directed the opposite way.
     *
     * @return the opposite directed wire
     */
    public final Wire reversed() {
        final WirePointList pointList = this.pointList;
        final WirePointList reversedPointList = WirePointList.createWithSize(pointList.size);
        // Example: points (0,0), (3,4), (3,10) have deltas (3,4) and (0,6); the copy starts at
        // (3,10), adds (0,-6) to reach (3,4), then (-3,-4) to reach (0,0).
        if (pointList.size != 0) {
            final WirePoint lastPoint = pointList.wirePoints[pointList.size - 1];
            reversedPointList.setFirstPoint(lastPoint.x, lastPoint.y);
            for (int i = pointList.size - 2; i >= 0; i--) {
                reversedPointList.addSegment(-pointList.dxs[i], -pointList.dys[i]);
            }
        }

        final Wire wire = ObjectPool.obtain(Wire.class);
        wire.setName(getName() + "_rev");
        wire.pointList = reversedPointList;
        // The copy starts unconnected; its endpoints are left for the caller to link.
        wire.inputElement = null;
        wire.outputElement = null;

        return wire;
    }

    @Override
    public String toString() {
        return "Wire{" +
                "wirePointList=" + pointList +
                ", inputModelElement=" + (inputElement == null ? "null" : inputElement.getClass().getSimpleName()) +
                ", outputModelElement=" + (outputElement == null ? "null" : outputElement.getClass().getSimpleName()) +
                '}';
    }
}
