/*
 * Parses an SVG stream with one shared DocumentBuilder and checks that the root element declares a
 * 1280 by 768 size. It then returns the root's direct child nodes to the level loader, and parser
 * and I/O errors come back as LoadException.
 */
package com.draleno.app.electronia.level.loader;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The {@code SvgReader} class reads a SVG file.
 */
public final class SvgReader {
  /**
   * The document builder reused to read SVG files.
   */
  private static final DocumentBuilder DOCUMENT_BUILDER;

  static {
    // Built once when the class loads; if no builder can be made, the RuntimeException surfaces as
    // a failure to initialise the class.
    try {
      DOCUMENT_BUILDER = DocumentBuilderFactory.newInstance().newDocumentBuilder();
    } catch (ParserConfigurationException cause) {
      throw new RuntimeException("failed to get new document builder", cause);
    }
  }

  public static NodeList parseChildNodes(final InputStream source) throws LoadException {
    // getChildNodes yields only the root's direct children, which may include text and comment
    // nodes besides elements.
    return parseDocumentElement(source).getChildNodes();
  }

  private static Element parseDocumentElement(final InputStream source) throws LoadException {
    try {
      final Element element = DOCUMENT_BUILDER.parse(source).getDocumentElement();
      element.normalize();
      if (element.getNodeType() != Node.ELEMENT_NODE) {
        throw new LoadException("DocumentElement is not element node");
      }
      if (!element.hasAttribute("width") || !element.hasAttribute("height")) {
        throw new LoadException("DocumentElement does not have width/height attribute");
      }
      // Sizes are parsed as floats and rounded, so "1280.0" and "1279.6" both give 1280. A value
      // with units such as "1280px" makes parseFloat throw NumberFormatException, which these
      // catches do not turn into LoadException.
      final int width = Math.round(Float.parseFloat(element.getAttribute("width")));
      final int height = Math.round(Float.parseFloat(element.getAttribute("height")));
      if (width != 1280 || height != 768) {
        throw new LoadException("DocumentElement has invalid width/height attribute(s)");
      }
      return element;
    } catch (SAXException cause) {
      throw new LoadException("failed to read document from input stream", cause);
    } catch (IOException cause) {
      throw new LoadException("failed to read document from input stream", cause);
    }
  }
}
