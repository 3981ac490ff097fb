/*
 * Small static helpers: a one-entry map from class to provider, column registration, and status
 * names.
 */
package app.model;

import java.util.HashMap;

import app.sync.Column;
import config.ValueProvider;

public final class ResultHelper {

    public static HashMap singletonMap (Class type, ValueProvider provider) {
        HashMap map = new HashMap();
        map.put(type, provider);
        return map;
    }

    public static Column addColumn(DocumentOwnGameTable table, Column column) {
        table.addField(column);
        // Returns a fresh Column, not the one just added.
        return new Column();
    }

    public static String statusName(int status) {
        if (status == 1) {
            return "OK";
        }
        if (status == 2) {
            return "BAD_CONFIG";
        }
        // Any status other than 1 or 2 gives the string "null", not a null reference.
        return "null";
    }

}
