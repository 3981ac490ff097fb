/*
 * Shows a user's profile and an inline form for editing it. onCreate reads the target user id and
 * flags from the intent, then binds and styles every view. It also decides which sections and
 * buttons belong to the viewer's own profile or to someone else's, and it calls loadProfile last.
 * Service replies arrive in onSuccess and onError, which post their UI work to handler22; a normal
 * reply goes to ProfileTask. The public view fields are shared state written by helpers in this
 * package, such as UserDataUpdater filling them from loaded data and ChartUrlLoader loading
 * knowledgeWebView. Photo and avatar choices arrive in onActivityResult and are kept in photoPath
 * or avatarUrl.
 */
package com.zenmeren.wikiquiz.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;
import com.iseazy.esgapp.R;

import app.holder.AppContext;
import app.base.BaseActivity;
import app.util.LocalBroadcast;
import app.util.AppLogger;
import app.util.AppUtils;
import app.config.ConfigProfileParser;
import app.config.ThemeProfileRequest;
import errors.ErrorResponse;
import app.intents.IntentFactory;
import language.LanguageList;
import app.ui.listeners.CancelClickListener;
import app.ui.listeners.LanguageClickListener;
import app.ui.listeners.LayoutWidthRunnable;
import app.ui.listeners.LinkOverrideWebViewClient;
import app.ui.listeners.ProfileFieldWatcher;
import app.ui.listeners.ProfileTask;
import app.ui.listeners.ScrollToTopListener;
import app.ui.listeners.ShowFormClickListener;
import app.ui.listeners.TogglePreferenceClickListener;
import app.model.ChatMessage;
import app.model.CurrentColorRecord;
import app.model.User;
import app.model.UserSession;
import app.rank.RankViewHolder;
import app.requests.RoomsResponseParser;
import app.requests.UserRequest;
import service.ServiceResponse;
import app.lists.swipe.ActionClickListener;
import app.ui.AppFonts;
import app.ui.DialogUtils;
import app.ui.DrawableUtils;
import app.ui.ImagePicker;
import app.ui.Navigator;
import app.ui.PhotoManager;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.util2.BitmapUtils;
import app.util2.StringUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class ProfileActivity extends BaseActivity {

    public static final int NONE = 0;

    /**
     * Created in onCreate only when setup passes its guard. It receives every activity result,
     * every permission result other than code 601, and the saved instance state.
     */
    public ImagePicker photoEditor;

    /**
     * After a result with request code 1111, at most one of these two is set: a file choice clears
     * avatarUrl and a URL choice clears photoPath.
     */
    public String photoPath = null;
    public String avatarUrl = null;

    /**
     * Target user from the USER_ID_PROFILE extra. Long.MIN_VALUE marks a missing extra and makes
     * onCreate show an error and finish.
     */
    public long userId;

    /**
     * Built with the no-argument constructor inside onCreate, so it posts to the main thread's
     * looper. onError and onSuccess route all their view changes through it.
     */
    public Handler handler22;

    public ScrollView scrollView;
    public TextView usernameText;
    public TextView usernameLabel;
    public TextView fullNameText;
    public TextView fullNameLabel;
    public TextView emailText;
    public TextView emailLabel;
    public TextView phoneText;
    public TextView phoneLabel;

    public TextView groupText;
    public TextView followersText;
    public TextView titleText;

    public View separator2;

    public ImageView phoneIcon;
    public ImageView emailIcon;
    public ImageView challengeIcon;
    public ImageView chatIcon;

    public Button editProfileButton;
    public Button followButton;
    public Button verifyEmailButton;

    public CircularImageView avatarImage;

    /**
     * Current colour record. onCreate stops setup when it is null, and its colour and error-colour
     * values tint the chat header.
     */
    public CurrentColorRecord session4;

    public View summaryContainer;
    public TextView playTimeText;
    public TextView gamesText;
    public TextView pointsText;

    public ViewGroup levelContainer;
    public CircularProgressBar levelProgress;
    public TextView levelNameText;
    public TextView currentLevelText;

    public View rankingsContainer;
    /**
     * Five RankViewHolder instances in display order. UserDataUpdater fills them only up to the
     * number of ranking entries it receives.
     */
    public ArrayList rankItems;

    /**
     * Gives the change-password button ActionClickListener with code 1, and enables each listed
     * input at full alpha. emailInput is not touched here. For the cancel and save buttons only
     * clickability and alpha change; their enabled flag is left as it was.
     */
    public final void enableEditFields() {

        changePasswordButton.setOnClickListener(new ActionClickListener(this, 1));

        editAvatar.setEnabled(true);
        editAvatar.setAlpha(1f);

        usernameInput.setEnabled(true);
        usernameInput.setAlpha(1f);

        nameInput.setEnabled(true);
        nameInput.setAlpha(1f);

        phoneInput.setEnabled(true);
        phoneInput.setAlpha(1f);

        lastNameInput.setEnabled(true);
        lastNameInput.setAlpha(1f);


        emailNotificationsCheck.setEnabled(true);
        emailNotificationsCheck.setAlpha(1f);

        editCancelButton.setClickable(true);
        editCancelButton.setAlpha(1f);

        saveButton.setClickable(true);
        saveButton.setAlpha(1f);

        languageContainer.setClickable(true);
        languageContainer.setAlpha(1f);

    }

    /**
     * Shows the loading indicator and sends a ThemeProfileRequest for the given id together with
     * the stored session value. ConfigProfileParser(1) parses the reply, and this activity
     * receives it in onSuccess or onError.
     */
    public final void loadProfile(long userProfileId1) {

        showLoading2();

        executeRequest(new ThemeProfileRequest(SessionManager.getInstance().getStoredValue(), userProfileId1),
                new ConfigProfileParser(1), this);

    }

    /**
     * Builds a UserRequest carrying the notification flag and the user's fields. A non-empty name
     * (the chosen avatar's URL) becomes the user's icon before the fields are copied, so an empty
     * name keeps the existing icon. The image body param is added only when photoPath is non-empty.
     */
    public final void saveProfile(User user, String photoPath, String
            name, boolean emailNotificationsEnabled) {

        UserRequest request = new UserRequest(emailNotificationsEnabled);

        if (!StringUtils.isEmpty(name)) {

            user.setAvatarName(name);

        }

        request.addUserFields(user);

        if ((!StringUtils.isEmpty(photoPath)) &&
                (!StringUtils.isEmpty(photoPath))) {

            request.addBodyParam("image", photoPath);

        }

        // RoomsResponseParser(2) parses the reply, which comes back through onSuccess the same way
        // the profile load does.
        executeRequest(request, new RoomsResponseParser(2), this);

    }

    public WebView knowledgeWebView;
    /** Side of the square chart, measured by LayoutWidthRunnable. */
    public int chartSize;
    public ViewGroup knowledgeElementsContainer;
    public ViewGroup knowledgeContainer;

    public TextView loseText;
    public TextView tieText;
    public TextView winText;
    public CircularProgressBar challengesProgress;
    public ViewGroup challengesContainer;

    public ViewGroup groupsContainer;

    public CircularImageView editAvatar;
    public EditText usernameInput;
    public EditText nameInput;
    public EditText lastNameInput;
    public EditText emailInput;
    public EditText phoneInput;
    public ViewGroup languageContainer;
    public TextView languageText;
    public Button changePasswordButton;
    public AppCompatCheckBox emailNotificationsCheck;

    public ImageView editCancelButton;
    public Button saveButton;

    public ViewGroup editContainer;

    /**
     * Room id from the CHAT_ROOM_ID extra, or -1 when the extra is absent. While it is -1,
     * chatReceiver ignores every message.
     */
    public long chatRoomId;

    /**
     * Bound only in the chat-header branch of onCreate. chatReceiver, which sets its visibility,
     * is registered only in that same branch.
     */
    public View chatNotificationDot;

    public Integer chartType;

    /**
     * Hides the loader on handler22. It then passes the server's message to showMessageAndFinish
     * when that message is non-empty; for a null error or an empty message it passes a translated
     * generic error instead.
     */
    @Override
    public final void onError(ErrorResponse error) {

        handler22.post(new Runnable() {
            @Override
            public void run() {

                ProfileActivity.this
                        .hideLoading2();

                if ((error != null) &&
                        (!StringUtils.isEmpty(error.message))) {

                    showMessageAndFinish(ProfileActivity.this, error.message);

                } else {
                    showMessageAndFinish(ProfileActivity.this,
                            TranslationUtils.getTranslation(R.string.TR_ERROR_INESPERADO_RECUPERANDO_INFORMACION_DE_USUARIO));
                }

            }
        });

    }

    /**
     * The base class sees the response first. Any exception it throws is printed and swallowed, so
     * the checks below still run. serviceUnavailable is tested before versionError, so a response
     * with both flags shows only the maintenance dialog. Every other response goes to ProfileTask
     * with the service name, posted on handler22.
     */
    @Override
    public final void onSuccess(String serviceName, ServiceResponse response) {

        try {

            super.onSuccess(serviceName, response);

        } catch (Exception e2) {
            e2.printStackTrace();
        }

        if (response.serviceUnavailable) {

            handler22.post(new Runnable() {
                @Override
                public void run() {

                    AppLogger.log("[ProfileActivity] appInMaintenance");

                    DialogUtils.showMaintenanceDialog(ProfileActivity.this);

                }
            });

        } else if (response.versionError) {

            handler22.post(new Runnable() {
                @Override
                public void run() {

                    AppLogger.logValue("[ProfileActivity] " +
                            "received version_error: ", Boolean.toString(response.versionError));

                    DialogUtils.showUpdateDialog(ProfileActivity.this);

                }
            });

        } else {
            ProfileTask profileTask = new ProfileTask(this, response, serviceName, 0);
            handler22.post(profileTask);
        }

    }

    /**
     * Every result is forwarded to photoEditor before the request codes below are checked,
     * whatever its code.
     */
    @Override
    public final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {

        super.onActivityResult(paramInt1, paramInt2, paramIntent);

        photoEditor.onActivityResult(paramInt1, paramInt2, paramIntent);

        // Code 7 carries a file path in the path extra. That file is decoded at full size, without
        // the sampling used for code 1111.
        if (paramInt1 == 7) {

            if ((paramIntent != null) && (paramIntent.hasExtra("path"))) {

                photoPath = paramIntent.getStringExtra("path");

                editAvatar.setImageBitmap(BitmapFactory.decodeFile(photoPath));

            }

        } else if (paramInt1 == 1111) {
            // Code 1111 is handled only with RESULT_OK. When both extras are present, the file
            // path wins because it is checked first.
            if (paramInt2 == RESULT_OK) {
                if ((paramIntent != null) && (paramIntent.hasExtra(
                        "RESULT_AVATAR_PATH_FILE"))) {
                    photoPath = paramIntent.getStringExtra("RESULT_AVATAR_PATH_FILE");
                    avatarUrl = null;
                    System.out.println("PHOTO_TAKEN: " + photoPath);
                    // The preview is decoded with sampling and only when the file exists.
                    // photoPath keeps its new value even when the file is missing.
                    if (new File(photoPath).exists()) {
                        Bitmap localBitmap = BitmapUtils.decodeSampledBitmap(photoPath);
                        editAvatar.setImageBitmap(localBitmap);
                    }
                } else if ((paramIntent != null) && (paramIntent.hasExtra(
                        "RESULT_AVATAR_URL"))) {
                    avatarUrl = paramIntent.getStringExtra("RESULT_AVATAR_URL");
                    photoPath = null;
                    System.out.println("AVATAR_SELECTED: " + avatarUrl);
                    // displayImage loads the chosen avatar URL into the edit avatar
                    // asynchronously.
                    ImageLoader.getInstance().displayImage(avatarUrl, editAvatar);
                }
            }
        }

    }

    /**
     * Order matters: the intent extras and the logged-in check come first, views are bound and
     * styled next, and loadProfile runs last because the reply handling writes into these views.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        Intent i = getIntent();

        userId = i.getLongExtra("USER_ID_PROFILE", Long.MIN_VALUE);
        changeHeader = i.getBooleanExtra("CHANGE_HEADER", false);
        chatRoomId = i.getLongExtra("CHAT_ROOM_ID", -1);

        AppLogger.log("ProfileActivity USER_ID_PROFILE: " + userId);

        // With no logged-in user the activity finishes before any view is bound, so the view
        // fields stay null; onResume checks scrollView for that case.
        if (SessionManager.getInstance().getCurrentUser() == null) {
            finish();
            return;
        }

        // The boxed userId is compared through equals with the current user's id. The viewer's own
        // profile gets the TR_PERFIL title, and anyone else's gets TR_FICHA_DE_USUARIO.
        if (SessionManager.getInstance().getCurrentUser().getId().equals(userId))
            setTitle2(TranslationUtils.getTranslation(R.string.TR_PERFIL));
        else
            setTitle2(TranslationUtils.getTranslation(R.string.TR_FICHA_DE_USUARIO));

        session4 = CurrentColorRecord.findCurrent();

        // Setup needs both a colour record and an explicit user id. Otherwise the final else
        // branch shows an error and finishes.
        if ((session4 != null) &&
                (userId != Long.MIN_VALUE)) {

            handler22 = new Handler();

            photoEditor = new ImagePicker(this, new PhotoManager.PhotoListener() {
                @Override
                public void onError() {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(ProfileActivity.this, TranslationUtils.getTranslation(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN), 0).show();
                }

                @Override
                public void onImageSaved(String paramString) {
                    PhotoEditorActivity.startWithImage(ProfileActivity.this, paramString);
                }
            }, savedInstanceState);

            findViewById(R.id.separator1).setBackgroundColor(Color.BLACK);
            separator2 = findViewById(R.id.separator2);
            separator2.setBackgroundColor(Color.BLACK);
            findViewById(R.id.separator3).setBackgroundColor(Color.BLACK);
            findViewById(R.id.separator4).setBackgroundColor(Color.BLACK);
            scrollView = findViewById(R.id.sv_profile_activity);
            avatarImage = (CircularImageView) findViewById(R.id.cimg_profile_user_avatar);
            avatarImage.setBorder(false);
            groupText = findViewById(R.id.tv_main_group);
            groupText.setTypeface(AppFonts.getInstance().thinTypeface);
            followersText = findViewById(R.id.tv_followers);
            followersText.setTypeface(AppFonts.getInstance().mediumTypeface);
            usernameText = findViewById(R.id.tv_profile_username);
            usernameText.setTypeface(AppFonts.getInstance().lightTypeface);
            usernameLabel = findViewById(R.id.tv_profile_username_label);
            usernameLabel.setTypeface(AppFonts.getInstance().boldTypeface);
            titleText = findViewById(R.id.tv_title);
            titleText.setTypeface(AppFonts.getInstance().blackTypeface);
            fullNameText = findViewById(R.id.tv_profile_user_name_lastname);
            fullNameText.setTypeface(AppFonts.getInstance().lightTypeface);
            fullNameLabel = findViewById(R.id.tv_profile_user_name_lastname_label);
            fullNameLabel.setTypeface(AppFonts.getInstance().boldTypeface);
            emailText = findViewById(R.id.tv_profile_user_email);
            emailText.setTypeface(AppFonts.getInstance().lightTypeface);
            emailLabel = findViewById(R.id.tv_profile_user_email_label);
            emailLabel.setTypeface(AppFonts.getInstance().boldTypeface);
            phoneText = findViewById(R.id.tv_profile_user_phone_number);
            phoneText.setTypeface(AppFonts.getInstance().lightTypeface);
            phoneLabel = findViewById(R.id.tv_profile_user_phone_number_label);
            phoneLabel.setTypeface(AppFonts.getInstance().boldTypeface);

            phoneIcon = findViewById(R.id.iv_phone);
            emailIcon = findViewById(R.id.iv_mail);
            challengeIcon = findViewById(R.id.iv_challenge);
            chatIcon = findViewById(R.id.iv_chat);

            ImageView backImage = (ImageView) findViewById(R.id.iv_back);
            backImage.setOnClickListener(new CancelClickListener(this));

            editProfileButton = findViewById(R.id.btn_profile_edit_profile);

            editProfileButton.setText(TranslationUtils.getTranslation(R.string.TR_EDITAR));
            editProfileButton.setTypeface(AppFonts.getInstance().boldTypeface);
            editProfileButton.setTextColor(Color.WHITE);
            editProfileButton.setBackground(DrawableUtils.buttonBackground(Color.BLACK, 0, 300));
            editProfileButton.setClickable(true);

            followButton = findViewById(R.id.btn_follow);
            followButton.setTypeface(AppFonts.getInstance().boldTypeface);
            followButton.setClickable(true);

            // Editing is offered only on the viewer's own profile. It also needs the inherited
            // session field to be non-null and its userCanEditProfileColumn value to be true.
            if ((SessionManager.getInstance().getUserId() == userId) && session != null &&
                    (Boolean) session.fieldValues.get(session.table13.userCanEditProfileColumn)) {

                editProfileButton.setOnClickListener(new ShowFormClickListener(this));
                editProfileButton.setVisibility(View.VISIBLE);

            } else {

                editProfileButton.setVisibility(View.GONE);

            }

            // Following is offered only on someone else's profile. updateFollowButton sets its
            // label and colours once the user has loaded.
            if (SessionManager.getInstance().getUserId() != userId) {

                followButton.setOnClickListener(new TogglePreferenceClickListener(this));
                followButton.setVisibility(View.VISIBLE);

            } else {

                followButton.setVisibility(View.GONE);

            }

            verifyEmailButton = findViewById(R.id.btn_profile_verify_email);
            verifyEmailButton.setText(TranslationUtils.getTranslation(R.string.TR_VERIFICAR_EMAIL));
            verifyEmailButton.setTypeface(AppFonts.getInstance().mediumTypeface);
            verifyEmailButton.setTextColor(Color.WHITE);
            // UserDataUpdater sets this button to GONE after each successful load.
            verifyEmailButton.setBackground(DrawableUtils.buttonBackground(getResources().
                    getColor(R.color.colorSEM), 5, 300));
            verifyEmailButton.setClickable(true);

            summaryContainer = findViewById(R.id.container_profile_summary);

            ViewGroup playTimeContainer = findViewById(R.id.container_profile_play_time);

            TextView tv_profile_play_time_title = findViewById(R.id.tv_profile_play_time_title);
            tv_profile_play_time_title.setTypeface(AppFonts.getInstance().boldTypeface);

            // Each section title uses the possessive wording on the viewer's own profile and the
            // neutral wording otherwise. The same test repeats for games, points, level and
            // challenges.
            if (SessionManager.getInstance().getCurrentUser().getId().equals(userId)) {

                tv_profile_play_time_title.setText(TranslationUtils.getTranslation(R.string.TR_MI_TIEMPO));

            } else {

                tv_profile_play_time_title.setText(TranslationUtils.getTranslation(R.string.TR_TIEMPO));

            }

            playTimeText = findViewById(R.id.tv_profile_play_time);
            playTimeText.setTypeface(AppFonts.getInstance().lightTypeface);

            ViewGroup gamesContainer = findViewById(R.id.container_profile_games);

            TextView tv_profile_games_title = findViewById(R.id.tv_profile_games_title);
            tv_profile_games_title.setTypeface(AppFonts.getInstance().boldTypeface);

            if (SessionManager.getInstance().getCurrentUser().getId().equals(userId)) {

                tv_profile_games_title.setText(TranslationUtils.getTranslation(R.string.TR_MIS_PARTIDAS));

            } else {

                tv_profile_games_title.setText(TranslationUtils.getTranslation(R.string.TR_PARTIDAS));

            }

            gamesText = findViewById(R.id.tv_profile_games);
            gamesText.setTypeface(AppFonts.getInstance().lightTypeface);
            ViewGroup pointsContainer = findViewById(R.id.container_profile_points);

            TextView tv_profile_points_title = findViewById(R.id.tv_profile_points_title);
            tv_profile_points_title.setTypeface(AppFonts.getInstance().boldTypeface);

            if (SessionManager.getInstance().getCurrentUser().getId().equals(userId)) {

                tv_profile_points_title.setText(TranslationUtils.getTranslation(R.string.TR_MIS_PUNTOS));

            } else {

                tv_profile_points_title.setText(TranslationUtils.getTranslation(R.string.TR_PUNTOS));

            }

            pointsText = findViewById(R.id.tv_profile_points);
            pointsText.setTypeface(AppFonts.getInstance().lightTypeface);
            levelContainer = findViewById(R.id.container_profile_level);

            TextView tv_profile_level_title = findViewById(R.id.tv_profile_level_title);
            tv_profile_level_title.setTypeface(AppFonts.getInstance().boldTypeface);

            if (SessionManager.getInstance().getCurrentUser().getId().equals(userId)) {

                tv_profile_level_title.setText(TranslationUtils.getTranslation(R.string.TR_MI_NIVEL));

            } else {

                tv_profile_level_title.setText(TranslationUtils.getTranslation(R.string.TR_NIVEL));

            }

            levelProgress = findViewById(R.id.cpimg_profile_level);
            levelIcon = findViewById(R.id.iv_profile_level);
            levelNameText = findViewById(R.id.tv_profile_level_name);
            levelNameText.setTypeface(AppFonts.getInstance().lightTypeface);
            currentLevelText = findViewById(R.id.tv_profile_current_level);
            currentLevelText.setTypeface(AppFonts.getInstance().mediumTypeface);
            currentLevelText.setTextColor(Color.BLACK);

            challengesContainer = findViewById(R.id.container_profile_challenges);

            TextView tv_profile_challenges_title = findViewById(R.id.tv_profile_challenges_title);
            tv_profile_challenges_title.setTypeface(AppFonts.getInstance().boldTypeface);

            if (SessionManager.getInstance().getCurrentUser().getId().equals(userId)) {

                tv_profile_challenges_title.setText(TranslationUtils.getTranslation(R.string.TR_MIS_RETOS));

            } else {

                tv_profile_challenges_title.setText(TranslationUtils.getTranslation(R.string.TR_RETOS));

            }

            challengesProgress = findViewById(R.id.circular_progress_profile_challenges);
            loseText = findViewById(R.id.tv_profile_challenges_lose);
            loseText.setTypeface(AppFonts.getInstance().mediumTypeface);
            loseText.setTextColor(Color.WHITE);

            // The loss, tie and win counters get the error, tie and ok colour backgrounds.
            // UserDataUpdater fills in their numbers.
            loseText.setBackground(DrawableUtils.buttonBackground(

                    getResources().getColor(R.color.colorError), 0, 300));

            TextView tv_profile_challenges_lose_title = findViewById(R.id.tv_profile_challenges_lose_title);
            tv_profile_challenges_lose_title.setTypeface(AppFonts.getInstance().mediumTypeface);
            tv_profile_challenges_lose_title.setText(TranslationUtils.getTranslation(R.string.TR_DERROTA));

            tieText = findViewById(R.id.tv_profile_challenges_tie);
            tieText.setTypeface(AppFonts.getInstance().mediumTypeface);
            tieText.setTextColor(Color.WHITE);
            tieText.setBackground(DrawableUtils.buttonBackground(

                    getResources().getColor(R.color.colorTie), 0, 300));

            TextView tv_profile_challenges_tie_title = findViewById(R.id.tv_profile_challenges_tie_title);
            tv_profile_challenges_tie_title.setTypeface(AppFonts.getInstance().mediumTypeface);
            tv_profile_challenges_tie_title.setText(TranslationUtils.getTranslation(R.string.TR_EMPATE_CLEAR));

            winText = findViewById(R.id.tv_profile_challenges_win);
            winText.setTypeface(AppFonts.getInstance().mediumTypeface);
            winText.setTextColor(Color.WHITE);
            winText.setBackground(DrawableUtils.buttonBackground(
                    getResources().getColor(R.color.colorOk), 0, 300));

            TextView tv_profile_challenges_win_title = findViewById(R.id.tv_profile_challenges_win_title);
            tv_profile_challenges_win_title.setTypeface(AppFonts.getInstance().mediumTypeface);
            tv_profile_challenges_win_title.setText(TranslationUtils.getTranslation(R.string.TR_VICTORIA));



            knowledgeContainer = findViewById(R.id.container_profile_knowledge);
            knowledgeElementsContainer = findViewById(R.id.container_profile_knowledge_elements);

            knowledgeWebView = findViewById(R.id.webview_profile_knowledge);

            // The client is set before any URL is loaded, so every page the chart WebView opens
            // goes through it.
            knowledgeWebView.setWebViewClient(new LinkOverrideWebViewClient());

            // The chart WebView is shown when the category count is within num_max_categories and
            // the session is completed. The null check runs before getSizeLimit() on the same
            // instance, so it guards that call.
            if ((UserSession.getCurrent() != null) &&

                    (UserSession.getCurrent().getSizeLimit() <=

                    getResources().getInteger(R.integer.num_max_categories)) &&

                    (UserSession.getCurrent().isCompleted())) {

                // Chart case: the element list is hidden, and the WebView gets JavaScript, a wide
                // viewport and no caching. With caching off, each visit fetches the chart again
                // instead of reusing a stored copy.
                knowledgeElementsContainer.setVisibility(View.GONE);
                knowledgeWebView.setVisibility(View.VISIBLE);
                knowledgeWebView.clearCache(true);
                knowledgeWebView.clearHistory();
                knowledgeWebView.getSettings().setJavaScriptEnabled(true);
                knowledgeWebView.getSettings().setLoadWithOverviewMode(true);
                knowledgeWebView.getSettings().setUseWideViewPort(true);
                knowledgeWebView.setScrollbarFadingEnabled(true);
                knowledgeWebView.getSettings().setAppCacheEnabled(false);
                knowledgeWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

                // Queued on the view, so it runs after onCreate returns, when the WebView can
                // report the laid-out width that becomes chartSize.
                knowledgeWebView.post(new LayoutWidthRunnable(this));

            } else if ((UserSession.getCurrent() != null) &&
                    (UserSession.getCurrent().isCompleted())) {

                // More categories than num_max_categories: the element list is shown instead of
                // the WebView. UserDataUpdater later sends a CategoryRequest for this case.
                knowledgeElementsContainer.setVisibility(View.VISIBLE);
                knowledgeWebView.setVisibility(View.GONE);

            } else {

                // Reached with no session or with an unfinished session: the whole knowledge
                // section is hidden.
                knowledgeWebView.setVisibility(View.GONE);
                knowledgeContainer.setVisibility(View.GONE);

            }

            rankingsContainer = findViewById(R.id.container_profile_rankings);

            // Holder order matches ranking order, so ranking entry i is shown in layout item i+1.
            rankItems = new ArrayList<>();
            rankItems.add(new RankViewHolder(findViewById(R.id.item_profile_rank_1)));
            rankItems.add(new RankViewHolder(findViewById(R.id.item_profile_rank_2)));
            rankItems.add(new RankViewHolder(findViewById(R.id.item_profile_rank_3)));
            rankItems.add(new RankViewHolder(findViewById(R.id.item_profile_rank_4)));
            rankItems.add(new RankViewHolder(findViewById(R.id.item_profile_rank_5)));

            groupsContainer = findViewById(R.id.container_profile_groups);

            editContainer = findViewById(R.id.container_profile_edit);

            // The edit form starts hidden on every profile.
            editContainer.setVisibility(View.GONE);

            editAvatar = findViewById(R.id.cimg_edit_profile_user_avatar);
            editAvatar.setBorder(false);

            Resources resources = getResources();

            // One gray tone is shared by every input underline and by the language selector
            // background.
            int bgColor = resources.getColor(R.color.bgGrayEditText);

            usernameInput = findViewById(R.id.edittext_edit_profile_username);
            usernameInput.setTypeface(AppFonts.getInstance().regularTypeface);

            DrawableUtils.setUnderlineColors(usernameInput, Color.BLACK, bgColor);

            usernameInput.setHint(TranslationUtils.getTranslation(R.string.TR_ALIAS));
            nameInput = findViewById(R.id.edittext_edit_profile_name);
            nameInput.setTypeface(AppFonts.getInstance().regularTypeface);


            DrawableUtils.setUnderlineColors(nameInput, Color.BLACK, bgColor);

            nameInput.setHint(TranslationUtils.getTranslation(R.string.TR_NOMBRE));
            lastNameInput = findViewById(R.id.edittext_edit_profile_lastname);
            lastNameInput.setTypeface(AppFonts.getInstance().regularTypeface);


            DrawableUtils.setUnderlineColors(lastNameInput, Color.BLACK, bgColor);


            lastNameInput.setHint(TranslationUtils.getTranslation(R.string.TR_APELLIDOS));
            emailInput = findViewById(R.id.edittext_edit_profile_email);
            emailInput.setTypeface(AppFonts.getInstance().regularTypeface);


            DrawableUtils.setUnderlineColors(emailInput, Color.BLACK, bgColor);


            emailInput.setHint(TranslationUtils.getTranslation(R.string.TR_EMAIL));


            // Hidden for a Google login, though UserDataUpdater still pre-fills its text.
            emailInput.setVisibility((UserSession.hasGoogleLogin() ? View.GONE : View.VISIBLE));

            phoneInput = findViewById(R.id.edittext_edit_profile_phone);
            phoneInput.setTypeface(AppFonts.getInstance().regularTypeface);


            DrawableUtils.setUnderlineColors(phoneInput, Color.BLACK, bgColor);


            phoneInput.setHint(TranslationUtils.getTranslation(R.string.TR_TELEFONO));

            languageContainer = findViewById(R.id.container_edit_profile_select_language);
            DrawableUtils.tintDrawable(languageContainer.getBackground(), bgColor);
            languageContainer.setOnClickListener(new LanguageClickListener(this));
            languageText = findViewById(R.id.tv_edit_profile_select_language);
            languageText.setTypeface(AppFonts.getInstance().regularTypeface);
            // Throws NullPointerException right here if the language list singleton is null.
            Objects.requireNonNull(LanguageList.INSTANCE);
            languageText.setText(AppUtils.localeEntryFor(0,
                    ((WikiQuizApplication) AppContext.context).language).getName());
            ((ImageView) findViewById(R.id.img_edit_profile_select_language))
                    .setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));

            emailNotificationsCheck = findViewById(R.id.check_edit_profile_email_notifications);
            emailNotificationsCheck.setTypeface(AppFonts.getInstance().regularTypeface);
            emailNotificationsCheck.setText(TranslationUtils.getTranslation(R.string.TR_NOTIFICATION_SEND_EMAIL));
            // Two states. The first set, -state_checked, matches an unchecked box and maps to
            // colorGray; a checked box gets black. The minus sign on an attribute means that state
            // must be absent.
            ColorStateList colorStateList = new ColorStateList(new int[][]{{-android.R.attr.state_checked}, {android.R.attr.state_checked}},
                    new int[]{resources.getColor(R.color.colorGray), Color.BLACK});
            emailNotificationsCheck.setSupportButtonTintList(colorStateList);

            editCancelButton = findViewById(R.id.btn_profile_edit_cancel);
            // Save gets no listener in this class; UserDataUpdater attaches DispatchClickListener
            // to it after data loads.
            editCancelButton.setOnClickListener(new ScrollToTopListener(this));
            saveButton = findViewById(R.id.btn_profile_edit_save);
            saveButton.setBackground(DrawableUtils.buttonBackground(Color.BLACK, 0, 300));
            saveButton.setText(TranslationUtils.getTranslation(R.string.TR_GUARDAR));
            saveButton.setTextColor(Color.WHITE);
            changePasswordButton = findViewById(R.id.tv_edit_profile_change_password_title);
            changePasswordButton.setTypeface(AppFonts.getInstance().boldTypeface);
            changePasswordButton.setText(TranslationUtils.getTranslation(R.string.TR_CAMBIAR_CONTRASENYA));
            changePasswordButton.setTextColor(Color.WHITE);
            changePasswordButton.setBackground(DrawableUtils.buttonBackground(Color.BLACK, 0, 300));

            // The flag comes with the world's theme; the world that a login stores has none.
            if ((UserSession.getCurrent() != null && Boolean.TRUE.equals(UserSession.getCurrent().isPrivate())) ||

                    UserSession.hasGoogleLogin()) {

                // Either a private world or a Google login hides it, and nothing in this class
                // shows it again.
                changePasswordButton.setVisibility(View.GONE);

            }

            passwordSuccessText = findViewById(R.id.tv_edit_profile_change_password_new_password_success);
            passwordSuccessText.setTypeface(AppFonts.getInstance().italicTypeface);
            passwordSuccessText.setText(TranslationUtils.getTranslation(R.string.TR_CONTRASENA_CAMBIADA));
            passwordSuccessText.setVisibility(View.GONE);

            // One watcher instance serves all four text fields; emailInput gets none.
            ProfileFieldWatcher watcher = new ProfileFieldWatcher(this);

            nameInput.addTextChangedListener(watcher);
            phoneInput.addTextChangedListener(watcher);
            usernameInput.addTextChangedListener(watcher);
            lastNameInput.addTextChangedListener(watcher);

            // Called here so the form starts enabled and the change-password button gets its
            // listener, which nothing above wires.
            enableEditFields();


            ImageView chat_ico_comment = findViewById(R.id.img_header_chat_ico_comment);
            ImageView chat_ico_profile = findViewById(R.id.img_header_chat_ico_profile);

            // The chat header replaces the normal header only when the caller set CHANGE_HEADER
            // and the session has a pending task. Otherwise both chat icons are hidden.
            if (changeHeader && UserSession.getCurrent() != null && UserSession.getCurrent().hasPendingTask()) {
                chat_ico_comment.setColorFilter(new PorterDuffColorFilter(session4.getErrorColorValue(), PorterDuff.Mode.SRC_IN));
                chat_ico_profile.setColorFilter(new PorterDuffColorFilter(session4.getErrorColorValue(), PorterDuff.Mode.SRC_IN));
                chat_ico_profile.setImageDrawable(getResources().getDrawable(R.drawable.ico_chat_profile_on));

                chat_ico_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Returns result code 4752 to the caller, then finishes with a fade.
                        setResult(4752);

                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                    }
                });

                View chatHeader = findViewById(R.id.header_activity_chat);
                View profileInfoBar = findViewById(R.id.container_profile_info_bar);

                chatHeader.setBackgroundColor(session4.getColorValue());

                chatHeader.setVisibility(View.VISIBLE);
                profileInfoBar.setVisibility(View.GONE);
                // toolbar comes from the base class and is null-checked before being hidden.
                if (toolbar != null) {
                    toolbar.setVisibility(View.GONE);
                }

                ImageView iv_header_chat_back_arrow = findViewById(R.id.iv_header_chat_arrow_back);
                iv_header_chat_back_arrow.setColorFilter(new PorterDuffColorFilter(session4.getErrorColorValue(), PorterDuff.Mode.SRC_IN));

                chatNotificationDot = findViewById(R.id.img_header_chat_ico_comment_notification);
                chatNotificationDot.setVisibility(View.GONE);

                iv_header_chat_back_arrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Sends the refresh broadcast before finishing; onDestroy then sends it a
                        // second time.
                        sendRefreshBroadcast();

                        finish();

                    }
                });

                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("chat_message_receive_intent_action");

                // Registered only here. onDestroy unregisters it whenever changeHeader is true.
                LocalBroadcast.getInstance(this).registerReceiver(chatReceiver, intentFilter);

            } else {
                chat_ico_comment.setVisibility(View.GONE);
                chat_ico_profile.setVisibility(View.GONE);
            }

            loadProfile(userId);

        } else {

            // Reached when the colour record is missing or no user id was passed.
            showMessageAndFinish(this,
                    TranslationUtils.getTranslation(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));

        }

    }

    /**
     * Broadcasts profileUser on every destroy, even when it is still null because no load
     * succeeded.
     */
    @Override
    public final void onDestroy() {

        super.onDestroy();

        sendRefreshBroadcast();

        if (changeHeader) {
            LocalBroadcast.getInstance(this).unregisterReceiver(chatReceiver);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int paramInt,
                                                 final String[] paramArrayOfString, final int[] paramArrayOfInt) {

        super.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfInt);

        // Code 601: when the first result is 0 (PERMISSION_GRANTED), it calls the number currently
        // shown in phoneText. Denied or empty results do nothing. Every other code is forwarded to
        // photoEditor.
        if (paramInt == 601) {
            if ((paramArrayOfInt.length > 0) &&
                    (paramArrayOfInt[0] == 0))
                Navigator.callPhone(this, phoneText.getText().toString());
        } else {
            photoEditor.onRequestPermissionsResult(paramInt, paramArrayOfInt);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the path that the camera writes to, which the picker restores when recreated.
        if (photoEditor != null) photoEditor.onSaveInstanceState(outState);
    }

    @Override
    public final void onResume() {

        super.onResume();

        // scrollView is null when onCreate returned early. FOCUS_BEFORE_DESCENDANTS lets the
        // focusable scroll view take focus ahead of the form's EditTexts.
        if (scrollView != null) {

            scrollView.setFocusableInTouchMode(true);
            scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        }


    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_profile;
    }

    public TextView passwordSuccessText;

    /**
     * Set by UserDataUpdater from each loaded reply and null before the first one.
     * updateFollowButton and sendRefreshBroadcast both read it.
     */
    public User profileUser;

    /**
     * Following: TR_SIGUIENDO in white on a filled black background. Not following: TR_SEGUIR in
     * black on a white-and-black state background. profileUser must already be set.
     */
    public final void updateFollowButton() {

        followButton.setText(TranslationUtils.getTranslation(this.profileUser.isFollowing() ?

                R.string.TR_SIGUIENDO : R.string.TR_SEGUIR));

        followButton.setTextColor(this.profileUser.isFollowing() ? Color.WHITE : Color.BLACK);

        followButton.setBackground(this.profileUser.isFollowing() ? DrawableUtils.buttonBackground(Color.BLACK, 0, 300) : DrawableUtils.stateBackground(Color.WHITE, Color.BLACK, 3, 300));

    }

    /**
     * Sends a local broadcast with action REFRESH_FRIEND_DATA and the current profileUser as a
     * parcelable under the USER key.
     */
    public final void sendRefreshBroadcast() {

        User user = this.profileUser;

        Intent intent = IntentFactory.create("REFRESH_FRIEND_DATA");

        Bundle bundle2 = new Bundle();

        bundle2.putParcelable("USER", user);

        intent.putExtras(bundle2);

        LocalBroadcast.getInstance(this).sendBroadcast(intent);

    }

    /**
     * The level badge, typed from a different circular image library than avatarImage.
     * UserDataUpdater sets its background colour and calls setBorderWidth on it.
     */
    public com.mikhaellopez.circularimageview.CircularImageView levelIcon;

    public boolean changeHeader;

    public BroadcastReceiver chatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle bundle = intent.getExtras();

            ChatMessage message = bundle.getParcelable("MESSAGE");


            // The dot lights only when a room id was passed and it equals the message's
            // getAvatarId(). With -1, no message lights it.
            if (chatRoomId != -1 && chatRoomId == message.getAvatarId()) {
                //Indico q he recibido un mensaje en el chat
                chatNotificationDot.setVisibility(View.VISIBLE);


            }
        }
    };

}
