/*
 * A frame-driven period counter. advance adds the step to elapsed. In DELAY it waits until elapsed
 * reaches delay and then restarts. In RUNNING, each time elapsed reaches period it zeroes elapsed,
 * counts a cycle and notifies the tick listener. After maxCycles, a repeating timer starts
 * counting again, while a one-shot goes IDLE and calls the end listener. Callers set phase
 * directly. A new timer's phase is 0, which matches no Phase constant, so it stays inert until
 * reset or until a phase is assigned.
 */
package com.draleno.app.electronia.simulation.timer;

public final class Timer {

    public final int maxCycles;
    private final long period;
    private final TimerTickListener tickListener;
    private final boolean repeating;
    private final TimerEndListener endListener;

    public int cycleCount;
    public long elapsed;
    public long delay;
    public int phase;

    public Timer(int maxCycles,
                 long period,
                 boolean repeating,
                 TimerTickListener tickListener,
                 TimerEndListener endListener) {
        this.maxCycles = maxCycles;
        this.period = period;
        this.repeating = repeating;
        this.tickListener = tickListener;
        this.endListener = endListener;
    }

    public static Timer create() {
        return new Timer(1, 800000000L, false, null, null);
    }

    public static Timer create(int maxCycles, long period) {
        return new Timer(maxCycles, period, false, null, null);
    }

    public static Timer createRepeating(int maxCycles, long period) {
        return new Timer(maxCycles, period, true, null, null);
    }

    // Returns true when a full period has elapsed during this step.
    public final boolean advance(long nanos) {
        boolean timerTicked = false;
        elapsed += nanos;

        if (phase == Timer.Phase.DELAY) {
            if (elapsed < delay) {
                return false;
            }
            // reset zeroes elapsed, so with a positive period the RUNNING check below cannot tick
            // in the same step.
            reset();
        }

        if (phase == Timer.Phase.RUNNING && elapsed >= period) {
            // Zeroed rather than reduced by period, so overshoot is dropped: a 25,000,000 ns step
            // on a 20,000,000 ns period counts one cycle and discards 5,000,000 ns. At most one
            // cycle is counted per call.
            elapsed = 0L;

            // With maxCycles 2 and repeating, the first period ticks with count 1, and the second
            // reaches 2, resets the count to 0 and ticks again.
            if (++cycleCount >= maxCycles) {
                if (repeating) {
                    cycleCount = 0;
                    if (tickListener != null) {
                        tickListener.onTick();
                    }
                } else {
                    phase = Timer.Phase.IDLE;
                    if (endListener != null) {
                        endListener.onTimerFinished();
                    }
                }
            } else if (tickListener != null) {
                tickListener.onTick();
            }
            timerTicked = true;
        }
        return timerTicked;
    }

    public final void reset() {
        cycleCount = 0;
        elapsed = 0L;
        phase = Timer.Phase.RUNNING;
    }

    /**
     * Integer phase constants stored in the public phase field.
     */
    public static final class Phase {

        public static final int IDLE = 1;
        public static final int DELAY = 2;
        public static final int RUNNING = 3;

        protected Phase() {
        }
    }
}
