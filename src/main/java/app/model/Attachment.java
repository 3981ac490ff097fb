/*
 * Holds one attachment read from a JSON object. opt getters return 0 or an empty string for
 * missing keys instead of throwing. label is left unset.
 */
package app.model;

import org.json.JSONObject;

public final class Attachment
{
    public long id;

    public int type;

    public String url;

    public String icon;

    public String name;

    public String doctypeIcon;

    public String label;

    public Attachment(JSONObject m)
    {

        super();
        id= m.optLong("id");
        type= m.optInt("type");
        url= m.optString("url");
        icon= m.optString("icon");
        name= m.optString("name");
        doctypeIcon= m.optString("doctype_icon");
    }
}
