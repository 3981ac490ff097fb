/*
 * Keeps app settings in two places. Keys written through saveValue go to a private JSON file named
 * saved_values. Other keys, such as versions and the documents structure, go to the inherited
 * preferences. getValue reads the file first and moves any value still found only in preferences
 * into the file. Response caching is kept apart as a serialized HashMap in ResponseCache.dat under
 * the application cache directory. All file access resolves the application from
 * BaseTranslatedActivity.instance, which must already be set. A single instance is created lazily
 * by getInstance.
 */
package storage;

import android.content.Context;

import addquestion.BaseTranslatedActivity;

import app.util.AppLogger;
import app.util2.StringUtils;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import preferences.AppPreferences;

import app.socket.SocketHelper;

public final class SettingsStore extends AppPreferences {
    public static final Object LOCK = new Object();
    public static SettingsStore instance;

    public SettingsStore(Context context) {
        super(context);
    }

    public static SettingsStore getInstance() {
        if (instance == null) {
            SocketHelper helper = WikiQuizApplication.appComponent;
            // The first call builds the instance around the application context. Later calls
            // return the same object.
            instance = new SettingsStore((WikiQuizApplication) BaseTranslatedActivity.instance);
        }
        return instance;
    }

    public final void writeResponseCache(HashMap<String, String> hashMap) {
        try {
            SocketHelper helper = WikiQuizApplication.appComponent;
            // The whole map is serialized and replaces any previous file. Any failure is
            // swallowed, so a write can fail silently.
            FileOutputStream fileOut = new FileOutputStream(((WikiQuizApplication) BaseTranslatedActivity.instance).getCacheDir().getAbsolutePath() + "/ResponseCache.dat");
            ObjectOutputStream objOut = new ObjectOutputStream(fileOut);
            objOut.writeObject(hashMap);
            objOut.close();
        } catch (Exception ignored) {
        }
    }

    public final void clearResponseCache() {
        SocketHelper helper = WikiQuizApplication.appComponent;
        String path = ((WikiQuizApplication) BaseTranslatedActivity.instance).getCacheDir().getAbsolutePath() + "/ResponseCache.dat";
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            AppLogger.log("CACHE RESPONSE CLEAR: " + file.delete());
            // After deletion an empty map is written back, so the cache file exists again, holding
            // no entries.
            writeResponseCache(new HashMap<>());
        } else {
            AppLogger.log("CACHE RESPONSE CLEAR ERROR: cacheFile not exist");
        }
    }

    public final void removeResponse(String response) {
        // This is a read-modify-write of the whole map. A missing or unreadable cache becomes an
        // empty map, which is then written back.
        HashMap<String, String> responseMap = readResponseCache();
        if (responseMap != null) {
            responseMap.remove(response);
        }
        writeResponseCache(responseMap);
    }

    public final HashMap<String, String> readResponseCache() {
        HashMap<String, String> result = new HashMap<>();
        var cache = "/ResponseCache.dat";

        try {
            SocketHelper helper = WikiQuizApplication.appComponent;
            String fullPath = ((WikiQuizApplication) BaseTranslatedActivity.instance).getCacheDir().getAbsolutePath() + cache;
            try (FileInputStream fileIn = new FileInputStream(fullPath);
                 ObjectInputStream objIn = new ObjectInputStream(fileIn)) {
                // The cast is unchecked. A file holding another type fails here and falls through
                // to the empty result.
                return (HashMap<String, String>) objIn.readObject();
            }
        } catch (Exception ex) {
            // Si hay un error al leer la cache, devuelve el HashMap vacío
            return result;
        }
    }


    public final void setWorldToken(String token) {
        this.saveValue("KEY_WORLD_TOKEN", token);
    }

    public final int getWorldId() {
        int worldId;
        // Returns -1 when KEY_WORLD_ID has never been stored.
        if (this.preferences.contains("KEY_WORLD_ID")) {
            worldId = this.preferences.getInt("KEY_WORLD_ID", -1);
        } else {
            worldId = -1;
        }

        return worldId;
    }

    public final boolean containsWorldId(long value) {
        var list = this.getDownloadedDocuments();
        var result = false;
        if (list != null) {
            // The long is boxed, so a match needs an equal Long in the downloaded documents list.
            // A null list gives false.
            result = list.contains(value);
        }

        return result;
    }

    public final void setTranslationsVersion(Long value) {
        this.putLong("KEY_TRANSLATIONS_VERSION", value);
    }

    public final void saveValue(String key, String value) {
        synchronized (LOCK) {
            try {
                // Runs under LOCK so that concurrent writers don't lose each other's keys. An
                // unreadable or corrupt file yields null, and a fresh object then replaces it,
                // holding only this key.
                JSONObject savedValues = this.loadSavedValues();
                if (savedValues == null) {
                    savedValues = new JSONObject();
                }
                savedValues.put(key, value);
                Context context = this.context;
                if (context != null) {
                    // Mode 0 is Context.MODE_PRIVATE. The file is rewritten in full as one line of
                    // JSON on every save.
                    FileOutputStream file = context.getApplicationContext().openFileOutput("saved_values", 0);
                    // Nothing is written when context is null, so the value is lost.
                    file.write(savedValues.toString().getBytes());
                    file.close();
                }
            } catch (IOException ignored) {
            } catch (JSONException ignored) {
            }

        }
    }

    public final void setLoginUsername(String username) {
        this.saveValue("KEY_LOGIN_USERNAME", username);
    }

    public final void setUserPass(String pass) {
        this.saveValue("KEY_USER_PASS", pass);
    }

    public final void setUserPassword(String password) {
        this.saveValue("KEY_USER_PASSWORD", password);
    }

    public final String getStoredWorldToken() {
        return this.getValue("KEY_WORLD_TOKEN");
    }

    public final JSONObject loadSavedValues() {
        JSONObject jsonObject;
        try {
            FileInputStream savedValues = this.context.openFileInput("saved_values");
            if (savedValues != null) {
                // Only the first line is parsed. This works because saveValue writes the JSON on a
                // single line. A missing file or bad JSON returns null.
                jsonObject = new JSONObject(new BufferedReader(new InputStreamReader(savedValues)).readLine());
                savedValues.close();
                return jsonObject;
            }
        } catch (IOException ignored) {
        } catch (JSONException ignored) {
        }
        return null;
    }

    // Reads from the saved values file, migrating a value still kept in the preferences.
    public final String getValue(String key) {
        String optString;
        synchronized (LOCK) {
            JSONObject savedValues = this.loadSavedValues();
            if (savedValues == null) {
                optString = null;
            } else {
                optString = savedValues.optString(key);
            }
        }
        // optString yields an empty string for an absent key. The fallback then reads preferences.
        // For example, a token still under KEY_WORLD_TOKEN in preferences is copied into the file
        // and removed from preferences, so the next read comes from the file.
        if (StringUtils.isEmpty(optString)) {
            optString = this.getString(key);
            if (!StringUtils.isEmpty(optString)) {
                this.saveValue(key, optString);
                this.remove(key);
            }
        }
        return optString;
    }

    public final void setIconsVersion(Long value) {
        this.putLong("KEY_ICONS_VERSION", value);
    }

    /** The icons are kept by their version: null clears it, so the icons are fetched again. */
    public final void setIcons(Long version) {
        setIconsVersion(version);
    }

    /** Forgets the stored version of the named resource, e.g. "ICONS". */
    public final void resetVersion(String name) {
        // For example, "ICONS" becomes "KEY_ICONS_VERSION", the same key that setIconsVersion
        // writes.
        this.remove("KEY_" + name + "_VERSION");
    }

    public final String readString(String key) {
        // Goes through getValue, so this read can also migrate the key out of preferences.
        return getValue(key);
    }

    public final void setEncodedUserPass(String pass) {
        // Stores under KEY_USER_PASS, a different key from the one setUserPassword uses.
        setUserPass(pass);
    }

    public final String getFolderJson() {
        return getDocumentsStructure();
    }

    public final void setGoogleLogin(boolean value) {
        setHasGoogleLogin(value);
    }

    public final void setGoogleAccount(String clientId) {
        setGoogleClientId(clientId);
    }

    public final void setHasGoogleLogin(boolean value) {
        // The flag is stored as the text "true" or "false" in the saved values file, not as a
        // preference boolean.
        this.saveValue("KEY_HAS_GOOGLE_LOGIN", Boolean.toString(value));
    }

    public final void setGoogleClientId(String clientId) {
        this.saveValue("KEY_GOOGLE_CLIENT_ID", clientId);
    }

    public final void setDocumentsStructure(String value) {
        this.putString("KEY_DOWNLOAD_DOCUMENTS_STRUCTURE", value);
    }

    public final String getDocumentsStructure() {
        // Read straight from preferences, without the file lookup or migration that getValue does.
        return this.getString("KEY_DOWNLOAD_DOCUMENTS_STRUCTURE");
    }

    public final String getFirebaseToken() {
        return this.getString("KEY_FIREBASE_TOKEN");
    }
}
