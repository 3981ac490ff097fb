/*
 * Maps score type codes 1 to 5 to names and label string resources, and maps merge-mode codes to
 * names.
 */
package app.model;

import com.iseazy.esgapp.R;

import app.sync.Column;
import enums.FieldTypes;

public final class ScoreTypes {
    public static int typeFromName(String name) {
        // Returns the first listed type whose name equals the given one, and 1 ("POINTS") when
        // none does; a null name throws NullPointerException.
        int[] types = FieldTypes.values(5);
        for (int type : types) {
            if (name.equals(typeName(type))) {
                return type;
            }
        }
        return 1;
    }

    public static String typeName(int type) {
        if (type == 1) {
            return "POINTS";
        } else if (type == 2) {
            return "CHALLENGES";
        } else if (type == 3) {
            return "QUESTIONS";
        } else if (type == 4) {
            return "SECONDS";
        } else if (type == 5) {
            return "RATIO";
        } else {
            // Codes outside 1 to 5 throw a NullPointerException, since throwing null does.
            throw null;
        }
    }

    public static String mergeModeName(int mode) {
        if (mode == 1) {
            return "MERGE";
        } else if (mode == 2) {
            return "ADD";
        } else if (mode == 3) {
            return "SUBTRACT";
        } else {
            if (mode == 4) {
                return "INTERSECT";
            }
            if (mode == 5) {
                return "EXCLUDE_INTERSECTIONS";
            }
            // Unknown modes give the string "null" rather than throwing.
            return "null";
        }
    }

    public static int typeLabelResource(int type) {
        if (type == 1) {
            return R.string.TR_X_PUNTOS_AND;
        } else if (type == 2) {
            return R.string.TR_X_RETOS_AND;
        } else if (type == 3) {
            return R.string.TR_X_PREGUNTAS_AND;
        } else if (type == 4) {
            return R.string.TR_X_SEGUNDOS_AND;
        } else if (type == 5) {
            return R.string.TR_X_RATIO;
        } else {
            // As in typeName, an unknown type throws NullPointerException.
            throw null;
        }
    }

    public static Column addColumn(GameSchema schema, Column column) {
        schema.addField(column);
        // Returns a new empty Column rather than the one added to the schema.
        return new Column();
    }

}
