/*
 * Shows the launch screen, either a one-shot animated image or a spinning progress icon, while a
 * chain of network requests runs, then opens the next activity. The chain starts in
 * checkLoginAndProceed: onResume calls it on the spinner path, and the animation listener calls it
 * once the image has loaded. onSuccess and onError route each response by request id, save
 * returned models and issue the next request. nextStep records which destination the chain has
 * reached, and openNextScreen reads it after a delay that keeps the splash visible for a minimum
 * time counted from startTimeMillis. A push notification passed in the launching intent is copied
 * into notification and forwarded to the menu.
 */
package com.zenmeren.wikiquiz.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import app.analytics.AnalyticsTracker;
import app.base.BaseActivity;
import app.config.ConfigProfileParser;
import app.config.ConfigResult;
import app.config.ThemeProfileRequest;
import app.dialog.NetworkConnectionDialog;
import app.model.UserSession;
import app.requests.ApiRequest;
import app.requests.ChatResponseParser;
import app.ui.DialogUtils;
import app.ui.Navigator;
import app.ui.OneCountAdapter;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.util.AppLogger;
import app.util.NetworkUtils;
import app.util2.StringUtils;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.login.IntegratedLoginactivity;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iseazy.esgapp.R;

import storage.SettingsStore;

import push.notification.PushMessage;

import service.ServiceResponse;

import auth.LoginResponse;

import background.GlobalBackgroundResponse;

import errors.ErrorResponse;

import comments.CommentSendParser;
import requests.CommentSendRequest;

import app.api2.LoginRequest;

import callbacks.ErrorCallback;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class SplashActivity extends BaseActivity {

    /**
     * Minimum time in ms from startTimeMillis to navigation, applied when there is no animation or
     * once the animation's own wait has already passed.
     */
    private static final int TIME = 3000;

    /**
     * Extra ms waited after one loop of the splash animation before navigating.
     */
    private static final int SPLASH_DELAY = 500;

    /**
     * nextStep value for the world form, or for a finish dialog when the application already holds
     * a world token.
     */
    private static final int STEP_IDE = 1;

    /**
     * nextStep value for the registration or login screen, set once a world token is known.
     */
    private static final int STEP_USER = 2;

    /**
     * nextStep value for the menu, set when a session is already logged in.
     */
    private static final int STEP_GLOBAL = 3;

    /**
     * Chooses the animation path or the spinner path in onCreate, onResume and onDestroy.
     */
    public boolean hasSplashAnimation;

    public ImageView progressImage;

    /**
     * Created in onCreate; the LOGIN branch posts StartupTask on it.
     */
    public Handler delayHandler;

    /**
     * Null unless the launching intent carries EXTRA_NOTIFICATION_TYPE; when set, openNextScreen
     * forwards it to MenuActivity.
     */
    public PushMessage notification;

    /**
     * Filled by the GET_THEME response and handed to RegistryActivity.
     */
    public HashMap<String, String> countries;
    /**
     * Starts at STEP_IDE. The delayed runnable in openNextScreen reads it when it runs, not when
     * it is posted, so later changes still count.
     */
    public int nextStep;
    public SimpleDraweeView splashAnimation;
    /**
     * Set at the end of onCreate; openNextScreen measures elapsed loading time from it.
     */
    public long startTimeMillis;
    /**
     * Stays 0 until onFinalImageSet runs, and stays 0 on the spinner path.
     */
    public long animationDurationMs;
    /**
     * Built with the thread that creates the activity, so callbacks post dialogs and navigation
     * through it onto the UI thread.
     */
    public Handler uiHandler = new Handler();

    public SplashActivity() {
        super();
        nextStep = STEP_IDE;
        // Read once at construction, so a later change to the application flag doesn't switch
        // paths for this instance.
        this.hasSplashAnimation = WikiQuizApplication.getInstance().splashGif;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onSuccess(String requestId, final ServiceResponse response) {
        try {
            // If the base handling throws, the trace is printed and the response is dropped, so
            // the chain stops here with no navigation.
            super.onSuccess(requestId, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (response.serviceUnavailable) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    AppLogger.log("[SplashActivity] appInMaintenance");
                    DialogUtils.showMaintenanceDialog(SplashActivity.this);
                }
            });
            return;
        }

        if (response.versionError) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logValue("[SplashActivity] received version_error: ", Boolean.toString(response.versionError));
                    DialogUtils.showUpdateDialog(SplashActivity.this);
                }
            });
            return;
        }

        // Boolean.TRUE.equals treats a null success flag as failure.
        if (Boolean.TRUE.equals(response.success)) {
            switch (requestId) {
                case "LOGIN": {
                    LoginResponse loginResponse = (LoginResponse) response;
                    // A refresh runs alongside; the rest of the login handling still continues.
                    if (loginResponse.refreshRequired) {
                        delayHandler.post(new StartupTask());
                    }
                    // Each model gets the largest possible expiration and is marked persisted
                    // before save.
                    loginResponse.colors.setExpiration(Long.MAX_VALUE);
                    loginResponse.colors.markPersisted();
                    loginResponse.colors.save();
                    loginResponse.user.markPersisted();
                    loginResponse.user.save();
                    // fetchWorld calls in the TRANSLATIONS and ICONS cases later read these ids
                    // back from SessionManager.
                    SessionManager.getInstance().saveUserId(loginResponse.user.getUserId());
                    SessionManager.getInstance().saveUserWorldId(loginResponse.user.getUserWorldId());
                    loginResponse.user.getLevel().markPersisted();
                    loginResponse.user.getLevel().save();
                    loginResponse.session.setExpiration(Long.MAX_VALUE);
                    loginResponse.session.markPersisted();
                    loginResponse.session.save();

                    WikiQuizApplication.getInstance().trackScreenView(loginResponse.session.getScreenName());

                    // Requests the world only when the session's world id, as a decimal string,
                    // differs from the stored value. For example, world 42 against stored "42"
                    // skips the request. This case never navigates; a later response has to.
                    if (!isSameWorld(loginResponse.session.getWorldId(), SessionManager.getInstance().getStoredValue())
                            && !isSameUser(loginResponse.session.getWorldId(), SessionManager.getInstance().getStoredValue())) {
                        fetchWorld(loginResponse.user.getUserId());
                    }
                    break;
                }
                case "GET_THEME": {
                    // Saves the theme and world, keeps the country map for registration, then
                    // navigates with nextStep as the earlier GET_GLOBAL_BACKGROUND case left it.
                    ConfigResult configResult = (ConfigResult) response;
                    configResult.theme.setExpiration(Long.MAX_VALUE);
                    configResult.theme.markPersisted();
                    configResult.theme.save();
                    configResult.world.setExpiration(Long.MAX_VALUE);
                    configResult.world.markPersisted();
                    configResult.world.save();

                    WikiQuizApplication.getInstance().trackScreenView(configResult.world.getScreenName());
                    AnalyticsTracker.getInstance().config.name = configResult.world.getScreenName();
                    countries = configResult.userCountries;
                    openNextScreen();
                    break;
                }
                // Navigates in both the success and failure switches, so this response always ends
                // the chain.
                case "INCREMENT_LOGIN": {
                    openNextScreen();
                    break;
                }
                case "TRANSLATIONS": {
                    // Handled the same way in the failure switch, so the outcome of this request
                    // doesn't change what follows.
                    if (!isSameUser(UserSession.getCurrent().getWorldId(), SessionManager.getInstance().getStoredValue())) {
                        fetchWorld(SessionManager.getInstance().getUserId());
                    }
                    break;
                }
                case "ICONS": {
                    // Requests the world whether or not this response succeeded.
                    fetchWorld(SessionManager.getInstance().getUserId());
                    break;
                }
                case "GET_GLOBAL_BACKGROUND": {
                    GlobalBackgroundResponse globalBackgroundResponse = (GlobalBackgroundResponse) response;
                    SessionManager sessionManager = SessionManager.getInstance();
                    // The world token held by the application wins over the stored one and is also
                    // saved to SessionManager. Either token moves nextStep to STEP_USER and
                    // requests the theme profile for the stored username.
                    if (!StringUtils.isBlank(WikiQuizApplication.getInstance().worldToken)) {
                        nextStep = STEP_USER;
                        sessionManager.saveWorldToken(WikiQuizApplication.getInstance().worldToken);
                        String username = sessionManager.getStoredValue();
                        executeRequest(new ThemeProfileRequest(username), new ConfigProfileParser(0), this);
                    } else {
                        if (!StringUtils.isBlank(SettingsStore.getInstance().getStoredWorldToken())) {
                            AppLogger.log("World Logged");
                            nextStep = STEP_USER;
                            String username = sessionManager.getStoredValue();
                            executeRequest(new ThemeProfileRequest(username), new ConfigProfileParser(0), this);
                        } else {
                            AppLogger.log("No Logged");
                            // No token from either source: navigates with nextStep unchanged.
                            openNextScreen();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        } else {
            switch (requestId) {
                case "INCREMENT_LOGIN":
                    openNextScreen();
                    break;
                case "ICONS":
                    fetchWorld(SessionManager.getInstance().getUserId());
                    break;
                case "TRANSLATIONS":
                    if (!isSameUser(UserSession.getCurrent().getWorldId(), SessionManager.getInstance().getStoredValue())) {
                        fetchWorld(SessionManager.getInstance().getUserId());
                    }
                    break;
                default:
                    // For any other failed request, shows the server's message when there is one.
                    // Pressing accept resets nextStep to STEP_IDE and clears the stored world
                    // token before navigating.
                    if (!StringUtils.isBlank(response.message)) {
                        this.uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Skips the dialog on a finishing activity, which has no window to
                                // attach it to.
                                if (!isFinishing()) {
                                    app.util2.DialogUtils.showListenerDialog(SplashActivity.this,
                                            response.message,
                                            TranslationUtils.getTranslation(R.string.TR_ACEPTAR),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    SplashActivity.this.nextStep = SplashActivity.STEP_IDE;
                                                    SettingsStore.getInstance().setWorldToken("");
                                                    SplashActivity.this.openNextScreen();
                                                }
                                            });
                                }
                            }
                        });
                    } else {
                        // Without a server message, shows a generic error and falls back to
                        // STEP_IDE.
                        showMessage(this, TranslationUtils.getTranslation(R.string.TR_ERROR_INESPERADO_OBTENIENDO_EL_MUNDO));
                        nextStep = STEP_IDE;
                        openNextScreen();
                    }
                    break;
            }
        }
    }

    @Override
    public void onError(ErrorResponse error) {
        if (!StringUtils.isBlank(WikiQuizApplication.getInstance().worldToken)) {
            showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            return;
        }
        nextStep = STEP_IDE;
        openNextScreen();
    }

    public void fetchWorld(long userId) {
        // Passes this as the callback, so the response comes back through onSuccess or onError.
        executeRequest(new ApiRequest(userId), new ChatResponseParser(1), this);
    }

    /** True when the stored value names the given world id. */
    private static boolean isSameWorld(Long worldId, String stored) {
        // A null id never matches. 7 matches a stored "7" but not "07" or null.
        return worldId != null && String.valueOf(worldId).equals(stored);
    }

    /** True when the stored value names the given user id. */
    private static boolean isSameUser(Long userId, String stored) {
        return userId != null && String.valueOf(userId).equals(stored);
    }

    /**
     * Entry point of the request chain. The spinner path calls it on every onResume, so returning
     * to the activity starts it again. A logged-in session goes to STEP_GLOBAL and checks
     * connectivity. Otherwise nextStep stays as it is, usually STEP_IDE, and later responses
     * decide it.
     */
    public void checkLoginAndProceed() {
        SessionManager sessionManager = SessionManager.getInstance();
        if (sessionManager.isLoggedIn()) {
            AppLogger.log("User Logged");
            nextStep = STEP_GLOBAL;
            ensureConnection(sessionManager.getStoredValue());
        } else {
            executeRequest(new CommentSendRequest(), new CommentSendParser(1), this);
        }
    }

    /**
     * Waits until the splash has been visible long enough, then starts the activity chosen by
     * nextStep and finishes.
     */
    public void openNextScreen() {

        long endTimeMillis = System.currentTimeMillis();
        long loadingTime = endTimeMillis - startTimeMillis;
        long delay = 0;
        // Example with an animation: a 2000 ms loop and 1200 ms loading give 2000+500-1200 = 1300
        // ms. If loading already took 2000 ms against a 1000 ms loop, the first test fails and
        // TIME gives 3000-2000 = 1000 ms. Without an animation, 1200 ms loading also gives 1800
        // ms. Loading past both limits navigates with no delay.
        if (hasSplashAnimation && loadingTime < animationDurationMs + SPLASH_DELAY) {
            delay = (animationDurationMs + SPLASH_DELAY) - loadingTime;
        } else if (loadingTime < TIME) {
            delay = TIME - loadingTime;
        }

        this.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // nextStep is only ever assigned the three constants, so one of these cases always
                // runs, and finish follows in every case.
                switch (nextStep) {
                    case STEP_IDE:
                        // A blank application token means the user still has to pick a world. A
                        // token that is set but still led here means the world could not be
                        // loaded.
                        if (StringUtils.isBlank(WikiQuizApplication.getInstance().worldToken)) {
                            Navigator.openWorldForm(SplashActivity.this);
                        } else {
                            DialogUtils.showFinishDialog(SplashActivity.this, TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
                        }
                        break;
                    case STEP_USER:
                        // countries holds whatever the GET_THEME response supplied; HashMap is
                        // Serializable, so it fits in the intent.
                        if (!UserSession.getCurrent().isRegistered()) {
                            HashMap<String, String> c = countries;
                            Intent intent = new Intent(SplashActivity.this, RegistryActivity.class);
                            intent.putExtra("countries", c);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(SplashActivity.this, IntegratedLoginactivity.class);
                            startActivity(intent);
                        }
                        break;
                    case STEP_GLOBAL:
                        if (notification != null) {
                            // Writes back the same extra keys that onCreate read, under the same
                            // type conditions, so MenuActivity gets the notification as delivered.
                            Intent intent = new Intent(SplashActivity.this, MenuActivity.class);
                            intent.putExtra("EXTRA_NOTIFICATION_TYPE", notification.type);
                            intent.putExtra("EXTRA_NOTIFICATION_ID", notification.id);
                            intent.putExtra("EXTRA_NOTIFICATION_WI", notification.priority);
                            // onCreate defaults a missing document id to Long.MIN_VALUE, so this
                            // test leaves out absent ids.
                            if (notification.userId > 0) {
                                intent.putExtra("EXTRA_DOCUMENT_ID", notification.userId);
                            }
                            intent.putExtra("EXTRA_USER_WORLD_ID", notification.timeStamp);
                            if (notification.type.equals("NEW_CHALLENGE") || notification.type.equals("CHALLENGE_FINISHED")) {
                                intent.putExtra("EXTRA_NOTIFICATION_GAME_ID", notification.publicationId);
                            }
                            if (notification.type.equals("LEVEL_UP") || notification.type.equals("LEVEL_DOWN")) {
                                intent.putExtra("EXTRA_NOTIFICATION_LEVEL_ID", notification.commentId);
                            }
                            if (notification.type.equals("ACHIEVEMENT")) {
                                intent.putExtra("EXTRA_NOTIFICATION_ACHIEVEMENT", notification.challengeId);
                            }
                            if (notification.type.equals("QUESTION_ACCEPTED") || notification.type.equals("QUESTION_REJECTED")) {
                                intent.putExtra("EXTRA_NOTIFICATION_QUESTION_ID", notification.worldId);
                            }
                            if (notification.type.equals("COMMENT_EDITED")) {
                                intent.putExtra("EXTRA_NOTIFICATION_OLD_COMMENT", notification.groupKey);
                            }
                            if (notification.type.equals("COMMENT_EDITED") || notification.type.equals("COMMENT_DELETED")) {
                                intent.putExtra("EXTRA_NOTIFICATION_COMMENT", notification.url);
                                intent.putExtra("EXTRA_NOTIFICATION_REASON", notification.imageName);
                                intent.putExtra("EXTRA_NOTIFICATION_CI", notification.chatId);
                                intent.putExtra("EXTRA_NOTIFICATION_DOCUMENT_NAME", notification.category);
                            }
                            if (notification.type.equals("WORLD_COMPLETED")) {
                                intent.putExtra("icon", notification.avatarUrl);
                                intent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", notification.message);
                            }
                            if (notification.type.equals("CHAT_NEW_MESSAGE")) {
                                intent.putExtra("icon", notification.avatarUrl);
                                intent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", notification.message);
                                intent.putExtra("rI", notification.targetId);
                            }
                            if (notification.type.equals("INTERNAL_LINK")) {
                                intent.putExtra("icon", notification.avatarUrl);
                                intent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", notification.message);
                                intent.putExtra("EXTRA_NOTIFICATION_GENERIC_TITLE", notification.title);
                                intent.putExtra("sub_type", notification.deepLink);
                                intent.putExtra("shortcut_tab_id", notification.senderName);
                                intent.putExtra("resource", notification.sender);
                            }
                            if (notification.type.equals("GENERIC") || notification.type.equals("GENERIC_BROADCAST")) {
                                intent.putExtra("EXTRA_NOTIFICATION_GENERIC_TITLE", notification.title);
                                intent.putExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE", notification.message);
                            }
                            startActivity(intent);
                        } else {
                            // No notification: opens the plain menu.
                            Navigator.openMenu(SplashActivity.this);
                        }
                        break;
                }
                finish();
            }
        }, delay);

    }

    /**
     * When connected, sends the login request. When offline, shows a dialog whose button dismisses
     * it, hides the loading view and calls this method again, so each retry that is still offline
     * opens a new dialog.
     */
    public void ensureConnection(final String username) {
        if (NetworkUtils.isConnected(this)) {
            executeRequest(new LoginRequest(this), new ErrorCallback(1), this);
        } else {
            String title = TranslationUtils.getTranslation(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO);
            String cancelText = TranslationUtils.getTranslation(R.string.TR_INTENTAR_DE_NUEVO);
            final NetworkConnectionDialog dialog = new NetworkConnectionDialog(this, title, cancelText);
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    hideLoading2();
                    ensureConnection(username);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        WikiQuizApplication.getInstance().settings = null;
        delayHandler = new Handler();

        clearActionBar();

        try {
            // For each signing certificate, logs its SHA digest in Base64. A lookup or algorithm
            // failure is ignored and startup goes on.
            Signature[] signatures = getPackageManager().getPackageInfo("com.zenmeren.wikiquiz", PackageManager.GET_SIGNATURES).signatures;
            for (Signature signature : signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String signatureBase64 = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                AppLogger.logValue("KeyHash:", signatureBase64);
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }

        progressImage = (ImageView) findViewById(R.id.img_world_form_progress_loading);
        // Tints the spinner with the application's configured color.
        progressImage.setColorFilter(WikiQuizApplication.getInstance().tokenButtonColor);
        View imageSplashAnimation = this.findViewById(R.id.layout_splash_icon);
        splashAnimation = (SimpleDraweeView) findViewById(R.id.gif_complete_document_animation_dialog);
        findViewById(android.R.id.content).setBackgroundColor(WikiQuizApplication.getInstance().splashColor);
        // Animation path: the request chain starts only once the image has loaded, from the
        // listener below, not from onResume.
        if(hasSplashAnimation) {

            imageSplashAnimation.setVisibility(View.GONE);
            splashAnimation.setVisibility(View.VISIBLE);

            BaseControllerListener<ImageInfo> ctrlListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {

                    AnimatedDrawable2 drawable = (AnimatedDrawable2) anim;
                    // Loop duration: from the frame scheduler if present, else the sum of all
                    // frame durations; 0 without a backend, so only SPLASH_DELAY or TIME sets the
                    // minimum wait.
                    animationDurationMs = drawable.getLoopDurationMs();
                    // Runs after animationDurationMs is set, so openNextScreen can use the loop
                    // length.
                    checkLoginAndProceed();
                    AppLogger.log("duration:"+animationDurationMs);

                    // Replace the animation backend with one that plays a single loop, and restart
                    // the drawable
                    drawable.setAnimationBackend(new AnimationBackendDelegate<AnimationBackend>(drawable.getAnimationBackend()) {
                        @Override
                        public int getLoopCount() {
                            return 1;
                        }
                    });
                    drawable.start();
                }
            };

            ImageRequest req = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.splash_animation).build();
            // Autoplay is off so playback starts only after the single-loop backend is installed
            // in onFinalImageSet.
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(req.getSourceUri())
                    .setAutoPlayAnimations(false).setControllerListener(ctrlListener).build();

            splashAnimation.setController(controller);

       } else {
            imageSplashAnimation.setVisibility(View.VISIBLE);
            // The drawee view is null-checked only here; the animation branch uses it directly.
            if(splashAnimation != null)
                splashAnimation.setVisibility(View.GONE);
        }

        Intent callerIntent = getIntent();
        // Common fields are always read, with MIN_VALUE defaults for absent numbers. Type-specific
        // fields are read only for their matching types.
        if (callerIntent.hasExtra("EXTRA_NOTIFICATION_TYPE")) {
            notification = new PushMessage();
            notification.type = callerIntent.getStringExtra("EXTRA_NOTIFICATION_TYPE");
            notification.id = callerIntent.getLongExtra("EXTRA_NOTIFICATION_ID", Long.MIN_VALUE);
            notification.priority = callerIntent.getIntExtra("EXTRA_NOTIFICATION_WI", Integer.MIN_VALUE);
            notification.userId = callerIntent.getLongExtra("EXTRA_DOCUMENT_ID", Long.MIN_VALUE);
            notification.timeStamp = callerIntent.getLongExtra("EXTRA_USER_WORLD_ID", Long.MIN_VALUE);
            if (notification.type.equals("NEW_CHALLENGE") || notification.type.equals("CHALLENGE_FINISHED")) {
                notification.publicationId = callerIntent.getLongExtra("EXTRA_NOTIFICATION_GAME_ID", Long.MIN_VALUE);
            }
            if (notification.type.equals("LEVEL_UP") || notification.type.equals("LEVEL_DOWN")) {
                notification.commentId = callerIntent.getLongExtra("EXTRA_NOTIFICATION_LEVEL_ID", Long.MIN_VALUE);
            }
            if (notification.type.equals("ACHIEVEMENT")) {
                notification.challengeId = callerIntent.getLongExtra("EXTRA_NOTIFICATION_ACHIEVEMENT", Long.MIN_VALUE);
            }
            if (notification.type.equals("QUESTION_ACCEPTED") || notification.type.equals("QUESTION_REJECTED")) {
                notification.worldId = callerIntent.getLongExtra("EXTRA_NOTIFICATION_QUESTION_ID", Long.MIN_VALUE);
            }
            if (notification.type.equals("COMMENT_EDITED")) {
                notification.groupKey = callerIntent.getStringExtra("EXTRA_NOTIFICATION_OLD_COMMENT");
            }
            if (notification.type.equals("COMMENT_EDITED") || notification.type.equals("COMMENT_DELETED")) {
                notification.url = callerIntent.getStringExtra("EXTRA_NOTIFICATION_COMMENT");
                notification.imageName = callerIntent.getStringExtra("EXTRA_NOTIFICATION_REASON");
                notification.chatId = callerIntent.getLongExtra("EXTRA_NOTIFICATION_CI", Long.MIN_VALUE);
                notification.category = callerIntent.getStringExtra("EXTRA_NOTIFICATION_DOCUMENT_NAME");
            }
            if (notification.type.equals("WORLD_COMPLETED")) {
                notification.avatarUrl = callerIntent.getStringExtra("icon");
                notification.message = callerIntent.getStringExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE");
            }
            if (notification.type.equals("CHAT_NEW_MESSAGE")) {
                notification.avatarUrl = callerIntent.getStringExtra("icon");
                notification.message = callerIntent.getStringExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE");
                // Keeps the PushMessage's current targetId when the extra is absent.
                notification.targetId = callerIntent.getLongExtra("rI", notification.targetId);
                notification.id = callerIntent.getLongExtra("EXTRA_NOTIFICATION_ID", notification.id);
            }
            if (notification.type.equals("INTERNAL_LINK")) {
                notification.avatarUrl = callerIntent.getStringExtra("icon");
                notification.message = callerIntent.getStringExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE");
                notification.title = callerIntent.getStringExtra("EXTRA_NOTIFICATION_GENERIC_TITLE");
                notification.deepLink = callerIntent.getStringExtra("sub_type");
                notification.sender = callerIntent.getStringExtra("resource");
                notification.senderName = callerIntent.getStringExtra("shortcut_tab_id");
            }
            if (notification.type.equals("GENERIC") || notification.type.equals("GENERIC_BROADCAST")) {
                notification.title = callerIntent.getStringExtra("EXTRA_NOTIFICATION_GENERIC_TITLE");
                notification.message = callerIntent.getStringExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE");
            }
        }

        // Recorded last, so time spent on setup in onCreate doesn't count toward the minimum
        // display time.
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the spinner path starts a rotation, so only that path clears one.
        if (!hasSplashAnimation && progressImage != null) {
            progressImage.clearAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Spinner path: starts the request chain and spins the icon about its center, one turn
        // every 1.5 s, with no end.
        if (!hasSplashAnimation && progressImage != null) {
            checkLoginAndProceed();

            final RotateAnimation rotateAnimation1 = new RotateAnimation(
                    0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation1.setInterpolator(new LinearInterpolator());
            rotateAnimation1.setRepeatCount(Animation.INFINITE);
            rotateAnimation1.setDuration(1500L);
            progressImage.startAnimation(rotateAnimation1);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the splash directly without opening any other screen.
        finish();
    }

}
