/*
 * Reacts to the result of one WorldFormActivity request, picked by its type string. A successful
 * GET_THEME stores the world token, persists theme and world, then logs in again, starts a login
 * with credentials from the config, or opens registration or integrated login. A successful LOGIN
 * persists colors, user, level and session, records the user in SessionManager and settings, then
 * moves on to translations, icons or the menu. TRANSLATIONS and ICONS lead toward the menu, and
 * failures show the server message or a translated default. GET_THEME writes savedSubType and
 * savedResource on the activity, and the later LOGIN response reads them.
 */
package app.login.callbacks;

import addquestion.BaseTranslatedActivity;
import android.content.Intent;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.login.IntegratedLoginactivity;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.zenmeren.wikiquiz.login.WorldFormActivity;
import com.iseazy.esgapp.R;

import app.analytics.AnalyticsTracker;
import app.config.ConfigResult;
import app.model.CurrentColorRecord;
import app.model.User;
import app.model.UserSession;
import app.ui.Navigator;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.util.AppLogger;
import app.util2.StringUtils;
import service.ServiceRequest;
import service.ServiceResponse;
import app.api2.LoginRequest;
import callbacks.ErrorCallback;
import auth.LoginResponse;
import storage.SettingsStore;

import java.util.HashMap;

/**
 * Handles service response callbacks on the WorldFormActivity.
 */
public final class WorldFormResponseTask implements Runnable {

    public final WorldFormActivity activity;
    public final ServiceResponse response;
    /**
     * type selects the switch case; a string that matches no label makes the task do nothing.
     */
    public final String type;

    public WorldFormResponseTask(
            WorldFormActivity a,
            ServiceResponse r,
            String t) {
        this.activity = a;
        this.response = r;
        this.type = t;
    }

    @Override
    public void run() {
        // A null response goes to the failure branch, where each case falls back to its default message.
        if (response != null && response.success) {
            switch (type) {
                case "ICONS":
                    // ICONS ends at the menu whether the request succeeded or failed.
                    Navigator.openMenu(activity);
                    break;

                case "WORLD_TOKEN":
                    // The success case only shows the generic server error.
                    activity.showMessage(activity,
                            TranslationUtils
                                    .getTranslation(
                                            R.string.TR_ERROR_INESPERADO_CONTACTAR_SERVIDOR));
                    break;

                case "GET_THEME":
                    // The world is accepted if the saved or the typed token can be stored;
                    // only when both fail is the user logged out.
                    if (!SessionManager
                            .getInstance().saveWorldToken(
                                    activity.savedWorldToken)
                            && !SessionManager.getInstance()
                            .saveWorldToken(
                                    activity.tokenField
                                            .getText()
                                            .toString()
                                            .trim())) {
                        SessionManager.getInstance()
                                .logout();
                        activity.showMessage(activity,
                                TranslationUtils
                                        .getTranslation(
                                                R.string.TR_ERROR_INESPERADO_OBTENIENDO_EL_MUNDO));
                    } else {
                        // A successful GET_THEME must carry a ConfigResult whose theme is present,
                        // since it is used unchecked, while the world may be null.
                        ConfigResult configResult = (ConfigResult) response;
                        CurrentColorRecord color = configResult.theme;
                        // Theme and world are both stored under world id Long.MAX_VALUE and marked
                        // persisted before saving; the LOGIN branch uses the same id for its
                        // colors and session.
                        color.setWorldId(Long.MAX_VALUE);
                        color.markPersisted();
                        color.save();

                        UserSession session = configResult.world;
                        if (session != null) {
                            session.setWorldId(Long.MAX_VALUE);
                            session.markPersisted();
                            session.save();
                        }

                        // Already logged in: a LoginRequest is sent without setting a WSSE header,
                        // with ErrorCallback(1) and the activity handling its result.
                        if (SessionManager.getInstance()
                                .isLoggedIn()) {
                            LoginRequest loginReq = new LoginRequest(activity);
                            activity.executeRequest(
                                    loginReq,
                                    new ErrorCallback(1),
                                    activity);
                        } else {
                            // The login name prefers loginUsername, then loginEmail, else empty;
                            // e.g. a null username with an email set gives the email.
                            String user = configResult.loginUsername != null
                                    ? configResult.loginUsername
                                    : (configResult.loginEmail != null
                                            ? configResult.loginEmail
                                            : "");

                            if (!StringUtils
                                    .isBlank(user)
                                    && !StringUtils
                                            .isBlank(configResult.worldToken)) {
                                // subtype is built the same way as user, so both hold the same
                                // name; the WSSE header uses it with the typed token, while
                                // configResult.worldToken is only checked for being non-blank.
                                String subtype = configResult.loginUsername != null
                                        ? configResult.loginUsername
                                        : (configResult.loginEmail != null
                                                ? configResult.loginEmail
                                                : "");
                                String resource = activity.tokenField.getText().toString().trim();

                                // Keeping both on the activity lets the LOGIN response hand them
                                // to saveSessionWithToken.
                                activity.savedSubType = subtype;
                                activity.savedResource = resource;

                                activity.showProgress(
                                        TranslationUtils.getTranslation(
                                                R.string.TR_TITULO_ALERTA_INFORMACION),
                                        TranslationUtils.getTranslation(
                                                R.string.TR_AUTENTIFICANDO_USUARIO));
                                ServiceRequest loginReq = new LoginRequest(activity);
                                loginReq.setWsse(
                                        SessionManager.getInstance().buildWsseHeader(subtype, resource));
                                activity.executeRequest(loginReq, new ErrorCallback(1), activity);
                            } else if (session != null && !session
                                    .isPrivate()) {
                                // A world that is present and not private opens registration with
                                // userCountries as the countries extra; a null or private world
                                // opens the integrated login.
                                HashMap<String, String> countries = configResult.userCountries;
                                Intent intent = new Intent(activity,
                                        RegistryActivity.class);
                                intent.putExtra(
                                        "countries",
                                        countries);
                                activity.startActivity(intent);
                            } else {
                                activity.startActivity(
                                        new Intent(activity,
                                                IntegratedLoginactivity.class));
                            }
                        }
                    }
                    break;

                case "TRANSLATIONS":
                    // TRANSLATIONS tries an icon update for the current world on success and on
                    // failure alike; only when updateIcons returns false does the menu open here.
                    if (!activity.updateIcons(
                            UserSession.getCurrent()
                                    .getWorldId(),
                            SessionManager.getInstance()
                                    .getStoredValue())) {
                        Navigator.openMenu(activity);
                    }
                    break;

                case "LOGIN":
                    // A successful LOGIN must be a LoginResponse whose colors, user, level and
                    // session are all present, since each is used without a null check.
                    LoginResponse loginResp = (LoginResponse) response;
                    // Posting to the handler queues the refresh rather than running it inline, so
                    // the saves below happen within this run first.
                    if (loginResp.refreshRequired) {
                        activity.handler
                                .post(WorldFormRefreshTask.instance);
                    }

                    CurrentColorRecord colorRec = loginResp.colors;
                    colorRec.setWorldId(Long.MAX_VALUE);
                    colorRec.markPersisted();
                    colorRec.save();

                    User userObj = loginResp.user;
                    userObj.markPersisted();
                    userObj.save();

                    // SessionManager keeps the user's own world id, while colors and session are
                    // saved under Long.MAX_VALUE.
                    SessionManager.getInstance()
                            .saveUserWorldId(
                                    userObj.getWorldId());

                    // The stored login username is the user's last name, the same value sent with
                    // the LOGIN_OK event.
                    SettingsStore.getInstance()
                            .setLoginUsername(
                                    userObj.getLastName());

                    userObj.getLevel().markPersisted();
                    userObj.getLevel().save();

                    UserSession session2 = loginResp.session;
                    session2.setWorldId(Long.MAX_VALUE);
                    session2.markPersisted();
                    session2.save();

                    SessionManager.getInstance()
                            .setStoredString(
                                    session2.getToken());

                    // When not yet logged in, the session is built from the user id plus the
                    // savedSubType and savedResource kept during GET_THEME; if that fails the user
                    // is logged out and told, and analytics, updates and the push refresh are
                    // skipped.
                    if (!SessionManager.getInstance()
                            .isLoggedIn()
                            && !SessionManager.getInstance()
                            .saveSessionWithToken(
                                    loginResp.user
                                            .getUserId(),
                                    activity.savedSubType,
                                    activity.savedResource)) {
                        AppLogger.log(
                                "Fallo al realizar el login");
                        SessionManager.getInstance()
                                .logout();
                        activity.showMessage(activity,
                                TranslationUtils.getTranslation(
                                        R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
                    } else {
                        ((WikiQuizApplication) BaseTranslatedActivity.instance)
                                        .trackScreenView(
                                                session2.getScreenName());
                        AnalyticsTracker.getInstance()
                                .dispatchEvent("LOGIN",
                                        "LOGIN_OK",
                                        userObj.getLastName());
                        // Translations are tried first, icons only when translations return false,
                        // and the menu opens only when both return false.
                        if (!activity.updateTranslations(
                                session2.getTranslationsVersion(),
                                session2.getToken())
                                && !activity.updateIcons(
                                        session2.getWorldId(),
                                        SessionManager.getInstance()
                                                .getStoredValue())) {
                            Navigator.openMenu(activity);
                        }

                        ((WikiQuizApplication) BaseTranslatedActivity.instance)
                                        .refreshPushToken(null);
                    }
                    break;
            }
        } else {
            switch (type) {
                // On a login failure any session left behind is cleared, and the user is told why.
                case "LOGIN":
                    if (SessionManager.getInstance()
                            .isLoggedIn()) {
                        SessionManager.getInstance()
                                .logout();
                    }
                    activity.showMessage(activity,
                            response != null && !StringUtils.isEmptyString(response.message)
                                    ? response.message
                                    : TranslationUtils.getTranslation(
                                            R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
                    break;

                case "ICONS":
                    Navigator.openMenu(activity);
                    break;

                case "TRANSLATIONS":
                    if (!activity.updateIcons(
                            UserSession.getCurrent()
                                    .getWorldId(),
                            SessionManager.getInstance()
                                    .getStoredValue())) {
                        Navigator.openMenu(activity);
                    }
                    break;

                case "GET_THEME":
                    // GET_THEME and WORLD_TOKEN failures prefer the server's message and otherwise
                    // show a world error or a server-contact error respectively.
                    if (response != null && !StringUtils.isEmptyString(
                            response.message)) {
                        activity.showMessage(activity,
                                response.message);
                    } else {
                        activity.showMessage(activity,
                                TranslationUtils
                                        .getTranslation(
                                                R.string.TR_ERROR_INESPERADO_OBTENIENDO_EL_MUNDO));
                    }
                    break;

                case "WORLD_TOKEN":
                    if (response != null && !StringUtils.isEmptyString(
                            response.message)) {
                        activity.showMessage(activity,
                                response.message);
                    } else {
                        activity.showMessage(activity,
                                TranslationUtils
                                        .getTranslation(
                                                R.string.TR_ERROR_INESPERADO_CONTACTAR_SERVIDOR));
                    }
                    break;
            }
        }
    }
}
