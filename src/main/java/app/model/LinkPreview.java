/*
 * Fills a link preview record from an embed JSON object. Metadata comes from a nested "meta"
 * object when there is one, and otherwise from top-level keys; a "rel" array can then override the
 * media value. Url, html, card, favicon and thumbnail are read from the top level in both cases.
 */
package app.model;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.json.ClassChecks;
import app.model.BaseRecord;

public final class LinkPreview extends BaseRecord {

    /**
     * Each value goes into fieldValues under a column of the inherited schema. Missing keys still
     * produce an entry, because optString and optLong fall back to defaults instead of failing.
     */
    public LinkPreview(JSONObject json) {
        super();
        try {
            if (json != null) {
                Date date = null;
                Long num = null;
                String str = null;
                String media = null;
                String logo = null;
                JSONObject meta = json.optJSONObject("meta");
                if (meta != null) {
                    str = meta.optString("title");
                    this.fieldValues.put(schema.titleColumn, str);
                    str = meta.optString("description");
                    this.fieldValues.put(schema.descriptionColumn, str);
                    // The JSON date is in seconds and Date takes milliseconds, so 60 becomes
                    // 60000; a missing date gives 0 and thus Date(0).
                    date = new Date(meta.optLong("date") * 1000L);
                    this.fieldValues.put(schema.dateColumn, date);
                    str = meta.optString("canonical");
                    this.fieldValues.put(schema.canonicalColumn, str);
                    str = meta.optString("short_link");
                    this.fieldValues.put(schema.shortLinkColumn, str);
                    num = meta.optLong("duration");
                    this.fieldValues.put(schema.durationColumn, num);
                    str = meta.optString("site");
                    this.fieldValues.put(schema.siteColumn, str);
                    media = meta.optString("media");
                    setFourthField(media);
                    // In this branch the logo is read from the top-level object, not from meta.
                    logo = json.optString("logo");
                    this.fieldValues.put(schema.logoColumn, logo);
                }
                else {
                    // Without meta, only duration, media and the logo are stored; title,
                    // description, date, canonical, short link and site are left unset.
                    num = json.optLong("duration");
                    this.fieldValues.put(schema.durationColumn, num);
                    media = json.optString("media");
                    setFourthField(media);
                    JSONObject site = json.optJSONObject("site");
                    if (site != null) {
                        logo = site.optString("logo");
                        this.fieldValues.put(schema.logoColumn, logo);
                    }
                }
                // Only the first two entries are checked; if either is "summary", the fourth field
                // becomes "summary" and replaces the media value set above. optString does not
                // throw for a missing index, so shorter arrays work.
                if (json.optJSONArray("rel") != null) {
                    JSONArray rel = json.optJSONArray("rel");
                    int i = 0;
                    for (i = 0; i <= 1; ++i) {
                        if (rel.optString(i).equals("summary")) {
                            setFourthField("summary");
                        }
                    }
                }
                // These five keys are read from the top level whichever branch ran.
                str = json.optString("url");
                this.fieldValues.put(schema.urlColumn, str);
                str = json.optString("html");
                this.fieldValues.put(schema.htmlColumn, str);
                str = json.optString("html_card");
                this.fieldValues.put(schema.htmlCardColumn, str);
                str = json.optString("favicon");
                this.fieldValues.put(schema.faviconColumn, str);
                str = json.optString("thumbnail");
                this.fieldValues.put(schema.thumbnailColumn, str);
            } else {
                ClassChecks.throwIfMissing(LinkPreview.class);
                // A null object ends in a NullPointerException from throw null if the check
                // returns; the JSONException handler does not catch it.
                throw null;
            }
        }
        catch (JSONException exc) {
            exc.printStackTrace();
        }
    }

    public LinkPreview() {

    }

    // The preview's values under the names that the cards and players read.
    public final ExternalContentTable keys = schema;

    /**
     * Returns the fourth field, which the constructor fills with media or "summary".
     */
    public final String getIconType() { return getFourthField(); }
    public final String getPlayer() { return getFifthField(); }
    public final String getTypeName() { return getFifthField(); }
    /**
     * Unlike its neighbours, this getter reads the favicon column directly.
     */
    public final String getTypeIconUrl() { return (String) fieldValues.get(schema.faviconColumn); }
    public final String getImageUrl() { return getSixthField(); }
    public final String getTitle() { return getSeventhField(); }
    public final String getUrl() { return getEighthField(); }
    public final String getHtml() { return getFirstField(); }
}
