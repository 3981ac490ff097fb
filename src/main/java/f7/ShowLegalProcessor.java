/*
 * convert runs parseResponse first. If the result object has at least one key, convert builds a
 * GameResumeTable from it and sets that as the result's document; an absent or empty object leaves
 * the document unset. mode is stored on the processor but convert does not read it.
 */
package f7;

import org.json.JSONObject;

import app.model.GameResumeTable;
import app.ui.GameJsonParser;
import policy.DocumentResult;
import service.JsonResponseHandler;

/**
 * Reads a legal text for the legal dialog: its title, subtitle and HTML body. mode 0 is the
 * privacy (GDPR) text, any other mode the text on the use of the user's data. A missing text
 * leaves the document null.
 */
public final class ShowLegalProcessor extends JsonResponseHandler<DocumentResult> {
    public final int mode;

    public ShowLegalProcessor(int mode) {
        this.mode = mode;
    }

    @Override
    public DocumentResult convert(String content) {
        DocumentResult result = new DocumentResult();
        parseResponse(content, result);
        JSONObject json = resultObject;
        if (json != null && json.length() > 0) {
            GameResumeTable document = new GameResumeTable();
            // optString gives an empty string when "title" is absent.
            document.setName(json.optString("title"));
            document.subtitles.put(document.data.subtitleKey, json.optString("subtitle"));
            // The "text" value is stored with setTitle, while "title" went to setName.
            document.setTitle(GameJsonParser.getStringOrEmpty(json, "text"));
            result.document = document;
        }
        return result;
    }
}
