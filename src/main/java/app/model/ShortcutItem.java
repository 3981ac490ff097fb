/*
 * Named item whose code maps to a shortcut type, built from arguments or a JSON object.
 */
package app.model;

import names.TypeNames;
import app.json.ClassChecks;
import enums.FieldTypes;
import app.util.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShortcutItem extends NamedBase
{
    public ShortcutItem() {
        super();
    }

    /**
     * Returns 0 for a null code, the first type in FieldTypes.values(5) whose TypeNames name
     * equals the code, or 5 when none matches.
     */
    public final int getShortcutType() {
        AppLogger.log(new StringBuilder("ShortcutType: ").append(this.getCode()).toString());
        String code = this.getCode();
        int c = 5;
        if (code != null) {
            String current = this.getCode();
            // find the shortcut type whose name equals the code
            for (int type : FieldTypes.values(5)) {
                if (current.equals(TypeNames.nameOf(type))) {
                    return type;
                }
            }
            return c;
        }
        return 0;
    }

    public ShortcutItem(final String name, final String code) {
        this.setName(name);
        this.setCode(code);
    }

    public ShortcutItem(final JSONObject jsonObject) throws JSONException {
        super();
        // A null object triggers ClassChecks.throwIfMissing; if that returns, throw null raises a
        // NullPointerException.
        if (jsonObject == null) {
            ClassChecks.throwIfMissing(ShortcutItem.class);
            throw null;
        }
        // optString does not throw on a missing key, so each field is set either way.
        this.setName(jsonObject.optString("resource"));
        this.setCode(jsonObject.optString("sub_type"));
        this.setLabel(jsonObject.optString("shortcut_tab_id"));
    }
}
