/*
 * Callback a one-shot Timer calls when its last cycle ends.
 */
package com.draleno.app.electronia.simulation.timer;

public interface TimerEndListener {

    public void onTimerFinished();
}
