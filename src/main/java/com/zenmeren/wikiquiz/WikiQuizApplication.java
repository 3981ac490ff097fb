/*
 * Sets up the app process at start and then offers shared services. onCreate runs a fixed
 * sequence: it reads build settings from the manifest meta-data, starts App Center, creates the
 * socket helper, picks the language and loads translations, and moves an old database folder. It
 * then opens or creates and upgrades the SQLite database, configures the image loader and
 * analytics sinks, requests the push token and clears cached service responses. Other members
 * build per-user storage paths from getUserFolderName, send the push token once a user is logged
 * in, and track screen views. getInstance casts the instance stored in onCreate.
 */
package com.zenmeren.wikiquiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;


import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.microsoft.appcenter.AppCenter;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import app.analytics.AnalyticsLogger;
import app.analytics.AnalyticsTracker;
import app.analytics.ParsedConfig;
import app.challenge.ChallengeRequest;
import app.challenge.ChallengeResponseParser;
import app.constants.NumericConstants;
import errors.ErrorResponse;
import format.Strings;
import app.model.AppDatabase;
import app.model.ShortcutItem;
import app.model.UserSession;
import api.request.ApiRequest;
import api.request.RequestCallback;
import app.ui.SessionManager;
import app.socket.SocketHelper;
import sqlite.SqliteConnection;
import app.sync.Column;
import app.sync.DataTable;
import sync.DataView;
import app.sync.SqlDatabase;
import app.sync.UriNameResolver;
import app.util2.StringUtils;
import app.util.AppLogger;
import app.util.NetworkUtils;

import com.zenmeren.wikiquiz.main.AppLifeCycleListener;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import addquestion.BaseTranslatedActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Objects;

import preferences.AppPreferences;

import service.BaseService;
import service.ServiceCallback;
import service.ServiceRequest;
import service.ServiceResponse;

import storage.LoginSaveListener;
import storage.SettingsStore;

public class WikiQuizApplication extends BaseTranslatedActivity {

    public static SocketHelper appComponent;
    /** The same socket helper as appComponent, under the name the video players read. */
    public static SocketHelper component;
    public static GoogleSignInClient sharedState;
    public String webServicesUrl;
    public String webServicesUrlFallback;
    public String webSocketUrl;
    public String currentEnvironment;
    public String worldToken;
    public String appCenterId;
    public String fontName;
    public String appFolderName;
    public int splashColor;
    public int tokenButtonColor;
    public int tokenButtonTextColor;
    public boolean splashGif;
    public AppDatabase database;
    public ShortcutItem settings;
    public int pendingCount;

    public ImageLoader imageLoader;

    public static WikiQuizApplication getInstance() {
        return (WikiQuizApplication) instance;
    }

    /**
     * Posted after a login that returned a new user: drops the cached service responses, so every
     * screen loads that user's data afresh.
     */
    public final void refreshAppData() {
        resetSession();
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install comes right after super.attachBaseContext, so classes in secondary dex
        // files can be loaded before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public final String getVersionName() {
        PackageManager packageManager = getPackageManager();

        try {
            return packageManager.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get null when the package manager does not know this package, so they must
            // allow a null version name.
            return null;
        }
    }

    @Override
    public final void logProcessInfo() {
        super.logProcessInfo();
        SettingsStore.getInstance();
    }

    public final void trackScreenView(String caption) {
        // Nothing happens before the analytics config has loaded or when caption is empty. Each
        // qualifying call registers one more sink named by caption, using the config's version as
        // dispatch interval. It then sends the stored session value as the first dimension and the
        // user id, as text, as the second.
        ParsedConfig config = AnalyticsTracker.getInstance().config;
        if (config != null && !StringUtils.isEmpty(caption)) {
            analytics.AnalyticsTracker sink = new analytics.AnalyticsTracker(this, caption);
            sink.resetLogLevel();
            sink.setDispatchInterval(config.version);
            AnalyticsTracker.getInstance().addSink(sink);
            AnalyticsTracker.getInstance().dispatchDimension(NumericConstants.FIRST, SessionManager.getInstance().getStoredValue());
            AnalyticsTracker.getInstance().dispatchDimension(NumericConstants.SECOND, String.valueOf(SessionManager.getInstance().getUserId()));
        }
    }

    public final void storeTranslations(HashMap<String, String> translations) {
        try {
            // Merges into the table of the current language, overwriting keys already there. Any
            // throwable, such as a null value, which Hashtable rejects, is printed and swallowed,
            // and the keys put before it stay in place.
            Hashtable<String, String> strings = this.translations.get(SettingsStore.getInstance().getLanguage());
            for (String key : translations.keySet()) {
                strings.put(key, translations.get(key));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * The suspend, restore and translation-preparation hooks of the base class do nothing here.
     */
    @Override
    public final void onSuspend() {
    }

    @Override
    public final void onRestore() {
    }

    @Override
    public final void prepareTranslations() {
    }

    public final File getDatabaseFile() {
        // Builds only the path under getDatabaseDirectory and logs it; nothing is created on disk.
        // onCreate uses this same path to delete, open or create the database.
        File file = new File(getDatabaseDirectory(), "wikiquiz.sqlite");
        AppLogger.log("Creando fichero para base de datos:" + file.getAbsolutePath());
        return file;
    }

    @Override
    public final void onCreate() {
        // Night mode is forced off before the base class's onCreate runs.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        super.onCreate();
        // instance must be set before any later step can reach getInstance.
        instance = this;

        Fresco.initialize(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifeCycleListener());

        TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = tel.getNetworkOperatorName();
        "Android".equalsIgnoreCase(networkOperator);

        this.pendingCount = 0;
        HashMap<Integer, String> notificationSound = new HashMap<Integer, String>();

        // Logging stays off for the whole startup, including the migration messages; the last step
        // of onCreate turns it on for any environment other than PROD.
        AppLogger.enabled = false;

        try {
            // A missing meta-data key gives null, 0 or false. The fallback URL starts out equal to
            // the main URL, read from the same key. A NameNotFoundException ends startup with a
            // RuntimeException.
            android.content.pm.ApplicationInfo app = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            Bundle b = app.metaData;
            webServicesUrl = b.getString("BASE_WEBSERVICES_URL");
            webServicesUrlFallback = b.getString("BASE_WEBSERVICES_URL");
            worldToken = b.getString("WORLD_TOKEN");
            webSocketUrl = b.getString("WIKIQUIZ_SOCKET_URL");
            currentEnvironment = b.getString("CURRENT_ENVIRONMENT");
            appCenterId = b.getString("APPCENTER_ID");
            String urlScheme = b.getString("URL_SCHEME");
            splashColor = b.getInt("SPLASH_COLOR");
            tokenButtonColor = b.getInt("TOKEN_BUTTON_COLOR");
            tokenButtonTextColor = b.getInt("TOKEN_BUTTON_TEXT_COLOR");
            splashGif = b.getBoolean("SPLASH_GIF");
            fontName = b.getString("FONT_NAME");

            // loadLabel gives the app's display name, so a label of Quiz yields /Quiz.
            appFolderName = "/" + getApplicationInfo().loadLabel(getPackageManager()).toString();

            if (!StringUtils.isEmpty(currentEnvironment)) {
                SettingsStore.getInstance().putString("BAS_KEY_CURRENT_ENVIRONMENT", currentEnvironment);
            }

        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }


        // Telemetry starts only with a non-empty secret. Otherwise App Center only logs an error.
        AppCenter.start(this, appCenterId, Analytics.class, Crashes.class);

        component = appComponent = new SocketHelper(this);

        // setLanguage resolves and stores the code before loadTranslations runs.
        setLanguage(SettingsStore.getInstance().getLanguage());
        loadTranslations();


        // Move the database from the old external path to the new one
        String name = getPackageName();

        // The old folder is Android/data/<package>/database/ on external storage. When it exists,
        // it is renamed onto getDatabaseDirectory after that directory is created and access is
        // checked. Any failure stops startup with a RuntimeException.
        File oldDbDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Android/data/" + name + "/database/");
        if (oldDbDir.exists()) {
            AppLogger.log("[DATABASE] Migramos la BBDD al nuevo Path...");
            AppLogger.log("[DATABASE] From: " + oldDbDir.getAbsolutePath());

            File dbDir = getDatabaseDirectory();
            AppLogger.log("[DATABASE] To: " + dbDir.getAbsolutePath());

            if (!dbDir.exists() && !dbDir.mkdirs()) {
                throw new RuntimeException("[DATABASE] Error al crear los directorios del nuevo path de BBDD");
            }

            if (!oldDbDir.canRead() || !dbDir.canWrite()) {
                throw new RuntimeException("[DATABASE] No se tiene acceso lectura fichero origen y/o escritura fichero destino");
            }

            if (oldDbDir.renameTo(dbDir)) {
                AppLogger.log("[DATABASE] El fichero se ha movido satisfactoriamente");
            } else {
                throw new RuntimeException("[DATABASE] Ha habido un error al mover el fichero de BBBDD a la nueva ubicación");
            }
        }

        database = new AppDatabase();

        AppPreferences store = SettingsStore.getInstance();
        // The database file is deleted when DATABASE_CREATED is absent or false, as on the first
        // launch. The flag is then set, so later launches keep the file.
        boolean deleteDatabase = store.preferences.contains("DATABASE_CREATED") ? !store.preferences.getBoolean("DATABASE_CREATED", false) : true;
        if (deleteDatabase) {
            this.getDatabaseFile().delete();
            SettingsStore.getInstance().putBoolean("DATABASE_CREATED", Boolean.TRUE);
        }

        SqlDatabase db = database;
        File databaseFile = this.getDatabaseFile();
        Objects.requireNonNull(db);
        if (databaseFile.exists()) {
            db.connection = new SqliteConnection(SQLiteDatabase.openDatabase(databaseFile.getAbsolutePath(), null, 0));
            Long targetVersion = (long) db.version;
            Long storedVersion = db.simpleQueryForLong("PRAGMA user_version");
            if (targetVersion != null && !targetVersion.equals(storedVersion)) {
                long oldVersion;
                if (storedVersion != null) {
                    oldVersion = storedVersion;
                } else {
                    oldVersion = 0L;
                }
                long newVersion = targetVersion;
                // The upgrade runs in one transaction. Example: stored version 3, target 5. Tables
                // whose sinceVersion is null or at most 3 get ALTER TABLE ADD COLUMN for each
                // column with sinceVersion 4 or 5, while tables added in 4 or 5 are dropped and
                // recreated.
                if (oldVersion != newVersion) {
                    db.beginTransaction();
                    Iterator<DataTable> tableIterator = db.tables.iterator();
                    boolean success = true;
                    while (true) {
                        if (tableIterator.hasNext()) {
                            DataTable table = tableIterator.next();
                            Long tableVersion = table.sinceVersion;
                            if (tableVersion == null || tableVersion <= oldVersion) {
                                // Existing table: add the columns introduced after the stored version
                                for (Column column : table.fields) {
                                    Long columnVersion = column.sinceVersion;
                                    if (columnVersion != null && columnVersion > oldVersion) {
                                        DataTable target = table.statements.table;
                                        if (!target.database.executeSql(String.format("ALTER TABLE %s ADD COLUMN %s %s", target.tableName, column.columnName,
                                                Strings.typeName(column.length)), null).isSuccess()) {
                                            // A failed ALTER skips the rest of this table's
                                            // columns and marks the pass failed, and the loop
                                            // moves on to the next table.
                                            success = false;
                                            break;
                                        }
                                    }
                                }
                                continue;
                            }
                            if (table.dropTable().isSuccess() && table.createTable().isSuccess()) {
                                continue;
                            }
                            success = false;
                        }
                        // Once the iterator is exhausted, a fully successful pass writes the new
                        // user_version and calls endTransaction. Any failure skips the version
                        // write and calls finishTransaction, so the stored version stays at the
                        // old value.
                        if (success) {
                            Long version = newVersion;
                            if (version != null) {
                                db.execute(String.format("PRAGMA user_version = %s", version));
                            }
                            db.endTransaction();
                            break;
                        }
                        db.finishTransaction();
                        break;
                    }
                }
            }
        } else {
            if (databaseFile.exists() && !databaseFile.delete()) {
                throw new RuntimeException("No se pudo eliminar la base de datos");
            }
            // A new file gets its parent folders, the current user_version, and then every table
            // and every view of the schema, in that order.
            databaseFile.getParentFile().mkdirs();
            db.connection = new SqliteConnection(SQLiteDatabase.openOrCreateDatabase(databaseFile, null));
            Long version = (long) db.version;
            if (version != null) {
                db.execute(String.format("PRAGMA user_version = %s", version));
            }
            for (DataTable table : db.tables) {
                table.createTable();
            }
            for (DataView view : db.views) {
                view.create();
            }
        }

        Objects.requireNonNull(database);
        UriNameResolver fileNameGenerator = new UriNameResolver();
        File baseFolder = StorageUtils.getCacheDirectory(this);
        // Cached image files go to the app cache folder with names from UriNameResolver, and the
        // disk cache has no size limit.
        UnlimitedDiskCache diskCache = new UnlimitedDiskCache(baseFolder, null, fileNameGenerator::resolveName);

        this.imageLoader = ImageLoader.getInstance();
        // Defaults: RGB_565 bitmaps, memory and disk caching, and power-of-two downsampling; a
        // weakly referenced memory cache and a pool of 5 loading threads are also set.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this).memoryCache(new WeakMemoryCache())
                .diskCache(diskCache).threadPoolSize(5).defaultDisplayImageOptions(defaultOptions).build();
        // The guard skips init when the shared loader is already set up, so the loader keeps its
        // existing configuration.
        if (!imageLoader.isInited()) {
            imageLoader.init(configuration);
        }

        try {
            // The config is read from assets/analytics/analytics.xml. A config with a name adds a
            // sink under that name, and an AnalyticsLogger sink is added after it. A missing or
            // unreadable asset stops startup.
            AnalyticsTracker.getInstance().loadConfig(this.getAssets().open("analytics/analytics.xml"));
            ParsedConfig config = AnalyticsTracker.getInstance().config;
            if (config != null && !StringUtils.isEmpty(config.name)) {
                analytics.AnalyticsTracker sink = new analytics.AnalyticsTracker(this, config.name);
                sink.resetLogLevel();
                sink.setDispatchInterval(config.version);
                AnalyticsTracker.getInstance().addSink(sink);
            }

            AnalyticsTracker.getInstance().addSink(new AnalyticsLogger());
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        // Passing null makes refreshPushToken fetch the token from Firebase first.
        refreshPushToken(null);
        resetSession();
        // currentEnvironment must be present in the meta-data, since equals is called on it here.
        AppLogger.enabled = !((WikiQuizApplication) BaseTranslatedActivity.instance).currentEnvironment.equals("PROD");
    }

    public final File getDatabaseDirectory() {
        File file = getExternalFilesDir(null);
        // The database folder sits inside the app-specific external files directory, ending in
        // database/.
        return new File(file.getAbsoluteFile() + "/" + "database/");
    }

    public final File getDownloadDirectory() {
        String name = getPackageName();
        // The download, images, temp and resources paths all end in the user folder name. With no
        // user that name is empty, so the download path then ends at download/.
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Android/data/" + name + "/" + "download/" + getUserFolderName());
    }

    public final File getImagesDirectory() {
        String name = getPackageName();
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Android/data/" + name + "/" + "download/" + getUserFolderName() + "/images");
    }

    public final File getTempDirectory() {
        String name = getPackageName();
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Android/data/" + name + "/" + "download/" + "/temp" + "/" + getUserFolderName());
    }

    public final File getResourcesDirectory() {
        String name = getPackageName();
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Android/data/" + name + "/resources/" + getUserFolderName());
    }

    /** Where downloaded document images are kept: the images directory. */
    public final File getDocumentsDir() {
        return getImagesDirectory();
    }

    public final String getUserFolderName() {
        String folderName = "";
        // Uses the session's file name when it is non-blank, else the stored session value when
        // that is non-blank, else the empty string.
        if (UserSession.getCurrent() != null && !StringUtils.isBlank(UserSession.getCurrent().getFileName())) {
            folderName = UserSession.getCurrent().getFileName();
        } else if (!StringUtils.isBlank(SessionManager.getInstance().getStoredValue())) {
            folderName = SessionManager.getInstance().getStoredValue();
        }
        return folderName;
    }

    public final void refreshPushToken(String token) {
        if (token == null) {
            // With no token, Firebase is asked for the instance id. The continuation maps the
            // result to its token string, and a LoginSaveListener built on this app receives the
            // completed task.
            FirebaseInstanceId.getInstance().getInstanceId().continueWith(new Continuation<InstanceIdResult, String>() {
                @Override
                public String then(Task<InstanceIdResult> task) {
                    return task.getResult().getToken();
                }
            }).addOnCompleteListener(new LoginSaveListener(this));
        } else {
            sendPushToken(token);
        }
    }

    public final void sendPushToken(final String token) {
        AppLogger.log("TOKEN received");
        // Nothing is sent for a null token or without a logged-in user. With no token stored yet,
        // an ApiRequest carries the new token; otherwise a ChallengeRequest carries both the new
        // and the stored token. Either success stores the new token under KEY_FIREBASE_TOKEN.
        // Errors are ignored, so a token that was not stored is sent again on the next call.
        if (token != null && SessionManager.getInstance().isLoggedIn()) {
            if (StringUtils.isEmpty(SettingsStore.getInstance().getFirebaseToken())) {
                ServiceRequest req = new ApiRequest(token, 4);
                RequestCallback parser = new RequestCallback(3);
                ServiceCallback callback = new ServiceCallback() {
                    @Override
                    public void onError(ErrorResponse errorResponse) {
                    }

                    @Override
                    public void onSuccess(String response, ServiceResponse serviceResponse) throws Exception {
                        SettingsStore.getInstance().putString("KEY_FIREBASE_TOKEN", token);
                    }
                };

                // The request goes out only when a network is available or the request is
                // cacheable.
                if (NetworkUtils.isNetworkAvailable(this) || req.cacheable) {
                    new BaseService<>(parser).execute(req, callback);
                }
            } else {
                ServiceRequest req = new ChallengeRequest(token,
                        SettingsStore.getInstance().getFirebaseToken());
                ChallengeResponseParser parser = new ChallengeResponseParser(2);
                ServiceCallback callback = new ServiceCallback() {
                    @Override
                    public void onSuccess(String response, ServiceResponse serviceResponse) {
                        SettingsStore.getInstance().putString("KEY_FIREBASE_TOKEN", token);
                    }

                    @Override
                    public void onError(ErrorResponse errorResponse) {
                    }
                };

                if (NetworkUtils.isNetworkAvailable(this) || req.cacheable) {
                    new BaseService<>(parser).execute(req, callback);
                }
            }
        }
    }

    public final void setLanguage(String language) {
        ArrayList<String> supportedLanguages = new ArrayList<String>();
        supportedLanguages.add("es");
        supportedLanguages.add("es_ES");
        supportedLanguages.add("en");
        supportedLanguages.add("it");
        supportedLanguages.add("fr");
        supportedLanguages.add("de");
        supportedLanguages.add("pt");
        supportedLanguages.add("pt_BR");
        supportedLanguages.add("ru");
        supportedLanguages.add("nl");
        supportedLanguages.add("zh");
        supportedLanguages.add("pl");
        supportedLanguages.add("jp");
        supportedLanguages.add("gr");
        supportedLanguages.add("ro");
        supportedLanguages.add("eu");
        supportedLanguages.add("mx");
        supportedLanguages.add("hu");
        supportedLanguages.add("hr");
        supportedLanguages.add("sr");
        supportedLanguages.add("bs");
        supportedLanguages.add("bg");
        supportedLanguages.add("cnr");
        supportedLanguages.add("nl_be");
        supportedLanguages.add("ca");
        supportedLanguages.add("ca_ES");

        // An empty or unsupported code falls back to the device language. Examples: a pt-BR device
        // gives pt_BR, and a device in sv, which is not listed, gives en. A passed es_ES is
        // accepted and then shortened to es.
        if (StringUtils.isEmpty(language) || !supportedLanguages.contains(language)) {
            language = this.getResources().getConfiguration().locale.getLanguage();
            if (language.equals("pt") && this.getResources().getConfiguration().locale.getCountry().equals("BR")) {
                language = language + "_BR";
            }

            if (!supportedLanguages.contains(language)) {
                language = "en";
            }
        }

        if (language.equals("es_ES")) {
            language = "es";
        }

        if (language.equals("ca_ES")) {
            language = "ca";
        }

        this.language = language;
        // The result is kept in the language field and committed synchronously under LANGUAGE in
        // the shared preferences.
        SharedPreferences.Editor editor = AppPreferences.instance.preferences.edit();
        editor.putString("LANGUAGE", language);
        editor.commit();
    }

    public final void setSessionValue(String key) {
        // Removes one cached service response, while resetSession clears the whole cache.
        SettingsStore.getInstance().removeResponse(key);
    }

    /** Drops the cached response of one service, as setSessionValue does, so it is fetched again. */
    public final void subscribe(String key) {
        setSessionValue(key);
    }

    public final void resetSession() {
        SettingsStore.getInstance().clearResponseCache();
    }
}
