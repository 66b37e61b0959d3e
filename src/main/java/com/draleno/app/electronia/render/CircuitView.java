/*
 * Builds the play screen for one loaded level and turns taps into game actions. The constructor
 * picks a Mirror from the display mode and the level's orientation, lays out each renderer with
 * it, sorts the level's elements and keeps those that can deactivate as tap targets. draw paints
 * the background and every element each frame, but only once running is true. onTouch flips the
 * tap back in mirror mode, converts it to logical coordinates and asks each tap target, through
 * one shared TouchHandler, whether it was hit. The first hit is handled: a ready cathode starts
 * the simulation, and a router switches its route while paused.
 */
package com.draleno.app.electronia.render;

import android.graphics.Canvas;

import com.draleno.app.engine.callback.RenderListener;
import com.draleno.app.electronia.DisplayMode;
import com.draleno.app.electronia.GameSettings;
import com.draleno.app.electronia.simulation.ElectronSystem;
import com.draleno.app.electronia.simulation.Level;
import com.draleno.app.electronia.draw.ArrowRenderer;
import com.draleno.app.electronia.draw.ContactRenderer;
import com.draleno.app.electronia.draw.ElementRenderer;
import com.draleno.app.electronia.draw.VentilatorRenderer;
import com.draleno.app.electronia.draw.GateRenderer;
import com.draleno.app.electronia.draw.JunctionRenderer;
import com.draleno.app.electronia.draw.MirrorRenderer;
import com.draleno.app.electronia.draw.NodeRenderer;
import com.draleno.app.electronia.draw.PieceRenderer;
import com.draleno.app.electronia.draw.SwitchRenderer;
import com.draleno.app.electronia.draw.WireRenderer;
import com.draleno.app.electronia.events.GameEvent;
import com.draleno.app.electronia.model.Cathode;
import com.draleno.app.electronia.model.Electron;
import com.draleno.app.electronia.model.CircuitElement;
import com.draleno.app.electronia.model.Router;
import com.draleno.app.electronia.sound.SoundEffect;
import com.draleno.app.electronia.sound.SoundPlayer;
import com.draleno.app.electronia.style.Theme;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class CircuitView implements RenderListener {

	private final Level circuit;
	/**
	 * draw returns at once until another caller sets this to true; the constructor leaves it
	 * false.
	 */
	public boolean running;
	/**
	 * System.nanoTime of the latest drawn frame, or -1 before the first.
	 */
	private long lastFrameTime;

	/**
	 * Tap targets in sorted order; onTouch tests them in this order and stops at the first hit.
	 */
	private final List<CircuitElement> touchableElements;
	/**
	 * Reused for every tap; onTouch overwrites its coordinates and clears its hit before each
	 * scan.
	 */
	private final TouchHandler touchTarget;

	public CircuitView(final Level data) {
		this.circuit = data;

		touchableElements = new LinkedList<CircuitElement>();

		final Mirror mirror;

		// Normal mode draws unflipped; any other mode flips along the level's orientation.
		if (GameSettings.getDisplayMode() == DisplayMode.NORMAL) {
			mirror = Mirror.NORMAL;
		} else {
			switch (circuit.orientation) {
			case HORIZONTAL:
				mirror = Mirror.HORIZONTAL;
				break;
			case VERTICAL:
				mirror = Mirror.VERTICAL;
				break;
			case HORIZONTAL_VERTICAL:
				mirror = Mirror.HORIZONTAL_VERTICAL;
				break;
			// Any other orientation value stops construction with IllegalStateException.
			default:
				throw new IllegalStateException(
						"unhandled dark mode mirroring");
			}
		}

		// Each renderer lays out its own element list with the same Mirror before any frame is
		// drawn.
		MirrorRenderer.update(data.cathodes, mirror);
		WireRenderer.update(data.wires, mirror);
		NodeRenderer.update(data.bulbs, mirror);
		VentilatorRenderer.update(data.ventilators, mirror);
		ElementRenderer.prepare(data.mirrorWorldActivators, mirror);
		PieceRenderer.prepare(data.electrons, mirror);
		JunctionRenderer.prepare(data.routers, mirror);
		ContactRenderer.layoutContacts(data.transistors, mirror);
		ArrowRenderer.update(data.diodes, mirror);
		GateRenderer.update(data.collectors, mirror);
		SwitchRenderer.layoutSwitches(data.transporters, mirror);

		touchTarget = new TouchHandler();

		// Sorts the level's own list in place, which fixes both the drawing order and the order in
		// which tap targets are tested.
		Collections.sort(data.elements, ElementComparator.INSTANCE);
		for (CircuitElement element : data.elements) {
			if (element.canDeactivate()) {
				touchableElements.add(element);
			}
		}

		lastFrameTime = -1;

		running = false;
	}

	@Override
	public void draw(final Canvas canvas) {

		if (!running) {
			return;
		}

		final long frameTime = System.nanoTime();

		// The fill covers the whole canvas, including the margins that translateCanvas then moves
		// past.
		canvas.drawPaint(Theme.fillBackground);

		lastFrameTime = frameTime;

		// Moves the origin by the letterbox offset computed in ScreenScale.setNativeSize.
		ScreenScale.translateCanvas(canvas);

		// Later elements in the sorted list paint over earlier ones, so bulbs end up on top of
		// wires.
		for (final CircuitElement element : circuit.elements) {
			// Electrons are hidden while Level.running is false.
			if (!Level.INSTANCE.running && element instanceof Electron) {
				continue;
			}
			element.draw(canvas);
		}
	}

	@Override
	public void onTouch(float x, float y) {
		// The screen shows the level flipped, so the tap is reflected about the screen center;
		// with halfHeight 400, a tap at y 100 becomes 700.
		if (GameSettings.getDisplayMode() == DisplayMode.MIRROR) {
			switch (circuit.orientation) {
			case HORIZONTAL:
				y = ScreenScale.halfHeight
						+ (ScreenScale.halfHeight - y);
				break;
			case VERTICAL:
				x = ScreenScale.halfWidth
						+ (ScreenScale.halfWidth - x);
				break;
			case HORIZONTAL_VERTICAL:
				x = ScreenScale.halfWidth
						+ (ScreenScale.halfWidth - x);
				y = ScreenScale.halfHeight
						+ (ScreenScale.halfHeight - y);
				break;
			default:
				break;
			}
		}

		// Removes the letterbox offset and the scale, giving a point in the 1280x768 logical
		// field.
		x = ScreenScale.toLogicalX(x);
		y = ScreenScale.toLogicalY(y);

		touchTarget.touchX = x;
		touchTarget.touchY = y;
		// Cleared first so only a hit from this tap counts.
		touchTarget.touchedElement = null;

		for (CircuitElement element : touchableElements) {
			// The element reports a hit by setting touchedElement; a miss leaves it null and the
			// scan goes on.
			element.onEvent(touchTarget);
			if (touchTarget.touchedElement == null) {
				continue;
			}
			final Level level = circuit;
			final CircuitElement touched = touchTarget.touchedElement;
			// While the level is in reset a hit does nothing, but the scan still stops at it.
			if (!level.reset) {
				// a ready cathode starts the simulation, a router switches its output while editing
				inactive: {
					if (touched instanceof Cathode) {
						// A cathode tap counts only while paused; otherwise break jumps to the
						// inactive-element sound.
						if (!level.paused) {
							break inactive;
						}
						final Cathode cathode = (Cathode) touched;
						// Only a user-controllable cathode that is currently controlled starts a
						// run.
						if (cathode.canBeControlledByUser && cathode.isControlled) {
							level.onGameEvent(GameEvent.CATHODE_TOUCHED);
							SoundPlayer.play(SoundEffect.SIMULATION_STARTED);
							// Every element drops its links and every electron restarts its wait
							// timer before the run begins.
							for (CircuitElement other : level.elements) {
								other.disconnect();
								if (other instanceof Electron) {
									((Electron) other).waitTimer.reset();
								}
							}
							// Systems of cathodes the user can't control are started here, and the
							// touched cathode's system last, after the flags are set.
							for (Map.Entry<Cathode, ElectronSystem> entry : level.electronSystems.entrySet()) {
								if (!entry.getKey().canBeControlledByUser) {
									entry.getValue().initialize();
								}
							}
							level.stepCounting = true;
							level.started = false;
							level.running = true;
							level.paused = false;
							if (level.electronSystems.get(cathode).initialize()) {
								level.onGameEvent(GameEvent.ELECTRON_EMITTED);
							}
						}
					}
					// Any hit that isn't a router ends here without the inactive sound, including
					// a paused cathode that the user can't control.
					if (!(touched instanceof Router)) {
						return;
					}
					// A router touched while the simulation runs falls through to the
					// inactive-element sound.
					if (level.paused) {
						level.onGameEvent(GameEvent.ROUTER_TOGGLED);
						final Router router = (Router) touched;
						// Cycles 0..configurationCount-1, for example 0→1→2→0 for three routes. A
						// configurationCount of 0 throws ArithmeticException.
						router.configurationIndex = (router.configurationIndex + 1) % router.configurationCount;
						router.timer.reset();
						return;
					}
				}
				SoundPlayer.playForEvent(GameEvent.INACTIVE_ELEMENT_TOUCHED);
			}
			// Only the first hit element is handled per tap.
			break;
		}
	}
}
