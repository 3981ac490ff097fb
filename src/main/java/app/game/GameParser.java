/*
 * Parses game-related responses, with kind chosen at construction. Kind 0 yields a GameResponse
 * holding the user and the game's point and answer totals. Any other kind yields a PointsResponse
 * wrapping the whole result object in an Attachment. Both branches run the inherited parseResponse
 * before reading resultObject.
 */
package app.game;

import app.model.Attachment;
import app.model.StringEntity;
import app.model.User;

import org.json.JSONObject;

import app.ui.GameJsonParser;
import points.PointsResponse;
import service.JsonResponseHandler;

public final class GameParser extends JsonResponseHandler{
    /** Selects which response type {@link #convert} builds. */
    public final int kind;
    public GameParser(int i) {
        kind = i;
    }

    @Override
    public final Object convert(final String contents) {
        switch (kind) {
            // Switch label order does not affect matching, so kind 0 still reaches case 0 even
            // though default is written first.
            default:
                PointsResponse profileData = new PointsResponse();
                parseResponse(contents, profileData);
                if (resultObject != null) {
                    // The entire result object goes to Attachment; nothing is picked out here.
                    profileData.attachment = new Attachment(resultObject);
                }
                else {
                profileData.success = false;
               }

                return profileData;
            case 0:
                GameResponse response = new GameResponse();
                parseResponse(contents,response);
                // User and game are checked independently, so a missing user marks failure but the
                // game totals are still parsed.
                if(resultObject!=null) {

                    JSONObject currentObject = resultObject.optJSONObject("user");
                    if (currentObject != null) {

                        User user = new User();
                        GameJsonParser.readUser(user, currentObject);
                        response.user = user;

                    } else {
                        response.success = false;
                    }
                    currentObject = resultObject.optJSONObject("game");

                    if (currentObject != null) {

                        StringEntity game = new StringEntity();
                        // optInt returns 0 when a key is absent or not numeric. For example,
                        // {"total_points":12} gives 12 points, 0 correct and 0 incorrect.
                        Integer totalPoints = currentObject.optInt("total_points");
                        // Each total is stored in fieldValues under the matching column of the
                        // entity's individualGameResumeTable.
                        game.fieldValues.put(game.individualGameResumeTable.pointsColumn, totalPoints);
                        Integer correctAnswers = currentObject.optInt("correct_answers");
                        game.fieldValues.put(game.individualGameResumeTable.correctAnswersColumn, correctAnswers);
                        Integer incorrectAnswers = currentObject.optInt("incorrect_answers");
                        game.fieldValues.put(game.individualGameResumeTable.incorrectAnswersColumn, incorrectAnswers);
                        response.game = game;
                    } else {
                        response.success = false;
                    }
                }else{
                    response.success=false;
                }
                return response;
        }
    }
}
