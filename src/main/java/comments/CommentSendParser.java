/*
 * Builds a fresh GlobalBackgroundResponse for each raw reply and lets the inherited parseResponse
 * fill it. No fields beyond the shared ones are read, so the result is the same whatever type was
 * passed in.
 */
package comments;

import background.GlobalBackgroundResponse;

import service.JsonResponseHandler;

/**
 * Parser for the splash screen's GET_GLOBAL_BACKGROUND request: reads the common flags into a
 * GlobalBackgroundResponse.
 */
public final class CommentSendParser extends JsonResponseHandler<GlobalBackgroundResponse> {

    public final int type;

    public CommentSendParser(int type) {
        this.type = type;
    }

    @Override
    public final GlobalBackgroundResponse convert(String rawResult) {
        GlobalBackgroundResponse response = new GlobalBackgroundResponse();
        parseResponse(rawResult, response);
        return response;
    }
}
