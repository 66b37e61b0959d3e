package com.draleno.app.electronia.simulation;

/** listener notified by {@link ElectronTracker}. */
interface ElectronSystemListener {
    /**
     * Called by a tracker once its electron's run ends, only if autoRestart was set.
     */
    void onElectronFinished();
}
