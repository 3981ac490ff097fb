/*
 * Writes every analytics call to the app log and sends it nowhere else. The Value and Title slots
 * are filled with a literal null, so they always print as "null".
 */
package app.analytics;

import app.util.AppLogger;

public final class AnalyticsLogger implements AnalyticsSink {
    @Override
    public final void sendEvent(String category, String event, String labelOrId) {
        AppLogger.log(String.format("sendEvent Category:%s Event:%s Id: %s, Value: %s", category, event, labelOrId, null));
    }

    @Override
    public final void setDimension(Integer index, String dimension) {
        AppLogger.log(String.format("setDimension: %s %s", index, dimension));
    }

    @Override
    public final void sendView(String screenName) {
        AppLogger.log(String.format("sendView %s. Title: %s", screenName, null));
    }
}
