/*
 * Parses a user document answer into a DocumentResult. The shared flags are read first, and then
 * the "document" object, when present, is turned into a GameResumeTable stored on the result.
 */
package receipts;

import app.model.GameResumeTable;
import policy.DocumentResult;
import service.JsonResponseHandler;

import org.json.JSONObject;

/**
 * Reads a fetched user document ("GET_USER_DOCUMENT") into a DocumentResult; the document stays
 * null when the result holds none.
 */
public final class ReadReceiptParser extends JsonResponseHandler {
    public final int kind;

    public ReadReceiptParser(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object convert(String content) {
        DocumentResult result = new DocumentResult();
        parseResponse(content, result);
        // This needs parseResponse first, which sets resultObject. No result or no document leaves
        // document null and success as parsed.
        JSONObject document = resultObject != null ? resultObject.optJSONObject("document") : null;
        if (document != null) {
            try {
                result.document = new GameResumeTable(document);
            } catch (Exception ex) {
                ex.printStackTrace();
                result.success = false;
            }
        }
        return result;
    }
}
