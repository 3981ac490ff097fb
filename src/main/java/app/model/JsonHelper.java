/*
 * Lets readers chain steps in which each call stores one value and fetches the next. For example,
 * readInteger(values, col, 5, json, "order") stores 5 under col and returns json's order, or 0.
 */
package app.model;

import app.sync.Column;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Steps of the record readers: store a value under its column, then read the next one.
 */
public final class JsonHelper {
    /**
     * Puts value under column in values and returns the integer under key in json (0 when
     * missing), for the next step of the chain.
     */
    public static Integer readInteger(HashMap<Column, Object> values, Column column, Integer value, JSONObject json, String key) {
        values.put(column, value);
        return json.optInt(key);
    }
}
