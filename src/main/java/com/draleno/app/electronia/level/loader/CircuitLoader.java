/*
 * Turns a list of document nodes into circuit model objects, putting each element into one shared
 * static list per kind, chosen by the type ElementType reports, and recording its rectangle in
 * componentBounds. The lists, map and properties keep growing across calls to load, so clear must
 * run before another circuit is loaded; clear also returns the pooled Bounds to ObjectPool.
 * Properties given to load are merged in before the loop because routers, transistors, diodes and
 * cathodes read their configuration from them by element id. Positions come from ElementCenter and
 * sizes from parseBounds, both read from the x, y, width and height attributes.
 */
package com.draleno.app.electronia.level.loader;

import com.draleno.app.engine.pool.ObjectPool;
import com.draleno.app.electronia.level.loader.shapes.ElementCenter;
import com.draleno.app.electronia.level.loader.shapes.PathParser;
import com.draleno.app.electronia.level.loader.shapes.RouterParser;
import com.draleno.app.electronia.model.Bulb;
import com.draleno.app.electronia.model.Cathode;
import com.draleno.app.electronia.model.Collector;
import com.draleno.app.electronia.model.Diode;
import com.draleno.app.electronia.model.CircuitElement;
import com.draleno.app.electronia.model.MirrorWorldActivator;
import com.draleno.app.electronia.model.Router;
import com.draleno.app.electronia.model.Transistor;
import com.draleno.app.electronia.model.Transporter;
import com.draleno.app.electronia.model.Ventilator;
import com.draleno.app.electronia.model.Wire;

import static com.draleno.app.electronia.level.loader.ElementType.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Loads the circuit elements from the given document nodes.
 * 
 */
public final class CircuitLoader {
	public static final List<Wire> traces = new LinkedList<Wire>();
	public static final List<Bulb> bulbs = new LinkedList<Bulb>();
	public static final List<Ventilator> ventilators = new LinkedList<Ventilator>();
	public static final List<MirrorWorldActivator> mirrorActivators = new LinkedList<MirrorWorldActivator>();
	public static final List<Router> routers = new LinkedList<Router>();
	public static final List<Transistor> transistors = new LinkedList<Transistor>();
	public static final List<Diode> diodes = new LinkedList<Diode>();
	public static final List<Collector> collectors = new LinkedList<Collector>();
	public static final List<Cathode> cathodes = new LinkedList<Cathode>();
	public static final List<Transporter> transporters = new LinkedList<Transporter>();
	/**
	 * One Bounds per non-path element, each taken from ObjectPool through Bounds.ofRect; paths get
	 * no entry.
	 */
	public static final Map<CircuitElement, Bounds> componentBounds = new HashMap<CircuitElement, Bounds>();
	/**
	 * Configuration strings keyed by element id, plus the shared userCathode key read for
	 * cathodes.
	 */
	public static final Map<String, String> properties = new HashMap<String, String>();

	/**
	 * All four attributes must be present; a non-numeric value makes Float.parseFloat throw
	 * NumberFormatException, and a zero size makes Bounds.ofRect throw IllegalArgumentException.
	 * Example: x=5, y=5, width=10, height=4 gives left 5, top 5, right 15, bottom 9.
	 */
	private static Bounds parseBounds(final Element elem) throws LoadException {
		final boolean ok = elem.hasAttribute("x") && elem.hasAttribute("y") && elem.hasAttribute("width") && elem.hasAttribute("height");
		if (!ok) {
			throw new LoadException("invalid rectangular definition in element: " + elem);
		}
		return Bounds.ofRect(Float.parseFloat(elem.getAttribute("x")), Float.parseFloat(elem.getAttribute("y")), Float.parseFloat(elem.getAttribute("width")),
				Float.parseFloat(elem.getAttribute("height")));
	}

	/**
	 * Clears all loaded elements
	 */
	public static void clear() {
		traces.clear();
		bulbs.clear();
		ventilators.clear();
		mirrorActivators.clear();
		routers.clear();
		transistors.clear();
		diodes.clear();
		collectors.clear();
		cathodes.clear();
		transporters.clear();
		properties.clear();
		// The pooled Bounds are recycled before the map is cleared, since after clearing they
		// could no longer be reached.
		ObjectPool.recycleAll(componentBounds.values());
		componentBounds.clear();
	}

	/**
	 * @param list
	 *            the nodes to load the circuit components from
	 * @param explicitProperties the properties of the circuit components, keyed by id
	 */
	@SuppressWarnings("incomplete-switch")
	public static void load(final NodeList list, final Map<String, String> explicitProperties) throws LoadException {
		// An id already present takes the new value, so properties from an earlier call stay
		// unless clear ran.
		properties.putAll(explicitProperties); 
		for (int i = 0; i < list.getLength(); i++) {
			final Node node = list.item(i);
			final Element elem;
			// Text and comment nodes between elements are skipped.
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				elem = (Element) node;
			} else {
				elem = null;
			}
			if (elem != null) {
				final int type = ElementType.getElementType(elem);
				// Elements of type 0 are skipped, and a type with no case below falls through the
				// switch without effect.
				if (type != 0) {
					switch (type) {
					case PATH: {
						// Paths become wires with no entry in componentBounds.
						traces.add(PathParser.parse(elem));
						break;
					}
					case BULB: {
						if (!elem.hasAttribute("id")) {
							throw new LoadException("invalid bulb element, id missing: " + elem);
						}
						final Bulb bulb = Bulb.create(elem.getAttribute("id"), ElementCenter.centerX(elem), ElementCenter.centerY(elem));
						// The element is created before its bounds are parsed; if parseBounds
						// throws, it is added to neither the map nor its list.
						final Bounds bounds = parseBounds(elem);
						componentBounds.put(bulb, bounds);
						bulbs.add(bulb);
						break;
					}
					case VENTILATOR: {
						if (!elem.hasAttribute("id")) {
							throw new LoadException("invalid ventilator element, id missing: " + elem);
						}
						final Ventilator ventilator = Ventilator.createAt(elem.getAttribute("id"), ElementCenter.centerX(elem), ElementCenter.centerY(elem));
						final Bounds bounds = parseBounds(elem);
						componentBounds.put(ventilator, bounds);
						ventilators.add(ventilator);
						break;
					}
					case MIRROR_WORLD_ACTIVATOR: {
						if (!elem.hasAttribute("id")) {
							throw new LoadException("invalid mirrorWorldActivator element, id missing: " + elem);
						}
						final MirrorWorldActivator activator = MirrorWorldActivator.create(elem.getAttribute("id"), ElementCenter.centerX(elem), ElementCenter.centerY(elem));
						final Bounds bounds = parseBounds(elem);
						componentBounds.put(activator, bounds);
						mirrorActivators.add(activator);
						break;
					}
					case ROUTER: {
						if (!elem.hasAttribute("id")) {
							throw new LoadException("invalid router element, id missing: " + elem);
						}
						final String id = elem.getAttribute("id");
						// A router needs a routes string under its own id, which RouterParser
						// splits into single-symbol routes.
						if (!properties.containsKey(id)) {
							throw new LoadException("no property definition for router with id " + id);
						}
						final Router router = RouterParser.parse(elem, properties.get(id));
						final Bounds bounds = parseBounds(elem);
						componentBounds.put(router, bounds);
						routers.add(router);
						break;
					}
					case TRANSISTOR: {
						if (!elem.hasAttribute("id")) {
							throw new LoadException("invalid transistor element, id missing: " + elem);
						}
						final String id = elem.getAttribute("id");
						if (!properties.containsKey(id)) {
							throw new LoadException("no property definition for transistor with id " + id);
						}
						final String configurationString = properties.get(id);
						final Transistor transistor = Transistor.createAt(ElementCenter.centerX(elem), ElementCenter.centerY(elem));
						// valueOf needs the exact constant name, including case; any other string
						// throws IllegalArgumentException.
						transistor.configuration = Transistor.ContactorConfiguration.valueOf(configurationString);
						final Bounds bounds = parseBounds(elem);
						componentBounds.put(transistor, bounds);
						transistors.add(transistor);
						break;
					}
					case DIODE: {
						if (!elem.hasAttribute("id")) {
							throw new LoadException("invalid diode element, id missing: " + elem);
						}
						final String id = elem.getAttribute("id");
						// Like transistors, a diode fails to load unless its id has a property
						// entry.
						if (!properties.containsKey(id)) {
							throw new LoadException("no property definition for diode with id " + id);
						}
						final String configurationString = properties.get(id);
						final Diode diode = Diode.create(ElementCenter.centerX(elem), ElementCenter.centerY(elem));
						// As with transistors, the string must name a Direction constant exactly.
						diode.direction = Diode.Direction.valueOf(configurationString);
						final Bounds bounds = parseBounds(elem);
						componentBounds.put(diode, bounds);
						diodes.add(diode);
						break;
					}
					case COLLECTOR: {
						if (!elem.hasAttribute("id")) {
							throw new LoadException("invalid collector element, id missing: " + elem);
						}
						final Collector collector = Collector.create(elem.getAttribute("id"), ElementCenter.centerX(elem), ElementCenter.centerY(elem));
						final Bounds bounds = parseBounds(elem);
						componentBounds.put(collector, bounds);
						collectors.add(collector);
						break;
					}
					case CATHODE: {
						if (!elem.hasAttribute("id")) {
							throw new LoadException("invalid cathode element, id missing: " + elem);
						}
						final String id = elem.getAttribute("id");
						// Every cathode needs the shared userCathode key, even if no cathode is
						// controllable.
						if (!properties.containsKey("userCathode")) {
							throw new LoadException("no property definition for userCathode");
						}
						// Example: a value of "c1, c2" splits into c1 and c2, so a cathode with id
						// c2 becomes controllable and one with id c3 fixed.
						final String userCathodes = properties.get("userCathode");
						// The cathode counts as user controlled when its id is one of the ids
						// listed in userCathode, separated by commas or spaces.
						final boolean userControllable = Arrays.asList(userCathodes.trim().split("[,\\s]+")).contains(id);
						// Only the presence of a property under the cathode's own id matters here;
						// its value is not read.
						final boolean dark = !properties.containsKey(id);
						final Cathode cathode;
						if (userControllable) {
							cathode = Cathode.createControllable(elem.getAttribute("id"), ElementCenter.centerX(elem), ElementCenter.centerY(elem), dark);
						} else {
							cathode = Cathode.createFixed(elem.getAttribute("id"), ElementCenter.centerX(elem), ElementCenter.centerY(elem), dark);
						}
						final Bounds bounds = parseBounds(elem);
						componentBounds.put(cathode, bounds);
						cathodes.add(cathode);
						break;
					}
					case TRANSPORTER: {
						if (!elem.hasAttribute("id")) {
							throw new LoadException("invalid transporter element, id missing: " + elem);
						}
						// Transporters need only an id and a rectangle, with no property lookup.
						final Transporter transporter = Transporter.createAt(elem.getAttribute("id"), ElementCenter.centerX(elem), ElementCenter.centerY(elem));
						final Bounds bounds = parseBounds(elem);
						componentBounds.put(transporter, bounds);
						transporters.add(transporter);
						break;
					}
					}
				}
			}
		}
	}

}
