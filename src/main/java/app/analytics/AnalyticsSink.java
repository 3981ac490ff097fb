/*
 * Destination for analytics: screen views, categorized events and indexed custom dimensions.
 */
package app.analytics;

public interface AnalyticsSink {

    void sendView(String screenName);

    void sendEvent(String category, String event, String labelOrId);

    void setDimension(Integer id, String value);
}
