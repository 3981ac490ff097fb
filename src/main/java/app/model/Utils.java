package app.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.sync.Column;

public final class Utils {
    /**
     * Maps 1, 2 and 3 to names; any other code returns the text "null", not a null reference.
     */
    public static String resultName(int i) {
        if (i == 1) {
            return "OK";
        }
        if (i == 2) {
            return "BAD_CONFIG";
        }
        if (i == 3) {
            return "AUTH_ERROR";
        }
        return "null";
    }

    /**
     * Copies before wrapping, so later changes to the argument do not show through the returned
     * map.
     */
    public static Map unmodifiableCopy(HashMap hashMap) {
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    // Adds the column to the table and hands back a fresh column for the next definition.
    public static Column registerColumn(DocumentTableBase documentTableBase, Column column) {
        documentTableBase.addField(column);
        return new Column();
    }
}
