package com.draleno.app.electronia.level.loader.shapes;

import com.draleno.app.electronia.level.loader.LoadException;
import com.draleno.app.electronia.model.Router;

import org.w3c.dom.Element;

/**
 * Parses the circuit elements representing routers.
 * 
 */
public final class RouterParser {

	/**
	 * Each whitespace-separated token must be one symbol; they fill configurations in order and
	 * configurationCount ends as their count. A blank routes string leaves one empty token, which
	 * is refused like a longer one.
	 */
	public static Router parse(final Element elem, final String routes) throws LoadException {
		final Router router = Router.createAt(elem.getAttribute("id"), ElementCenter.centerX(elem), ElementCenter.centerY(elem));
		final String[] configs = routes.trim().split("\\s+");
		for (final String config : configs) {
			if (config.length() == 1) {
				router.configurations[router.configurationCount] = Router.RouteDirection.fromSymbol(config.charAt(0));
				router.configurationCount++;
			} else {
				throw new IllegalArgumentException("not a character " + routes);
			}
		}
		return router;
	}
}
