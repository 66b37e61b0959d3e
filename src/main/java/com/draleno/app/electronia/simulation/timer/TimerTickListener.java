/*
 * Callback a Timer calls after each counted period.
 */
package com.draleno.app.electronia.simulation.timer;

public interface TimerTickListener {

    public void onTick();
}
