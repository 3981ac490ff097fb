/*
 * The base constructor ignores the object; each subclass does its own reading.
 */
package app.base;

import org.json.JSONObject;

/**
 * Base of the models that a subclass reads field by field from one JSON object of a response.
 */
public abstract class JsonModel {

    public JsonModel(JSONObject jsonObject) {
    }
}
