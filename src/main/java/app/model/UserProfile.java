/*
 * Profile record built either empty or from a JSON object, copying four values into fieldValues
 * keyed by the columns of table8.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserProfile extends UserProfileRecord
{
    public UserProfile()
    {
        super();
    }

    public UserProfile(JSONObject record) throws JSONException
    {
        super();

        Integer i;
        String s;

        // optInt and optString yield 0 or an empty string for a missing key, so each of the four
        // entries is written even when its key is absent.
        i = record.optInt("points");
        this.fieldValues.put(this.table8.pointsColumn, i);

        s = record.optString("name");
        this.fieldValues.put(this.table8.nameColumn, s);

        s = record.optString("last_name");
        this.fieldValues.put(this.table8.lastNameColumn, s);

        s = record.optString("username");
        this.fieldValues.put(this.table8.usernameColumn, s);
    }
}
