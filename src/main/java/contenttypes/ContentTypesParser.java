/*
 * Turns a providers body into a ContentProvidersResult: parseResponse fills the common fields,
 * then every object in the result's "providers" array becomes a NamedIcon. The type given to the
 * constructor is stored on the parser and is not read by convert.
 */
package contenttypes;

import org.json.JSONArray;

import java.util.ArrayList;

import app.model.NamedIcon;
import results.ContentProvidersResult;
import service.JsonResponseHandler;

/**
 * Reads the "providers" array of the result object into a ContentProvidersResult.
 */
public final class ContentTypesParser extends JsonResponseHandler<ContentProvidersResult> {
    public final int type;

    public ContentTypesParser(int type) {
        this.type = type;
    }

    @Override
    public ContentProvidersResult convert(String rawResult) {
        ContentProvidersResult result = new ContentProvidersResult();
        parseResponse(rawResult, result);
        if (this.resultObject != null) {
            JSONArray providers = this.resultObject.optJSONArray("providers");
            for (int i = 0; providers != null && i < providers.length(); i++) {
                // optJSONObject gives null for an entry that is not an object, so that entry is
                // skipped without an exception; [{…}, "x", {…}] adds two providers.
                if (providers.optJSONObject(i) != null) {
                    result.providers.add(new NamedIcon(providers.optJSONObject(i)));
                }
            }
        }
        return result;
    }
}
