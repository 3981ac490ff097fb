/*
 * Runs a review round over pending questions for one category. onCreate takes the category from
 * the intent, or from the stored color record when CATEGORY_ID is absent, builds the toolbar and
 * four answer buttons, then requests questions. The reply tagged PENDING_QUESTIONS creates a
 * QuestionRound, which shows one question at a time and listens to the answer buttons. Tapping an
 * answer records a LastSeenState. The validate button opens a ScoreDialog whose rating is attached
 * before the collected answers are sent. The reply tagged SEND_CORRECT_QUESTION updates and saves
 * the user, then advances the round's index; showQuestion finishes the activity once the index
 * passes the last question.
 */
package com.zenmeren.wikiquiz.wikiquiz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.iseazy.esgapp.R;

import app.base.BaseActivity;

import app.util.AppLogger;

import app.util2.StringUtils;

import app.model.CurrentColorRecord;
import app.model.QuestionSet;
import app.model.ColoredSection;
import app.model.ReviewQuestionsResumeTable;
import app.model.User;
import app.model.WorldTable2;
import app.model.UserSession;

import app.ui.DrawableUtils;
import app.ui.AppFonts;
import app.ui.ImageLoader;
import app.ui.SessionManager;
import app.ui.TranslationUtils;

import storage.SettingsStore;

import app.util.PointsFormatter;

import model2.LastSeenState;

import app.json.Refreshable;

import api.request.ApiRequest;
import api.request.RequestCallback;

import stats.QuizStatistics;

import dialogs.ScoreDialog;

import errors.ErrorResponse;

import app.questions.QuestionListResponse;

import service.ServiceResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.ellazo.ListResponseParser;
import net.ellazo.ActionRequest;

public class RightQuestionActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Read from the CATEGORY_ID extra with Long.MIN_VALUE as the missing-value sentinel, which
     * onCreate rejects; passed as the category argument of the question request.
     */
    public long categoryId;

    /**
     * Integer.MIN_VALUE marks a missing extra. After a send, it is masked to 24 bits and written
     * as a #RRGGBB string.
     */
    public int categoryColor;

    /**
     * Comes either from the CATEGORY_ICON extra or from the stored color record; an empty value
     * makes onCreate stop with an error.
     */
    public String categoryIconName;

    public AppBarLayout appBar;

    public TextView toolbarTitle;

    public ImageView categoryIcon;

    public TextView questionTitle;

    /**
     * Filled in onCreate with exactly four buttons in layout order, and showQuestion indexes it by
     * answer position, so a question may have at most four answers.
     */
    public ArrayList<Button> answerButtons; //supongo que habrán 4

    public Button validateButton;

    public ViewGroup answersContainer;

    public ScrollView scrollView;

    /**
     * Null until the PENDING_QUESTIONS reply arrives; the send-reply handling dereferences it.
     */
    public QuestionRound questionRound;

    /**
     * Created in onCreate, so it posts to the main thread; response callbacks queue their view
     * work through it.
     */
    public Handler handler;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_right_question;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the intent so it can supply the icon name when the launch carries no
        // CATEGORY_ID.
        appSettings = CurrentColorRecord.findCurrent();
        Intent intent = getIntent();
        // With no CATEGORY_ID and a stored record, only the icon name is set, and categoryId and
        // categoryColor keep their field default of 0. With no CATEGORY_ID and no record, the else
        // branch reads Long.MIN_VALUE and Integer.MIN_VALUE, and the check below ends the
        // activity.
        if (!intent.hasExtra("CATEGORY_ID") && appSettings != null) {
            categoryIconName = (String) appSettings.getFechaalta();

        } else {
            categoryId = intent.getLongExtra("CATEGORY_ID", Long.MIN_VALUE);
            categoryColor = intent.getIntExtra("CATEGORY_COLOR", Integer.MIN_VALUE);
            categoryIconName = intent.getStringExtra("CATEGORY_ICON");

        }

        // Any sentinel or an empty icon name ends the activity with an error; the return keeps the
        // view lookups and the request from running on a finishing activity.
        if (categoryId == Long.MIN_VALUE || categoryColor == Integer.MIN_VALUE || StringUtils.isEmpty(categoryIconName)) {
            showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            return;
        }
        handler = new Handler();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_right_question);
        appBar = (AppBarLayout) findViewById(R.id.appbarlayout_right_question);

        // Inicializar la vista de la toolbar a mano
        View inflatedToolbar = this.getLayoutInflater().inflate(R.layout.toolbar, toolbar, false);

        // Sustituir el valor de la vista de la toolbar a partir de su layout
        toolbarTitle = (TextView) inflatedToolbar.findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setTypeface(AppFonts.getInstance().mediumTypeface);
        toolbarTitle.setMaxLines(2);
        toolbarTitle.setEllipsize(TextUtils.TruncateAt.END);

        categoryIcon = (ImageView) inflatedToolbar.findViewById(R.id.tv_toolbar_category);

        scrollView = (ScrollView) findViewById(R.id.sv_right_question);

        // Blanks the built-in title so only the inflated custom title view shows text.
        toolbar.setTitle("");
        toolbar.addView(inflatedToolbar);

        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        setupToolbar(toolbar, appBar);
        resetActionBar();

        questionTitle = (TextView) findViewById(R.id.tv_right_question_title);
        questionTitle.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        // The order of the adds fixes which layout button serves which answer slot: index 0 is
        // answer1, up to index 3 for answer4.
        answerButtons = new ArrayList<Button>();
        answersContainer = (ViewGroup) findViewById(R.id.container_right_questions_answers);
        Button btn = (Button) findViewById(R.id.btn_play_answer1);
        btn.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        answerButtons.add(btn);
        btn = (Button) findViewById(R.id.btn_play_answer2);
        btn.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        answerButtons.add(btn);
        btn = (Button) findViewById(R.id.btn_play_answer3);
        btn.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        answerButtons.add(btn);
        btn = (Button) findViewById(R.id.btn_play_answer4);
        btn.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        answerButtons.add(btn);

        validateButton = (Button) findViewById(R.id.btn_add_question_validate);
        validateButton.setTypeface(AppFonts.getInstance().mediumTypeface);
        validateButton.setText(TranslationUtils.getTranslation(R.string.TR_VALORAR_PREGUNTA));

        // Requests the category's pending questions with the arguments 10 and a parser built with
        // 2; the activity is passed as callback, so the reply lands in onSuccess or onError.
        showLoading2();
        executeRequest(
                new ActionRequest(
                        SessionManager.getInstance().getStoredValue(),
                        categoryId,
                        10
                ),
                new ListResponseParser(
                        2
                ),
                this
        );

    }

    /**
     * Holds the fetched questions and the position in them, and listens to all four answer
     * buttons. currentAnswer holds the choice for the question on screen until the score dialog
     * confirms it. answeredQuestions collects confirmed answers for the next send and is cleared
     * after each reply.
     */
    public final class QuestionRound implements View.OnClickListener {

        public List<QuestionSet> questions;

        /**
         * Position of the question on screen. Only the reply handling in onSuccess moves it, with
         * a pre-increment, so showQuestion receives the new value.
         */
        public int index = 0;

        public QuestionSet currentQuestion;

        /**
         * Null until an answer is tapped, and set back to null once moved into answeredQuestions,
         * so a repeated dialog callback cannot add it twice.
         */
        public LastSeenState currentAnswer;

        public ArrayList<LastSeenState> answeredQuestions;

        /**
         * Registers this round on every answer button; creating another round replaces these
         * listeners.
         */
        public QuestionRound(List<QuestionSet> questions) {
            this.questions = questions;
            this.answeredQuestions = new ArrayList<LastSeenState>();
            for (Button answerBtn : answerButtons) {
                answerBtn.setOnClickListener(this);
            }

        }

        /**
         * Called with false after a choice, so only one answer per question is recorded, and with
         * true when the next question is shown.
         */
        public final void setButtonsClickable(boolean clickable) {
            for (Button answerBtn : answerButtons) {
                answerBtn.setClickable(clickable);
            }
        }

        /**
         * An index outside the list ends the activity, and this is how a round finishes. For
         * example, with three questions, index 3 calls finish().
         */
        public final void showQuestion(int index) {
            if (index < 0 || index >= questions.size()) {
                finish();
                return;
            }
            currentQuestion = questions.get(index);

            setButtonsClickable(true);

            // Precondition: the question's first cached item is a ColoredSection. The colors,
            // toolbar title, icon URL and container background all come from it.
            final int color = ((ColoredSection) currentQuestion.getCachedItems().get(0)).getColor();
            final int secondaryColor = ((ColoredSection) currentQuestion.getCachedItems().get(0)).getSecondaryColor();

            appBar.setBackgroundColor(color);
            setToolbarColor(color);
            toolbarTitle.setText(((ColoredSection) currentQuestion.getCachedItems().get(0)).getTitle());

            ImageLoader.getInstance().loadImage(categoryIcon, ((ColoredSection) currentQuestion.getCachedItems().get(0)).getImageUrl());

            answersContainer.setBackgroundColor(((ColoredSection) currentQuestion.getCachedItems().get(0)).getColor());

            validateButton.setBackground(DrawableUtils.buttonBackground(color, 10, 300));

            Button btn;

            questionTitle.setText(currentQuestion.getKey());

            // The shuffled order decides which button shows which answer. Correctness is later
            // judged by comparing button text with getDescription(), not by position.
            ArrayList<String> answers = currentQuestion.getShuffledAnswers();

            // Stays disabled until an answer is tapped, so the score dialog cannot open without a
            // current answer.
            validateButton.setEnabled(false);

            // A new listener is set for each question, and it captures that question through
            // currentQuestion.
            validateButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View v) {
                    handler.post(new Runnable() {

                        @Override
                        public final void run() {
                            final ScoreDialog scoreDialog = new ScoreDialog(RightQuestionActivity.this);

                            UserSession session = UserSession.getCurrent();
                            // The casts assume these fields hold boxed Integer and Double values.
                            // A null would throw on unboxing before the dialog is shown.
                            int rightAnswerPoints = (Integer) session.fieldValues.get(session.table13.questionReviewPointsColumn);
                            double duration = (Double) currentQuestion.fieldValues.get(currentQuestion.columns.reviewCalificationColumn);
                            int points = (Integer) currentQuestion.fieldValues.get(currentQuestion.columns.totalReviewsColumn);
                            scoreDialog.duration = duration;
                            scoreDialog.points = points;

                            StringBuilder builder = new StringBuilder();
                            // Positive points get an explicit plus sign. For example, 5 yields "+"
                            // followed by the TR_X_PUNTOS text filled with the formatted 5, while
                            // 0 or -5 get no sign.
                            if (rightAnswerPoints > 0) {
                                builder.append("+");
                            }
                            builder.append(String.format(
                                    scoreDialog.context.getResources().getConfiguration().locale,
                                    TranslationUtils.getFormatTranslation(R.string.TR_X_PUNTOS),
                                    PointsFormatter.format(scoreDialog.context, rightAnswerPoints)));
                            scoreDialog.pointsText.setText(builder.toString());

                            // When the dialog reports back, the callback copies its rating onto
                            // the pending answer, moves the answer into answeredQuestions and
                            // sends the whole list with argument 4. The reply returns through the
                            // activity's onSuccess.
                            scoreDialog.callback = new Refreshable() {

                                @Override
                                public final void onRefresh() {
                                    if (currentAnswer != null) {
                                        currentAnswer.reviewRating = scoreDialog.rating;
                                        answeredQuestions.add(currentAnswer);
                                        currentAnswer = null;
                                        getOuter().showLoading2();
                                        getOuter().executeRequest(
                                                new ApiRequest(
                                                        SessionManager.getInstance().getStoredValue(),
                                                        answeredQuestions),
                                                new RequestCallback(
                                                        4
                                                ),
                                                getOuter()
                                        );
                                    }

                                }
                            };
                            // An exception from show() is printed and swallowed, so the posted
                            // runnable does not crash the app.
                            try {
                                scoreDialog.dialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            });

            // Fills one button per answer in slot order and resets the color and selection left
            // over from the previous question.
            for (int i = 0; i < answers.size(); i++) {
                btn = answerButtons.get(i);
                btn.setText(answers.get(i));
                btn.setBackground(
                        DrawableUtils.buttonBackground(
                                secondaryColor,
                                0,
                                5)
                );
                btn.setVisibility(View.VISIBLE);
                btn.setSelected(false);
            }

            // Ocultar los otros botones
            for (int i = answers.size(); i < 4; i++) {
                // With two answers, slots 2 and 3 are hidden and made unclickable. This runs after
                // setButtonsClickable(true) above, so hidden slots end up inert.
                btn = answerButtons.get(i);
                btn.setVisibility(View.GONE);
                btn.setClickable(false);
            }
        }

        @Override
        public final void onClick(View v) {
            // Only answer buttons are registered, so v is always one of them. Enabling validate
            // and locking every button allows one choice per question.
            validateButton.setEnabled(true);
            setButtonsClickable(false);
            // A fresh state replaces any unconfirmed earlier choice; its question id comes from
            // getParentId().
            currentAnswer = new LastSeenState();
            currentAnswer.questionId = currentQuestion.getParentId();
            Button button = (Button) v;
            String answer = button.getText().toString();
            // The chosen button turns colorOk when its text equals getDescription(), otherwise
            // colorError.
            if (currentQuestion.getDescription().equals(answer)) {
                button.setBackground(DrawableUtils.buttonBackground(
                        getResources().getColor(R.color.colorOk),
                        0,
                        5));

                currentAnswer.isCorrect = true;
            } else {
                button.setBackground(DrawableUtils.buttonBackground(
                        getResources().getColor(R.color.colorError),
                        0,
                        5));

                // On a wrong choice, every button whose text matches the right answer is also
                // highlighted with colorOk, so the user sees which one was right.
                for (Button b : answerButtons) {
                    if (currentQuestion.getDescription()
                            .equals(b.getText().toString())) {
                        b.setBackground(DrawableUtils.stateBackground(
                                getResources().getColor(R.color.colorOk),
                                getResources().getColor(R.color.colorOk),
                                0,
                                5));
                    }
                }
                currentAnswer.isCorrect = false;
            }

        }

        /**
         * Gives the anonymous callbacks inside the round a reference to the enclosing activity.
         */
        final RightQuestionActivity getOuter() {
            return RightQuestionActivity.this;
        }
    }

    @Override
    public final void onSuccess(String tag, ServiceResponse response) {

        // The base handler runs first; if it throws, the reply is dropped with no message and no
        // change to the round.
        try {
            super.onSuccess(tag, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Only a success value of exactly TRUE takes this path; null or false goes to the failure
        // switch.
        if (Boolean.TRUE.equals(response.success)) {
            switch (tag) {
                case "PENDING_QUESTIONS":

                    final QuestionListResponse pendingResponse =
                            (QuestionListResponse) response;
                    handler.post(new Runnable() {

                        @Override
                        public final void run() {
                            // Runs on the main thread. A non-empty list starts the round at index
                            // 0 and shows the scroll view; an empty list ends the activity with a
                            // message.
                            if (pendingResponse.questions.size() > 0) {
                                questionRound = new QuestionRound(pendingResponse.questions);
                                questionRound.showQuestion(questionRound.index);
                                scrollView.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                showMessageAndFinish(RightQuestionActivity.this, TranslationUtils.getTranslation(R.string.TR_NO_EXISTEN_SUFICIENTES_PREGUNTAS_DE_ESTA_CATEGORIA));
                                return;
                            }
                        }
                    });


                    break;
                case "SEND_CORRECT_QUESTION":

                    final QuizStatistics correctQuestionResponse =
                            (QuizStatistics) response;

                    // Integer.MIN_VALUE in any of the six counters marks a missing value. The
                    // whole reply is then treated as an error, and the activity finishes before
                    // the user is touched.
                    if (correctQuestionResponse.totalQuestionsAdded == Integer.MIN_VALUE || correctQuestionResponse.totalQuestionReviews == Integer.MIN_VALUE
                            || correctQuestionResponse.userPoints == Integer.MIN_VALUE
                            || correctQuestionResponse.totalQuestionPoints == Integer.MIN_VALUE
                            || correctQuestionResponse.correctQuestions == Integer.MIN_VALUE
                            || correctQuestionResponse.incorrectQuestions == Integer.MIN_VALUE) {
                        showMessageAndFinish(
                                this,
                                TranslationUtils.getTranslation(R.string.TR_ERROR_INESPERADO_ENVIANDO_CORRECCIONES));

                        break;
                    }
                    handler.post(new Runnable() {

                        @Override
                        public final void run() {
                            // Copies the reply's totals onto the current user, saves it and
                            // notifies listeners of the change.
                            final User user = SessionManager.getInstance().getCurrentUser();
                            user.setSentQuestions(correctQuestionResponse.totalQuestionsAdded);
                            user.fieldValues.put(user.profileTable.totalQuestionReviewsColumn, correctQuestionResponse.totalQuestionReviews);
                            user.setScore(correctQuestionResponse.totalQuestionPoints);
                            user.setPoints(correctQuestionResponse.userPoints);
                            user.save();
                            user.notifyChanges();
                            final ReviewQuestionsResumeTable table = WorldTable2.instance;

                            HashMap<Object, Object> criteria = new HashMap<Object, Object>();
                            HashMap<Object, Object> c = new HashMap<Object, Object>();

                            HashMap<Object, Object> properties = new HashMap<Object, Object>();
                            HashMap<Object, Object> order = new HashMap<Object, Object>();
                            // The total is derived as correct plus incorrect; for example, 7 and 3
                            // give 10.
                            properties.put(
                                    table.totalQuestionsColumn,
                                    correctQuestionResponse.correctQuestions + correctQuestionResponse.incorrectQuestions);
                            properties.put(table.correctQuestionsColumn, correctQuestionResponse.correctQuestions);
                            properties.put(table.incorrectQuestionsColumn, correctQuestionResponse.incorrectQuestions);
                            // Drops the alpha byte and prints six uppercase hex digits; for
                            // example, 0xFF1E88E5 becomes #1E88E5.
                            String hexColor = String.format("#%06X", (0xFFFFFF & categoryColor));
                            properties.put(table.colorCategoryColumn, hexColor);
                            properties.put(table.iconCategoryColumn, categoryIconName);
                            properties.put(table.pointsColumn, correctQuestionResponse.totalQuestionPoints);
                            SettingsStore.getInstance().removeResponse(
                                    "STATISTICS"
                            );
                            // Clears the sent answers and moves to the next question; past the
                            // last one, showQuestion finishes the activity.
                            questionRound.answeredQuestions.clear();
                            questionRound.showQuestion(++questionRound.index);
                        }
                    });

                    break;
                default:
                    break;
            }
        } else {
            switch (tag) {
                case "PENDING_QUESTIONS":
                    // The server's message is preferred, and an empty one falls back to a
                    // translated error text.
                    showMessageAndFinish(this, StringUtils.isEmpty(response.message) ? TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_PREGUNTAS) : response.message);
                    break;
                case "SEND_CORRECT_QUESTION":
                    showMessageAndFinish(this, StringUtils.isEmpty(response.message) ? TranslationUtils.getTranslation(R.string.TR_ERROR_INESPERADO_ENVIANDO_CORRECCIONES) : response.message);
                    // Even after showing the error, the round clears its answers and advances the
                    // index.
                    questionRound.answeredQuestions.clear();
                    questionRound.showQuestion(++questionRound.index);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public final void onError(ErrorResponse response) {

        // A non-empty message from the error response is shown as is. A null response or an empty
        // message is logged and replaced by a generic translated error.
        if (response != null && !StringUtils.isEmpty((String) response.message)) {
            showMessageAndFinish(this, (String) response.message);
        } else {
            AppLogger.logError("RightQuestionActivity: onError");
            showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_ERROR_INESPERADO));
        }

    }

}
