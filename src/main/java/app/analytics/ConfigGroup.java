/*
 * Holds the BroadcastSender entries of one group in a parsed configuration.
 */
package app.analytics;

import java.util.ArrayList;

import welrofen.BroadcastSender;

public final class ConfigGroup {
    public ArrayList<BroadcastSender> entries = new ArrayList<>();
}
