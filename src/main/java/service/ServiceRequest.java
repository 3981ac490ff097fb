/*
 * Holds one HTTP call's method, URL, query parameters, headers and JSON body fields, with default
 * headers set before any subclass constructor body runs. BaseService uses getFullUrl for the
 * address, sends the headers and body, and uses getCacheKey to store and find cached responses.
 */
package service;

import app.util.KeyboardUtils;

import app.model.UserSession;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.ui.SessionManager;

import app.util.AppLogger;

import app.util2.StringUtils;

import storage.SettingsStore;

public class ServiceRequest {

    public String method;

    public String requestName;

    public String url;

    /**
     * Insertion order is kept, so the same parameters added in the same order give the same query
     * string and cache key.
     */
    public LinkedHashMap<String, String> params;

    public HashMap headers;

    public HashMap body;

    public boolean cacheable = false;

    public ServiceRequest() {

        this.cacheable = false;

        this.headers = new HashMap<>();
        this.headers.put("Content-Type", "application/json; charset=UTF-8");
        // Language and world-token are read once here as strings, so later session changes do not
        // reach a request that is already built.
        this.headers.put("Language", SettingsStore.getInstance().getLanguage());
        this.headers.put("appversion", "10");
        this.headers.put("world-token", getWorldToken());

        AppLogger.logInfo("[LANGUAGE REQUEST]: " +SettingsStore.getInstance().getLanguage());

        this.headers.put("Accept", "application/json");
        // Auth required
        if (SessionManager.getInstance().isLoggedIn()) {
            String wsseHeader = SessionManager.getInstance().buildXWsseHeader();
            this.headers.put("X-WSSE", wsseHeader);
        }
    }

    /**
     * Prefers the session's stored value, then the current user's token, skipping blank ones. With
     * neither, the header gets an empty string.
     */
    public static String getWorldToken() {
        String token = "";
        if (!StringUtils.isBlank(SessionManager.getInstance().getStoredValue())) {
            token = SessionManager.getInstance().getStoredValue();
        } else if (UserSession.getCurrent() != null && !StringUtils.isBlank(UserSession.getCurrent().getToken())) {
            token = UserSession.getCurrent().getToken();
        }
        return token;
    }

    public final void addBodyParam(String key, Object data) {
        // body stays null until the first call, and BaseService then sends an empty object for
        // POST or PUT. A repeated key replaces the earlier value.
        if (this.body == null) this.body = new HashMap<>();
        this.body.put(key, data);
    }

    public final void addParam(String key, String value) {
        if (this.params == null) this.params = new LinkedHashMap<>();
        this.params.put(key, value);
    }

    public final String buildQueryString() {
        String query = "";
        // Example: a="x y" and b=null give "?a=x+y&b=", since URLEncoder writes a space as + and a
        // null value becomes empty. No parameters give "".
        if (this.params != null && this.params.size() > 0) {
            StringBuilder result = new StringBuilder();
            for (Map.Entry<String, String> parameter : this.params.entrySet()) {
                String encodedName = null;
                try {
                    encodedName = URLEncoder.encode(parameter.getKey(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalArgumentException(e);
                }
                String value = parameter.getValue();
                String encodedValue = "";
                try {
                    if (value != null) {
                        encodedValue = URLEncoder.encode(value, "utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalArgumentException(e);
                }
                if (result.length() > 0)
                    result.append("&");
                result.append(encodedName);
                result.append("");
                result.append("=");
                result.append(encodedValue);
                result.append("");
            }
            query = query + "?" + result.toString();
        }
        return query;
    }

    public final String getCacheKey() {
        // Only cacheable GETs add a hash of the query string, so each parameter set gets its own
        // cache entry. Other requests use one key per name.
        if (this.cacheable && "GET".equals(this.method)) {
            return new StringBuilder(this.requestName).
                    append("_").append(KeyboardUtils.hash(this.buildQueryString())).toString();
        } else {
            return this.requestName;
        }
    }

    public final String getFullUrl() {
        // method must be non-null. Other methods get the bare URL and send their data through
        // body.
        if (this.method.equals("GET") || this.method.equals("DELETE")) {
            return this.url + this.buildQueryString();
        } else {
            return this.url;
        }
    }

    public final void setWsse(String wsse) {
        this.headers.put("X-WSSE", wsse);
    }

}
