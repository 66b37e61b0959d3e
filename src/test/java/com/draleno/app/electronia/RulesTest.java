/*
 * Rule tests that load shipped levels directly with LevelLoader, wrap Level.INSTANCE in a
 * CircuitView for touches and step Level.INSTANCE.update by hand, with no render loop. The handler
 * field records every GameEvent, and load clears that record, so each test sees only the events of
 * its own steps. Elements are picked from Level.INSTANCE by index, or by the contact their wire
 * enters through into. They are then driven either directly, through propagate, findNeighbour and
 * isConducting, or as a whole run through touchAndRun. The parser checks build SVG text, pass it
 * through SvgReader and CircuitLoader, and expect a LoadException.
 */
package com.draleno.app.electronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.draleno.app.electronia.events.GameEvent;
import com.draleno.app.electronia.events.GameEventHandler;
import com.draleno.app.electronia.level.loader.CircuitLoader;
import com.draleno.app.electronia.level.loader.LevelLoader;
import com.draleno.app.electronia.level.loader.LoadException;
import com.draleno.app.electronia.level.loader.SvgReader;
import com.draleno.app.electronia.model.Contact;
import com.draleno.app.electronia.model.ContactElement;
import com.draleno.app.electronia.model.Diode;
import com.draleno.app.electronia.model.Electron;
import com.draleno.app.electronia.model.Numbering;
import com.draleno.app.electronia.model.Router;
import com.draleno.app.electronia.model.Transistor;
import com.draleno.app.electronia.model.Transporter;
import com.draleno.app.electronia.model.Ventilator;
import com.draleno.app.electronia.model.Wire;
import com.draleno.app.electronia.render.CircuitView;
import com.draleno.app.electronia.simulation.Level;
import com.draleno.app.engine.pool.ObjectPool;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules that playing rests on, on the shipped levels as LevelLoader and CircuitView join them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h768dp-land-mdpi")
public class RulesTest {
  /**
   * Filled by handler in arrival order; tests compare it as a whole list or check single events in
   * it.
   */
  private final List<GameEvent> events = new ArrayList<GameEvent>();
  private final GameEventHandler handler = new GameEventHandler() {
    @Override
    public void onGameEvent(GameEvent event) {
      events.add(event);
    }
  };
  private GameActivity activity;
  private CircuitView view;

  @Before
  public void createGame() {
    // Normal mode is set for every test, whatever mode an earlier test left in GameSettings.
    GameSettings.setNormalMode();
    // Creating the game registers the pools and lays out the screen, behind the licence check.
    activity = Robolectric.buildActivity(GameActivity.class).create().get();
  }

  private void load(String name) {
    // Loading replaces the static Level.INSTANCE contents, so the view is rebuilt to hold the new
    // level.
    LevelLoader.loadLevel(name, handler, activity);
    view = new CircuitView(Level.INSTANCE);
    // Cleared after loading, so only the events of the test's own steps are recorded.
    events.clear();
  }

  /** Touches the element at the given point and runs the level until its run has ended. */
  private void touchAndRun(float x, float y) {
    view.onTouch(x, y);
    long now = System.nanoTime();
    // The loop stops when the run ends or after 6000 steps, so a run that never ends cannot hang
    // the test; time advances by GameDriver.FRAME on each step.
    for (int i = 0; i < 6000 && Level.INSTANCE.running; i++) {
      now += GameDriver.FRAME;
      Level.INSTANCE.update(now, GameDriver.FRAME);
    }
  }

  /** The wire that enters the element at the given contact. */
  private static Wire into(ContactElement element, Contact contact) {
    for (Wire wire : Level.INSTANCE.wires) {
      // A wire enters an element when that element is its outputElement, and getContact then gives
      // the side it enters through.
      if (wire.outputElement == element && element.getContact(wire) == contact) {
        return wire;
      }
    }
    throw new AssertionError("no wire enters " + element + " at " + contact);
  }

  /**
   * The height is fixed at 768 and only the width varies, so a width of 1024 gives a board of the
   * wrong size.
   */
  private static ByteArrayInputStream svg(String width, String body) {
    return new ByteArrayInputStream(("<svg width=\"" + width + "\" height=\"768\">" + body
        + "</svg>").getBytes(StandardCharsets.UTF_8));
  }

  private static void assertRejected(String body, String... property) {
    try {
      // CircuitLoader is cleared before each parse, so each body is judged alone; an optional name
      // and value pair becomes the only property passed.
      CircuitLoader.clear();
      CircuitLoader.load(SvgReader.parseChildNodes(svg("1280", body)),
          property.length == 0 ? Collections.<String, String>emptyMap()
              : Collections.singletonMap(property[0], property[1]));
      fail("accepted " + body);
    } catch (LoadException expected) {
      // The level is refused.
    }
  }

  @Test
  public void brokenLevelsAreRejected() throws Exception {
    try {
      SvgReader.parseChildNodes(svg("1024", ""));
      fail("accepted a board of the wrong size");
    } catch (LoadException expected) {
      // Only 1280x768 boards load.
    }
    // Each body below holds one element that the loader must refuse on its own.
    final String router = "<rect id=\"router1\" x=\"0\" y=\"0\" width=\"84\" height=\"84\"/>";
    assertRejected(router);
    assertRejected("<rect id=\"cathode1\" x=\"0\" y=\"0\" width=\"84\" height=\"84\"/>");
    assertRejected("<rect id=\"bulb\" x=\"0\" y=\"0\" width=\"84\"/>");
    assertRejected("<path id=\"wire1\" d=\"Q0,0 10,10\"/>");
    assertRejected("<rect id=\"diode1\" x=\"0\" y=\"0\" width=\"42\" height=\"42\"/>");

    // A level that fails to load leaves the last loaded level in place.
    load("level01");
    final Router loaded = Level.INSTANCE.routers.get(0);
    try {
      // Loading a name that has no asset throws IllegalStateException, and the check below shows
      // that level01's router is still in place.
      LevelLoader.loadLevel("missing", handler, activity);
      fail("loaded a missing level");
    } catch (IllegalStateException expected) {
      // The caller learns that the level did not load.
    }
    assertSame(loaded, Level.INSTANCE.routers.get(0));
  }

  @Test
  public void wiringJoinsContactsBothWaysAndPairsTransporters() {
    load("level03");
    final Transistor transistor = Level.INSTANCE.transistors.get(0);
    // The cathode's first outgoing wire enters the transistor on the left, while the transistor's
    // firstWire enters at the bottom.
    final Wire fromUser = Level.INSTANCE.cathodes.get(0).outWireToContact.keySet().iterator().next();
    assertEquals(Contact.CONTACT_LEFT, transistor.getContact(fromUser));
    assertEquals(Contact.CONTACT_BOTTOM, transistor.getContact(transistor.firstWire));
    // Three wires join elements that both pass electrons, so each gets a reversed twin.
    assertEquals(7, Level.INSTANCE.wires.size());

    // The two transporters are partners both ways and share the FIRST_LAYER symbol.
    final Transporter first = Level.INSTANCE.transporters.get(0);
    final Transporter second = Level.INSTANCE.transporters.get(1);
    assertSame(second, first.partner);
    assertSame(first, second.partner);
    assertEquals(Numbering.FIRST_LAYER, first.symbol);
    assertEquals(Numbering.FIRST_LAYER, second.symbol);
    // Numbering.next steps from one symbol to the following one, as these two pairs show.
    assertEquals(Numbering.FILLED_CIRCLE, Numbering.next(Numbering.FIRST_LAYER));
    assertEquals(Numbering.FILLED_RHOMBUS, Numbering.next(Numbering.OUTLINED_STAR));
  }

  @Test
  public void routersPassOnlyAlongTheActiveRouteInEitherDirection() {
    load("level02");
    final Router router = Level.INSTANCE.routers.get(0);
    final Wire fromCathode = into(router, Contact.CONTACT_LEFT);
    final Wire fromCollector = into(router, Contact.CONTACT_RIGHT);
    final Wire fromDiode = into(router, Contact.CONTACT_BOTTOM);

    // findNeighbour maps an entering wire to the wire leaving on the active route, or to null: in
    // configuration 0 left and right are joined and the bottom is closed.
    assertSame(Level.INSTANCE.collectors.get(0), ((Wire) router.findNeighbour(fromCathode)).outputElement);
    assertSame(Level.INSTANCE.cathodes.get(0), ((Wire) router.findNeighbour(fromCollector)).outputElement);
    assertNull(router.findNeighbour(fromDiode));
    // 480,384 is the router: one touch gives configuration 1 and a second touch returns to 0, so
    // this router has two configurations.
    view.onTouch(480f, 384f);
    assertEquals(1, router.configurationIndex);
    // In configuration 1 the left contact joins the wire toward the diode, and the right contact
    // is closed.
    assertSame(Level.INSTANCE.diodes.get(0), ((Wire) router.findNeighbour(fromCathode)).outputElement);
    assertNull(router.findNeighbour(fromCollector));
    view.onTouch(480f, 384f);
    assertEquals(0, router.configurationIndex);
  }

  @Test
  public void transistorsPassOnlyWhileTheirContactorIsActivated() {
    load("level03");
    final Transistor transistor = Level.INSTANCE.transistors.get(0);
    final Wire fromUser = into(transistor, Contact.CONTACT_LEFT);
    assertFalse(transistor.isActivated);
    // While the contactor is off, findOutput gives null, so nothing passes from the left contact.
    assertNull(transistor.findOutput(fromUser));

    // Each propagate through firstWire flips the contactor and raises the matching event, so two
    // calls leave it off with both events recorded.
    transistor.propagate(transistor.firstWire, handler);
    assertTrue(transistor.isActivated);
    assertSame(Level.INSTANCE.transporters.get(0),
        ((Wire) transistor.findOutput(fromUser)).outputElement);
    transistor.propagate(transistor.firstWire, handler);
    assertFalse(transistor.isActivated);
    assertEquals(Arrays.asList(GameEvent.TRANSISTOR_CONTACTOR_ACTIVATED,
        GameEvent.TRANSISTOR_CONTACTOR_DEACTIVATED), events);

    // Activated beforehand, the fixed cathode's electron turns it off, and the player's collides.
    transistor.propagate(transistor.firstWire, handler);
    events.clear();
    // Touching 160,384 starts the player's run.
    touchAndRun(160f, 384f);
    assertTrue(events.contains(GameEvent.TRANSISTOR_CONTACTOR_DEACTIVATED));
    assertTrue(events.contains(GameEvent.ELECTRON_COLLIDED));
    assertFalse(Level.INSTANCE.solved);
  }

  @Test
  public void diodesConductFromTheirInputSideOnly() {
    load("level02");
    final Diode diode = Level.INSTANCE.diodes.get(0);
    final Wire fromRouter = into(diode, Contact.CONTACT_TOP);
    assertTrue(diode.isConducting(fromRouter));

    // Reversing the diode stops it conducting from the router; turning the router then sends the
    // run toward the diode, so the run collides and no ventilator contact is set.
    diode.direction = Diode.Direction.BOTTOM_TO_TOP;
    assertFalse(diode.isConducting(fromRouter));
    view.onTouch(480f, 384f);
    touchAndRun(160f, 384f);
    assertTrue(events.contains(GameEvent.ELECTRON_COLLIDED));
    assertFalse(Level.INSTANCE.ventilators.get(0).contactStates.containsValue(true));
  }

  @Test
  public void transportersHandTheElectronToTheirPartnerAfterAWait() {
    load("level03");
    final Transporter entry = Level.INSTANCE.transporters.get(0);
    // The watched electron is the first of the touched cathode's electrons.
    final Electron electron = Level.INSTANCE.electronSystems.get(Level.INSTANCE.cathodes.get(0))
        .electrons[0];
    view.onTouch(160f, 384f);
    long now = System.nanoTime();
    long waited = 0L;
    while (Level.INSTANCE.running) {
      now += GameDriver.FRAME;
      Level.INSTANCE.update(now, GameDriver.FRAME);
      // While that electron waits uncontrolled after the entry transporter, it must stay at x 900,
      // within 1, and those frames add up to the wait.
      if (electron.predecessor == entry && !electron.isControlled) {
        waited += GameDriver.FRAME;
        assertEquals(900f, electron.positionX, 1f);
      }
    }
    // The whole frames counted must cover at least Level.WAITING_TIME.
    assertTrue(waited >= Level.WAITING_TIME);
    assertTrue(events.contains(GameEvent.TRANSPORTER_ENTERED));
    assertTrue(Level.INSTANCE.solved);
    // After the hand-over the entry shows ENTERING and its partner shows LEAVING.
    assertEquals(Transporter.TransporterState.ENTERING, entry.state);
    assertEquals(Transporter.TransporterState.LEAVING, entry.partner.state);
  }

  @Test
  public void pooledElementsStartUnconnected() {
    load("level02");
    final Diode diode = Level.INSTANCE.diodes.get(0);
    final Wire fromRouter = into(diode, Contact.CONTACT_TOP);
    // Recycling and then creating returns the same object, so creating it must reset it: even set
    // to TOP_TO_BOTTOM, the reused diode must not conduct from the old router wire.
    ObjectPool.recycle(diode);
    final Diode reusedDiode = Diode.create(0f, 0f);
    assertSame(diode, reusedDiode);
    reusedDiode.direction = Diode.Direction.TOP_TO_BOTTOM;
    assertFalse(reusedDiode.isConducting(fromRouter));

    load("level03");
    final Transistor transistor = Level.INSTANCE.transistors.get(0);
    final Wire contactor = transistor.firstWire;
    // A recycled transistor must forget its old contactor wire as well, so propagating through
    // that wire must not activate it.
    ObjectPool.recycle(transistor);
    final Transistor reusedTransistor = Transistor.createAt(0f, 0f);
    assertSame(transistor, reusedTransistor);
    reusedTransistor.propagate(contactor, handler);
    assertFalse(reusedTransistor.isActivated);
  }

  @Test
  public void consumersLightOnlyWithEveryContactReached() {
    // The level before was solved; a failed run on the new one leaves it waiting for the player.
    Level.INSTANCE.solved = true;
    load("level02");
    final Ventilator ventilator = Level.INSTANCE.ventilators.get(0);
    // With the router untouched, one ventilator contact is activated but not all of them, so the
    // ventilator stays off, the level stays unsolved and paused, and the step count becomes 1.
    touchAndRun(160f, 384f);
    assertFalse(ventilator.isActive());
    assertTrue(events.contains(GameEvent.CONSUMER_CONTACTOR_ACTIVATED));
    assertFalse(Level.INSTANCE.solved);
    assertTrue(Level.INSTANCE.paused);
    assertEquals(Integer.valueOf(1), Level.INSTANCE.stepCount);

    // Turning the router once lets the next run reach every contact, which lights the ventilator
    // and solves the level.
    view.onTouch(480f, 384f);
    touchAndRun(160f, 384f);
    assertTrue(ventilator.isActive());
    assertTrue(Level.INSTANCE.solved);
  }
}
