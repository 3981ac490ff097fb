/*
 * Forwards analytics calls to every registered sink. A process-wide instance holds the sinks, and
 * the dispatch methods call each one in the order it was added. With no sinks, a dispatch does
 * nothing. loadConfig parses an XML stream with a SAX reader and an Observer content handler, then
 * stores the handler's result in config.
 */
package app.analytics;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public final class AnalyticsTracker {
    /**
     * Every constructor call overwrites this, so a later new AnalyticsTracker() changes which
     * object getInstance returns.
     */
    public static AnalyticsTracker instance;
    public ParsedConfig config;
    public ArrayList<AnalyticsSink> sinks;

    public AnalyticsTracker() {
        sinks = new ArrayList<>();
        instance = this;
    }

    /**
     * Creates the instance lazily without synchronization. An instance made earlier through the
     * constructor is returned as is.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) instance = new AnalyticsTracker();
        return instance;
    }

    /**
     * Any setup or parse exception is printed and leaves config null. That replaces any config
     * loaded earlier.
     */
    public final void loadConfig(InputStream inputStream) {
        ParsedConfig parsedConfig = null;

        Observer observer = new Observer();
        SAXParserFactory spf = SAXParserFactory.newInstance();
        // Namespace awareness lets the content handler receive namespace URIs and local names.
        spf.setNamespaceAware(true);

        try {
            SAXParser elementsParser = spf.newSAXParser();
            XMLReader xmlReader = elementsParser.getXMLReader();
            // Entities are never resolved from outside the document.
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            xmlReader.setContentHandler(observer);
            xmlReader.parse(new InputSource(inputStream));
            // The handler's result is read only after parse returns without throwing.
            parsedConfig = observer.result;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.config = parsedConfig;
    }

    public final void dispatchDimension(Integer id, String dimension) {
        for (AnalyticsSink analyticsSink : sinks) {
            analyticsSink.setDimension(id, dimension);
        }
    }

    public final void dispatchEvent(String str, String str2, String str3) {
        for (AnalyticsSink analyticsSink : sinks) {
            analyticsSink.sendEvent(str, str2, str3);
        }
    }

    public final void addSink(AnalyticsSink analyticsSink) {
        sinks.add(analyticsSink);
    }
}
