/*
 * Loads one level from the asset pair levels/<name>.svg and levels/<name>.properties. The
 * properties are parsed into a map, and the SVG children are fed together with that map into the
 * static CircuitLoader. The collected element lists are then linked through Wiring. The same
 * lists, plus mirror mode, hint text and attempt count, are applied to Level.INSTANCE. Any failure
 * along this path ends in an IllegalStateException, and both asset streams are closed on every
 * exit.
 */
package com.draleno.app.electronia.level.loader;

import android.content.Context;
import android.util.Log;

import com.draleno.app.electronia.simulation.Level;
import com.draleno.app.electronia.simulation.Orientation;
import com.draleno.app.electronia.events.GameEventHandler;
import com.draleno.app.electronia.wiring.CircuitData;
import com.draleno.app.electronia.wiring.Wiring;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * The {@code LevelLoader} class loads a level from the assets and passes it on to
 * {@link com.draleno.app.electronia.simulation.Level}.
 */
public class LevelLoader {
  private static final String TAG = LevelLoader.class.getSimpleName();

  private LevelLoader() {
  }

  /**
   * Closes closeable quietly.
   *
   * @param closeable closeable.
   */
  private static void closeQuietly(final InputStream closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException ignore) {
      }
    }
  }

  public static void loadLevel(final String levelName, final GameEventHandler eventHandler,
                               final Context context) {
    // For levelName "level3" this gives "levels/level3.", to which the svg and properties suffixes
    // are appended.
    final String namespace = "levels/" + levelName + '.';
    Orientation orientation = null;
    String levelHelp = null;
    Integer numberOfAttemptsNeededForSolution = null;

    InputStream svgSource = null;
    InputStream propertiesSource = null;
    try {
      svgSource = context.getAssets().open(namespace + "svg");

      propertiesSource = context.getAssets().open(namespace + "properties");
      final Map<String, String> properties = PropertiesReader.parseProperties(propertiesSource);

      // CircuitLoader's fields are static, so clear() comes before load(), and both builders below
      // read whatever that load left there.
      CircuitLoader.clear();
      try {
        CircuitLoader.load(SvgReader.parseChildNodes(svgSource), properties);

        // A level with no cathode is rejected; this LoadException is caught by the enclosing catch
        // and wrapped again.
        if (CircuitLoader.cathodes.isEmpty()) {
          throw new LoadException("missing definition of cathode");
        }

        final CircuitData.Builder circuitBuilder = new CircuitData.Builder();
        circuitBuilder.cathodes = CircuitLoader.cathodes;
        circuitBuilder.bulbs = CircuitLoader.bulbs;
        circuitBuilder.ventilators = CircuitLoader.ventilators;
        circuitBuilder.mirrorWorldActivators = CircuitLoader.mirrorActivators;
        circuitBuilder.routers = CircuitLoader.routers;
        circuitBuilder.wires = CircuitLoader.traces;
        circuitBuilder.transistors = CircuitLoader.transistors;
        circuitBuilder.diodes = CircuitLoader.diodes;
        circuitBuilder.collectors = CircuitLoader.collectors;
        circuitBuilder.transporters = CircuitLoader.transporters;
        circuitBuilder.geometries = CircuitLoader.componentBounds;
        CircuitData.Builder.checkNotNull(circuitBuilder.cathodes, "cathodes");
        CircuitData.Builder.checkNotNull(circuitBuilder.bulbs, "bulbs");
        CircuitData.Builder.checkNotNull(circuitBuilder.ventilators, "ventilators");
        CircuitData.Builder.checkNotNull(circuitBuilder.mirrorWorldActivators, "mirrorWorldActivators");
        CircuitData.Builder.checkNotNull(circuitBuilder.routers, "routers");
        CircuitData.Builder.checkNotNull(circuitBuilder.wires, "wires");
        CircuitData.Builder.checkNotNull(circuitBuilder.transistors, "transistors");
        CircuitData.Builder.checkNotNull(circuitBuilder.diodes, "diodes");
        CircuitData.Builder.checkNotNull(circuitBuilder.collectors, "collectors");
        CircuitData.Builder.checkNotNull(circuitBuilder.transporters, "transporters");
        CircuitData.Builder.checkNotNull(circuitBuilder.geometries, "boundingBoxesMap");

        // Wiring gets the same properties map as CircuitLoader and runs before Level is
        // configured, so a linking failure stops this call before Level.INSTANCE.apply is reached.
        Wiring.linkElements(new CircuitData(circuitBuilder), properties);

        // A missing mirror_mode means Orientation.NONE. Any other value must match an Orientation
        // constant name exactly, or valueOf throws IllegalArgumentException and the load fails.
        final String modeField = properties.get("mirror_mode");
        if (modeField == null) {
          orientation = Orientation.NONE;
        } else {
          orientation = Orientation.valueOf(modeField);
        }
        levelHelp = properties.get("level_help");
        // A value that is not an integer makes parseInt throw and fails the whole load. When the
        // key is absent, targetSteps stays null.
        final String numberOfAttemptsNeededForSolutionField = properties.get("numberOfAttemptsNeededForSolution");
        if (numberOfAttemptsNeededForSolutionField != null) {
          numberOfAttemptsNeededForSolution = Integer.parseInt(numberOfAttemptsNeededForSolutionField);
        }

        // These are the very list objects already handed to CircuitData above, so the wiring and
        // the level refer to the same elements.
        final Level.Options levelBuilder = Level.newBuilder();
        levelBuilder.cathodes = CircuitLoader.cathodes;
        levelBuilder.wires = CircuitLoader.traces;
        levelBuilder.bulbs = CircuitLoader.bulbs;
        levelBuilder.ventilators = CircuitLoader.ventilators;
        levelBuilder.mirrorWorldActivators = CircuitLoader.mirrorActivators;
        levelBuilder.routers = CircuitLoader.routers;
        levelBuilder.transistors = CircuitLoader.transistors;
        levelBuilder.diodes = CircuitLoader.diodes;
        levelBuilder.collectors = CircuitLoader.collectors;
        levelBuilder.transporters = CircuitLoader.transporters;
        levelBuilder.listener = eventHandler;
        if (levelHelp != null) {
          // level_help names an Android string resource, looked up by name in this app's package.
          // Its text is uppercased and split on newlines into one hint per line, so "Tap\nWait"
          // gives ["TAP", "WAIT"].
          levelBuilder.hints = context.getString(context.getResources().getIdentifier(levelHelp, "string", context.getPackageName())).toUpperCase().split("\n");
        } else {
          levelBuilder.hints = null;
        }
        levelBuilder.targetSteps = numberOfAttemptsNeededForSolution;
        levelBuilder.orientation = orientation;
        // Applied last, only after every value above was read without error.
        Level.INSTANCE.apply(levelBuilder);
      } catch (Exception cause) {
        // Catches everything from the model steps, including the missing-cathode LoadException,
        // and wraps it so the outer catch sees a LoadException whose cause is the original error.
        throw new LoadException("failed to read model", cause);
      }
    } catch (Exception cause) {
      // No level is registered, so the caller gets the failure rather than the previous level.
      Log.e(TAG, "failed to load game model for level " + levelName, cause);
      throw new IllegalStateException("failed to load game model for level " + levelName, cause);
    } finally {
      // closeQuietly skips null, which covers an asset that failed to open before its stream was
      // assigned.
      closeQuietly(svgSource);
      closeQuietly(propertiesSource);
    }
  }
}
