/*
 * Hosts a web login flow and handles the service responses that follow it. onCreate secures the
 * window and wires the WebView client and the back view. It then registers the activity on the
 * application component and loads the login page from SocketUrlBuilder2, but only after all
 * cookies are removed. The WebView blocks non-https navigation and turns the token login callback
 * into a countdown. onSuccess, keyed by request tag, saves a successful login's colors, user,
 * level and session, stores the session token, then steps through translations, icons and the
 * menu; failures show translated messages and send analytics events.
 */
package com.zenmeren.wikiquiz.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.esgapp.R;

import app.analytics.AnalyticsTracker;
import app.base.BaseActivity;
import app.base.ShowConfirmDialogRunnable;
import app.contracts.EditorTask;
import app.login.callbacks.CookieClearClickListener;
import app.model.CurrentColorRecord;
import app.model.User;
import app.model.UserSession;
import app.requests.ApiRequest;
import app.requests.ChatResponseParser;
import app.ui.CountdownHelper;
import app.ui.Navigator;
import app.ui.Refreshable;
import app.ui.SessionManager;
import app.ui.DialogUtils;
import app.ui.SocketUrlBuilder2;
import app.ui.TranslationUtils;
import app.util.AppLogger;
import app.util2.StringUtils;
import addquestion.BaseTranslatedActivity;
import auth.LoginResponse;
import errors.ErrorResponse;
import service.ServiceResponse;
import storage.SettingsStore;

public class IntegratedLoginactivity extends BaseActivity implements EditorTask, Refreshable {

    public static final int DEFAULT_CODE = 0;
    /**
     * Set in onCreate; loadLoginPage and LoadUrlLayerRunnable use it, so neither may run before
     * that.
     */
    public WebView webView;
    /**
     * Created in onCreate on the main thread, so everything posted to it runs on the UI thread:
     * dialogs, the app refresh, the post-login chain and the deferred URL load.
     */
    public Handler mainHandler;
    /**
     * Label of the LOGIN_FAIL analytics event.
     */
    public String lastLoginTag;
    /**
     * Token handed to saveSessionWithToken once a login succeeds.
     */
    public String userToken;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_integrated_login;
    }

    /**
     * Resets and configures the WebView, then defers the load. Clearing cache and history, turning
     * the app cache off and using LOAD_NO_CACHE make each page come from the network rather than
     * from an earlier visit. Needs webView and mainHandler set, as onCreate does before calling
     * it.
     */
    public final void loadLoginPage(final String loadUrl) {
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setInitialScale(100);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The URL is loaded two posts later: LoadUrlTask runs from the WebView's queue and reposts
        // LoadUrlLayerRunnable to mainHandler, which shows the loading view and loads.
        webView.post(new LoadUrlTask(this, loadUrl));
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the login screen out of screenshots and the recent-apps thumbnail.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        mainHandler = new Handler();
        webView = (WebView) findViewById(R.id.wv_integrated_login);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                // Every finished page load hides the loading view that LoadUrlLayerRunnable
                // showed.
                hideLoading2();
            }

            @Override
            public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error reported here shows the translated resource-loading error under
                // an error title.
                showTitledMessageAndFinish(IntegratedLoginactivity.this, TranslationUtils.getTranslation(R.string.TR_TITULO_ALERTA_ERROR), TranslationUtils.getTranslation(R.string.TR_ERROR_CARGANDO_RECURSO));
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                if (!url.startsWith("https://")) {
                    return true;
                }
                // The token login callback is not loaded; the countdown takes over instead
                if (url.startsWith(((WikiQuizApplication) BaseTranslatedActivity.instance).webServicesUrl + "/token/login/")) {
                    CountdownHelper.startCountdown(3000L, 3000L, IntegratedLoginactivity.this);
                    return true;
                }
                // Any other https URL loads normally in the WebView.
                return false;
            }
        });
        final View view = findViewById(R.id.view_back);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Leaving for the world form removes cookies, empties the saved world token and
                // resets the session before the form opens and this activity finishes.
                CookieManager.getInstance().removeAllCookie();
                SessionManager.getInstance();
                SettingsStore.getInstance().setWorldToken("");
                ((WikiQuizApplication) BaseTranslatedActivity.instance).resetSession();
                Navigator.openWorldForm(IntegratedLoginactivity.this);
                finish();
            }
        });
        // Going back to the world form is only offered when no world token is preset
        if (!StringUtils.isEmpty(((WikiQuizApplication) BaseTranslatedActivity.instance).worldToken)) {
            view.setVisibility(View.GONE);
        }
        else {
            view.setVisibility(View.VISIBLE);
        }
        // Stores this activity in the shared appComponent's connectionTask field, where other code
        // holding that component can reach it.
        WikiQuizApplication.appComponent.connectionTask = this;
        // Cookies are cleared before the first load, which waits for their removal, so that an
        // earlier web session cannot log the user in on its own.
        CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean removed) {
                loadLoginPage(SocketUrlBuilder2.buildSocketUrl());
            }
        });
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void refresh() {
        // Posts, through the inherited handler, a dialog reporting an app start error whose retry
        // button is a CookieClearClickListener for this activity, with a cancel option.
        handler.post(new ShowConfirmDialogRunnable(this, TranslationUtils.getTranslation(R.string.TR_ERROR_INICIANDO_APP), TranslationUtils.getTranslation(R.string.TR_REINTENTAR), new CookieClearClickListener(this), TranslationUtils.getTranslation(R.string.TR_CANCELAR)));
    }

    @Override
    public final void onError(final ErrorResponse error) {
        // Progress and message calls run on the UI thread; progress is dismissed first, and a null
        // error or an empty message falls back to the generic authentication error.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                if (error == null || StringUtils.isEmpty((String) error.message)) {
                    showMessage(IntegratedLoginactivity.this, TranslationUtils.getTranslation(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
                }
                else {
                    showMessage(IntegratedLoginactivity.this, (String)error.message);
                }
            }
        });
    }

    @Override
    public final void onSuccess(final String tag, final ServiceResponse res) {
        // Progress and loading views are closed for every response, independent of the branches
        // below.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
				IntegratedLoginactivity.this.dismissProgress();
                IntegratedLoginactivity.this.hideLoading2();
            }
        });
        // Maintenance is checked before the version error and both before success, each returning
        // early, so a response with both flags only shows the maintenance dialog.
        if (res.serviceUnavailable) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    AppLogger.log("[RegistryActivity] appInMaintenance");
                    DialogUtils.showMaintenanceDialog(IntegratedLoginactivity.this);
                }
            });
            return;
        }
        if (res.versionError) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logValue("[RegistryActivity] received version_error: ", Boolean
                            .toString(res.versionError));
                    DialogUtils.showUpdateDialog(IntegratedLoginactivity.this);
                }
            });
            return;
        }
        if (Boolean.TRUE.equals(res.success)) {
            // A tag gets an index only when both its hash case and the equals check match: ICONS
            // 1, INCREMENT_LOGIN 0, TRANSLATIONS 2. Any other tag, LOGIN included, stays -1 and
            // reaches default.
            int tagIndex = -1;
            switch (tag.hashCode()) {
                case 69491450: {
                    if (tag.equals("ICONS")) {
                        tagIndex = 1;
                    }
                    break;
                }
                case -1894056359: {
                    if (tag.equals("INCREMENT_LOGIN")) {
                        tagIndex = 0;
                    }
                    break;
                }
                case 1091783650: {
                    if (tag.equals("TRANSLATIONS")) {
                        tagIndex = 2;
                    }
                    break;
                }
            }
            switch (tagIndex) {
                default: {
                    // The default branch reads the response as a LoginResponse and persists its
                    // records; each is marked persisted before save.
                    final LoginResponse loginRes = (LoginResponse)res;
                    if (loginRes.refreshRequired) {
                        // refreshRequired posts AppInitRunnable to the main thread while saving
                        // goes on here.
                        this.mainHandler.post(new AppInitRunnable());
                    }
                    final CurrentColorRecord colors = loginRes.colors;
                    // Colors and session get validUntil Long.MAX_VALUE, the largest long value.
                    colors.setValidUntil(Long.MAX_VALUE);
                    colors.markPersisted();
                    colors.save();
                    final User user = loginRes.user;
                    user.markPersisted();
                    user.save();
                    // In this branch the last name goes to SettingsStore as login username, to
                    // saveSessionWithToken and into the LOGIN_OK analytics event.
                    SessionManager.getInstance().saveUserWorldId(user.getWorldId());
                    SettingsStore.getInstance().setLoginUsername(user.getLastName());
                    user.getLevel().markPersisted();
                    user.getLevel().save();
                    final UserSession session = loginRes.session;
                    session.setValidUntil(Long.MAX_VALUE);
                    session.markPersisted();
                    session.save();
                    // A false return logs out, shows the generic authentication error and logs
                    // REGISTRY_FAIL instead of going on.
                    final boolean success = SessionManager.getInstance().saveSessionWithToken(loginRes.user.getId(), loginRes.user.getLastName(),this.userToken);
                    if (success) {
                        ((WikiQuizApplication)BaseTranslatedActivity.instance).refreshPushToken(null);
                        ((WikiQuizApplication)BaseTranslatedActivity.instance).trackScreenView(session.getScreenName());
                        AnalyticsTracker.getInstance().dispatchEvent("LOGIN", "LOGIN_OK", user.getLastName());
                        this.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // && stops at the first true: updateIcons is not called when
                                // updateTranslations returns true, and the menu opens here only
                                // when both return false. The TRANSLATIONS and ICONS success cases
                                // below carry the same chain on to the menu.
                                if (!IntegratedLoginactivity.this.updateTranslations(session.getTranslationsVersion(), session.getToken()) && !IntegratedLoginactivity.this.updateIcons(session.getIconsVersion(), SessionManager.getInstance().getStoredValue())) {
                                    Navigator.openMenu(IntegratedLoginactivity.this);
                                }
                                // The world ApiRequest is sent whether or not the menu opened,
                                // with this activity as its callback.
                                IntegratedLoginactivity.this.executeRequest(new ApiRequest(user.getWorldId()), new ChatResponseParser(1), IntegratedLoginactivity.this);
                            }
                        });
                    }
                    else {
                        AppLogger.log("Fallo al realizar el login");
                        SessionManager.getInstance().logout();
                        this.showMessage(this, TranslationUtils.getTranslation(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
                        AnalyticsTracker.getInstance().dispatchEvent("LOGIN", "REGISTRY_FAIL", "");
                    }
                    break;
                }
                case 2: {
                    // TRANSLATIONS success goes on to the icon check and opens the menu when
                    // updateIcons returns false.
                    if (!this.updateIcons(UserSession.getCurrent().getIconsVersion(), SessionManager.getInstance().getStoredValue())) {
                        Navigator.openMenu(this);
                        break;
                    }
                    break;
                }
                case 1: {
                    Navigator.openMenu(this);
                    break;
                }
                case 0: {
                    // INCREMENT_LOGIN success only sets result code 1111; nothing is shown.
                    setResult(1111);
                    break;
                }
            }
        }
        else {
            // Failed responses switch on the raw tag; unmatched tags take default and show the
            // server message or the generic authentication error.
            switch (tag) {
                default: {
                    this.showMessage(this, !StringUtils.isEmpty(res.message) ? res.message
                            : TranslationUtils.getTranslation(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
                    break;
                }
                case "TRANSLATIONS": {
                    // A failed TRANSLATIONS still goes on to the icon check, and a failed ICONS
                    // still opens the menu.
                    if (!this.updateIcons(UserSession.getCurrent().getIconsVersion(), SessionManager.getInstance().getStoredValue())) {
                        Navigator.openMenu(this);
                    }
                    break;
                }
                case "LOGIN": {
                    this.showMessage(this, !StringUtils.isEmpty(res.message) ? res.message
                            : TranslationUtils.getTranslation(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
                    // LOGIN failures also send LOGIN_FAIL with lastLoginTag as label.
                    AnalyticsTracker.getInstance().dispatchEvent("LOGIN", "LOGIN_FAIL", this.lastLoginTag);
                    break;
                }
                case "INCREMENT_LOGIN": {
                    AppLogger.log("INCREMENT_LOGIN_ERROR");
                    break;
                }
                case "REGISTRY": {
                    String message;
                    // Known codes become translations: EMAIL_ALREADY_ON_USE gives
                    // TR_EMAIL_ALREADY_ON_USE and USERNAME_ALREADY_ON_USE gives
                    // TR_USERNAME_ALREADY_ON_USE. Any other code is shown as sent, and an empty
                    // message gives TR_ERROR_REGISTRANDO_USUARIO.
                    if (!StringUtils.isEmpty(res.message)) {
                        final String code = res.message;
                        message = !code.equals("EMAIL_ALREADY_ON_USE")
                                ? !code.equals("USERNAME_ALREADY_ON_USE") ? res.message
                                : TranslationUtils.getTranslation(R.string.TR_USERNAME_ALREADY_ON_USE)
                                : TranslationUtils.getTranslation(R.string.TR_EMAIL_ALREADY_ON_USE);
                    }
                    else {
                        message = TranslationUtils.getTranslation(R.string.TR_ERROR_REGISTRANDO_USUARIO);
                    }
                    this.showMessage(this, message);
                    AnalyticsTracker.getInstance().dispatchEvent("LOGIN", "REGISTRY_FAIL", "");
                    break;
                }
                case "ICONS":
                    Navigator.openMenu(this);
                    break;
            }
        }
    }

}
