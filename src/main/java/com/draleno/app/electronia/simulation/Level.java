/*
 * Holds the single level state: apply copies a level description from Options, builds the element
 * list and one ElectronSystem per cathode, and leaves the level stopped and paused. Each update
 * advances the active Drivable elements. While a run is active, update also moves every tracked
 * electron along its wires, tests it against blocking elements through CollisionDetector, and
 * animates collisions. Game events pass through onGameEvent, which updates statistics, the
 * consumer count and step counting before forwarding them to the level listener. When a system
 * reports all its electrons finished, onAllElectronsFinished chooses between solved and reset, and
 * update ends the run STOP_TIME later.
 */
package com.draleno.app.electronia.simulation;

import com.draleno.app.engine.callback.UpdateListener;
import com.draleno.app.electronia.Statistics;
import com.draleno.app.electronia.events.GameEvent;
import com.draleno.app.electronia.events.GameEventHandler;
import com.draleno.app.electronia.model.Bulb;
import com.draleno.app.electronia.model.Cathode;
import com.draleno.app.electronia.model.Collector;
import com.draleno.app.electronia.model.Contact;
import com.draleno.app.electronia.model.Diode;
import com.draleno.app.electronia.model.Drivable;
import com.draleno.app.electronia.model.Electron;
import com.draleno.app.electronia.model.CircuitElement;
import com.draleno.app.electronia.model.MirrorWorldActivator;
import com.draleno.app.electronia.model.Router;
import com.draleno.app.electronia.model.Transistor;
import com.draleno.app.electronia.model.Transporter;
import com.draleno.app.electronia.model.Ventilator;
import com.draleno.app.electronia.model.Wire;
import com.draleno.app.electronia.simulation.timer.Timer;
import com.draleno.app.electronia.sound.SoundEffect;
import com.draleno.app.electronia.sound.SoundPlayer;
import com.draleno.app.electronia.style.Dimensions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** level state and electron simulation. */
public final class Level implements UpdateListener, GameEventHandler, ElectronSystemCallback {
    private Level() {
    }

    /**
     * A single shared instance; update reads INSTANCE.running, which is this same object's flag.
     */
    public static final Level INSTANCE = new Level();

    public List<Cathode> cathodes;
    public List<Wire> wires;
    public List<CircuitElement> elements;
    public List<Electron> electrons;
    public List<Bulb> bulbs;
    public List<Ventilator> ventilators;
    public List<MirrorWorldActivator> mirrorWorldActivators;
    public List<Router> routers;
    public List<Transistor> transistors;
    public List<Diode> diodes;
    public List<Collector> collectors;
    public List<Transporter> transporters;
    public GameEventHandler listener;
    public String name;
    public String[] hints;

    /**
     * Sum of bulbs, ventilators and mirror world activators, matching the three events that raise
     * activeConsumers.
     */
    public int requiredCount;
    /**
     * Raised by each bulb, ventilator or mirror world activator activation and lowered by
     * CONSUMER_DEACTIVATED. The level counts as solved when this equals requiredCount at the
     * moment a system finishes.
     */
    public int activeConsumers;

    public Orientation orientation;
    public List<Drivable> timedElements;
    public Map<Cathode, ElectronSystem> electronSystems;

    /**
     * paused is true after apply and after an unsolved run ends, and false once the level is
     * solved.
     */
    public boolean paused;
    public boolean reset;
    public boolean solved;
    /**
     * running means a run is in progress. started turns true once a system has finished, which
     * switches update from moving electrons to waiting out STOP_TIME.
     */
    public boolean running;
    public boolean started;

    /**
     * Turned off by a collision, a transistor deactivation or a consumer deactivation; while it is
     * on, each finished system adds one to stepCount.
     */
    public boolean stepCounting;
    /**
     * Boxed; apply sets it to 0 so the increment in onAllElectronsFinished never unboxes null.
     */
    public Integer stepCount;
    /**
     * Null skips the step limit check in onAllElectronsFinished.
     */
    public Integer targetSteps;

    /**
     * System.nanoTime of the latest onAllElectronsFinished. update compares it with pRenderTime,
     * so pRenderTime must use the same nanosecond clock.
     */
    private long startTime;

    /** number of nanoseconds for waiting an electron inside a transporter. */
    public static final long WAITING_TIME = 1200000000L;
    /** number of nanoseconds to wait after a run before the electrons are reset. */
    public static final long STOP_TIME = 500000000L;

    /**
     * A mutable bean that the caller fills and hands to apply. Every list must be non-null because
     * apply reads all their sizes, but targetSteps may be null.
     */
    public static final class Options {
        private Options() { }

        public List<Cathode> cathodes;
        public List<Wire> wires;
        public List<Bulb> bulbs;
        public List<Ventilator> ventilators;
        public List<MirrorWorldActivator> mirrorWorldActivators;
        public List<Router> routers;
        public List<Transistor> transistors;
        public List<Diode> diodes;
        public List<Collector> collectors;
        public List<Transporter> transporters;
        public GameEventHandler listener;
        public Orientation orientation;
        public String name;
        public String[] hints;
        public Integer targetSteps;
    }

    /** creates empty level options.
     * @return bean
     */
    public static Options newBuilder() {
        return new Options();
    }

    /**
     * Scans the combined elements list, so it must run only after apply has filled that list; the
     * returned list keeps element order.
     */
    private List<Drivable> getTimedElements() {
        final List<Drivable> tracked = new LinkedList<Drivable>();
        for (final CircuitElement element : elements) {
            if (element instanceof Drivable) {
                tracked.add((Drivable) element);
            }
        }
        return tracked;
    }

    @Override
    public final void onAllElectronsFinished() {
        // all electrons of a system finished
        startTime = System.nanoTime();
        // started sends update into its stop phase, which resets every electron after STOP_TIME.
        started = true;

        if (stepCounting) {
            stepCount++;
        }

        // Checked each time a system finishes. With two cathodes, the level can be solved after
        // the first system finishes if every consumer is already active.
        if (activeConsumers == requiredCount) {
            // level successfully solved
            listener.onGameEvent(GameEvent.LEVEL_SOLVED);
            solved = true;
            paused = false;
        } else if (targetSteps != null) {
            // Without step counting, any unsolved finish asks for a reset. With step counting, the
            // reset waits until stepCount equals targetSteps: with targetSteps 3, runs 1 and 2
            // pass and the third asks. A null targetSteps never asks.
            if (!stepCounting || targetSteps.equals(stepCount)) {
                // request a reset of the level
                listener.onGameEvent(GameEvent.LEVEL_RESET_NECESSARY);
            }
        }
    }

    @Override
    public final void update(final long pRenderTime, final long pNanosSinceLastTick) {
        // advance timed elements
        for (final Drivable move : timedElements) {
            if (move.isActive()) {
                move.advance(pNanosSinceLastTick);
            }
        }

        if (running) {
            if (!started) {
                for (final ElectronSystem system : electronSystems.values()) {
                    for (int i = 0; i < system.count; i++) {
                        final ElectronTracker tracker = system.trackers[i];
                        // An electron with no predecessor is idle: it is either not yet placed by
                        // initialize or already finished and reset.
                        if (tracker.electron.predecessor == null) {
                            continue;
                        }
                        if (!tracker.electron.isMoving) {
                            final Electron electron = tracker.electron;
                            boolean result = false;
                            // Only an electron sitting on a wire is tested, and only against the
                            // element at that wire's output end.
                            if (INSTANCE.running && (electron.predecessor instanceof Wire)) {
                                final Wire wire = (Wire) electron.predecessor;
                                final CircuitElement element = wire.getOutputElement();
                                if (element instanceof Router) {
                                    final Router router = (Router) element;
                                    // A router that has no neighbour for this wire blocks the
                                    // electron.
                                    if (router.findNeighbour(wire) == null) {
                                        result = CollisionDetector.tryContact(electron, wire, router, router.centerX, router.centerY, 42f);
                                    }
                                } else if (element instanceof Transistor) {
                                    final Transistor transistor = (Transistor) element;
                                    // The first wire into a transistor that is not activated skips
                                    // the collision test, so no collision is raised from it on
                                    // this frame.
                                    if (wire == transistor.firstWire && !transistor.isActivated) {
                                        // do not permit to move
                                    } else if (transistor.findOutput(wire) == null) {
                                        result = CollisionDetector.tryContact(electron, wire, transistor, transistor.centerX, transistor.centerY, 12f);
                                    }
                                } else if (element instanceof Cathode) {
                                    final Cathode cathode = (Cathode) element;
                                    // Any electron that reaches a cathode through a wire collides
                                    // with it.
                                    result = CollisionDetector.tryContact(electron, wire, cathode, cathode.centerX, cathode.centerY, 49f);
                                } else if (element instanceof Bulb) {
                                    final Bulb bulb = (Bulb) element;
                                    final Contact contact = bulb.getContact(wire);
                                    // A contact whose state is TRUE blocks the electron; a FALSE
                                    // or missing entry lets it through.
                                    if (bulb.contactStates.get(contact) == Boolean.TRUE) {
                                        result = CollisionDetector.tryContact(electron, wire, bulb, bulb.centerX, bulb.centerY, 42f);
                                    }
                                } else if (element instanceof Diode) {
                                    final Diode diode = (Diode) element;
                                    // A diode blocks unless it conducts from this wire, and its
                                    // radius is half the diode size.
                                    if (!diode.isConducting(wire)) {
                                        result = CollisionDetector.tryContact(electron, wire, diode, diode.centerX, diode.centerY, Dimensions.diodeSize / 2f);
                                    }
                                }
                            }
                            // A hit sends the tracker into the collision branch below on this same
                            // frame.
                            if (result) {
                                // electron collided, start the collision phase
                                electron.isMoving = true;
                                tracker.collisionListener.onGameEvent(GameEvent.ELECTRON_COLLIDED);
                            }
                        }
                        if (tracker.electron.isMoving) {
                            // The first frame after a hit resets moveTimer and marks the animation
                            // as started. Later frames wait for the timer to leave RUNNING, then
                            // propagate into the output element and finish the tracker.
                            if (tracker.collisionAnimationStarted) {
                                if (tracker.electron.moveTimer.phase != Timer.Phase.RUNNING) {
                                    // collision animation finished
                                    final CircuitElement element = tracker.electron.predecessor.getOutputElement();
                                    if (element != null) {
                                        element.propagate(tracker.electron.predecessor, tracker.collisionListener);
                                    }
                                    // finish sets predecessor to null, so this tracker is skipped
                                    // for the rest of the run.
                                    tracker.finish();
                                }
                            } else {
                                tracker.electron.moveTimer.reset();
                                tracker.collisionAnimationStarted = true;
                            }
                        } else {
                            // -1 marks a fresh segment, and the first tick on it stamps the start
                            // time that sampleAt measures from.
                            if (tracker.startedAt == -1) {
                                tracker.startedAt = pRenderTime;
                            }
                            // A waiting tracker sits inside a transporter, and step keeps
                            // returning until WAITING_TIME (1.2 s) has passed.
                            if (tracker.waiting) {
                                tracker.step(pRenderTime);
                            } else {
                                boolean success = false;
                                if (tracker.electron.predecessor.canBeActivated()) {
                                    final long nanosSinceStart = pRenderTime - tracker.startedAt;
                                    // sampleAt writes the point for the elapsed time into
                                    // tracker.position. A false result is taken as the end of the
                                    // element, and step then moves the electron on.
                                    success = tracker.electron.predecessor.sampleAt(nanosSinceStart, 4e-07f, tracker.position);
                                    if (success) {
                                        tracker.electron.setPosition(tracker.position[0], tracker.position[1]);
                                    }
                                }
                                if (!success) {
                                    // next node or circuit end
                                    tracker.step(pRenderTime);
                                }
                            }
                        }
                    }
                }
            } else if (pRenderTime >= startTime + STOP_TIME) {
                // reset electrons to their start
                running = false;
                // Runs STOP_TIME (0.5 s) after onAllElectronsFinished. An unsolved level stays paused,
                // and every system is marked pending with its finished count cleared for the next run.
                paused = !solved;
                started = false;
                for (final ElectronSystem system : electronSystems.values()) {
                    for (final ElectronTracker tracker : system.trackers) {
                        tracker.reset();
                    }
                    system.pending = true;
                    system.finished = 0;
                }
                // Stops the SIMULATION_STARTED sound when the run ends.
                SoundPlayer.stop(SoundEffect.SIMULATION_STARTED);
            }
        }
    }

    @Override
    public final void onGameEvent(final GameEvent pEvent) {
        // This first switch only feeds the statistics counters; the second one changes level state
        // and may drop the event.
        switch (pEvent) {
            case ELECTRON_EMITTED:
                Statistics.increment("numberOfEmittedElectrons");
                break;
            case ELECTRON_COLLIDED:
                Statistics.increment("numberOfCollidedElectrons");
                break;
            case ROUTER_TOGGLED:
                Statistics.increment("numberOfRouterToggles");
                break;
            case TRANSISTOR_CONTACTOR_ACTIVATED:
                Statistics.increment("numberOfTransistorActivations");
                break;
            case BULB_ACTIVATED:
                Statistics.increment("numberOfBulbActivations");
                break;
            case VENTILATOR_ACTIVATED:
                Statistics.increment("numberOfVentilatorActivations");
                break;
            case TRANSPORTER_ENTERED:
                Statistics.increment("numberOfElectronsSentViaTransporter");
                break;
            default:
                break;
        }

        switch (pEvent) {
            case BULB_ACTIVATED:
            case VENTILATOR_ACTIVATED:
            case MIRROR_WORLD_ACTIVATOR_ACTIVATED:
                // With requiredCount 3, the first two activations forward
                // CONSUMER_CONTACTOR_ACTIVATED followed by the original event. The third
                // activation returns without forwarding anything.
                activeConsumers++;
                // The activation that completes the set is swallowed; onAllElectronsFinished reports
                // LEVEL_SOLVED instead.
                if (activeConsumers != requiredCount) {
                    listener.onGameEvent(GameEvent.CONSUMER_CONTACTOR_ACTIVATED);
                } else {
                    // all consumers active: the event is not passed on
                    return;
                }
                break;
            case CONSUMER_DEACTIVATED:
                // Falls through so that a deactivated consumer also ends step counting.
                activeConsumers--;
                // pass-through
            case ELECTRON_COLLIDED:
            case TRANSISTOR_CONTACTOR_DEACTIVATED:
                stepCounting = false;
                break;
            default:
                break;
        }

        // Every event that did not return early reaches the level listener, including those
        // counted above.
        listener.onGameEvent(pEvent);
    }

    /** sets level beans.
     * @param pOptions builder
     */
    public final void apply(final Options pOptions) {
        // Stores the caller's lists themselves; apply makes no copies of them.
        cathodes = pOptions.cathodes;
        wires = pOptions.wires;
        bulbs = pOptions.bulbs;
        ventilators = pOptions.ventilators;
        mirrorWorldActivators = pOptions.mirrorWorldActivators;
        routers = pOptions.routers;
        transistors = pOptions.transistors;
        diodes = pOptions.diodes;
        collectors = pOptions.collectors;
        transporters = pOptions.transporters;
        listener = pOptions.listener;
        orientation = pOptions.orientation;
        name = pOptions.name;
        hints = pOptions.hints;
        targetSteps = pOptions.targetSteps;
        stepCount = 0;

        final int systemCount = pOptions.cathodes.size();
        requiredCount = bulbs.size() + ventilators.size() + mirrorWorldActivators.size();
        int electronCount = 0;
        for (final Cathode cathode : cathodes) {
            electronCount += cathode.outWireToContact.size();
        }

        // Sizes the list for every element, including one electron per cathode wire. For example,
        // 2 cathodes with 3 wires each and 10 wires give 2 + 6 + 10, plus the remaining lists.
        int size = systemCount + electronCount + wires.size() + requiredCount + routers.size() + transistors.size() + diodes.size() + collectors.size() + transporters.size();
        elements = new ArrayList<CircuitElement>(size);
        elements.addAll(cathodes);
        elements.addAll(wires);
        elements.addAll(bulbs);
        elements.addAll(ventilators);
        elements.addAll(mirrorWorldActivators);
        elements.addAll(routers);
        elements.addAll(transistors);
        elements.addAll(diodes);
        elements.addAll(collectors);
        elements.addAll(transporters);

        electronSystems = new HashMap<Cathode, ElectronSystem>(systemCount);
        electrons = new ArrayList<Electron>(electronCount);
        // This level acts as each system's finish callback and as the event handler of its
        // trackers, so electron events pass through onGameEvent.
        for (final Cathode cathode : cathodes) {
            final ElectronSystem system = ElectronSystem.createFor(cathode, this, this);
            electronSystems.put(cathode, system);
            Collections.addAll(electrons, system.electrons);
        }
        // Electrons join elements last, so getTimedElements below also picks up any Drivable
        // electron.
        elements.addAll(electrons);

        // Must come after the element list is complete; the timed elements are rebuilt from
        // scratch for each applied level.
        timedElements = getTimedElements();

        // A newly applied level starts stopped, unsolved and paused, with no active consumers.
        running = false;
        solved = false;
        activeConsumers = 0;
        paused = true;
        reset = false;
    }

}
