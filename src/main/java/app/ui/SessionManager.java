package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.CookieManager;

import com.iseazy.esgapp.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.main.SplashActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import addquestion.BaseTranslatedActivity;
import app.analytics.AnalyticsTracker;
import app.base.BaseActivity;
import app.constants.NumericConstants;
import app.model.QuizTable;
import app.model.SectionTable;
import app.model.User;
import app.model.UserSession;
import app.sync.DataTable;
import app.sync.SqlDatabase;
import app.util.AppLogger;
import app.util.NetworkUtils;
import app.util.RpcRetryHandler;
import app.util2.Base642;
import app.util2.StringUtils;
import errors.ErrorResponse;
import app.util.KeyboardUtils;
import preferences.AppPreferences;
import api.request.ApiRequest;
import api.request.RequestCallback;
import service.BaseService;
import service.ServiceCallback;
import service.ServiceResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import storage.SettingsStore;
import transform.TransformHelpers;

import java.io.File;
import java.security.SecureRandom;

/**
 * SessionManager
 */
public final class SessionManager {
    /**
     * Lazily created singleton; the creation in getInstance is not synchronized.
     */
    public static SessionManager instance;

    /**
     * @return instance del manager
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Guarda el token del mundo
     *
     * @param worldToken token del mundo
     * @return exito
     */
    public final boolean saveWorldToken(String worldToken) {
        // Empty tokens are rejected and nothing is stored or sent to analytics.
        if (!StringUtils.isEmpty(worldToken)) {
            SettingsStore.getInstance().setWorldToken(worldToken);
            AnalyticsTracker.getInstance().dispatchDimension(NumericConstants.FIRST, worldToken);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Indica cual es el nombre de usuario actual
     *
     * @return el nombre de usuario de la sesión actual
     */
    public final String getUsername() {
        return StringUtils.normalize(SettingsStore.getInstance().getValue("KEY_LOGIN_USERNAME"));
    }

    /**
     * Devuelve el usuario correspondiente a la sesión actual
     *
     * @return el usuario correspondiente a la sesión actual
     */
    public final User getCurrentUser() {
        // Only looks up the user when a username or email is stored; a missing id uses
        // Long.MIN_VALUE as the lookup key.
        if (getUsername() != null || StringUtils.normalize(SettingsStore.getInstance().readString("KEY_USER_EMAIL")) != null) {
            DataTable dataTable = SectionTable.instance;
            Long readValue = SettingsStore.getInstance().getLong("KEY_USER_ID");
            if (readValue == null) {
                readValue = Long.MIN_VALUE;
            }
            return (User) dataTable.findEntity(readValue);
        }
        return null;
    }

    /**
     * Devuelve el id del usuario de la sesión actual
     *
     * @return Id del usuario, si no, {@link Long#MIN_VALUE}
     */
    public final long getUserId() {
        // Long.MIN_VALUE marks that no user id has been stored.
        Long readValue = SettingsStore.getInstance().getLong("KEY_USER_ID");
        if (readValue == null) {
            readValue = Long.MIN_VALUE;
        }
        return readValue;
    }

    /**
     * Construye la cabecera X-WSSE con las credenciales guardadas
     *
     * @return String con la cabecera X-WSSE
     */
    public final String buildXWsseHeader() {
        AppLogger.debug("Build X-WSSE Header Void");
        // A fresh random nonce and a creation time in seconds make every header different.
        String nonce = KeyboardUtils.hash(Long.toString(new SecureRandom().nextLong()));
        String created = Long.toString(System.currentTimeMillis() / 1000);
        // Digest is Base64 of the SHA-1 hex of nonce, created and the lower-cased stored password,
        // in that order.
        String encode = Base642.encode(RpcRetryHandler.sha1Hex(TransformHelpers.concat(nonce, created).append(StringUtils.normalize(SettingsStore.getInstance().getValue("KEY_USER_PASSWORD")).toLowerCase()).toString()).getBytes());
        String format = String.format("UsernameToken Username=\"%s\", PasswordDigest=\"%s\", Nonce=\"%s\", Created=\"%s\"", getUsername(), encode, Base642.encode(nonce.getBytes()), created);
        AppLogger.debug("XWSSE header built");
        return format;
    }

    /**
     * Construye una cabecera X-WSSE
     *
     * @param username Usuario
     * @param password Contraseña
     * @return String con la cabecera X-WSSE
     */
    public final String buildWsseHeader(String username, String password) {
        String nonce = KeyboardUtils.hash(Long.toString(new SecureRandom().nextLong()));
        String created = Long.toString(System.currentTimeMillis() / 1000);
        // Same digest layout as buildXWsseHeader, but the password is used exactly as given,
        // without lower-casing.
        return String.format("UsernameToken Username=\"%s\", PasswordDigest=\"%s\", Nonce=\"%s\", Created=\"%s\"", username, Base642.encode(RpcRetryHandler.sha1Hex(nonce + created + password).getBytes()), Base642.encode(nonce.getBytes()), created);
    }

    /**
     * Indica si el usuario está loggeado o no
     *
     * @return true si está loggeado, false si no lo está
     */
    public final boolean isLoggedIn() {
        boolean hasCredentials;
        boolean hasWorldToken = !StringUtils.isEmpty(SettingsStore.getInstance().getStoredWorldToken());
        // Logged in requires a world token, a username and a stored password together; any one of
        // them missing means false.
        if (!StringUtils.isEmpty(getUsername()) && !StringUtils.isEmpty(StringUtils.normalize(SettingsStore.getInstance().getValue("KEY_USER_PASSWORD")))) {
            hasCredentials = true;
        } else {
            hasCredentials = false;
        }
        if (hasWorldToken && hasCredentials) {
            return true;
        }
        return false;
    }

    /**
     * Guarda el inicio de la sesión
     *
     * @param userId   id del usuario logeado
     * @param email    email
     * @param password Contraseña
     * @return true si se ha guardado sin errores
     */
    public final boolean saveSession(long userId, String email, String password) {
        if (!StringUtils.isEmpty(email) && !StringUtils.isEmpty(password)) {
            // Both fields must be non-empty; otherwise nothing is saved and the result is false.
            saveUserId(Long.valueOf(userId));
            SettingsStore.getInstance().setLoginUsername(email);
            SettingsStore.getInstance().setUserPass(password);
            SettingsStore.getInstance().setUserPassword(password);
            AnalyticsTracker.getInstance().dispatchDimension(NumericConstants.SECOND, String.valueOf(userId));
            return true;
        }
        return false;
    }

    /**
     * Save session userId, username and password with new token
     *
     * @return true if data was saved
     */
    public final boolean saveSessionWithToken(long userId, String username, String newToken) {
        if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(newToken)) {
            saveUserId(userId);
            SettingsStore.getInstance().setLoginUsername(username);
            SettingsStore.getInstance().setUserPass(newToken);
            // The token is also kept under KEY_ACCESS_TOKEN, which logout checks to decide whether
            // to keep the world token.
            SettingsStore.getInstance().saveValue("KEY_ACCESS_TOKEN", newToken);
            SettingsStore.getInstance().setUserPassword(newToken);
            AnalyticsTracker.getInstance().dispatchDimension(NumericConstants.SECOND, String.valueOf(userId));
            return true;
        }
        return false;
    }

    /**
     * Cierra la sesión
     */
    public final void logout() {
        // Read before the preferences are cleared so it can be restored at the end.
        String documentsStructure = SettingsStore.getInstance().getDocumentsStructure();
        AnalyticsTracker.getInstance().dispatchEvent("LOGIN", "LOGOUT", getUsername());

        // Reiniciamos el proyecto
        ((WikiQuizApplication) BaseTranslatedActivity.instance).resetSession();

        GoogleSignInClient client = WikiQuizApplication.sharedState;
        // The Google sign-out runs only when both the flag and a client exist.
        if (UserSession.hasGoogleLogin() && client != null) {
            client.signOut();
            WikiQuizApplication.sharedState = null;
            SettingsStore.getInstance().setHasGoogleLogin(false);
            SettingsStore.getInstance().setGoogleClientId(null);
        }

        // Cogemos el token antes de borrar las prefs
        String worldToken = SettingsStore.getInstance().getStoredWorldToken();
        // Si tenemos usuario logueado entonces pisamos el token de mundo
        if (!StringUtils.isEmpty(SettingsStore.getInstance().getValue("KEY_ACCESS_TOKEN"))) {
            // With a user access token, the saved world token is blanked instead of preserved.
            worldToken = "";
        }

        // Borramos las preferencias y los ficheros internos de la app
        AppPreferences settingsStore = SettingsStore.getInstance();
        SharedPreferences.Editor editor = settingsStore.preferences.edit();
        editor.clear();
        editor.commit();
        File[] files = settingsStore.context.getFilesDir().listFiles();
        // listFiles can return null, in which case this loop throws.
        for (File file : files) {
            file.delete();
        }
        SettingsStore.getInstance().context.deleteFile("saved_values");

        // Lo volvemos a guardar
        SettingsStore.getInstance().setWorldToken(worldToken);

        // Borrar la información de SQlite
        for (DataTable dataTable : SqlDatabase.instance.tables) {
            // Clears every registered table so that no data from the previous user remains.
            dataTable.deleteAll();
        }
        // Borrar Cookies
        CookieManager.getInstance().removeAllCookie();

        // Restauramos la estructura de documentos guardada antes del borrado
        SettingsStore.getInstance().setDocumentsStructure(documentsStructure);
    }

    /**
     * Cierre de sesión con reinicio de la app
     *
     * @param activity Activity actual
     */
    public final void logoutAndRestart(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Logout and restart happen whether or not the token cleanup request succeeds.
        ServiceCallback callback = new ServiceCallback() {
            @Override
            public final void onSuccess(String response, ServiceResponse response2) throws Exception {
                logout();
                activity.startActivity(intent);
                activity.finish();
            }

            @Override
            public final void onError(ErrorResponse errorResponse) {
                logout();
                activity.startActivity(intent);
                activity.finish();
            }
        };

        if (NetworkUtils.isConnected(activity)) {
            BaseService cleaner = new BaseService(new RequestCallback(3));
            cleaner.execute(new ApiRequest(SettingsStore.getInstance().getFirebaseToken(), 4), callback);
        } else {
            // Without a connection the error path runs immediately with a null error.
            callback.onError(null);
        }
    }

    /**
     * Cambia de proyecto y vuelve al menú
     *
     * @param activity     Activity actual
     * @param docMeta      proyecto al que se cambia
     * @param workgroupTab pestaña de mundo a mostrar
     */
    public final void switchProject(Activity activity, QuizTable docMeta, String workgroupTab) {
        Intent intent = new Intent(activity, MenuActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The new world token and the project's access token replace the session credentials
        // before the app is restarted into the menu.
        SessionManager.getInstance().setStoredString((String) docMeta.fieldValues.get(docMeta.columns.tokenColumn));
        SessionManager.getInstance().saveSessionWithToken(getUserId(), getUsername(), (String) docMeta.fieldValues.get(docMeta.columns.accessTokenColumn));

        // Reiniciamos el proyecto
        ((WikiQuizApplication) BaseTranslatedActivity.instance).resetSession();

        // set flag to swap project
        intent.putExtra("IS_PROJECT_SWAP", true);
        intent.putExtra("WORLD_TAB_ID", workgroupTab);

        ((BaseActivity) activity).showLoading2();

        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Guarda el id del usuario logeado
     *
     * @param id nuevo id del usuario
     */
    public final void saveUserId(Long id) {
        SettingsStore.getInstance().putLong("KEY_USER_ID", id);
    }

    /**
     * Guarda el id del mundo del usuario
     *
     * @param id nuevo id del mundo
     */
    public final void saveUserWorldId(Long id) {
        SettingsStore.getInstance().putLong("KEY_USER_WORLD_ID", id);
    }

    /**
     * Obtiene el token de mundo guardado
     *
     * @return value
     */
    public final String getStoredValue() {
        return SettingsStore.getInstance().getStoredWorldToken();
    }

    /**
     * Guarda el token de mundo
     *
     * @param str token a guardar
     */
    public final void setStoredString(String str) {
        SettingsStore.getInstance().setWorldToken(str);
    }

    /** The world token that the theme and profile requests take. */
    public final String getThemeId() {
        return getStoredValue();
    }

    /** The user's access token, as given by the login. */
    public final String getToken() {
        return SettingsStore.getInstance().getValue("KEY_ACCESS_TOKEN");
    }

    public final void setToken(String token) {
        SettingsStore.getInstance().saveValue("KEY_ACCESS_TOKEN", token);
    }

    /** Opens the session with the encoded password that the login sent. */
    public final boolean login(long userId, String username, String encodedPassword) {
        return saveSession(userId, username, encodedPassword);
    }

    /** Opens the session with the password stored for this login. */
    public final boolean loginWithStoredPassword(long userId, String username, String storedPassword) {
        return saveSession(userId, username, storedPassword);
    }

    public final void updateSessionPassword(String password) {
        SettingsStore.getInstance().setUserPassword(password);
    }

    /** Asks first, then logs out and restarts the app. */
    public final void confirmAndLogout(final Activity activity) {
        DialogUtils.showConfirmDialog(activity, TranslationUtils.getTranslation(R.string.TR_SEGURO_QUE_QUIERES_CONTINUAR),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        logoutAndRestart(activity);
                    }
                });
    }
}
