/*
 * Turns a raw JSON reply into a response object, chosen by the type fixed at construction.
 * parseResponse fills the common flags first in every branch. The type-2 and login branches then
 * read resultObject, the result part that the handler holds after parsing. A missing result leaves
 * only the common flags set.
 */
package callbacks;

import org.json.JSONObject;

import app.model.CurrentColorRecord;
import app.model.User;
import app.model.UserSession;
import app.ui.GameJsonParser;

import auth.LoginResponse;

import j9.QuestionInfoResponse;

import model2.Measurement;

import service.JsonResponseHandler;
import service.ServiceResponse;

/**
 * Parser for the requests of app.api2.LoginRequest: type 1 reads a login into a LoginResponse, type 2
 * the review of a question into a QuestionInfoResponse; any other type reads only the common
 * response flags.
 */
public final class ErrorCallback extends JsonResponseHandler<ServiceResponse> {

    /**
     * 1 selects login, 2 the question review; any other value reads only the common flags.
     */
    public final int type;

    public ErrorCallback(int type) {
        this.type = type;
    }

    @Override
    public final ServiceResponse convert(String rawResult) {
        if (type == 2) {
            QuestionInfoResponse info = new QuestionInfoResponse();
            parseResponse(rawResult, info);
            // org.json defaults apply to missing keys: 0 for status and points, "" for comment,
            // NaN for rating.
            if (resultObject != null) {
                Measurement measurement = new Measurement();
                measurement.timestamp = resultObject.optLong("status");
                measurement.label = resultObject.optString("comment");
                measurement.count = resultObject.optInt("points");
                measurement.value = resultObject.optDouble("rating");
                info.measurement = measurement;
            }
            return info;
        }
        // Placed after the type-2 check, so every type other than 1 and 2 ends here.
        if (type != 1) {
            ServiceResponse response = new ServiceResponse();
            parseResponse(rawResult, response);
            return response;
        }
        LoginResponse login = new LoginResponse();
        parseResponse(rawResult, login);
        try {
            if (resultObject != null) {
                // Theme, world and user are all needed to log in; a missing one fails the result.
                JSONObject theme = resultObject.optJSONObject("theme");
                JSONObject world = resultObject.optJSONObject("world");
                JSONObject user = resultObject.optJSONObject("user");
                // Returns early before anything is set, so colors, session and user all stay null.
                if (theme == null || world == null || user == null) {
                    login.success = false;
                    return login;
                }
                login.colors = new CurrentColorRecord();
                GameJsonParser.readTheme(login.colors, theme);
                login.session = new UserSession();
                GameJsonParser.readWorld(login.session, world);
                login.user = new User();
                GameJsonParser.readUser(login.user, user);
                // False when the key is absent, so a reply without it never asks for a reload.
                login.refreshRequired = resultObject.optBoolean("is_new_user");
            }
        } catch (Exception e) {
            e.printStackTrace();
            login.success = false;
        }
        return login;
    }
}
