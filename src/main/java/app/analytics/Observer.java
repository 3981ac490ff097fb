/*
 * A SAX handler. Each start tag clears the text buffer and remembers that element's name
 * attribute. Character data then accumulates, and each end tag matches the tag name plus the
 * remembered name, storing the trimmed text into result. Read result only after parsing has
 * finished.
 */
package app.analytics;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the analytics XML (resources with a string "ga_trackingId", an integer
 * "ga_dispatchPeriod" and screenName entries) into a ParsedConfig.
 */
public final class Observer extends DefaultHandler {

    public final ParsedConfig result = new ParsedConfig();
    private final StringBuilder text = new StringBuilder();
    private String name;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
        // This is null when the element has no name attribute, so an unnamed string or integer tag
        // matches nothing. A screenName without a name gets a null className.
        name = attributes.getValue("name");
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // Falls back to qName when the parser is not namespace aware and leaves localName empty.
        String tag = localName == null || localName.isEmpty() ? qName : localName;
        String value = text.toString().trim();
        if ("string".equals(tag) && "ga_trackingId".equals(name)) {
            result.name = value;
        } else if ("integer".equals(tag) && "ga_dispatchPeriod".equals(name)) {
            // Integer.valueOf throws NumberFormatException on non-numeric text, and that ends the
            // parse.
            result.version = Integer.valueOf(value);
        } else if ("screenName".equals(tag)) {
            ConfigEntry entry = new ConfigEntry();
            entry.className = name;
            entry.clientId = value;
            result.entries.add(entry);
        }
        // Cleared again so that text between this closing tag and the next element is not credited
        // to the next element.
        text.setLength(0);
    }
}
