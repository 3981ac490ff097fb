/*
 * Small static helpers: string concatenation into a new builder, adding a column to a table, and
 * naming format codes 1 to 3.
 */
package transform;

import app.model.QuestionCategoryTable;
import app.sync.Column;

public final class TransformHelpers {

    public static StringBuilder concat(String input1, String input2) {
        return new StringBuilder().append(input1).append(input2);
    }

    public static Column applyTo(QuestionCategoryTable t, Column input) {
        t.addField(input);
        // Returns a new Column, not the one just added.
        return new Column();
    }

    public static String formatName(int i) {
        switch (i) {
            case 1:
                return "ALWAYS_ARGB_8888";
            case 2:
                return "PREFER_ARGB_8888";
            case 3:
                return "PREFER_RGB_565";
            default:
                // Any code outside 1 to 3 throws a NullPointerException here, while
                // formatNameOrNull returns the text null instead.
                throw null;
        }
    }

    public static String formatNameOrNull(int i) {
        switch (i) {
            case 1:
                return "ALWAYS_ARGB_8888";
            case 2:
                return "PREFER_ARGB_8888";
            case 3:
                return "PREFER_RGB_565";
            default:
                return "null";
        }
    }
}
