/*
 * Sends a ServiceRequest with HttpURLConnection and hands the body text to the
 * JsonResponseHandler, whose result is returned as a ServiceResponse. executeRequest first checks
 * a SettingsStore cache that keeps a timestamp and a body for each cache key, and otherwise goes
 * to the network. It turns a 503, an empty error body or any exception into fixed strings the
 * handler can parse. execute runs the same path on a new RequestThread and reports to a
 * ServiceCallback from that thread.
 */
package service;

import app.util2.StringUtils;

import com.iseazy.esgapp.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;

import java.net.HttpURLConnection;

import app.ui.TranslationUtils;

import app.util.AppLogger;

import core.TaggedComponent;

import errors.ErrorResponse;

import org.json.JSONException;
import org.json.JSONObject;

import storage.SettingsStore;

/**
 * Runs a ServiceRequest over HTTP(S) and hands the body to the response handler, with an optional
 * two-hour response cache.
 */
public final class BaseService<E> extends TaggedComponent {

    /**
     * The result of convert is cast to ServiceResponse, so the handler must produce a
     * ServiceResponse or a subclass.
     */
    public JsonResponseHandler<E> responseHandler;

    public BaseService(JsonResponseHandler<E> handler) {
        super("BASE_SERVICE");
        this.responseHandler = handler;
    }

    /**
     * Static, so it is given the service explicitly, and it uses that service only for its handler
     * and for getCachedResponse.
     */
    public static ServiceResponse executeRequest(BaseService baseService, ServiceRequest request) {

        String jsonResponse = null;
        JsonResponseHandler responseHandler = baseService.responseHandler;
        AppLogger.logInfo(String.format("[" + request.requestName + "] -> LAUNCH %s REQUEST TO %s ", request.method, request.getFullUrl()));

        if ((request.cacheable)) {


            String keyVersionRequest = request.getCacheKey();
            long currentTime = System.currentTimeMillis();
            /**
             * Set the default value to MIN_VALUE in order to filter the cached response
             */
            long timestamp = SettingsStore.getInstance().getLong("SERVICE_VERSION_" + keyVersionRequest) != null ?
                    SettingsStore.getInstance().getLong("SERVICE_VERSION_" + keyVersionRequest) : Long.MIN_VALUE;

            /**
             * Resolve if the cached response has never been stored or it is expired.
             * TIMEOUT is 2H
             */
            boolean expiredVersion = timestamp == Long.MIN_VALUE || currentTime - timestamp > (2 * 60 * 60 * 1000);

            // 2*60*60*1000 is 7,200,000 ms. A timestamp set 7,200,001 ms ago is expired, so the
            // request goes to the network, while one set exactly 7,200,000 ms ago still counts as
            // fresh.
            if (!expiredVersion) {
                // A fresh timestamp with a missing or empty stored body also falls through to the
                // network. Each getCachedResponse call reads the stored map again.
                if (!StringUtils.isEmpty(baseService.getCachedResponse(request.getCacheKey()))) {
                    // From cache
                    AppLogger.logInfo("BaseService; [" + request.requestName + "] -> RETURN FROM CACHE");
                    AppLogger.logData("BaseService; request_from_cache", baseService.getCachedResponse(request
                            .getCacheKey()));
                    return (ServiceResponse) responseHandler.convert(baseService.getCachedResponse(request
                            .getCacheKey()));
                }
            }


        }

        try {
            java.net.URL urlConnect = new java.net.URL(request.getFullUrl());
            HttpURLConnection connection = (HttpURLConnection) urlConnect.openConnection();

            // Reads may wait 30 s and connects 15 s. A timeout throws and ends in the catch below.
            connection.setReadTimeout(30000);
            connection.setConnectTimeout(15000);

            connection.setRequestMethod(request.method);
            connection.setRequestProperty("Accept-Charset", "UTF-8");

            // Header keys and values are cast to String, so every header value put into the map
            // must be a String.
            for (String headerKey : (Set<String>) request.headers.keySet())
                connection.setRequestProperty(headerKey, (String) request.headers.get(headerKey));
            // Process body for POST or PUT
            if ("POST".equals(request.method) || "PUT".equals(request.method)) {
                // Only POST and PUT send a body, while GET and DELETE carry their parameters in
                // the query string from getFullUrl. A null body still sends an empty JSON object.
                JSONObject json = new JSONObject();
                if (request.body != null) {
                    for (String key : (Set<String>) request.body.keySet())
                        json.put(key, request.body.get(key));
                }
                connection.setDoOutput(true);
                OutputStream os = connection.getOutputStream();
                byte[] buffer = new byte[1024];
                // The JSON text is encoded as UTF-8 and copied to the connection in 1024-byte
                // chunks, then the output stream is closed.
                InputStream is = new ByteArrayInputStream(json.toString().getBytes("UTF-8"));
                int read;
                while ((read = is.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                }
                os.close();
                AppLogger.logInfo("[" + request.requestName + "] -> SEND JSON DATA");
            }

            connection.connect();
            int codigo = connection.getResponseCode();
            AppLogger.logInfo("[" + request.requestName + "] -> RESPONSE CODE: " + codigo);
            // A 503 body is never read. The literal "503" is handed on instead, and
            // JsonResponseHandler.parseResponse maps it to serviceUnavailable.
            if (codigo == 503) {
                //Service unavailable
                jsonResponse = "503";
            } else {

                // getErrorStream gives null when the response has no error, so failed responses
                // are read from the error stream and successful ones from the input stream.
                InputStream is = connection.getErrorStream();
                if (is == null) {
                    is = connection.getInputStream();
                }
                BufferedReader read = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                StringBuffer response = new StringBuffer();
                String data = "";
                // readLine drops line breaks, so a multi-line body is joined into a single line.
                while ((data = read.readLine()) != null)
                    response.append(data);
                read.close();
                jsonResponse = response.toString();
                // Store cached response
                if (codigo == 200 && request.cacheable) {
                    String cacheKey = request.getCacheKey();
                    long responseTime = System.currentTimeMillis();
                    SettingsStore.getInstance().putLong("SERVICE_VERSION_" + cacheKey, responseTime);
                    String requestId = request.getCacheKey();
                    SettingsStore settingsStore = SettingsStore.getInstance();
                    HashMap<String, String> cache = settingsStore.readResponseCache();
                    if (cache == null) cache = new HashMap<>();
                    cache.put(requestId, jsonResponse);
                    settingsStore.writeResponseCache(cache);
                }
                // Empty json at error
                if (codigo != 200 && StringUtils.isEmpty(jsonResponse)) {
                    jsonResponse = new JSONObject().
                            toString();
                }
                AppLogger.logInfo("BaseService; [" + request.requestName + "] -> RETURN FROM NETWORK:" + jsonResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logInfo("BaseService; [" + request.requestName + "] -> RETURN ERROR");
            // Any failure, from a bad URL to a timeout, yields {"success":false}. Only if building
            // that object fails does the handler get null.
            try {
                JSONObject json = new JSONObject();
                json.put("success", false);
                jsonResponse = json.toString();
            } catch (JSONException e1) {
                e1.printStackTrace();
                jsonResponse = null;
            }
        }

        return (ServiceResponse) responseHandler.convert(jsonResponse);
    }

    /**
     * Returns null when no cache map is stored or the key is absent.
     */
    public final String getCachedResponse(String requestId) {
        String requestResponse = null;
        HashMap<String, String> cache = SettingsStore.getInstance().readResponseCache();
        if (cache != null && cache.containsKey(requestId)) {
            requestResponse = cache.get(requestId);
        }
        return requestResponse;
    }

    /**
     * Returns at once. The request and both callbacks run on the new thread, not the caller's.
     */
    public final void execute(ServiceRequest request, ServiceCallback callback) {
        new RequestThread(request, callback).start();
    }

    public final class RequestThread extends Thread {

        public ServiceCallback callback;
        public ServiceRequest request;

        public RequestThread(ServiceRequest request, ServiceCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public final void run() {
            try {
                // onSuccess may throw, since the interface declares Exception, and the catches
                // below then call onError. A callback can therefore see onSuccess begin and
                // onError follow.
                ServiceResponse response = executeRequest(BaseService.this, request);
                if (response != null) {
                    callback.onSuccess(request.requestName, response);
                } else {
                    AppLogger.logError("BaseService: run_try");
                    callback.onError(new ErrorResponse(0, TranslationUtils.getTranslation(R.string.TR_ERROR_INESPERADO)));
                }
            } catch (IOException e) {
                e.printStackTrace();
                AppLogger.logError("BaseService: run_catch_IOException");
                callback.onError(new ErrorResponse(0, TranslationUtils.getTranslation(R.string.TR_ERROR_INESPERADO)));
            } catch (InstantiationException e) {
                e.printStackTrace();
                AppLogger.logError("BaseService: run_catch_InstantiationException");
                callback.onError(new ErrorResponse(0, TranslationUtils.getTranslation(R.string.TR_ERROR_INESPERADO)));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                AppLogger.logError("BaseService: run_catch_IllegalAccessException");
                callback.onError(new ErrorResponse(0, TranslationUtils.getTranslation(R.string.TR_ERROR_INESPERADO)));
            } catch (Exception e) {
                AppLogger.logError("BaseService: run_catch_Exception");
                callback.onError(new ErrorResponse(0, TranslationUtils.getTranslation(R.string.TR_ERROR_INESPERADO)));
                e.printStackTrace();
            }
        }

    }

}
