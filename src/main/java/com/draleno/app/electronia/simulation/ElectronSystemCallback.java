package com.draleno.app.electronia.simulation;

/** listener for {@link ElectronSystem}. */
interface ElectronSystemCallback {
    /**
     * Fired once all electrons of one system have finished their run.
     */
    void onAllElectronsFinished();
}
