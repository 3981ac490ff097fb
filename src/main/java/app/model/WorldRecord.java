/*
 * User-column record that can be built empty or from a JSON object, with its user id read from the
 * world id.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class WorldRecord extends UserRecordBase {
    public WorldRecord() {
        super();
    }

    /**
     * optString and optLong return defaults instead of throwing on missing keys; the "id" value is
     * stored in userWorldIdColumn.
     */
    public WorldRecord(JSONObject obj) throws JSONException {
        String name = obj.optString("name");
        fieldValues.put(userColumns.nameColumn, name);

        Long id = obj.optLong("id");
        fieldValues.put(userColumns.userWorldIdColumn, id);

        String image = obj.optString("image");
        fieldValues.put(userColumns.imageColumn, image);
    }

    public final DocumentTable keys = userColumns;

    public final Long getUserId() { return getWorldId(); }
}
