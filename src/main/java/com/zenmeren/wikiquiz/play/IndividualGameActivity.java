/*
 * State shared by the steps: document, gameId and gameController. onCreate reads the mode flags
 * and either shows a dialog or calls loadQuestion, which sends one request chosen by mode.
 * onSuccess handles every answer on handler and, by its tag, starts the game or shows the result.
 * refreshViews sends the completion after the last question, and it needs gameController, which
 * exists only after startGame. showResult stores the user for a GameResponse and, for a document,
 * hands the new game back through the activity result and two broadcasts.
 */
package com.zenmeren.wikiquiz.play;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.games.CompleteOwnGameRequest;
import api.games.GamesResponse;
import api.games.GamesResponseParser;

import app.base.BaseActivity;
import app.dialog.DocumentationGameDialog;
import app.dialog.GameResumeDialog;
import app.game.GameParser;
import app.game.GameResponse;
import app.json.Refreshable;
import app.model.ColoredSection;
import app.model.ContentItem;
import app.model.GameSection;
import app.model.GameSettings;
import app.model.QuizResult2;
import app.model.QuestionSet;
import app.model.QuizSession;
import app.model.User;
import app.model.UserSession;
import app.poll.PollPlayView;
import app.poll.request.CompleteOwnPollRequest;
import app.poll.request.PollResponse;
import app.quiz.DocumentRequest;
import app.quiz.GameRequest;
import app.quiz.MultiResponseParser;
import app.quiz.SearchResponseParser;
import app.questions.QuestionListResponse;
import app.ui.TranslationUtils;

import com.iseazy.esgapp.R;
import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.custom.RelativeScrollLayout;
import com.zenmeren.wikiquiz.custom.ZoomableImageView;
import com.zenmeren.wikiquiz.play.custom.CustomAnswersScrollView;

import documentgame.DocumentGameResponse;

import errors.ErrorResponse;

import gameui.AssessmentDialog;
import gameui.BaseResultDialog;
import gameui.GameSession;
import gameui.PathResultDialog;
import gameui.TestResultDialog;

import individualgame.IndividualGameResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.ellazo.ListResponseParser;
import net.ellazo.test.NewOwnTestRequest;
import net.ellazo.test.TestListRequest;

import poll.ApiRequest;

import policy.LegalRequest;

import quiz.GameScreen;

import service.ServiceResponse;

import storage.SettingsStore;

import tests.CompleteTestRequest;

import welrofen.BroadcastSender;

/**
 * One individual game: of the category in GameSession.instance.player (Navigator puts a random
 * category there), or of the document in the DOCUMENT extra. A document game is announced by
 * DocumentationGameDialog, an assessment by AssessmentDialog; accepting either calls loadQuestion.
 * PollPlayView plays the questions on the challenge game's layout; when the last one ends, the
 * answers are sent and the result is shown (TestResultDialog or PathResultDialog for an own test
 * or game), after which the screen closes with RESULT_OK.
 */
public class IndividualGameActivity extends BaseActivity implements GameScreen, DocumentationGameDialog.GameResumeListener, Refreshable {

    /**
     * Created in onCreate on the main thread. onSuccess posts all handling to it, so views are
     * only touched there.
     */
    public Handler handler;
    /**
     * Null until startGame has questions. onPause and onDestroy check it for that reason.
     */
    public PollPlayView gameController;
    /**
     * Null for a category game. The revision, poll, test and own-game paths all read its id, so
     * they expect a document.
     */
    public ContentItem document;
    public boolean isRevision;
    public boolean isPathGame;
    public boolean isAssessment;
    /**
     * The id of the game being played, taken from the response in startGame and sent back with the
     * completion.
     */
    public long gameId;

    public List<Button> answerButtons;
    public TextView endText;
    public View backgroundView;
    public TextView categoryText;
    public ImageView categoryImage;
    public TextView questionProgressText;
    public ProgressBar determinateBar;
    public TextView scoreText;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_challenge_game;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // With no extras an empty bundle is used, so every flag is false and there is no document.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        document = extras.getParcelable("DOCUMENT");
        isRevision = extras.getBoolean("IS_REVISION");
        isPathGame = extras.getBoolean("IS_PATH_GAME");
        isAssessment = extras.getBoolean("IS_ASSESSMENT");

        answerButtons = new ArrayList<>();
        // The list order is the answer order: index 0 is the first answer button.
        answerButtons.add((Button) findViewById(R.id.btn_play_answer1));
        answerButtons.add((Button) findViewById(R.id.btn_play_answer2));
        answerButtons.add((Button) findViewById(R.id.btn_play_answer3));
        answerButtons.add((Button) findViewById(R.id.btn_play_answer4));
        backgroundView = findViewById(R.id.content_container);
        endText = findViewById(R.id.tv_play_end);
        endText.setText(TranslationUtils.getTranslation(R.string.TR_FINALIZAR));
        // The challenge layout has no place for the category, the score or a poll's progress:
        // they are added to its top and progress rows.
        LinearLayout top = findViewById(R.id.container_play_top);
        categoryImage = new ImageView(this);
        categoryText = new TextView(this);
        scoreText = new TextView(this);
        // LayoutParams sizes are in pixels, so the image is 96 by 96 pixels at any screen density.
        top.addView(categoryImage, new LinearLayout.LayoutParams(96, 96));
        top.addView(categoryText);
        top.addView(scoreText);
        LinearLayout progress = findViewById(R.id.container_progress_questions);
        questionProgressText = new TextView(this);
        // The horizontal style is needed for a determinate bar; the default style only spins.
        determinateBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progress.addView(questionProgressText);
        progress.addView(determinateBar);
        // The challenge's own progress header is hidden; the progress row filled above is used
        // instead.
        findViewById(R.id.container_progress_challenge_header).setVisibility(View.GONE);

        // A document that is not being revised gets the document dialog. If the dialog object has
        // no dialog, the next branch needs document == null, so a document goes straight to
        // loadQuestion.
        DocumentationGameDialog documentDialog = document != null && !isRevision ? new DocumentationGameDialog(this, document) : null;
        if (documentDialog != null && documentDialog.dialog != null) {
            documentDialog.listener = this;
            documentDialog.callback = this;
            documentDialog.dialog.show();
        } else if (isAssessment && document == null) {
            AssessmentDialog assessmentDialog = new AssessmentDialog(this, true);
            assessmentDialog.listener = this;
            assessmentDialog.refreshable = this;
            assessmentDialog.dialog.show();
        } else {
            // A revision, or a category game that is not an assessment, loads the questions at
            // once with no dialog.
            loadQuestion();
        }
    }

    /**
     * Asks for the game's questions: a poll's statistics for the game in GAME_ID when revised, a
     * test's own questions, those of the document, or of the chosen category (id 0, the random
     * category, sends none).
     */
    public final void loadQuestion() {
        // The loading indicator stays until onSuccess hides it.
        showLoading2();
        if (isRevision) {
            // A revision needs a document. GAME_ID defaults to 0 when it is missing.
            executeRequest(new ApiRequest(document.getId(), getIntent().getLongExtra("GAME_ID", 0)), new ListResponseParser(2), this);
        } else if (document != null && document.isTest()) {
            executeRequest(new NewOwnTestRequest(document.getId()), new TestListRequest(), this);
        } else if (document != null) {
            executeRequest(new DocumentRequest(document.getId()), new MultiResponseParser(1), this);
        } else {
            ColoredSection category = GameSession.instance.player;
            // A missing category and id 0 both become Long.MIN_VALUE; any other id is sent as is,
            // for example 12 stays 12.
            long categoryId = category == null || category.getId() == 0 ? Long.MIN_VALUE : category.getId();
            executeRequest(new GameRequest(categoryId), new SearchResponseParser(2), this);
        }
    }

    @Override
    public void onSuccess(final String tag, final ServiceResponse response) throws Exception {
        // The base class sees every response first, and only then is the handling posted to the
        // main thread.
        super.onSuccess(tag, response);
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideLoading2();
                // On failure the server's message is used when it is not empty, otherwise a
                // generic error; the screen then closes.
                if (!response.success) {
                    showMessageAndFinish(IndividualGameActivity.this, response.message != null && !response.message.isEmpty()
                            ? response.message : TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
                } else if ("NEW_INDIVIDUAL".equals(tag)) {
                    IndividualGameResponse game = (IndividualGameResponse) response;
                    startGame(game.gameId, game.questions, game.wildcards);
                } else if ("NEW_DOCUMENTATION_GAME".equals(tag) || "NEW_TEST".equals(tag)) {
                    DocumentGameResponse game = (DocumentGameResponse) response;
                    startGame(game.gameId, game.questions, game.wildcards);
                } else if ("GET_POLL_STATISTICS".equals(tag)) {
                    // Poll statistics carry no game id or wildcards: the id comes from GAME_ID and
                    // the wildcards are null.
                    startGame(getIntent().getLongExtra("GAME_ID", 0), ((QuestionListResponse) response).questions, null);
                } else if ("SEND_INDIVIDUAL_GAME".equals(tag) || tag.startsWith("COMPLETE_OWN_")) {
                    showResult(response);
                }
            }
        });
    }

    public final void startGame(long gameId, List<QuestionSet> questions, HashMap<String, Integer> wildcards) {
        // With no questions there is nothing to play: a message is shown and the screen closes
        // before gameController is created.
        if (questions == null || questions.isEmpty()) {
            showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_NO_EXISTEN_SUFICIENTES_PREGUNTAS_DE_ESTA_CATEGORIA));
            return;
        }
        this.gameId = gameId;
        // The controller finds views in this layout through the ViewFinder, and revision mode is
        // passed in with it.
        gameController = new PollPlayView(this, handler, this, document, new views.ViewFinder() {
            @Override
            public View findView(int id) {
                return findViewById(id);
            }
        }, isRevision);
        gameController.setQuestions(questions);
        // Settings come from the current user session before play begins.
        gameController.loadSettings(UserSession.getCurrent());
        // Only new games bring wildcards; poll statistics pass null and keep the controller's
        // defaults.
        if (wildcards != null) {
            gameController.opponentBonus = wildcards;
        }
        // A revised poll answers itself with the user's own votes; a game's questions are shown here.
        gameController.setEnabled(isRevision);
        // Only game mode shows the first question here; the other modes are not started at this
        // point.
        if (gameController.isGameMode) {
            gameController.showQuestion(0);
        }
    }

    /**
     * The last question has ended: a revised poll closes; the answers and the wildcards used are
     * sent, a poll's, a test's or a game's to complete it.
     */
    @Override
    public final void refreshViews() {
        // A revision only looks at the answers, so nothing is sent.
        if (isRevision) {
            finish();
            return;
        }
        // The loading indicator stays until the completion's response reaches onSuccess.
        showLoading2();
        List answers = gameController.answers;
        // The modes are checked in order and the first true one wins: poll, then test, then game.
        // The first three read the document's id.
        if (gameController.isPollMode) {
            executeRequest(new CompleteOwnPollRequest(document.getId(), answers, gameId, gameController.usedBonus), new PollResponse(), this);
        } else if (gameController.isTestMode) {
            executeRequest(new CompleteTestRequest(document.getId(), answers, gameId, gameController.usedBonus), new GamesResponseParser(), this);
        } else if (gameController.isGameMode) {
            executeRequest(new CompleteOwnGameRequest(document.getId(), answers, gameId, gameController.usedBonus), new GamesResponseParser(), this);
        } else {
            // No poll, test or game mode means a category game: the answers go in a LegalRequest
            // with its flag set to false.
            executeRequest(new LegalRequest(answers, gameId, gameController.usedBonus, false), new GameParser(0), this);
        }
    }

    /**
     * A completed test or game shows its own result with the games that the service returns; a
     * completed poll closes.
     */
    public final void showResult(ServiceResponse response) {
        // The category and subcategory screens that started the game close on 9876, back to the Play tab.
        setResult(9876);
        // Only a GameResponse brings the user; the document paths below get a games list instead.
        if (response instanceof GameResponse) {
            // The user's new points and level are stored and the cached profile dropped, as a challenge's end does.
            User user = ((GameResponse) response).user;
            // Both the user and its level are marked persisted before being saved.
            user.markPersisted();
            user.save();
            user.getLevel().markPersisted();
            user.getLevel().save();
            SettingsStore.getInstance().removeResponse("PROFILE_BASE");
        }
        Bundle extras = getIntent().getExtras();
        BaseResultDialog pathDialog = null;
        List<QuizResult2> games = response instanceof GamesResponse ? ((GamesResponse) response).games : null;
        // For a test in a path, the returned games are added to the test from the intent, which
        // the result dialog shows. A separate copy with the same field values and only the
        // returned games is what gets handed back.
        if (games != null && extras.containsKey("PATH_GAME_OWN_TEST")) {
            QuizSession test = extras.getParcelable("PATH_GAME_OWN_TEST");
            for (QuizResult2 game : games) test.addGame(game);
            QuizSession played = new QuizSession();
            played.fieldValues.putAll(test.fieldValues);
            for (QuizResult2 game : games) played.addGame(game);
            handBack(played, played.getLatestGame(), played.getGames());
            pathDialog = new TestResultDialog(this, test);
        } else if (games != null && extras.containsKey("PATH_GAME_OWN_GAME")) {
            GameSettings ownGame = extras.getParcelable("PATH_GAME_OWN_GAME");
            for (QuizResult2 game : games) ownGame.addGame(game);
            GameSettings played = new GameSettings();
            played.fieldValues.putAll(ownGame.fieldValues);
            for (QuizResult2 game : games) played.addGame(game);
            handBack(played, played.getLatestGame(), played.getGames());
            pathDialog = new PathResultDialog(this, ownGame);
        } else if (games != null) {
            GameSection played = new GameSection();
            played.fieldValues.putAll(((GameSection) document.getPolls().get(0)).fieldValues);
            for (QuizResult2 game : games) played.addGame(game);
            handBack(played, played.getLatestGame(), played.getGames());
            finish();
            return;
        }
        // A path result dialog keeps this screen as its presenter, and the screen stays open while
        // the dialog is shown.
        if (pathDialog != null) {
            pathDialog.presenter = this;
            pathDialog.show();
            return;
        }
        // No games list came back, so this is a category game's summary. If the dialog cannot be
        // built, the screen just closes.
        GameResumeDialog dialog = new GameResumeDialog(this);
        if (dialog.dialog == null) {
            finish();
            return;
        }
        dialog.listener = this;
        // Reaching this point, the response is read as a GameResponse. Its game may be null, and
        // then the counts stay as the dialog had them.
        GameResponse result = (GameResponse) response;
        if (result.game != null) {
            // Points, correct and incorrect counts are read from the columns of the game's resume
            // table.
            dialog.points.setText(String.valueOf(result.game.fieldValues.get(result.game.individualGameResumeTable.pointsColumn)));
            dialog.correctCount.setText(String.valueOf(result.game.fieldValues.get(result.game.individualGameResumeTable.correctAnswersColumn)));
            dialog.errorCount.setText(String.valueOf(result.game.fieldValues.get(result.game.individualGameResumeTable.incorrectAnswersColumn)));
        }
        ColoredSection category = GameSession.instance.player;
        // A document's title wins over the category's; with neither, the name is left as the
        // dialog had it.
        if (document != null) {
            dialog.categoryName.setText(document.getTitle());
        } else if (category != null) {
            dialog.categoryName.setText(category.getTitle());
        }
        dialog.dialog.show();
    }

    /**
     * A document's game, test or poll was completed, its own game, test or poll holding the user's
     * games of it: the screen that started it reads the tries and the new game from the result
     * (DocumentDetailActivity); the lists, which started it from another screen's context, take
     * the same (UPDATE_TEST_BARS) and add the new game to the own game, test or poll sent without
     * it (UPDATE_DOC_GAME).
     */
    public final void handBack(Parcelable own, QuizResult2 newGame, List<QuizResult2> games) {
        Intent data = new Intent();
        // TRIES counts every game in the list, the new one included. For example, 3 games give
        // TRIES 3, and after the removal below 2 remain.
        data.putExtra("TRIES", (long) games.size());
        data.putExtra("DOC_GAME", newGame);
        // This 9876 result carries the data and replaces the bare 9876 that showResult set.
        setResult(9876, data);
        // UPDATE_TEST_BARS carries the same TRIES and DOC_GAME, plus the document id, for
        // listeners that did not start this screen.
        Intent testBars = new Intent("UPDATE_TEST_BARS");
        testBars.putExtras(data);
        testBars.putExtra("DOC_ID", document.getId());
        LocalBroadcastManager.getInstance(this).sendBroadcast(testBars);
        // Removed only after TRIES was counted and the first broadcast was sent, so the own item
        // travels without the new game, which is sent next to it.
        games.remove(newGame);
        Bundle bundle = new Bundle();
        bundle.putParcelable("DOCUMENT_OWN", own);
        bundle.putParcelable("DOC_GAME", newGame);
        // The own item and the new game are sent under the document's id.
        BroadcastSender.sendUpdateDocGame(this, bundle, document.getId());
    }

    /** A dialog closed without playing, or the result was seen: the screen closes. */
    @Override
    public final void onRefresh() {
        // Every dialog close and every seen result ends here, and the screen closes.
        finish();
    }

    @Override
    public final void onError(ErrorResponse error) {
        // Any request error shows a generic message and closes the screen, at whatever step it
        // happened.
        showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Media is paused only once a game has started; before startGame there is no controller.
        if (gameController != null) {
            gameController.pauseMedia();
        }
    }

    @Override
    public void onDestroy() {
        // Media is released after the base class's teardown, and only if a game ever started.
        super.onDestroy();
        if (gameController != null) {
            gameController.releaseMedia();
        }
    }

    /**
     * Each getter below looks its view up in the challenge layout on every call, with nothing
     * cached. The exceptions return the views built in onCreate.
     */
    @Override public final CustomAnswersScrollView getAnswersScrollView() { return findViewById(R.id.sv_game_answers); }
    @Override public final View getDividerTop() { return findViewById(R.id.divider_line_top); }
    @Override public final ImageView getVideoControlImage() { return findViewById(R.id.img_multimedia_video_control); }
    @Override public final ProgressBar getVideoProgress() { return findViewById(R.id.progress_multimedia_video); }
    @Override public final ImageView getHotspotShowImage() { return findViewById(R.id.img_play_hotspot_show); }
    @Override public final ViewGroup getMultimediaImageDetailContainer() { return findViewById(R.id.container_multimedia_image_detail); }
    @Override public final ImageView getHotspotDetailCloseButton() { return findViewById(R.id.img_hotspot_image_detail_close); }
    @Override public final ImageView getMultimediaImage() { return findViewById(R.id.img_multimedia_image); }
    @Override public final ImageView getAudioControlImage() { return findViewById(R.id.img_multimedia_audio_control); }
    @Override public final ViewGroup getContentContainer() { return findViewById(R.id.content_container); }
    @Override public final View getDividerBottom() { return findViewById(R.id.divider_line_bottom); }
    @Override public final ImageView getAnswer2CenterImage() { return findViewById(R.id.img_play_image_answer_2_center); }
    @Override public final ImageView getHotspotDetailImage() { return findViewById(R.id.img_play_hotspot_detail); }
    @Override public final ImageView getAudioSoundImage() { return findViewById(R.id.img_multimedia_audio_sound); }
    @Override public final ImageView getSimpleAnswer1CropImage() { return findViewById(R.id.img_play_image_answer_1_s_crop); }
    @Override public final ImageView getSimpleAnswer1CenterImage() { return findViewById(R.id.img_play_image_answer_1_s_center); }
    /**
     * Returns the list built in onCreate, in answer order one to four.
     */
    @Override public final List<Button> getAnswerButtons() { return answerButtons; }
    @Override public final ImageView getAnswer2CropImage() { return findViewById(R.id.img_play_image_answer_2_crop); }
    @Override public final ImageView getAnswer4ResponseImage() { return findViewById(R.id.img_play_image_answer_response_4); }
    @Override public final ImageView getAnswer2ShowImage() { return findViewById(R.id.img_play_image_answer_show_2); }
    @Override public final ImageView getAnswer2ResponseImage() { return findViewById(R.id.img_play_image_answer_response_2); }
    @Override public final ImageView getMultimediaImageDetailClose() { return findViewById(R.id.img_multimedia_image_detail_close); }
    @Override public final TextView getFreeTextCountText() { return findViewById(R.id.tv_play_free_text_count); }
    @Override public final ImageView getSimplifyOptionImage() { return findViewById(R.id.iv_option_simplify); }
    @Override public final ProgressBar getMultimediaImageProgress() { return findViewById(R.id.progress_multimedia_image); }
    @Override public final View getHotspotPercentLayout() { return findViewById(R.id.percent_layout_hotspot); }
    @Override public final ProgressBar getAudioFrequencyProgress() { return findViewById(R.id.progress_multimedia_audio_frequency); }
    @Override public final View getDividerMiddle() { return findViewById(R.id.divider_line_middle); }
    @Override public final ViewGroup getImageAnswer1Container() { return findViewById(R.id.container_play_image_answer_1); }
    @Override public final ViewGroup getImageAnswer3Container() { return findViewById(R.id.container_play_image_answer_3); }
    @Override public final ImageView getHotspotDetailZone4Image() { return findViewById(R.id.img_play_hotspot_detail_zone_4); }
    @Override public final ImageView getAnswer1ResponseImage() { return findViewById(R.id.img_play_image_answer_response_1); }
    @Override public final ImageView getAnswer4CropImage() { return findViewById(R.id.img_play_image_answer_4_crop); }
    @Override public final ViewGroup getOptionsContainer() { return findViewById(R.id.container_play_options); }
    @Override public final ViewGroup getTopContainer() { return findViewById(R.id.container_play_top); }
    @Override public final ProgressBar getAudioProgress() { return findViewById(R.id.progress_multimedia_audio); }
    @Override public final ImageView getSimpleAnswer2ShowImage() { return findViewById(R.id.img_play_image_answer_show_2_s); }
    @Override public final ImageView getExtraTimeOptionImage() { return findViewById(R.id.iv_option_extra_tima); }
    @Override public final EditText getFreeTextEditText() { return findViewById(R.id.et_play_free_text); }
    @Override public final SeekBar getVideoSeekBar() { return findViewById(R.id.seekbar_multimedia_video); }
    @Override public final ViewGroup getSolveOptionContainer() { return findViewById(R.id.container_play_option_solve); }
    @Override public final ViewGroup getSimplifyOptionContainer() { return findViewById(R.id.container_play_option_simply); }
    @Override public final Button getFreeTextValidateButton() { return findViewById(R.id.btn_play_free_validate); }
    @Override public final ImageView getAnswer3CenterImage() { return findViewById(R.id.img_play_image_answer_3_center); }
    @Override public final ProgressBar getMultimediaImageDetailProgress() { return findViewById(R.id.progress_multimedia_image_detail); }
    @Override public final TextView getProgressQuestionCounter() { return findViewById(R.id.tv_progress_question_progress); }
    @Override public final TextView getSimplifyOptionText() { return findViewById(R.id.tv_play_option_simply); }
    @Override public final View getDividerFirstLine() { return findViewById(R.id.divider_line_first_line); }
    @Override public final TextView getExtraTimeOptionText() { return findViewById(R.id.tv_play_option_extra_time); }
    @Override public final ImageView getHotspotZone3Image() { return findViewById(R.id.img_play_hotspot_zone_3); }
    @Override public final ViewGroup getHotspotContainer() { return findViewById(R.id.container_play_hotspot); }
    @Override public final ImageView getHotspotDetailZone2Image() { return findViewById(R.id.img_play_hotspot_detail_zone_2); }
    @Override public final ImageView getSimpleAnswer1ResponseImage() { return findViewById(R.id.img_play_image_answer_response_1_s); }
    @Override public final ImageView getSimpleAnswer2CenterImage() { return findViewById(R.id.img_play_image_answer_2_s_center); }
    @Override public final ImageView getAnswer1CropImage() { return findViewById(R.id.img_play_image_answer_1_crop); }
    @Override public final View getDividerSecondLine() { return findViewById(R.id.divider_line_second_line); }
    @Override public final View getHotspotDividerBottom() { return findViewById(R.id.divider_hotspot_line_bottom); }
    @Override public final View getHotspotDetailPercentLayout() { return findViewById(R.id.percent_layout_hotspot_detail); }
    @Override public final View getHotspotDividerTop() { return findViewById(R.id.divider_hotspot_line_top); }
    @Override public final ViewGroup getQuestionTranslucentContainer() { return findViewById(R.id.container_question_translucent); }
    @Override public final TextView getPointsDiffText() { return findViewById(R.id.tv_play_challenge_points_diff); }
    @Override public final RelativeScrollLayout getQuestionScrollLayout() { return findViewById(R.id.container_question); }
    @Override public final View getFreeTextView() { return findViewById(R.id.view_play_free_text); }
    @Override public final ViewGroup getFreeTextInnerContainer() { return findViewById(R.id.container_play_free_text_in); }
    @Override public final ViewGroup getHeaderLayout() { return findViewById(R.id.layout_header); }
    @Override public final ImageView getAnswer3CropImage() { return findViewById(R.id.img_play_image_answer_3_crop); }
    @Override public final View getFakeVideoView() { return findViewById(R.id.view_multimedia_fake_video); }
    @Override public final SurfaceView getVideoSurface() { return findViewById(R.id.video_player_multimedia_video); }
    @Override public final TextView getQuestionTitleText() { return findViewById(R.id.tv_play_question_title); }
    @Override public final ViewGroup getExtraTimeOptionContainer() { return findViewById(R.id.container_play_option_extra_time); }
    @Override public final ViewGroup getHotspotDetailContainer() { return findViewById(R.id.container_hotspot_image_detail); }
    @Override public final View getFakeView() { return findViewById(R.id.view_multimedia_fake); }
    @Override public final ImageView getAnswer1ShowImage() { return findViewById(R.id.img_play_image_answer_show_1); }
    @Override public final ImageView getHotspotZone2Image() { return findViewById(R.id.img_play_hotspot_zone_2); }
    /**
     * The detail image is a ZoomableImageView, so a shown picture can be pinched and panned.
     */
    @Override public final ZoomableImageView getMultimediaImageDetail() { return findViewById(R.id.img_multimedia_image_detail); }
    @Override public final ViewGroup getVideoSurfaceContainer() { return findViewById(R.id.container_surface); }
    @Override public final TextView getFreeTextCorrectText() { return findViewById(R.id.tv_play_free_text_correct); }
    @Override public final ViewGroup getAudioContainer() { return findViewById(R.id.container_multimedia_audio); }
    @Override public final ImageView getAnswer4ShowImage() { return findViewById(R.id.img_play_image_answer_show_4); }
    @Override public final ViewGroup getMultimediaImageContainer() { return findViewById(R.id.container_multimedia_image); }
    @Override public final TextView getSolveOptionText() { return findViewById(R.id.tv_play_option_solve); }
    @Override public final SeekBar getAudioSeekBar() { return findViewById(R.id.seekbar_multimedia_audio); }
    /**
     * The circular bar that shows the time left to answer.
     */
    @Override public final CircularProgressBar getPlayTimeProgress() { return findViewById(R.id.circular_progress_play_time); }
    @Override public final ViewGroup getProgressQuestionsContainer() { return findViewById(R.id.container_progress_questions); }
    @Override public final ImageView getAnswer3ResponseImage() { return findViewById(R.id.img_play_image_answer_response_3); }
    @Override public final ViewGroup getImageAnswersContainer() { return findViewById(R.id.container_play_image_answers); }
    @Override public final ViewGroup getFreeTextContainer() { return findViewById(R.id.container_play_free_text); }
    @Override public final ImageView getHotspotZone1Image() { return findViewById(R.id.img_play_hotspot_zone_1); }
    @Override public final ImageView getSimpleAnswer2ResponseImage() { return findViewById(R.id.img_play_image_answer_response_2_s); }
    @Override public final ImageView getAnswer4CenterImage() { return findViewById(R.id.img_play_image_answer_4_center); }
    @Override public final ImageView getHotspotZone4Image() { return findViewById(R.id.img_play_hotspot_zone_4); }
    @Override public final ImageView getMultimediaArrowImage() { return findViewById(R.id.img_play_question_arrow_multimedia); }
    @Override public final ImageView getHotspotDetailZone3Image() { return findViewById(R.id.img_play_hotspot_detail_zone_3); }
    @Override public final ImageView getSimpleAnswer1ShowImage() { return findViewById(R.id.img_play_image_answer_show_1_s); }
    @Override public final ViewGroup getMultimediaContainer() { return findViewById(R.id.container_multimedia); }
    @Override public final ViewGroup getImageAnswer4Container() { return findViewById(R.id.container_play_image_answer_4); }
    @Override public final ImageView getHotspotImage() { return findViewById(R.id.img_play_hotspot); }
    @Override public final ViewGroup getSimpleAnswer1Container() { return findViewById(R.id.container_play_image_answer_1_simple); }
    /**
     * Returns the end label built in onCreate and set to the finish text, not a lookup.
     */
    @Override public final TextView getNoText() { return endText; }
    @Override public final ImageView getProgressQuestionTypeImage() { return findViewById(R.id.img_progress_question_type); }
    @Override public final ImageView getSimpleAnswer2CropImage() { return findViewById(R.id.img_play_image_answer_2_s_crop); }
    @Override public final ImageView getAnswer1CenterImage() { return findViewById(R.id.img_play_image_answer_1_center); }
    @Override public final ImageView getAnswer3ShowImage() { return findViewById(R.id.img_play_image_answer_show_3); }
    @Override public final ImageView getSolveOptionImage() { return findViewById(R.id.iv_option_solve); }
    @Override public final ViewGroup getSimpleAnswer2Container() { return findViewById(R.id.container_play_image_answer_2_simple); }
    @Override public final ImageView getHotspotDetailZone1Image() { return findViewById(R.id.img_play_hotspot_detail_zone_1); }
    @Override public final ViewGroup getFreeTextWrapper() { return findViewById(R.id.container_play_free_text_in_wrapper); }
    @Override public final TextView getAnswerCorrectionText() { return findViewById(R.id.tv_play_answer_correction); }
    @Override public final ViewGroup getQuestionsContainer() { return findViewById(R.id.container_play_questions); }
    /**
     * The last of the GameScreen getters; like most of them, it returns a layout view by id.
     */
    @Override public final ViewGroup getImageAnswer2Container() { return findViewById(R.id.container_play_image_answer_2); }
}
