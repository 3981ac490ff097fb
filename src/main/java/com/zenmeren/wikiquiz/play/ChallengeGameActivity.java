/*
 * Runs one two-player quiz challenge screen. onCreate reads the setup from the shared GameSession
 * singleton, binds every view, fills a progress overlay with avatars, points and stars, and asks
 * the server for questions for a new, joined or resumed challenge. When that response brings
 * questions, a ChallengeQuizFragment controller is created that drives play through the
 * QuizScreenViews getters. When the controller calls refreshViews, the answers and used bonuses go
 * back to the server, and the result either posts a ChallengeResumeTask or shows a
 * ChallengeResumeDialog whose onReady callback finishes the activity. Successful responses are
 * handled on mainHandler. challengeId and pendingChallenge carry state between these requests.
 */
package com.zenmeren.wikiquiz.play;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import android.support.percent.PercentRelativeLayout;

import app.analytics.AnalyticsTracker;
import app.docs.editor.ApiRequest;
import app.docs.editor.ResponseParser;
import app.base.BaseActivity;
import chart.ChartResponse;
import challenge.ChallengeData;
import challengegame.ChallengeRequest;
import app.dialog.ChallengeResumeDialog;
import errors.ErrorResponse;
import app.util.PointsFormatter;
import app.poll.ChallengeQuizFragment;
import app.poll.QuestionScreen;
import gameui.FinishChallengeListener;
import gameui.GameSession;
import gameui.HideOverlayClickListener;
import gameui.MoveTouchListener;
import gameui.SquareLayoutRunnable;
import gameui.UrlFilterWebViewClient;
import listeners.ReadyListener;
import app.util.AppLogger;
import app.model.CurrentColorRecord;
import app.model.FolderRecord;
import app.model.ProfileRecordBase;
import app.model.QuestionAnswer;
import app.model.QuestionSet;
import app.model.User;
import app.model.UserSession;
import app.game.GameResponse;
import quiz.QuizScreenViews;
import service.ApiEndpoints;
import service.ServiceRequest;
import service.ServiceResponse;
import app.strings.Strings;
import app.ui.AppFonts;
import app.ui.DialogUtils;
import app.ui.DrawableUtils;
import app.ui.ImageLoader;
import app.ui.SessionManager;
import app.ui.SocketUrlBuilder;
import app.ui.TranslationUtils;
import app.util2.StringUtils;

import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.custom.RelativeScrollLayout;
import com.zenmeren.wikiquiz.custom.ZoomableImageView;
import com.zenmeren.wikiquiz.play.custom.CustomAnswersScrollView;
import com.iseazy.esgapp.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UnknownFormatConversionException;

/**
 * Hosts the challenge flow and serves as the view provider for the quiz controller. The many
 * getters below satisfy QuizScreenViews, and onReady satisfies ReadyListener, which lets the
 * result dialog finish this activity. Every view field is assigned only in onCreate, so all of
 * them stay null when onCreate leaves early through one of its error exits.
 */
public class ChallengeGameActivity extends BaseActivity implements ReadyListener, QuizScreenViews {

    /**
     * Compared with userId when the creator request is built: a userId equal to 0 makes that
     * request carry Long.MIN_VALUE instead of the id.
     */
    public static final int defaultCode = 0;
    //PARAMS
    public QuestionScreen gameController;
    /**
     * Id of GameSession.instance.player. When the current user creates the challenge, it goes into
     * the request as the last argument, unless it equals defaultCode.
     */
    public long userId;
    /**
     * For a non-creator this is taken from GameSession in onCreate. For a creator it keeps the
     * long default 0 until the NEW_CHALLENGE response replaces it with gameId. refreshViews sends
     * whatever value it holds at that point.
     */
    public long challengeId;
    /**
     * The opponent's profile, taken from GameSession.instance.progress. onCreate stops when it is
     * null, because its id, icon and display name are used in the request, the overlay, the chart
     * URL and the controller's quizSession.
     */
    public User challenge;
    public boolean isChallengeCreator;
    /**
     * These two boxed scores are unboxed by the comparison in the CHART_TOKEN branch of onSuccess,
     * so both must be non-null before that response is handled, or the comparison throws.
     */
    public Integer chartPointsFirst;
    public Integer chartPointsSecond;
    /**
     * Read from GameSession.instance.cachedWidth. It sets the rating bar progress out of 3 and is
     * passed in the creator's request.
     */
    public int roundPoints;
    /**
     * Read from GameSession.instance.cachedHeight. It is shown formatted in progressPointsText on
     * the overlay.
     */
    public int userPoints;
    /**
     * The last request given to sendChallenge. It is kept until a successful SEND_CHALLENGE_GAME
     * response clears it, so the retry button in the failure dialog can resend the same answers
     * and bonuses.
     */
    public ChallengeRequest pendingChallenge;
    /**
     * Long.MIN_VALUE means there is nothing to resume. Any other value makes onCreate call the
     * CHALLENGE_RESUME endpoint with this id instead of building a new or joined challenge.
     */
    public long resumeChallengeId;
    public UserSession currentUser;
    public CurrentColorRecord configuration;
    /**
     * Read from the EXTRA_IS_REQUEST intent extra, default false. It only decides whether the
     * close button on the overlay is visible.
     */
    public boolean isRequest;

    //MAIN
    public LinearLayout topContainer;
    public LinearLayout topLeftContainer;
    public LinearLayout topRightContainer;
    public TextView creatorPointsText;
    public TextView playerPointsText;
    public RelativeLayout creatorLevelLayout;
    public RelativeLayout playerLevelLayout;

    public View playerBackgroundView;
    public View creatorBackgroundView;

    public CircularImageView creatorAvatar;
    public CircularImageView creatorLevelImage;
    public CircularImageView playerAvatar;
    public CircularImageView playerLevelImage;

    public LinearLayout questionsContainer;

    public TextView questionTitleText;
    public TextView answerCorrectionText;
    /**
     * Holds the four text answer buttons in fixed order: answer1 first, answer4 last. The list is
     * filled once in onCreate and handed to the controller by getAnswerButtons.
     */
    public ArrayList<Button> answerButtons;

    //OPTIONS
    public LinearLayout extraTimeOptionContainer;
    public LinearLayout simplifyOptionContainer;
    public LinearLayout solveOptionContainer;
    public TextView extraTimeOptionText;
    public TextView simplifyOptionText;
    public TextView solveOptionText;

    public ImageView extraTimeOptionImage;
    public ImageView simplifyOptionImage;
    public ImageView solveOptionImage;
    public CircularProgressBar playTimeProgress;
    public TextView pointsDiffText;

    //CONTENT
    public RelativeLayout contentContainer;
    public RelativeLayout headerLayout;
    public LinearLayout optionsContainer;
    public RelativeScrollLayout questionScrollLayout;
    public ViewGroup challengeProgressContainer;

    //FINISH PROGRESS
    public RatingBar progressRatingBar;
    public TextView progressSubtitleText;
    public TextView progressPointsText;
    public LinearLayout progressPointsContainer;
    public CircularImageView progressCreatorAvatar;
    public CircularImageView progressPlayerAvatar;
    /**
     * Disabled in onCreate and enabled only in the NEW_CHALLENGE success branch, after the
     * controller is built. Its click listener therefore cannot run before questions exist.
     */
    public Button acceptChallengeButton;
    /**
     * Shows the chart. Its URL is built in the CHART_TOKEN branch of onSuccess from a token in the
     * response.
     */
    public WebView progressWebView;
    /**
     * Overlay made visible by refreshViews while the finished answers are being sent.
     */
    public RelativeLayout finishProgressLayout;

    /**
     * Created in onCreate on the main thread, so runnables posted to it run on the UI thread. All
     * success handling in onSuccess goes through it. It is assigned before executeRequest, so it
     * exists when any response arrives.
     */
    public Handler mainHandler;
    //BODY CONTAINERS
    public ViewGroup questionTranslucentContainer;
    public ViewGroup progressQuestionsContainer;
    public TextView progressQuestionCounter;
    public ImageView progressQuestionTypeImage;

    public ImageView multimediaArrowImage;
    public ViewGroup multimediaContainer;
    //IMAGE CONTENT
    public ViewGroup multimediaImageContainer;
    public ImageView multimediaImage;
    public ProgressBar multimediaImageProgress;
    //IMAGE DETAIL CONTENT
    public ViewGroup multimediaImageDetailContainer;
    public ZoomableImageView multimediaImageDetail;
    public ProgressBar multimediaImageDetailProgress;
    public ImageView multimediaImageDetailClose;
    //VIDEO CONTENT
    public ViewGroup videoSurfaceContainer;
    public SurfaceView videoSurface;
    public ImageView videoControlImage;
    public ProgressBar videoProgress;
    public SeekBar videoSeekBar;
    public View fakeVideoView;

    //AUDIO CONTENT
    public ViewGroup audioContainer;
    public ImageView audioSoundImage;
    public ImageView audioControlImage;
    public ProgressBar audioFrequencyProgress;
    public ProgressBar audioProgress;
    public SeekBar audioSeekBar;
    public View fakeView;

    //FREE TEXT CONTENT
    public ViewGroup freeTextContainer;
    public ViewGroup freeTextInnerContainer;
    public ViewGroup freeTextWrapper;
    public TextView freeTextCorrectText;
    public EditText freeTextEditText;
    public View freeTextView;
    public TextView freeTextCountText;
    public Button freeTextValidateButton;

    // IMAGE ANSWER CONTENT
    public ViewGroup imageAnswersContainer;
    public ViewGroup imageAnswer1Container;
    public ImageView answer1CenterImage;
    public ImageView answer1CropImage;
    public ImageView answer1ResponseImage;
    public ImageView answer1ShowImage;
    public ViewGroup imageAnswer2Container;
    public ImageView answer2CenterImage;
    public ImageView answer2CropImage;
    public ImageView answer2ResponseImage;
    public ImageView answer2ShowImage;
    public ViewGroup imageAnswer3Container;
    public ImageView answer3CenterImage;
    public ImageView answer3CropImage;
    public ImageView answer3ResponseImage;
    public ImageView answer3ShowImage;
    public ViewGroup imageAnswer4Container;
    public ImageView answer4CenterImage;
    public ImageView answer4CropImage;
    public ImageView answer4ResponseImage;
    public ImageView answer4ShowImage;

    // SIMPLE ANSWER CONTENT
    public ViewGroup simpleAnswer1Container;
    public ImageView simpleAnswer1CenterImage;
    public ImageView simpleAnswer1CropImage;
    public ImageView simpleAnswer1ResponseImage;
    public ImageView simpleAnswer1ShowImage;
    public ViewGroup simpleAnswer2Container;
    public ImageView simpleAnswer2CenterImage;
    public ImageView simpleAnswer2CropImage;
    public ImageView simpleAnswer2ResponseImage;
    public ImageView simpleAnswer2ShowImage;
    //HOTSPOT CONTENT
    public ViewGroup hotspotContainer;
    public ImageView hotspotImage;
    public PercentRelativeLayout hotspotPercentLayout;
    public PercentRelativeLayout hotspotDetailPercentLayout;
    public ImageView hotspotShowImage;
    public ImageView hotspotZone1Image;
    public ImageView hotspotZone2Image;
    public ImageView hotspotZone3Image;
    public ImageView hotspotZone4Image;
    public ViewGroup hotspotDetailContainer;
    public ImageView hotspotDetailImage;
    public ImageView hotspotDetailCloseButton;
    public ImageView hotspotDetailZone1Image;
    public ImageView hotspotDetailZone2Image;
    public ImageView hotspotDetailZone3Image;
    public ImageView hotspotDetailZone4Image;

    //MISC
    public View dividerTop;
    public View dividerMiddle;
    public View dividerBottom;
    public View dividerFirstLine;
    public View dividerSecondLine;
    public View hotspotDividerBottom;
    public View hotspotDividerTop;
    public CustomAnswersScrollView answersScrollView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // No setContentView call appears in this class, so the content view must already be in
        // place after this call for the findViewById lookups below to find anything.
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Height over width in pixels, used to spot tall screens. A 1080 by 2160 screen gives 2.0.
        // A 1080 by 1920 screen gives about 1.78.
        float ratio = (float) metrics.heightPixels / (float) metrics.widthPixels;
        // Shows the two notch spacer views on API 28 or newer, or on any screen taller than about
        // 17:9. The 1080 by 1920 example shows them only on API 28 or newer. The 1080 by 2160
        // example shows them on every version.
        if ((android.os.Build.VERSION.SDK_INT >= 28) || (ratio > 1.8888888f)) {
            View statusBar = findViewById(R.id.notch_view_status_bar);
            View navigationBar = findViewById(R.id.notch_view_clock);
            statusBar.setVisibility(View.VISIBLE);
            navigationBar.setVisibility(View.VISIBLE);
        }
        // Locks to portrait. onConfigurationChanged still forwards a landscape change to the
        // controller if one ever arrives.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = getIntent();
        isRequest = intent.getBooleanExtra("EXTRA_IS_REQUEST", false);

        configuration = CurrentColorRecord.findCurrent();
        currentUser = UserSession.getCurrent();
        // Both the colour configuration and a logged-in session are required. Without either one,
        // the activity shows a generic error and finishes without binding views or sending any
        // request.
        if (configuration != null && currentUser != null) {
            // GameSession is read only here. The fields copied below become this activity's own
            // state, so later changes to the singleton do not affect this screen.
            // GameSession.reset is called only after a finished game that opens the resume dialog.
            GameSession gi = GameSession.instance;
            FolderRecord subcategory = gi.player;
            challenge = gi.progress;
            roundPoints = gi.cachedWidth;
            userPoints = gi.cachedHeight;

            // A null player leads to the generic error and finish in the else branch below.
            if (subcategory != null) {
                this.userId = subcategory.getId();

                isChallengeCreator = gi.enabled;
                resumeChallengeId = gi.cachedScore;
                // Checked before any view binding, so the early return leaves every view field
                // null. The later code can then rely on challenge being non-null.
                if (challenge == null) {
                    showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
                    return;
                }
                // A creator has no challenge id yet. It stays 0 until the NEW_CHALLENGE response
                // supplies gameId.
                if (!isChallengeCreator) {
                    challengeId = gi.challengeId;
                }


                topLeftContainer = findViewById(R.id.container_play_top_left);
                topRightContainer = findViewById(R.id.container_play_top_right);
                creatorPointsText = findViewById(R.id.tv_play_challenge_points_user_creator);
                creatorPointsText.setTypeface(AppFonts.getInstance().lightItalicTypeface);
                playerPointsText = findViewById(R.id.tv_play_challenge_points_user_player);
                playerPointsText.setTypeface(AppFonts.getInstance().lightItalicTypeface);
                creatorAvatar = findViewById(R.id.img_play_challenge_user_creator);
                // Avatar borders use white at alpha 80 out of 255. The level images get a
                // transparent border instead.
                creatorAvatar.setBorder(true);
                creatorAvatar.setBorderColor(DrawableUtils.applyAlpha(Color.WHITE, 80));
                creatorLevelLayout = findViewById(R.id.relative_play_challenge_level_user_creator);
                creatorLevelImage = findViewById(R.id.img_play_challenge_level_user_creator);
                creatorLevelImage.setBorder(true);
                creatorLevelImage.setBorderColor(getResources().getColor(android.R.color.transparent));
                playerAvatar = findViewById(R.id.img_play_challenge_user_player);
                playerAvatar.setBorder(true);
                playerAvatar.setBorderColor(DrawableUtils.applyAlpha(Color.WHITE, 80));
                playerLevelLayout = findViewById(R.id.relative_play_challenge_level_user_player);
                playerLevelImage = findViewById(R.id.img_play_challenge_level_user_player);
                playerLevelImage.setBorder(true);
                playerLevelImage.setBorderColor(getResources().getColor(android.R.color.transparent));

                playTimeProgress = findViewById(R.id.circular_progress_play_time);
                pointsDiffText = findViewById(R.id.tv_play_challenge_points_diff);
                pointsDiffText.setTypeface(AppFonts.getInstance().condensedBoldTypeface);
                DrawableUtils.tintGradientBackground(pointsDiffText, getResources().getColor(R.color.colorTextWhite));
                questionTitleText = findViewById(R.id.tv_play_question_title);
                questionTitleText.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
                answerCorrectionText = findViewById(R.id.tv_play_answer_correction);
                answerCorrectionText.setTypeface(AppFonts.getInstance().condensedBoldTypeface);
                // Buttons are added in the order 1, 2, 3, 4. Callers of getAnswerButtons can rely
                // on the index matching the button number minus one.
                answerButtons = new ArrayList<>();
                Button answer1 = findViewById(R.id.btn_play_answer1);
                answer1.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
                answerButtons.add(answer1);
                Button answer2 = findViewById(R.id.btn_play_answer2);
                answer2.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
                answerButtons.add(answer2);
                Button answer3 = findViewById(R.id.btn_play_answer3);
                answer3.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
                answerButtons.add(answer3);
                Button answer4 = findViewById(R.id.btn_play_answer4);
                answer4.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
                answerButtons.add(answer4);
                extraTimeOptionContainer = findViewById(R.id.container_play_option_extra_time);
                simplifyOptionContainer = findViewById(R.id.container_play_option_simply);
                solveOptionContainer = findViewById(R.id.container_play_option_solve);
                extraTimeOptionText = findViewById(R.id.tv_play_option_extra_time);
                extraTimeOptionText.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
                extraTimeOptionText.setText(TranslationUtils.getTranslation(R.string.TR_TIEMPO_EXTRA));
                simplifyOptionText = findViewById(R.id.tv_play_option_simply);
                simplifyOptionText.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
                simplifyOptionText.setText(TranslationUtils.getTranslation(R.string.TR_SIMPLIFICAR));
                solveOptionText = findViewById(R.id.tv_play_option_solve);
                solveOptionText.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
                solveOptionText.setText(TranslationUtils.getTranslation(R.string.TR_RESOLVER));
                extraTimeOptionImage = findViewById(R.id.iv_option_extra_tima);
                simplifyOptionImage = findViewById(R.id.iv_option_simplify);
                solveOptionImage = findViewById(R.id.iv_option_solve);

                contentContainer = findViewById(R.id.content_container);
                // The play area stays hidden until questions arrive. Only the progress overlay is
                // visible during the request.
                contentContainer.setVisibility(View.GONE);

                topContainer = findViewById(R.id.container_play_top);
                questionsContainer = findViewById(R.id.container_play_questions);
                headerLayout = findViewById(R.id.layout_header);
                optionsContainer = findViewById(R.id.container_play_options);
                questionScrollLayout = findViewById(R.id.container_question);

                ViewGroup progressHeader = findViewById(R.id.container_progress_challenge_header);
                progressHeader.setBackgroundColor(configuration.getColorValue());

                challengeProgressContainer = findViewById(R.id.relative_play_challenge_progress);

                progressRatingBar = findViewById(R.id.ratingbar_progress_challenge_points);
                // The rating bar's progress drawable is cast to LayerDrawable, so a layout that
                // gives it another drawable type throws ClassCastException here. Layers 1 and 2
                // get the error colour. Layer 0 gets the theme colour at alpha 120 out of 255, so
                // it reads as a faint track.
                int error_color = configuration.getErrorColorValue();
                int color = configuration.getColorValue();
                int backgroundAlpha = 120;
                color = DrawableUtils.applyAlpha(color, backgroundAlpha);
                LayerDrawable stars = (LayerDrawable) progressRatingBar.getProgressDrawable();
                stars.getDrawable(2).setColorFilter(error_color, PorterDuff.Mode.SRC_ATOP);
                stars.getDrawable(1).setColorFilter(error_color, PorterDuff.Mode.SRC_ATOP);
                stars.getDrawable(0).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

                TextView progressTitle = findViewById(R.id.tv_progress_challenge_title);
                Strings.setStyledText(progressTitle, AppFonts.getInstance().condensedRegularTypeface, R.string.TR_ATENCION);
                progressTitle.setTextColor(configuration.getErrorColorValue());

                progressSubtitleText = findViewById(R.id.tv_progress_challenge_subtitle);
                progressSubtitleText.setTypeface(AppFonts.getInstance().lightTypeface);
                progressSubtitleText.setTextColor(configuration.getErrorColorValue());

                progressPointsText = findViewById(R.id.tv_progress_challenge_points);
                progressPointsText.setTypeface(AppFonts.getInstance().italicTypeface);
                progressPointsText.setTextColor(configuration.getErrorColorValue());
                progressPointsContainer = findViewById(R.id.container_progress_challenge_points);
                progressCreatorAvatar = findViewById(R.id.cimg_progress_challenge_user_creator);
                progressCreatorAvatar.setBorder(true);
                progressCreatorAvatar.setBorderColor(getResources().getColor(R.color.colorSelfUserGame));
                creatorBackgroundView = findViewById(R.id.view_play_challenge_user_creator_background);
                progressPlayerAvatar = findViewById(R.id.cimg_progress_challenge_user_player);
                progressPlayerAvatar.setBorder(true);
                progressPlayerAvatar.setBorderColor(getResources().getColor(R.color.colorOpponentUserGame));
                playerBackgroundView = findViewById(R.id.view_play_challenge_user_player_background);
                acceptChallengeButton = findViewById(R.id.btn_progress_challenge_accept);
                // Kept disabled until the NEW_CHALLENGE success branch enables it.
                acceptChallengeButton.setEnabled(false);
                acceptChallengeButton.setTextColor(configuration.getErrorColorValue());

                ImageView closeButton = findViewById(R.id.img_dialog_challenge_cancel);
                // Tapping the close button runs FinishChallengeListener. The button is shown only
                // when the activity was started with EXTRA_IS_REQUEST set to true.
                closeButton.setOnClickListener(new FinishChallengeListener(this));
                closeButton.setVisibility(isRequest ? View.VISIBLE : View.GONE);
                progressWebView = findViewById(R.id.webview_progress_challenge);
                progressWebView.setVisibility(View.VISIBLE);
                // The chart page is never taken from cache: the cache and history are cleared, app
                // cache is off, and the cache mode is LOAD_NO_CACHE. Each load therefore fetches
                // fresh data with the current token.
                progressWebView.clearCache(true);
                progressWebView.clearHistory();
                progressWebView.getSettings().setJavaScriptEnabled(true);
                progressWebView.getSettings().setLoadWithOverviewMode(true);
                progressWebView.getSettings().setUseWideViewPort(true);
                progressWebView.setScrollbarFadingEnabled(true);
                progressWebView.getSettings().setAppCacheEnabled(false);
                progressWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                //SCROLL ANSWERS
                answersScrollView = findViewById(R.id.sv_game_answers);
                // Page navigation and touch handling for the chart are delegated to these two
                // helper objects.
                progressWebView.setWebViewClient(new UrlFilterWebViewClient());
                progressWebView.setOnTouchListener(new MoveTouchListener());
                finishProgressLayout = findViewById(R.id.container_finish_progress);
                ProgressWheel progress = findViewById(R.id.progress_view_loading);
                progress.setBarColor(configuration.getColorValue());

                //BODY CONTAINERS
                questionTranslucentContainer = findViewById(R.id.container_question_translucent);
                progressQuestionsContainer = findViewById(R.id.container_progress_questions);
                progressQuestionTypeImage = findViewById(R.id.img_progress_question_type);
                progressQuestionCounter = findViewById(R.id.tv_progress_question_progress);
                progressQuestionCounter.setTypeface(AppFonts.getInstance().condensedRegularTypeface);

                multimediaArrowImage = findViewById(R.id.img_play_question_arrow_multimedia);
                multimediaContainer = findViewById(R.id.container_multimedia);
                //IMAGE CONTENT
                multimediaImageContainer = findViewById(R.id.container_multimedia_image);
                multimediaImage = findViewById(R.id.img_multimedia_image);
                multimediaImageProgress = findViewById(R.id.progress_multimedia_image);
                //IMAGE DETAIL CONTENT
                multimediaImageDetailContainer = findViewById(R.id.container_multimedia_image_detail);
                multimediaImageDetail = findViewById(R.id.img_multimedia_image_detail);
                multimediaImageDetailProgress = findViewById(R.id.progress_multimedia_image_detail);
                multimediaImageDetailClose = findViewById(R.id.img_multimedia_image_detail_close);
                //VIDEO CONTENT
                videoSurfaceContainer = findViewById(R.id.container_surface);
                videoSurface = findViewById(R.id.video_player_multimedia_video);
                videoControlImage = findViewById(R.id.img_multimedia_video_control);
                videoProgress = findViewById(R.id.progress_multimedia_video);
                videoSeekBar = findViewById(R.id.seekbar_multimedia_video);
                videoSeekBar.setPadding(0, 0, 0, 0);
                fakeVideoView = findViewById(R.id.view_multimedia_fake_video);

                //AUDIO CONTENT
                audioContainer = findViewById(R.id.container_multimedia_audio);
                audioSoundImage = findViewById(R.id.img_multimedia_audio_sound);
                audioControlImage = findViewById(R.id.img_multimedia_audio_control);
                audioFrequencyProgress = findViewById(R.id.progress_multimedia_audio_frequency);
                audioProgress = findViewById(R.id.progress_multimedia_audio);
                audioSeekBar = findViewById(R.id.seekbar_multimedia_audio);
                audioSeekBar.setPadding(0, 0, 0, 0);
                fakeView = findViewById(R.id.view_multimedia_fake);

                //FREE TEXT CONTENT
                freeTextContainer = findViewById(R.id.container_play_free_text);
                freeTextInnerContainer = findViewById(R.id.container_play_free_text_in);
                freeTextWrapper = findViewById(R.id.container_play_free_text_in_wrapper);
                TextView freeTextTitle = findViewById(R.id.tv_play_free_text_title);
                freeTextTitle.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
                freeTextTitle.setText(TranslationUtils.getTranslation(R.string.TR_ESCRIBE_LA_RESPUESTA));
                freeTextCorrectText = findViewById(R.id.tv_play_free_text_correct);
                freeTextCorrectText.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
                freeTextEditText = findViewById(R.id.et_play_free_text);
                freeTextEditText.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
                freeTextView = findViewById(R.id.view_play_free_text);
                freeTextCountText = findViewById(R.id.tv_play_free_text_count);
                freeTextCountText.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
                freeTextValidateButton = findViewById(R.id.btn_play_free_validate);
                freeTextValidateButton.setText(TranslationUtils.getTranslation(R.string.TR_VALIDAR));

                // IMAGE ANSWER CONTENT
                imageAnswersContainer = findViewById(R.id.container_play_image_answers);
                imageAnswer1Container = findViewById(R.id.container_play_image_answer_1);
                answer1CenterImage = findViewById(R.id.img_play_image_answer_1_center);
                answer1CropImage = findViewById(R.id.img_play_image_answer_1_crop);
                answer1ResponseImage = findViewById(R.id.img_play_image_answer_response_1);
                answer1ShowImage = findViewById(R.id.img_play_image_answer_show_1);
                imageAnswer2Container = findViewById(R.id.container_play_image_answer_2);
                answer2CenterImage = findViewById(R.id.img_play_image_answer_2_center);
                answer2CropImage = findViewById(R.id.img_play_image_answer_2_crop);
                answer2ResponseImage = findViewById(R.id.img_play_image_answer_response_2);
                answer2ShowImage = findViewById(R.id.img_play_image_answer_show_2);
                imageAnswer3Container = findViewById(R.id.container_play_image_answer_3);
                answer3CenterImage = findViewById(R.id.img_play_image_answer_3_center);
                answer3CropImage = findViewById(R.id.img_play_image_answer_3_crop);
                answer3ResponseImage = findViewById(R.id.img_play_image_answer_response_3);
                answer3ShowImage = findViewById(R.id.img_play_image_answer_show_3);
                imageAnswer4Container = findViewById(R.id.container_play_image_answer_4);
                answer4CenterImage = findViewById(R.id.img_play_image_answer_4_center);
                answer4CropImage = findViewById(R.id.img_play_image_answer_4_crop);
                answer4ResponseImage = findViewById(R.id.img_play_image_answer_response_4);
                answer4ShowImage = findViewById(R.id.img_play_image_answer_show_4);
                // SIMPLE ANSWER CONTENT
                simpleAnswer1Container = findViewById(R.id.container_play_image_answer_1_simple);
                simpleAnswer1CenterImage = findViewById(R.id.img_play_image_answer_1_s_center);
                simpleAnswer1CropImage = findViewById(R.id.img_play_image_answer_1_s_crop);
                simpleAnswer1ResponseImage = findViewById(R.id.img_play_image_answer_response_1_s);
                simpleAnswer1ShowImage = findViewById(R.id.img_play_image_answer_show_1_s);
                simpleAnswer2Container = findViewById(R.id.container_play_image_answer_2_simple);
                simpleAnswer2CenterImage = findViewById(R.id.img_play_image_answer_2_s_center);
                simpleAnswer2CropImage = findViewById(R.id.img_play_image_answer_2_s_crop);
                simpleAnswer2ResponseImage = findViewById(R.id.img_play_image_answer_response_2_s);
                simpleAnswer2ShowImage = findViewById(R.id.img_play_image_answer_show_2_s);
                //HOTSPOT CONTENT
                hotspotContainer = findViewById(R.id.container_play_hotspot);
                hotspotImage = findViewById(R.id.img_play_hotspot);
                hotspotPercentLayout = findViewById(R.id.percent_layout_hotspot);
                hotspotDetailPercentLayout = findViewById(R.id.percent_layout_hotspot_detail);
                hotspotShowImage = findViewById(R.id.img_play_hotspot_show);
                hotspotZone1Image = findViewById(R.id.img_play_hotspot_zone_1);
                hotspotZone2Image = findViewById(R.id.img_play_hotspot_zone_2);
                hotspotZone3Image = findViewById(R.id.img_play_hotspot_zone_3);
                hotspotZone4Image = findViewById(R.id.img_play_hotspot_zone_4);
                hotspotDetailContainer = findViewById(R.id.container_hotspot_image_detail);
                hotspotDetailImage = findViewById(R.id.img_play_hotspot_detail);
                hotspotDetailCloseButton = findViewById(R.id.img_hotspot_image_detail_close);
                hotspotDetailZone1Image = findViewById(R.id.img_play_hotspot_detail_zone_1);
                hotspotDetailZone2Image = findViewById(R.id.img_play_hotspot_detail_zone_2);
                hotspotDetailZone3Image = findViewById(R.id.img_play_hotspot_detail_zone_3);
                hotspotDetailZone4Image = findViewById(R.id.img_play_hotspot_detail_zone_4);

                //DIVIDERS
                dividerTop = findViewById(R.id.divider_line_top);
                dividerMiddle = findViewById(R.id.divider_line_middle);
                dividerBottom = findViewById(R.id.divider_line_bottom);
                dividerFirstLine = findViewById(R.id.divider_line_first_line);
                dividerSecondLine = findViewById(R.id.divider_line_second_line);
                hotspotDividerBottom = findViewById(R.id.divider_hotspot_line_bottom);
                hotspotDividerTop = findViewById(R.id.divider_hotspot_line_top);


                // Must be created before executeRequest below, because every success path in
                // onSuccess posts to it.
                mainHandler = new Handler();
                // Logs a PLAY / NEW_CHALLENGE analytics event carrying the session's user id, on
                // every successful setup, including resumes.
                AnalyticsTracker.getInstance().dispatchEvent("PLAY", "NEW_CHALLENGE", String.valueOf(SessionManager.getInstance().getUserId()));

                int points = userPoints;
                int roundChallengePoints = roundPoints;
                ProfileRecordBase creatorProfile = SessionManager.getInstance().getCurrentUser();
                User opponentProfile = challenge;

                // Pill-shaped background in the theme colour. The same helper with a radius of 10
                // styles the accept button further down.
                progressPointsContainer.setBackground(DrawableUtils.buttonBackground(configuration.getColorValue(), 0, 300));

                // Formats the points with the device locale. If the translated pattern holds a
                // conversion the formatter rejects, the fallback replaces each literal %s with the
                // formatted points. A pattern without %s is then shown unchanged.
                try {
                    progressPointsText.setText(String.format(getResources().getConfiguration().locale, TranslationUtils.getTranslation(R.string.TR_X_PUNTOS), PointsFormatter.format(this, points)));
                }  catch (UnknownFormatConversionException e) {
                    progressPointsText.setText(TranslationUtils.getTranslation(R.string.TR_X_PUNTOS).replace("%s", PointsFormatter.format(this, points)));
                }
                // Three stars with a maximum of 3, so each point fills one whole star. A
                // roundPoints of 2 shows two filled stars. ProgressBar clamps values outside 0 to
                // 3.
                progressRatingBar.setNumStars(3);
                progressRatingBar.setMax(3);
                progressRatingBar.setProgress(roundChallengePoints);

                // safeString wraps the icon value before loading, and the placeholder drawable is
                // the fallback image for both avatars.
                ImageLoader.getInstance().loadImage(progressCreatorAvatar, StringUtils.safeString(creatorProfile.getIcon()), R.drawable.ic_placeholder);
                ImageLoader.getInstance().loadImage(progressPlayerAvatar, StringUtils.safeString(opponentProfile.getIcon()), R.drawable.ic_placeholder);

                // The subtitle wording depends on who started the challenge. Both forms insert the
                // opponent's display name and use the same %s replacement fallback as the points
                // text.
                if (isChallengeCreator) {
                    try {
                        progressSubtitleText.setText(String.format(TranslationUtils.getTranslationFormatted(R.string.TR_PLACEHOLDER_HAS_RETADO), opponentProfile.getDisplayName()));
                    }  catch (UnknownFormatConversionException e) {
                        progressSubtitleText.setText(TranslationUtils.getTranslationFormatted(R.string.TR_PLACEHOLDER_HAS_RETADO).replace("%s", opponentProfile.getDisplayName()));
                    }
                } else {
                    try {
                        progressSubtitleText.setText(String.format(TranslationUtils.getTranslationFormatted(R.string.TR_PLACEHOLDER_TE_HA_RETADO), opponentProfile.getDisplayName()));
                    }  catch (UnknownFormatConversionException e) {
                        progressSubtitleText.setText(TranslationUtils.getTranslationFormatted(R.string.TR_PLACEHOLDER_TE_HA_RETADO).replace("%s", opponentProfile.getDisplayName()));
                    }
                }
                acceptChallengeButton.setBackground(DrawableUtils.buttonBackground(configuration.getColorValue(), 10, 300));
                acceptChallengeButton.setText(TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
                acceptChallengeButton.setTypeface(AppFonts.getInstance().mediumTypeface);
                // The listener receives this activity. It becomes clickable only once the button
                // is enabled after questions load.
                acceptChallengeButton.setOnClickListener(new HideOverlayClickListener(this));

                // Posting to the web view's queue runs SquareLayoutRunnable after the pending
                // layout pass, when the view has been measured.
                progressWebView.post(new SquareLayoutRunnable(this));
                challengeProgressContainer.setVisibility(View.VISIBLE);

                // The stored session value from SessionManager is the first argument of every
                // request this activity sends.
                String serviceUser = SessionManager.getInstance().getStoredValue();
                ServiceRequest serviceRequest;
                // Three cases decide the request. With no resume id, a creator asks for a new
                // challenge against the opponent. A non-creator joins challengeId. Any other
                // resume id calls the resume endpoint.
                if (resumeChallengeId == Long.MIN_VALUE) {
                    if (isChallengeCreator) {
                        // A userId equal to defaultCode (0) is sent as Long.MIN_VALUE. Any other
                        // id is sent as is, together with the opponent's id and roundPoints.
                        if (userId == defaultCode) {
                            serviceRequest = new ApiRequest(serviceUser, challenge.getId(), roundPoints, Long.MIN_VALUE);
                        } else {
                            serviceRequest = new ApiRequest(serviceUser, challenge.getId(), roundPoints, userId);
                        }
                    } else {
                        // A non-creator sends only the existing challenge id. This uses the
                        // three-argument constructor with 4 as its last argument.
                        serviceRequest = new ApiRequest(serviceUser, challengeId, 4);
                    }
                } else {
                    // Same constructor as the join case, but the url is overwritten afterwards so
                    // the request goes to CHALLENGE_RESUME with the resume id.
                    serviceRequest = new ApiRequest(serviceUser, resumeChallengeId, 4);
                    serviceRequest.url = ApiEndpoints.CHALLENGE_RESUME;
                }
                // Whichever branch was taken, the response is parsed by the same ResponseParser(4)
                // and comes back through onSuccess.
                executeRequest(serviceRequest, new ResponseParser(4), this);
            } else {
                showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            }
        } else {
            showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and does nothing, so a challenge cannot be left with the back key. The
        // close button is the only exit offered. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Reads the orientation from the resources' current configuration rather than the config
        // argument. Portrait and landscape both forward that value to the controller. Undefined or
        // other values are ignored, and nothing happens before the controller exists.
        int orientation = getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (gameController != null) {
                    gameController.onLayoutReady(orientation);
                }
                AppLogger.logMessage("SCREEN_PORTRAIT");
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                if (gameController != null) {
                    gameController.onLayoutReady(orientation);
                }
                AppLogger.logMessage("SCREEN_LANDSCAPE");
                break;
            default:
                break;
        }
    }

    public final void sendChallenge(ChallengeRequest r) {
        // Stored before sending, so that the failure dialog in onSuccess can retry with exactly
        // this request.
        pendingChallenge = r;
        String serviceUser = SessionManager.getInstance().getStoredValue();
        // Uses the fully qualified app.api ApiRequest and ResponseParser, which are different
        // classes from the imported editor ApiRequest used in onCreate. The request carries the
        // answers, the challenge id and the used bonuses.
        executeRequest(new app.api.ApiRequest(serviceUser, r.answers, r.challengeId, r.bonus), new app.api.ResponseParser(2), this);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_challenge_game;
    }

    @Override
    public final void resetViews() {

    }

    @Override
    public final void onSuccess(final String type, final ServiceResponse ob) {
        // If the base class's handling throws, the stack trace is printed and the response is
        // dropped entirely: no dialog, no finish, no state change.
        try {
            super.onSuccess(type, ob);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Maintenance and version errors are checked before the success flag, so they win even
        // when success is true. Both only show a dialog, and the activity stays open.
        if (ob.serviceUnavailable) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logMessage("[ChallengeGameActivity] appInMaintenance");
                    DialogUtils.showMaintenanceDialog(ChallengeGameActivity.this);
                }
            });
        } else if (ob.versionError) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logJoined("[ChallengeGameActivity] received version_error: ", Boolean.toString(ob.versionError));
                    DialogUtils.showUpdateDialog(ChallengeGameActivity.this);
                }
            });
        } else if (Boolean.TRUE.equals(ob.success)) {
            switch (type) {
                case "CHART_TOKEN":
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The cast assumes the parser returns a ChartResponse for this type. A
                            // different class would throw ClassCastException inside the posted
                            // runnable, on the UI thread.
                            ChartResponse cr = (ChartResponse) ob;
                            // the chart is built from the lower of both scores
                            Integer creatorAxis = chartPointsFirst > chartPointsSecond ? chartPointsSecond : chartPointsFirst;
                            // With chartPointsFirst at 120 and chartPointsSecond at 80, the axis
                            // value is 80. Equal scores use chartPointsFirst. The URL also
                            // includes the opponent's id and the token from the response.
                            final String url = SocketUrlBuilder.buildSocketUrl("semi", creatorAxis, null, "white", challenge.getId(), null, cr.token, null);
                            AppLogger.logMessage("CHART_URL: " + url);
                            // The URL is loaded in a second runnable posted to the same handler,
                            // so it runs after everything already queued on the main thread.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressWebView.loadUrl(url);
                                    // An initial scale of 1 together with the overview mode set in
                                    // onCreate lets the page be laid out at its own width and
                                    // zoomed out to fit. Software layer rendering is set along
                                    // with it.
                                    progressWebView.setInitialScale(1);
                                    progressWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                }
                            });
                        }
                    });

                    break;
                case "NEW_CHALLENGE":
                    // Imported app.game GameResponse. It carries the questions, gameId,
                    // opponentPoints and wildcards read below.
                    final GameResponse newChallengeResponse = (GameResponse) ob;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            List<QuestionSet> questions = newChallengeResponse.questions;
                            // Null and empty question lists are both treated as too few questions:
                            // the activity shows that message and finishes, and no controller is
                            // created.
                            if(questions != null && questions.size()>0) {
                                contentContainer.setVisibility(View.VISIBLE);

                                // From here on, challengeId is the server's game id. For a creator
                                // it replaces 0, for a joiner it replaces the id from GameSession.
                                // refreshViews sends answers against this value.
                                challengeId = newChallengeResponse.gameId;
                                // The activity is passed both as the context and as the
                                // QuizScreenViews provider. mainHandler is shared, so the
                                // controller's work runs on the same main-thread queue.
                                gameController = new ChallengeQuizFragment(ChallengeGameActivity.this, mainHandler, ChallengeGameActivity.this);

                                gameController.setQuestions(newChallengeResponse.questions);
                                gameController.loadSettings(currentUser);
                                // The order matters to readers of the controller: questions, then
                                // settings from the current session, then the opponent profile.
                                // All three are set before the accept button becomes usable.
                                gameController.quizSession = challenge;
                                // Integer.MIN_VALUE means the response had no opponent score. Any
                                // other value is only logged.
                                if (newChallengeResponse.opponentPoints != Integer.MIN_VALUE) {
                                    AppLogger.logMessage("Opponent Points: " + newChallengeResponse.opponentPoints);
                                }
                                // Enabling the accept button here, after the controller is set up,
                                // makes sure its listener never runs without a controller.
                                acceptChallengeButton.setEnabled(true);

                                // When the response has no wildcards map, the controller's
                                // opponentBonus is left as it was.
                                Map<String, Integer> opponentBonus = newChallengeResponse.wildcards;
                                if (opponentBonus != null) {
                                    gameController.opponentBonus = opponentBonus;
                                }

                            }else{
                                showMessageAndFinish(ChallengeGameActivity.this, TranslationUtils.getTranslation(R.string.TR_NO_EXISTEN_SUFICIENTES_PREGUNTAS_DE_ESTA_CATEGORIA));
                            }
                        }
                    });

                    break;
                case "SEND_CHALLENGE_GAME":
                    // Fully qualified app.net.request GameResponse, which is a different class
                    // from the imported one. Its game field holds the finished challenge's result.
                    final app.net.request.GameResponse r = (app.net.request.GameResponse) ob;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ChallengeData result = r.game;
                            // A nonzero gameResult posts a ChallengeResumeTask. Zero clears the
                            // shared GameSession and opens the resume dialog. GameSession is reset
                            // only in the zero case.
                            if (result.gameResult != 0) {
                                mainHandler.post(new ChallengeResumeTask(ChallengeGameActivity.this, result));
                            } else {
                                GameSession.reset();
                                ChallengeResumeDialog dialogFragment =
                                        ChallengeResumeDialog.newInstance(ChallengeGameActivity.this, result);
                                // When the dialog reports back through ReadyListener, onReady
                                // finishes this activity.
                                dialogFragment.resultListener = ChallengeGameActivity.this;
                                // show can throw, for example when the fragment manager's state is
                                // already saved. The exception is only printed, and the activity
                                // then stays on the finish overlay.
                                try {
                                    dialogFragment.show(getSupportFragmentManager(), "CHALLENGE_GAME_RESUME_1");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Cleared on both paths. A later failure dialog would then retry with
                            // null, so retry only makes sense before a success.
                            pendingChallenge = null;
                        }
                    });


                    break;
                default:
                    break;
            }
        } else {
            // Unlike the success branch, failure handling runs directly on the thread that
            // delivered the callback, without going through mainHandler.
            switch (type) {
                case "SEND_CHALLENGE_GAME":
                    showConfirmDialog(ChallengeGameActivity.this, TranslationUtils.getTranslation(R.string.TR_TITULO_ALERTA_ERROR), StringUtils.isEmpty(ob.message) ? TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION_DEL_RETO) : ob.message, TranslationUtils.getTranslation(R.string.TR_REINTENTAR), TranslationUtils.getTranslation(R.string.TR_CANCELAR), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry resends pendingChallenge, the request stored by the last
                            // sendChallenge call. Cancel only closes the dialog.
                            sendChallenge(pendingChallenge);
                        }
                    });
                    break;
                case "NEW_CHALLENGE":
                    // An empty message gives a generic question-loading error. The two known codes
                    // map to translated texts. Any other message is shown to the user unchanged.
                    // Every case finishes the activity.
                    if (StringUtils.isEmpty(ob.message)) {
                        showMessageAndFinish(ChallengeGameActivity.this, TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_PREGUNTAS));
                    } else {
                        if (ob.message.equals("INSUFFICIENT_POINTS")) {
                            showMessageAndFinish(ChallengeGameActivity.this, TranslationUtils.getTranslation(R.string.TR_PUNTOS_INSUFICIENTES));
                        } else if (ob.message.equals("OPPONENT_INSUFFICIENT_POINTS")) {
                            showMessageAndFinish(ChallengeGameActivity.this, TranslationUtils.getTranslation(R.string.TR_PUNTOS_INSUFICIENTES_OPONENTE));
                        } else {
                            showMessageAndFinish(ChallengeGameActivity.this, ob.message);
                        }
                    }
                    break;
                default:
                    // Covers failed CHART_TOKEN responses and any other type: a generic
                    // challenge-info error, and the activity finishes.
                    showMessageAndFinish(ChallengeGameActivity.this, TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION_DEL_RETO));
                    Log.e("ChallengeGameActivity", "onCallObtained");
                    break;
            }
        }
    }

    @Override
    public final void onError(ErrorResponse error) {
        // Any transport-level error, for any request, ends the challenge with the generic
        // challenge-info message. No retry is offered here.
        Log.e("ChallengeGameActivity", "onError");
        showMessageAndFinish(ChallengeGameActivity.this, TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION_DEL_RETO));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Media controls are forwarded to the controller only once it exists. Before questions
        // arrive there is no media to release, pause or resume.
        if (gameController != null) {
            gameController.releaseMedia();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (gameController != null) {
            gameController.pauseMedia();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (gameController != null) {
            gameController.resumeMedia();
        }
    }

    @Override
    public final void onReady() {
        // Called by the ChallengeResumeDialog through resultListener, and it closes the challenge
        // screen.
        AppLogger.logMessage("Dialog dismiss in activity");
        finish();
    }

    @Override
    public final void refreshViews() {
        // Needs gameController to be non-null; there is no null check. Both collections are read
        // from the controller at call time and go straight into the request.
        ArrayList<QuestionAnswer> answer = gameController.answers;
        HashMap<String, Integer> bonus = gameController.usedBonus;
        for (QuestionAnswer answer1 : answer) {
            AppLogger.logMessage("Answer: " + answer1.toString());
        }
        // Shows the finish overlay first, then sends the answers against the challengeId set from
        // gameId. The result comes back through the SEND_CHALLENGE_GAME branches of onSuccess.
        finishProgressLayout.setVisibility(View.VISIBLE);
        // SEND CHALLENGE GAME
        sendChallenge(new ChallengeRequest(answer, challengeId, bonus));
    }

    @Override
    public final CustomAnswersScrollView getAnswersScrollView() {
        // Like every getter below, this returns the field bound in onCreate. It is null if
        // onCreate left through one of its error exits.
        return answersScrollView;
    }

    @Override
    public final View getDividerTop() {
        return dividerTop;
    }

    @Override
    public final ImageView getVideoControlImage() {
        return videoControlImage;
    }

    @Override
    public final ProgressBar getVideoProgress() {
        return videoProgress;
    }

    @Override
    public final ImageView getHotspotShowImage() {
        return hotspotShowImage;
    }

    @Override
    public final ViewGroup getMultimediaImageDetailContainer() {
        return multimediaImageDetailContainer;
    }

    @Override
    public final ImageView getHotspotDetailCloseButton() {
        return hotspotDetailCloseButton;
    }

    @Override
    public final ImageView getMultimediaImage() {
        return multimediaImage;
    }

    @Override
    public final ImageView getAudioControlImage() {
        return audioControlImage;
    }

    @Override
    public final ViewGroup getContentContainer() {
        return contentContainer;
    }

    @Override
    public final View getDividerBottom() {
        return dividerBottom;
    }

    @Override
    public final ImageView getAnswer2CenterImage() {
        return answer2CenterImage;
    }

    @Override
    public final ImageView getHotspotDetailImage() {
        return hotspotDetailImage;
    }

    @Override
    public final ImageView getAudioSoundImage() {
        return audioSoundImage;
    }

    @Override
    public final ImageView getSimpleAnswer1CropImage() {
        return simpleAnswer1CropImage;
    }

    @Override
    public final ImageView getSimpleAnswer1CenterImage() {
        return simpleAnswer1CenterImage;
    }

    @Override
    public final List<Button> getAnswerButtons() {
        // Returns the same list instance built in onCreate, not a copy, so changes made by the
        // caller show up in answerButtons too.
        return answerButtons;
    }

    @Override
    public final ImageView getAnswer2CropImage() {
        return answer2CropImage;
    }

    @Override
    public final ImageView getAnswer4ResponseImage() {
        return answer4ResponseImage;
    }

    @Override
    public final ImageView getAnswer2ShowImage() {
        return answer2ShowImage;
    }

    @Override
    public final ImageView getAnswer2ResponseImage() {
        return answer2ResponseImage;
    }

    @Override
    public final ImageView getMultimediaImageDetailClose() {
        return multimediaImageDetailClose;
    }

    @Override
    public final TextView getFreeTextCountText() {
        return freeTextCountText;
    }

    @Override
    public final ImageView getSimplifyOptionImage() {
        return simplifyOptionImage;
    }

    @Override
    public final ProgressBar getMultimediaImageProgress() {
        return multimediaImageProgress;
    }

    @Override
    public final View getHotspotPercentLayout() {
        // The PercentRelativeLayout is returned as a plain View, so callers need a cast to use
        // percent-layout features.
        return hotspotPercentLayout;
    }

    @Override
    public final ProgressBar getAudioFrequencyProgress() {
        return audioFrequencyProgress;
    }

    @Override
    public final View getDividerMiddle() {
        return dividerMiddle;
    }

    @Override
    public final ViewGroup getImageAnswer1Container() {
        return imageAnswer1Container;
    }

    @Override
    public final ViewGroup getImageAnswer3Container() {
        return imageAnswer3Container;
    }

    @Override
    public final ImageView getHotspotDetailZone4Image() {
        return hotspotDetailZone4Image;
    }

    @Override
    public final ImageView getAnswer1ResponseImage() {
        return answer1ResponseImage;
    }

    @Override
    public final ImageView getAnswer4CropImage() {
        return answer4CropImage;
    }

    @Override
    public final ViewGroup getOptionsContainer() {
        return optionsContainer;
    }

    @Override
    public final ViewGroup getTopContainer() {
        // The top container is typed as LinearLayout in this class but exposed as ViewGroup,
        // matching the other container getters.
        return topContainer;
    }

    @Override
    public final ProgressBar getAudioProgress() {
        return audioProgress;
    }

    @Override
    public final ImageView getSimpleAnswer2ShowImage() {
        return simpleAnswer2ShowImage;
    }

    @Override
    public final ImageView getExtraTimeOptionImage() {
        return extraTimeOptionImage;
    }

    @Override
    public final EditText getFreeTextEditText() {
        return freeTextEditText;
    }

    @Override
    public final SeekBar getVideoSeekBar() {
        return videoSeekBar;
    }

    @Override
    public final ViewGroup getSolveOptionContainer() {
        return solveOptionContainer;
    }

    @Override
    public final ViewGroup getSimplifyOptionContainer() {
        return simplifyOptionContainer;
    }

    @Override
    public final Button getFreeTextValidateButton() {
        return freeTextValidateButton;
    }

    @Override
    public final ImageView getAnswer3CenterImage() {
        return answer3CenterImage;
    }

    @Override
    public final ProgressBar getMultimediaImageDetailProgress() {
        return multimediaImageDetailProgress;
    }

    @Override
    public final TextView getProgressQuestionCounter() {
        return progressQuestionCounter;
    }

    @Override
    public final TextView getSimplifyOptionText() {
        return simplifyOptionText;
    }

    @Override
    public final View getDividerFirstLine() {
        return dividerFirstLine;
    }

    @Override
    public final TextView getExtraTimeOptionText() {
        return extraTimeOptionText;
    }

    @Override
    public final ImageView getHotspotZone3Image() {
        return hotspotZone3Image;
    }

    @Override
    public final ViewGroup getHotspotContainer() {
        return hotspotContainer;
    }

    @Override
    public final ImageView getHotspotDetailZone2Image() {
        return hotspotDetailZone2Image;
    }

    @Override
    public final ImageView getSimpleAnswer1ResponseImage() {
        return simpleAnswer1ResponseImage;
    }

    @Override
    public final ImageView getSimpleAnswer2CenterImage() {
        return simpleAnswer2CenterImage;
    }

    @Override
    public final ImageView getAnswer1CropImage() {
        return answer1CropImage;
    }

    @Override
    public final View getDividerSecondLine() {
        return dividerSecondLine;
    }

    @Override
    public final View getHotspotDividerBottom() {
        return hotspotDividerBottom;
    }

    @Override
    public final View getHotspotDetailPercentLayout() {
        return hotspotDetailPercentLayout;
    }

    @Override
    public final View getHotspotDividerTop() {
        return hotspotDividerTop;
    }

    @Override
    public final ViewGroup getQuestionTranslucentContainer() {
        return questionTranslucentContainer;
    }

    @Override
    public final TextView getPointsDiffText() {
        return pointsDiffText;
    }

    @Override
    public final RelativeScrollLayout getQuestionScrollLayout() {
        return questionScrollLayout;
    }

    @Override
    public final View getFreeTextView() {
        return freeTextView;
    }

    @Override
    public final ViewGroup getFreeTextInnerContainer() {
        return freeTextInnerContainer;
    }

    @Override
    public final ViewGroup getHeaderLayout() {
        return headerLayout;
    }

    @Override
    public final ImageView getAnswer3CropImage() {
        return answer3CropImage;
    }

    @Override
    public final View getFakeVideoView() {
        return fakeVideoView;
    }

    @Override
    public final SurfaceView getVideoSurface() {
        return videoSurface;
    }

    @Override
    public final TextView getQuestionTitleText() {
        return questionTitleText;
    }

    @Override
    public final ViewGroup getExtraTimeOptionContainer() {
        return extraTimeOptionContainer;
    }

    @Override
    public final ViewGroup getHotspotDetailContainer() {
        return hotspotDetailContainer;
    }

    @Override
    public final View getFakeView() {
        return fakeView;
    }

    @Override
    public final ImageView getAnswer1ShowImage() {
        return answer1ShowImage;
    }

    @Override
    public final ImageView getHotspotZone2Image() {
        return hotspotZone2Image;
    }

    @Override
    public final ZoomableImageView getMultimediaImageDetail() {
        return multimediaImageDetail;
    }

    @Override
    public final ViewGroup getVideoSurfaceContainer() {
        return videoSurfaceContainer;
    }

    @Override
    public final TextView getFreeTextCorrectText() {
        return freeTextCorrectText;
    }

    @Override
    public final ViewGroup getAudioContainer() {
        return audioContainer;
    }

    @Override
    public final ImageView getAnswer4ShowImage() {
        return answer4ShowImage;
    }

    @Override
    public final ViewGroup getMultimediaImageContainer() {
        return multimediaImageContainer;
    }

    @Override
    public final TextView getSolveOptionText() {
        return solveOptionText;
    }

    @Override
    public final SeekBar getAudioSeekBar() {
        return audioSeekBar;
    }

    /**
     * The circular timer is the CircularProgressBar bound in onCreate. The controller reaches it
     * only through this getter, since this class never updates it.
     */
    @Override
    public final CircularProgressBar getPlayTimeProgress() {
        return playTimeProgress;
    }

    @Override
    public final ViewGroup getProgressQuestionsContainer() {
        return progressQuestionsContainer;
    }

    @Override
    public final ImageView getAnswer3ResponseImage() {
        return answer3ResponseImage;
    }

    @Override
    public final ViewGroup getImageAnswersContainer() {
        return imageAnswersContainer;
    }

    @Override
    public final ViewGroup getFreeTextContainer() {
        return freeTextContainer;
    }

    @Override
    public final ImageView getHotspotZone1Image() {
        return hotspotZone1Image;
    }

    @Override
    public final ImageView getSimpleAnswer2ResponseImage() {
        return simpleAnswer2ResponseImage;
    }

    @Override
    public final ImageView getAnswer4CenterImage() {
        return answer4CenterImage;
    }

    @Override
    public final ImageView getHotspotZone4Image() {
        return hotspotZone4Image;
    }

    @Override
    public final ImageView getMultimediaArrowImage() {
        return multimediaArrowImage;
    }

    @Override
    public final ImageView getHotspotDetailZone3Image() {
        return hotspotDetailZone3Image;
    }

    @Override
    public final ImageView getSimpleAnswer1ShowImage() {
        return simpleAnswer1ShowImage;
    }

    @Override
    public final ViewGroup getMultimediaContainer() {
        return multimediaContainer;
    }

    @Override
    public final ViewGroup getImageAnswer4Container() {
        return imageAnswer4Container;
    }

    @Override
    public final ImageView getHotspotImage() {
        return hotspotImage;
    }

    @Override
    public final ViewGroup getSimpleAnswer1Container() {
        return simpleAnswer1Container;
    }

    @Override
    public final TextView getNoText() {
        // Always returns null, so this screen has no such text view, and callers must handle null.
        return null;
    }

    @Override
    public final ImageView getProgressQuestionTypeImage() {
        return progressQuestionTypeImage;
    }

    @Override
    public final ImageView getSimpleAnswer2CropImage() {
        return simpleAnswer2CropImage;
    }

    @Override
    public final ImageView getAnswer1CenterImage() {
        return answer1CenterImage;
    }

    @Override
    public final ImageView getAnswer3ShowImage() {
        return answer3ShowImage;
    }

    @Override
    public final ImageView getSolveOptionImage() {
        return solveOptionImage;
    }

    @Override
    public final ViewGroup getSimpleAnswer2Container() {
        return simpleAnswer2Container;
    }

    @Override
    public final ImageView getHotspotDetailZone1Image() {
        return hotspotDetailZone1Image;
    }

    @Override
    public final ViewGroup getFreeTextWrapper() {
        return freeTextWrapper;
    }

    @Override
    public final TextView getAnswerCorrectionText() {
        return answerCorrectionText;
    }

    @Override
    public final ViewGroup getQuestionsContainer() {
        return questionsContainer;
    }

    @Override
    public final ViewGroup getImageAnswer2Container() {
        // Last of the getters. Each one returns its field unchanged.
        return imageAnswer2Container;
    }
}
