/*
 * Turns response text into flags on a ServiceResponse. It keeps the parsed JSON and its "result"
 * object on the handler for implementations of convert, and each parse overwrites them.
 */
package service;

import com.iseazy.esgapp.R;

import java.io.InvalidObjectException;

import org.json.JSONObject;

import app.ui.TranslationUtils;

public abstract class JsonResponseHandler<E> {

    public JSONObject lastResponse;

    public JSONObject resultObject;

    abstract
    public E convert(String jsonString);

    public final void parseResponse(String content, ServiceResponse response) {

        try {

            // Null content throws into the catch below, which sets only success to false.
            if (content == null) {
                throw new InvalidObjectException(TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            }

            // The "503" marker from BaseService sets serviceUnavailable only, so lastResponse and
            // the response's other fields keep their earlier values.
            if (content.equals("503")) {

                response.serviceUnavailable = true;

            } else {

                this.lastResponse = new JSONObject(content);

                // Missing keys read as false, a missing message as "" and a missing result as
                // null. Text that is not a JSON object jumps to the catch with success false.
                response.expiredPassword = this.lastResponse.optBoolean("expired_password", false);
                response.logout = this.lastResponse.optBoolean("logout", false);
                response.versionError = this.lastResponse.optBoolean("version_error", false);

                response.success = this.lastResponse.optBoolean("success");
                response.message = this.lastResponse.optString("message", "");
                this.resultObject = this.lastResponse.optJSONObject("result");
            }

        } catch (Exception e) {

            e.printStackTrace();
            response.success = false;
        }
    }
}
