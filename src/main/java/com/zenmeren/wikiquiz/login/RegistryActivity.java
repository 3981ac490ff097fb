/*
 * Runs the sign-in and registration screen. `onCreate` styles it from the current stored theme
 * record, clears the app session and sends a theme request. It also wires the form, Google
 * sign-in, back and forgot-password controls to listener objects that receive this activity. Every
 * service reply comes back through `onSuccess`, which routes on the request tag and the response
 * flags: it saves returned theme, user and session records, opens a session and posts follow-up
 * runnables on `handler`. Registration, password login and Google token login share the
 * `username`, `password`, `googleToken` and `loginAttempts` fields, which the success and failure
 * branches later read back.
 */
package com.zenmeren.wikiquiz.login;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.util.AppLogger;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.SignInButton;
import com.iseazy.esgapp.R;

import app.login.callbacks.ConditionalTaskRunnable;
import app.login.callbacks.RegisterDialogRunnable;
import app.login.callbacks.AuthResultRunnable;
import app.login.callbacks.RegistryActionRunnable;
import app.login.callbacks.RegistryDoneRunnable;
import app.login.callbacks.VersionErrorTask;
import app.login.callbacks.AppRefreshTask;
import app.login.callbacks.AppRefreshOnceTask;
import app.login.callbacks.PasswordVisibilityListener;
import app.login.callbacks.ForgotPasswordListener;
import app.login.callbacks.LogoutClickListener;
import app.login.callbacks.RegistryFormPopulator;
import app.login.callbacks.RegisterModeClickListener;
import app.login.callbacks.RegisterSubmitListener;

import app.util2.StringUtils;
import app.util2.BitmapUtils;

import app.base.BaseActivity;

import app.challenges.CountrySelectDialog;

import model.Credential;
import model.CredentialTable;
import app.model.CurrentColorRecord;
import model.VideoSettings;
import model.VideoItem;
import model.VideoItemTable;
import app.model.User;
import app.model.UserSession;

import java.util.ArrayList;
import java.util.HashMap;


import app.ui.SessionManager;
import app.ui.AppFonts;
import app.ui.TranslationUtils;
import app.ui.DrawableUtils;
import app.ui.ImageLoader2;
import app.ui.Navigator;

import app.document.ui.TaskRunnable;

import app.comments.ActionClickListener;

import app.analytics.AnalyticsTracker;


import service.ServiceRequest;
import service.ServiceResponse;

import service.ServiceCallback;

import app.config.ConfigProfileParser;
import app.config.ThemeProfileRequest;
import app.config.ConfigResult;

import app.strings.Strings;

import callbacks.ErrorCallback;

import errors.ErrorResponse;

import auth.LoginResponse;

import app.api2.LoginRequest;

import poll.ApiRequest;

import app.chatui.ServiceTaskRunnable;

import app.json.Refreshable;

import storage.SettingsStore;

import video.VideoBackground;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;


/**
 * Also acts as the registration listener for the auto-registry dialog, the callback for every
 * service request it sends, and the refresh target of the country dialog.
 */
public class RegistryActivity extends BaseActivity implements AutoRegistryDialog.RegistrationListener, ServiceCallback, Refreshable {

    public static final int DEFAULT_CODE = 0;

    /**
     * Theme record found by `findCurrent` in `onCreate`; a successful `GET_THEME` reply saves a
     * newer record but does not reassign this field.
     */
    public CurrentColorRecord config;

    /**
     * Filled by `onRefresh` with the id at the spinner's selected position in the country dialog.
     */
    public String selectedCountry;

    /**
     * Plays the background video on the root content view; `onPause` and `onResume` pause it and
     * hand its path back to the video view.
     */
    public VideoBackground videoBackground;
    /**
     * Created with no looper argument in `onCreate`, so it is bound to the main thread and every
     * runnable posted from `onSuccess` runs there.
     */
    public Handler handler;

    /**
     * Exists only when the launching intent carries a `countries` map; `onRefresh` reads its map
     * and spinner.
     */
    public CountrySelectDialog countryDialog;

    /**
     * When set, a successful login-type reply dismisses its dialog and clears the field.
     */
    public AutoRegistryDialog loadingDialog;

    /**
     * When true, a successful `GET_THEME` reply also opens the menu after posting the form
     * populator.
     */
    public boolean retryOnError;

    /**
     * Counts consecutive `LOGIN` failures, from 0 up to at most 2 before it is reset to 0.
     * `encodePassword` receives `loginAttempts == 0` as its flag, so a retry can encode the
     * password differently from the first try.
     */
    public int loginAttempts;

    /**
     * Set from the submitted user in `onRegistrationSubmit`. When both are non-empty, a successful
     * login reply saves the session with the encoded password instead of looking up a stored
     * credential.
     */
    public String username, password;

    /** The Google id token that the last Google sign-in sent to the service. */
    public String googleToken;

    public ImageView userIcon;
    public ImageView passwordIcon;
    public EditText usernameField;
    public EditText passwordField;
    public ImageView showPasswordIcon;

    /**
     * `onRegistrationSubmit` sends a registration request only while this equals 1.
     */
    public int pendingAction;

    public boolean initialized = false;

    /**
     * Set to true by `submitPendingRequest` when it sends the theme request again.
     */
    public boolean sending;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_registry;
    }

    /**
     * Order matters here: the window is secured, `handler` and `config` are set, and the method
     * returns early without a theme. Only then is the session reset and the theme requested,
     * before any view is styled from `config`.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `FLAG_SECURE` stops the window content from appearing in screenshots or on non-secure
        // displays while credentials are typed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        handler = new Handler();
        config = CurrentColorRecord.findCurrent();

        // Without a current theme nothing below can be styled; the return stops every later step,
        // which would otherwise dereference `config`.
        if (config == null) {
            showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            return;
        }

        // Clears the app session, the cached icons and the ICONS version before the theme request
        // leaves.
        resetSession();
        // Requests the theme profile for the stored value held by `SessionManager`; the reply
        // arrives later in `onSuccess`, not during `onCreate`.
        executeRequest(new ThemeProfileRequest(SessionManager.getInstance().getStoredValue()), new ConfigProfileParser(0), this);

        // The theme background color when its hex string is non-blank, otherwise gray. It also
        // serves as the root view color and as the fallback button color.
        final int buttonColor = config != null && !StringUtils.isBlank(config.getBackgroundColorHex()) ? config.getBackgroundColor() : Color.GRAY;
        final View rootView = findViewById(android.R.id.content);
        final ImageView worldIcon = findViewById(R.id.img_registry_world_icon);
        final ViewGroup btnRegistryAccount = findViewById(R.id.btn_registry_account);
        final TextView btnRegistryAccountTitle = findViewById(R.id.btn_registry_account_title);
        final TextView tvRegistryReady = findViewById(R.id.tv_registry_login);
        usernameField = findViewById(R.id.edittext_registry_login_username);
        showPasswordIcon = findViewById(R.id.img_registry_show_password);
        passwordField = findViewById(R.id.edittext_registry_password);
        userIcon = findViewById(R.id.login_user_icon);
        passwordIcon = findViewById(R.id.login_password_icon);
        Button btnLogin = findViewById(R.id.btn_login);
        loadIcons();
        TextView tvRememberPassword = findViewById(R.id.tv_login_remember_password);
        View viewBack = findViewById(R.id.view_back);

        // The world icon URL is loaded only when non-empty; otherwise the image keeps its layout
        // default.
        if (!StringUtils.isEmpty((String) config.values.get(config.columns.worldIcon))) {
            WikiQuizApplication.getInstance().imageLoader.displayImage((String) config.values.get(config.columns.worldIcon), worldIcon);
        }

        // The create-account button shows only when the session is non-null and both `isTemplate`
        // and `isEncrypted` are non-null and true; each Boolean is null-checked before it is
        // unboxed.
        if (session != null && session.isTemplate() != null && session.isTemplate() && session.isEncrypted() != null && session.isEncrypted()) {
            // Uses the theme button color when its hex is set, otherwise `buttonColor`.
            if (!StringUtils.isBlank(config.getButtonColorHex()))
                btnRegistryAccount.setBackground(DrawableUtils.buttonBackground(config.getButtonColor(), 10, 300));
            else
                btnRegistryAccount.setBackground(DrawableUtils.buttonBackground(buttonColor, 10, 300));

            btnRegistryAccount.setOnClickListener(new RegisterModeClickListener(this));

            Strings.setStyledText(btnRegistryAccountTitle, AppFonts.getInstance().regularTypeface, R.string.TR_CREAR_CUENTA);

            // Button text uses the theme text color when set, otherwise the theme's default button
            // text color.
            if (!StringUtils.isBlank(config.getButtonTextColorHex()))
                btnRegistryAccountTitle.setTextColor(config.getButtonTextColor());
            else
                btnRegistryAccountTitle.setTextColor(config.getDefaultButtonTextColor());

            btnRegistryAccount.setVisibility(View.VISIBLE);
        } else {
            btnRegistryAccount.setVisibility(View.GONE);
        }

        // Like the check above, this condition null-checks isTemplate and isEncrypted before
        // unboxing them.
        if (session != null && session.isTemplate() != null && session.isTemplate() && session.isEncrypted() != null && session.isEncrypted()) {
            Strings.setStyledText(tvRegistryReady, AppFonts.getInstance().regularTypeface, R.string.TR_YA_TENGO_CUENTA);

            // The have-an-account link takes the theme link color when set, otherwise white,
            // through `tintStateColors`.
            if (!StringUtils.isBlank(config.getLinkColorHex()))
                tvRegistryReady.setTextColor(DrawableUtils.tintStateColors(config.getLinkColor()));
            else
                tvRegistryReady.setTextColor(DrawableUtils.tintStateColors(Color.WHITE));

            // With the link shown, the bottom and top guidelines move to 0.90 and 0.6 of the
            // parent to leave room for it.
            Guideline bottomGL = findViewById(R.id.bottom_guideline);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bottomGL.getLayoutParams();
            params.guidePercent = 0.90f;
            bottomGL.setLayoutParams(params);
            Guideline topGL = findViewById(R.id.top_guideline);
            ConstraintLayout.LayoutParams topParams = (ConstraintLayout.LayoutParams) topGL.getLayoutParams();
            topParams.guidePercent = 0.6f;
            topGL.setLayoutParams(topParams);
        } else {
            tvRegistryReady.setVisibility(View.GONE);
        }

        // On tablets the left and right guidelines sit at 0.15 and 0.85, so the content between
        // them spans 0.85 − 0.15 = 70% of the parent.
        if (getResources().getBoolean(R.bool.isTablet)) {
            Guideline leftGL = findViewById(R.id.tablet_left_guideline);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) leftGL.getLayoutParams();
            params.guidePercent = 0.15f;
            leftGL.setLayoutParams(params);
            Guideline rightGL = findViewById(R.id.tablet_right_guideline);
            ConstraintLayout.LayoutParams topParams = (ConstraintLayout.LayoutParams) rightGL.getLayoutParams();
            topParams.guidePercent = 0.85f;
            rightGL.setLayoutParams(topParams);
        }

        usernameField.setTypeface(AppFonts.getInstance().regularTypeface);
        DrawableUtils.setUnderlineColors(usernameField, Color.WHITE, getResources().getColor(R.color.colorTextFormHint));
        usernameField.setHint(TranslationUtils.getTranslation(R.string.TR_USUARIO).toUpperCase());
        usernameField.setTextColor(Color.WHITE);
        usernameField.setHintTextColor(DrawableUtils.applyAlpha(Color.WHITE, 120));

        // Taps on the eye icon are handled by `PasswordVisibilityListener` with this activity.
        showPasswordIcon.setOnClickListener(new PasswordVisibilityListener(this));

        passwordField.setTypeface(AppFonts.getInstance().regularTypeface);
        DrawableUtils.setUnderlineColors(passwordField, Color.WHITE, getResources().getColor(R.color.colorTextFormHint));
        passwordField.setHint(TranslationUtils.getTranslation(R.string.TR_CONTRASENA).toUpperCase());
        passwordField.setTextColor(Color.WHITE);
        passwordField.setHintTextColor(DrawableUtils.applyAlpha(Color.WHITE, 120));

        btnLogin.setTypeface(AppFonts.getInstance().regularTypeface);
        btnLogin.setText(TranslationUtils.getTranslation(R.string.TR_LOGIN));
        // `config` cannot be null here because of the early return, so both color branches always
        // run.
        if (config != null) {
            if (!StringUtils.isBlank(config.getButtonColorHex())) {
                btnLogin.setBackground(DrawableUtils.buttonBackground(config.getButtonColor(), 10, 300));
            } else {
                btnLogin.setBackground(DrawableUtils.buttonBackground(buttonColor, 10, 300));
            }
            if (!StringUtils.isBlank(config.getButtonTextColorHex()))
                btnLogin.setTextColor(config.getButtonTextColor());
            else
                btnLogin.setTextColor(config.getDefaultButtonTextColor());
        }
        // Login-button taps go to `RegisterSubmitListener` with this activity.
        btnLogin.setOnClickListener(new RegisterSubmitListener(this));

        Strings.setStyledText(tvRememberPassword, AppFonts.getInstance().regularTypeface, R.string.TR_OLVIDE_MI_CONTRASENA);
        // Unlike the have-an-account link, the no-link-color fallback here is plain white without
        // `tintStateColors`.
        if (!StringUtils.isBlank(config.getLinkColorHex()))
            tvRememberPassword.setTextColor(DrawableUtils.tintStateColors(config.getLinkColor()));
        else
            tvRememberPassword.setTextColor(Color.WHITE);

        tvRememberPassword.setOnClickListener(new ForgotPasswordListener(this));

        // The root color set next is cleared to transparent further down whenever a tint color is
        // configured.
        videoBackground = new VideoBackground(rootView);
        rootView.setBackgroundColor(buttonColor);

        // With videos enabled, every URL in the settings' video list is played through `playAll`;
        // otherwise the single video path in the settings is played.
        if (config.getVideoSettings() != null) {
            final VideoSettings videoSettings = config.getVideoSettings();
            if ((Boolean) videoSettings.values.get(videoSettings.columns.videosEnabled)) {
                final ArrayList<String> videos = new ArrayList<>();
                final VideoSettings settings = config.getVideoSettings();
                ArrayList<VideoItem> items = settings.getList(settings.columns.videos);
                // A null list means the videos have not been loaded yet. When the settings have an
                // id, they are read from the video table, and without an id the list is empty and
                // nothing plays.
                if (items == null) {
                    if (settings.getId() != null) {
                        // Carga los videos desde la base de datos y los guarda en la configuracion
                        boolean autoLoad = settings.autoLoad;
                        // `autoLoad` is switched off while the list is read and put back to its
                        // earlier value afterwards.
                        settings.autoLoad = false;
                        VideoItemTable table = VideoItemTable.instance;
                        Long settingsId = settings.getId();
                        ArrayList<VideoItem> loaded = new ArrayList<>();
                        // Selects the rows whose parent column equals the settings id and whose
                        // status is not `D`, in the table's own order. For example, id 5 binds the
                        // argument "5".
                        Cursor cursor = table.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
                                table.tableName, table.parentColumn.name, table.statusColumn.name, "D", table.getOrderBy()), new String[]{settingsId.toString()});
                        try {
                            while (cursor.moveToNext()) {
                                VideoItem item = null;
                                // Rows that `canRead` accepts are filled from the cursor into a
                                // new `VideoItem`.
                                if (table.canRead(cursor, null)) {
                                    item = new VideoItem();
                                    table.fillFromCursor(item, cursor, null);
                                }
                                loaded.add(item);
                            }
                        } catch (Exception e) {
                            loaded = null;
                        } finally {
                            // The finally block closes the cursor whether the read finished or
                            // threw.
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        items = loaded;
                        // Stores the loaded list in the settings so a later read finds it already
                        // set.
                        settings.setList(settings.columns.videos, items);
                        settings.autoLoad = autoLoad;
                    } else {
                        items = new ArrayList<>();
                    }
                }
                for (VideoItem video : items) {
                    videos.add((String) video.values.get(video.columns.url));
                }
                // `playAll` is called only when at least one URL was collected.
                if (videos.size() > 0)
                    videoBackground.playAll(videos);
            } else {
                final VideoSettings settings = config.getVideoSettings();
                videoBackground.play((String) settings.values.get(settings.columns.video));
            }
        }

        View bgTint = findViewById(R.id.bg_tint);
        // With both a tint color and a tint alpha, the tint view gets that color at that alpha.
        // With a color but no alpha it gets the opaque color. In both cases the root turns
        // transparent so the tint view supplies the color.
        if (!StringUtils.isBlank(config.getTintColorHex()) && (Float) config.values.get(config.columns.tintAlpha) != null) {
            bgTint.setBackgroundColor(DrawableUtils.withAlpha(config.getTintColor(), (Float) config.values.get(config.columns.tintAlpha)));
            rootView.setBackgroundColor(Color.TRANSPARENT);
        } else if (!StringUtils.isBlank(config.getTintColorHex())) {
            bgTint.setBackgroundColor(config.getTintColor());
            rootView.setBackgroundColor(Color.TRANSPARENT);
        }

        viewBack.setOnClickListener(new LogoutClickListener(this));
        // The back view is hidden when the application holds a non-empty world token and shown
        // otherwise.
        if (!StringUtils.isEmpty(WikiQuizApplication.getInstance().worldToken)) viewBack.setVisibility(View.GONE);
        else viewBack.setVisibility(View.VISIBLE);

        final SignInButton signInButton = findViewById(R.id.sign_in_button);
        final View mFormView = findViewById(R.id.layout_registry_buttons);

        // When Google login is enabled, the Google button replaces the form and the
        // forgot-password link; otherwise the reverse.
        if (UserSession.hasGoogleLogin()) {
            signInButton.setVisibility(View.VISIBLE);
            mFormView.setVisibility(View.GONE);
            tvRememberPassword.setVisibility(View.GONE);
        } else {
            signInButton.setVisibility(View.GONE);
            mFormView.setVisibility(View.VISIBLE);
            tvRememberPassword.setVisibility(View.VISIBLE);
        }

        signInButton.setOnClickListener(new ActionClickListener(this, 1));

        // `getExtras` returns null for an intent without extras, so this screen needs to be
        // started with an extras bundle before `countries` is read.
        final Bundle bundle = getIntent().getExtras();
        HashMap<String, String> countries = (HashMap<String, String>) bundle.get("countries");
        if (countries != null) {
            // The country dialog opens only when the extras carry a countries map, with this
            // activity set as its presenter.
            countryDialog = new CountrySelectDialog(this, countries);
            countryDialog.presenter = this;
            countryDialog.show();
        }
    }

    /**
     * Pauses the background video while the screen is not in front.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (videoBackground != null)
            videoBackground.pause();
    }

    /**
     * Copies the current video path into the video view's `pendingPath`, only when the background,
     * its view and the path all exist.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (videoBackground != null && videoBackground.videoView != null && videoBackground.videoPath != null)
            videoBackground.videoView.pendingPath = videoBackground.videoPath;
    }

    /**
     * Runs `RegistryDoneRunnable` on the UI thread for every reply first. Service-unavailable and
     * version-error flags are then checked before `success`, so they take priority whatever the
     * tag.
     */
    @Override
    public final void onSuccess(String tag, ServiceResponse resultado) {

        runOnUiThread(new RegistryDoneRunnable(this));

        if (resultado.serviceUnavailable) {
            handler.post(new ServiceTaskRunnable(this, 1));
        } else if (resultado.versionError) {
            handler.post(new VersionErrorTask(this, resultado));
        } else if (resultado.success) {
            switch (tag) {
                case "GET_THEME":
                    // `GET_THEME` replies are cast to `ConfigResult`; a preferred language posts
                    // the shared `AppRefreshTask`.
                    ConfigResult configResult = (ConfigResult) resultado;

                    if (configResult.hasPreferredLanguage) {
                        handler.post(AppRefreshTask.instance);
                    }

                    final CurrentColorRecord settings = configResult.theme;
                    // The new theme gets the largest possible last-update value and is marked
                    // persisted before it is saved.
                    settings.setLastUpdate(Long.MAX_VALUE);
                    settings.markPersisted();
                    settings.save();

                    // When the reply carries a world, it is saved the same way and replaces the
                    // session field used by later checks.
                    if (configResult.world != null) {
                        final UserSession userSession = configResult.world;
                        userSession.setLastSync(Long.MAX_VALUE);
                        userSession.markPersisted();
                        userSession.save();

                        session = userSession;
                    }

                    handler.post(new RegistryFormPopulator(this));

                    if (retryOnError)
                        Navigator.openMenu(this);
                    break;

                case "INCREMENT_LOGIN":
                    // A successful `INCREMENT_LOGIN` only sets result code 1111 for the caller.
                    setResult(1111);
                    break;

                case "TRANSLATIONS":
                    Navigator.openMenu(this);
                    break;

                case "ICONS":
                    handler.post(new RegistryActionRunnable(this));
                    break;

                // Every other successful tag, including `LOGIN`, `REGISTRY` and
                // `SEND_GOOGLE_TOKEN`, is treated as a `LoginResponse`.
                default:

                    if (loadingDialog != null) {
                        loadingDialog.dialog.dismiss();
                        loadingDialog = null;
                    }

                    final LoginResponse login = (LoginResponse) resultado;
                    if (login.refreshRequired) {
                        handler.post(AppRefreshOnceTask.instance);
                    }

                    // The colors from the login reply replace the stored theme in the same way as
                    // `GET_THEME`.
                    final CurrentColorRecord settings1 = login.colors;
                    settings1.setLastUpdate(Long.MAX_VALUE);
                    settings1.markPersisted();
                    settings1.save();
                    final User user = login.user;
                    // A Google user has no password: the token that the service accepted is the
                    // password stored for its session.
                    if (tag.equals("SEND_GOOGLE_TOKEN")) {
                        user.setPassword(googleToken);
                    }
                    user.markPersisted();
                    user.save();

                    // Se crea la sesión del usuario
                    SessionManager.getInstance().setToken(user.getPassword());
                    SettingsStore.getInstance().setLoginUsername(user.getUsername());
                    SessionManager.getInstance().saveUserWorldId(user.getWorldId());

                    user.getLevel().markPersisted();
                    user.getLevel().save();
                    final UserSession sessionResult = login.session;
                    sessionResult.setLastSync(Long.MAX_VALUE);
                    sessionResult.markPersisted();
                    sessionResult.save();
                    // A true `registryRequired` flag posts `RegisterDialogRunnable` with 0, and no
                    // session is opened in that case.
                    final boolean updateColors = (Boolean) sessionResult.values.get(sessionResult.columns.registryRequired);

                    if (updateColors) {
                        handler.post(new RegisterDialogRunnable(this, 0));
                    } else {
                        boolean logged = false;
                        // Credentials kept from `onRegistrationSubmit` are saved with the password
                        // encoded, using the same first-attempt flag as `loginWithPassword`.
                        if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(password)) {
                            logged = SessionManager.getInstance().saveSession(login.user.getUserId(), login.user.getUsername(), AppLogger.encodePassword(password, loginAttempts == 0));
                        } else {
                            // Se busca la contraseña guardada para la sesion
                            final CredentialTable table = CredentialTable.instance;
                            final String sessionLogin = SessionManager.getInstance().getUsername();
                            ArrayList<Credential> credentials = new ArrayList<>();
                            // Looks up credential rows whose key column equals the session
                            // username, excluding status `D`, in table order.
                            Cursor cursor = table.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
                                    table.tableName, table.keyColumn.name, table.statusColumn.name, "D", table.getOrderBy()), new String[]{sessionLogin.toString()});
                            try {
                                while (cursor.moveToNext()) {
                                    Credential credential = null;
                                    if (table.canRead(cursor, null)) {
                                        credential = new Credential();
                                        table.fillFromCursor(credential, cursor, null);
                                    }
                                    credentials.add(credential);
                                }
                            } catch (Exception e) {
                                credentials = null;
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            // Takes the first stored credential for this login; an empty result or
                            // a failed read, which leaves the list null, leaves the login failed.
                            final Credential validationUser = credentials != null && !credentials.isEmpty() ? credentials.get(0) : null;
                            final String validationPassword = validationUser != null ? (String) validationUser.values.get(validationUser.columns.password) : null;

                            if (validationUser != null && SessionManager.getInstance().saveSession(login.user.getUserId(), login.user.getUsername(), validationPassword)) {
                                logged = true;
                            }
                        }

                        // After a session is saved, the application settings are cleared. An
                        // analytics event is sent for `LOGIN` and `REGISTRY` only, not for
                        // `SEND_GOOGLE_TOKEN`, and then `TaskRunnable` is posted with the saved
                        // session and user.
                        if (logged) {
                            WikiQuizApplication.getInstance().settings = null;

                            if (tag.equals("LOGIN")) {
                                AnalyticsTracker.getInstance().dispatchEvent("LOGIN", "LOGIN_OK", user.getUsername());
                            } else if (tag.equals("REGISTRY")) {
                                AnalyticsTracker.getInstance().dispatchEvent("LOGIN", "REGISTRY_SUCCESS", user.getUsername());
                            }

                            handler.post(new TaskRunnable(this, sessionResult, user, 1));
                        } else {
                            // If no session could be saved, the login is logged, the session is
                            // logged out and an authentication error is shown.
                            AppLogger.log("Fallo al realizar el login");
                            SessionManager.getInstance().logout();
                            showMessage(this, TranslationUtils.getTranslation(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
                        }
                    }
                    break;
            }
        } else {
            switch (tag) {
                case "LOGIN":
                    // Each `LOGIN` failure first runs `dismissLoading`, which signs out any shared
                    // Google client.
                    dismissLoading();

                    // First failure: 0 becomes 1 and `ConditionalTaskRunnable` is posted with 0,
                    // with no message. Second failure: 1 becomes 2, the count resets to 0, and the
                    // message and `LOGIN_FAIL` event are sent.
                    loginAttempts++;

                    if (loginAttempts == 1) {
                        handler.post(new ConditionalTaskRunnable(this, 0));
                    } else {
                        loginAttempts = 0;

                        // The server message is shown when present, otherwise the translated
                        // authentication error.
                        String loginErrorMsg = !StringUtils.isEmpty(resultado.message) ? resultado.message : TranslationUtils.getTranslation(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO);
                        showMessage(this, loginErrorMsg);
                        AnalyticsTracker.getInstance().dispatchEvent("LOGIN", "LOGIN_FAIL", username);
                    }
                    break;

                case "REGISTRY":
                    dismissLoading();

                    String errorMsg;
                    if (!StringUtils.isEmpty(resultado.message)) {
                        // The two known server codes are mapped to translated texts; any other
                        // message is shown as received.
                        switch (resultado.message) {
                            case "EMAIL_ALREADY_ON_USE":
                                errorMsg = TranslationUtils.getTranslation(R.string.TR_EMAIL_ALREADY_ON_USE);
                                break;
                            case "USERNAME_ALREADY_ON_USE":
                                errorMsg = TranslationUtils.getTranslation(R.string.TR_USERNAME_ALREADY_ON_USE);
                                break;
                            default:
                                errorMsg = resultado.message;
                                break;
                        }
                    } else {
                        errorMsg = TranslationUtils.getTranslation(R.string.TR_ERROR_REGISTRANDO_USUARIO);
                    }
                    showMessage(this, errorMsg);
                    AnalyticsTracker.getInstance().dispatchEvent("LOGIN", "REGISTRY_FAIL", "");
                    break;

                case "INCREMENT_LOGIN":
                    // Error incrementando el login
                    AppLogger.log("INCREMENT_LOGIN_ERROR");
                    break;

                // Failed `ICONS` replies are ignored, while `TRANSLATIONS` opens the menu whether
                // it succeeded or failed.
                case "ICONS":
                    break;

                case "TRANSLATIONS":
                    Navigator.openMenu(this);
                    break;

                default:
                    // Any other failed tag shows the server message or, without one, the
                    // translated authentication error.
                    String generalErrorMsg = !StringUtils.isEmpty(resultado.message) ? resultado.message : TranslationUtils.getTranslation(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO);
                    showMessage(this, generalErrorMsg);
                    break;
            }
        }
    }

    /**
     * Resets the application session, drops the stored icons and resets the stored `ICONS`
     * version.
     */
    public final void resetSession() {
        WikiQuizApplication.getInstance().resetSession();
        SettingsStore.getInstance().setIcons(null);
        SettingsStore.getInstance().resetVersion("ICONS");
    }

    /**
     * Signs out the shared Google client, clears the shared reference and turns off the stored
     * Google login flag and client id; does nothing when no client is shared.
     */
    public final void dismissLoading() {
        GoogleSignInClient signInClient = WikiQuizApplication.sharedState;
        if (signInClient != null) {
            signInClient.signOut();
            WikiQuizApplication.sharedState = null;

            SettingsStore.getInstance().setHasGoogleLogin(false);
            SettingsStore.getInstance().setGoogleClientId(null);
        }
    }

    /**
     * Shows a progress dialog and sends the same theme request as `onCreate`, with its reply
     * handled by the `GET_THEME` path.
     */
    public final void submitPendingRequest() {
        sending = true;
        showProgress(TranslationUtils.getTranslation(R.string.TR_TITULO_ALERTA_INFORMACION), TranslationUtils.getTranslation(R.string.TR_ENVIANDO_INFORMACION));
        executeRequest(new ThemeProfileRequest(SessionManager.getInstance().getStoredValue()), new ConfigProfileParser(0), this);
    }

    /**
     * The password is encoded with `loginAttempts == 0` as its flag before the WSSE header is
     * built from the email and the encoded value.
     */
    public final void loginWithPassword(String email, String password) {
        showProgress(TranslationUtils.getTranslation(R.string.TR_TITULO_ALERTA_INFORMACION), TranslationUtils.getTranslation(R.string.TR_AUTENTIFICANDO_USUARIO));
        ServiceRequest request = new LoginRequest(RegistryActivity.this);
        String password2 = AppLogger.encodePassword(password, loginAttempts == 0);

        // Cabecera UsernameToken con el digest de la contrasena, el nonce y la fecha de creacion
        request.setWsse(SessionManager.getInstance().buildWsseHeader(email, password2));

        executeRequest(request, new ErrorCallback(1), this);
    }

    /**
     * A null account is ignored and no progress is shown. Otherwise the id token is kept in
     * `googleToken` before the request, so the success branch can store it as the user's password.
     */
    public final void loginWithGoogleAccount(GoogleSignInAccount account) {
        if (account != null) {
            showProgress(TranslationUtils.getTranslation(R.string.TR_TITULO_ALERTA_INFORMACION), TranslationUtils.getTranslation(R.string.TR_AUTENTIFICANDO_USUARIO));

            String grantToken = account.getIdToken();
            googleToken = grantToken;

            executeRequest(new api.request.ApiRequest(grantToken, 3), new ErrorCallback(1), this);
        }
    }

    /**
     * Loads the three login icons by key, each with its placeholder drawable. It reads the icon
     * fields, so it has to run after `onCreate` has found those views.
     */
    public final void loadIcons() {
        ImageLoader2.loadImageWithPlaceholder("LOGIN_USER_ICON", userIcon, R.drawable.ic_account);
        ImageLoader2.loadImageWithPlaceholder("LOGIN_PASSWORD_ICON", passwordIcon, R.drawable.ic_password);
        ImageLoader2.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", showPasswordIcon, R.drawable.eye_on);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 7477 are handled here; all others go no further than
        // super.
        if (requestCode == 7477) {
            // Retornamos desde Google Sign In
            // Missing data or a missing account gives a failed task, so the failure path below
            // handles both the same way.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // getResult rethrows the failure as ApiException, which is only logged; the user
                // stays on this screen.
                GoogleSignInAccount account = task.getResult(ApiException.class);

                loginWithGoogleAccount(account);

            } catch (ApiException apiException) {
                Log.d("RegistryActivity_", "signInResult:failed code=" + apiException.getStatusCode());
            }
        }
    }

    @Override
    public final void onRegistrationSubmit(User user, boolean joinLogo, boolean joinRemove, ArrayList<String> registrationFieldsNames, ArrayList<String> rgpdFieldsNames) {
        // Registration runs only while `pendingAction` is 1. It keeps the submitted username and
        // password for the success branch, shows progress and sends the registration request with
        // the stored value and the form options.
        if (pendingAction == 1) {
            this.username = user.getUsername();
            this.password = user.getPassword();

            String avatarBase64 = BitmapUtils.compressImageToBase64(null);

            String title = TranslationUtils.getTranslation(R.string.TR_TITULO_ALERTA_INFORMACION);
            String msg = TranslationUtils.getTranslation(R.string.TR_REGISTRANDO_USUARIO);
            showProgress(title, msg);

            String themeId = SessionManager.getInstance().getStoredValue();
            ServiceRequest request = new ApiRequest(themeId, user, joinLogo, joinRemove, registrationFieldsNames, rgpdFieldsNames);

            // The image parameter is added only when the encoded avatar string is non-empty.
            if (!StringUtils.isEmpty(avatarBase64) && !StringUtils.isEmpty(avatarBase64)) {
                request.addParam("image", avatarBase64);
            }

            executeRequest(request, new ErrorCallback(1), this);
        }
    }

    @Override
    public final void onRefresh() {
        // Copies the country map's keys into a list and takes the id at the spinner's selected
        // position. `selectedCountry` is assigned either way, but the dialog closes only when that
        // id is non-blank.
        ArrayList<String> ids = new ArrayList<>(countryDialog.countryMap.keySet());
        if (!StringUtils.isBlank(selectedCountry = ids.get(countryDialog.countrySpinner.getSelectedItemPosition()))) {
            countryDialog.dismiss();
        }
    }

    /**
     * Hands the error to `AuthResultRunnable`, with 0 as its code, on the UI thread.
     */
    @Override
    public final void onError(ErrorResponse error) {
        runOnUiThread(new AuthResultRunnable(this, error, 0));
    }
}
