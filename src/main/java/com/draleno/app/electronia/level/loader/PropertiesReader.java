/*
 * Parses a UTF-8 key=value text stream into a map, skipping blank lines and lines starting with #
 * after trimming.
 */
package com.draleno.app.electronia.level.loader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * The {@code PropertiesReader} class reads a properties file.
 */
final class PropertiesReader {
  public static Map<String, String> parseProperties(final InputStream source) throws IOException {
    final BufferedReader reader = new BufferedReader(new InputStreamReader(source, "UTF-8"), 800);
    final Map<String, String> result = new HashMap<String, String>();

    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
      line = line.trim();
      if (!line.startsWith("#") && line.length() != 0) {
        final int position = line.indexOf('=');
        // The key is what precedes the first '=' and the rest is the value, so "a=b=c" gives "a"
        // and "b=c". Lines like "=x" or lines without '=' are dropped, and a repeated key keeps
        // its last value.
        if (position > 0) {
          result.put(line.substring(0, position), line.substring(position + 1));
        }
      }
    }
    return result;
  }
}
