/*
 * Drives one question screen of an individual game, with extra handling for poll questions that
 * show vote results instead of right-or-wrong scoring. The constructor looks up the poll widgets
 * through the finder and groups them into ordered lists, but only when the question passed in is a
 * poll; for other questions those fields stay null. onQuestionShown prepares the header for each
 * question: timer, colors and category for non-polls, or a step counter and progress bar for
 * polls. onAnswerRecorded then colors the correct or incorrect feedback and updates the running
 * score in startCount. It either reveals poll percentages with next and previous buttons, or
 * schedules the next question after timeDelayMs, and hidePollViews resets the poll widgets before
 * moving between questions.
 */
package app.poll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.iseazy.esgapp.R;

import content.ContentType;
import app.util.PointsFormatter;
import imageloader.ImageLoader;
import app.model.ContentItem;
import app.model.QuestionAnswer;
import app.model.UserSession;
import quiz.GameScreen;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.TranslationUtils;
import app.util.KeyboardUtils;
import views.ViewFinder;

import java.util.ArrayList;

/**
 * Fields and methods such as screen, handler, context, currentQuestion, questions, timeLimitMs,
 * timeDelayMs, startCount, canInteract, questionIndex, nextQuestion and showQuestion are inherited
 * from QuestionScreen and shared with it.
 */
public final class PollPlayView extends QuestionScreen {
    /**
     * Every use casts this to IndividualGameActivity, so the activity passed in must be one or the
     * casts throw ClassCastException.
     */
    public GameScreen activity;
    public ProgressBar answerProgress1;
    public ProgressBar answerProgress2;
    public ProgressBar answerProgress3;
    public ProgressBar answerProgress4;
    /**
     * Holds the bars for answers 1 to 4 in that order, so an option number n maps to index n-1.
     */
    public ArrayList<ProgressBar> answerProgressBars;
    public TextView answerText1;
    public TextView answerText2;
    public TextView answerText3;
    public TextView answerText4;
    public Button nextButton;
    public Button previousButton;
    /**
     * Same order as answerProgressBars, so index i holds the percentage label for option i+1.
     */
    public ArrayList<TextView> answerPercentageTexts;
    public TextView answerPercentage1;
    public TextView answerPercentage2;
    public TextView answerPercentage3;
    public TextView answerPercentage4;
    public TextView totalEntries;
    /**
     * When true, poll results are shown after every answer regardless of the poll's own mode, and
     * a previous button is offered.
     */
    public final boolean showFeedback;
    /**
     * Each of the four options has an a and a b marker view, both made visible when that option is
     * the player's choice.
     */
    public View selectPoll1a, selectPoll1b, selectPoll2a, selectPoll2b, selectPoll3a, selectPoll3b, selectPoll4a, selectPoll4b ;
    public View feedbackContainer1, feedbackContainer2, feedbackContainer3, feedbackContainer4;
    /**
     * Pairs are stored in option order, so option n uses indices 2n-2 and 2n-1; option 3, for
     * example, uses indices 4 and 5.
     */
    public ArrayList<View> pollSelectViews;
    /**
     * True only when the screen is built without a question and the current session mode equals
     * "ASSESSMENT"; when true, the point counters are hidden.
     */
    public boolean isAssessment2 ;
    /**
     * The question given at construction; the poll and test checks below read this field, not
     * currentQuestion.
     */
    public ContentItem question;

    public PollPlayView(Context context, Handler handler, GameScreen activity,
                        ContentItem question, ViewFinder finder, boolean showFeedback) {

        super(context, handler, activity, question, false);
        this.activity = activity;
        this.showFeedback = showFeedback;
        // Cast here so endText can be read; it may be null, in which case no click listener is
        // registered.
        View endText = ((IndividualGameActivity)activity).endText;

        if (endText!=null) {
            // Registers this screen as the click listener, which relies on QuestionScreen
            // implementing View.OnClickListener.
            endText.setClickable(true);
            ((IndividualGameActivity)activity).endText.setOnClickListener(this);
        }
        // Evaluates to true only if question is null and the mode is "ASSESSMENT"; because of
        // short-circuiting, the session mode is not read at all when a question is given.
        isAssessment2 = question!=null || !UserSession.getCurrent().getMode().equals("ASSESSMENT") ? false : true;
        this.question = question;

        // The view lookups happen only for poll questions, so for any other content type every
        // poll field stays null and hidePollViews or the poll branch of onAnswerRecorded would
        // fail on them.
        if (question != null && question.getContentType().equals(ContentType.POLL)) {
            answerProgress1 = (ProgressBar) finder.findView(R.id.pb_play_answer1);
            answerProgress2 = (ProgressBar) finder.findView(R.id.pb_play_answer2);
            answerProgress3 = (ProgressBar) finder.findView(R.id.pb_play_answer3);
            answerProgress4 = (ProgressBar) finder.findView(R.id.pb_play_answer4);
            answerProgressBars = new ArrayList<ProgressBar>();
            answerProgressBars.add(answerProgress1);
            answerProgressBars.add(answerProgress2);
            answerProgressBars.add(answerProgress3);
            answerProgressBars.add(answerProgress4);
            feedbackContainer1 = (View) finder.findView(R.id.container_poll_fb1);
            feedbackContainer2 = (View) finder.findView(R.id.container_poll_fb2);
            feedbackContainer3 = (View) finder.findView(R.id.container_poll_fb3);
            feedbackContainer4 = (View) finder.findView(R.id.container_poll_fb4);
            answerText1 = (TextView) finder.findView(R.id.tv_play_answer1);
            answerText2 = (TextView) finder.findView(R.id.tv_play_answer2);
            answerText3 = (TextView) finder.findView(R.id.tv_play_answer3);
            answerText4 = (TextView) finder.findView(R.id.tv_play_answer4);
            nextButton = (Button) finder.findView(R.id.btn_next_feedback);
            previousButton = (Button) finder.findView(R.id.btn_before_feedback);
            selectPoll1a = (View)finder.findView(R.id.selec_poll1a);
            selectPoll1b = (View)finder.findView(R.id.selec_poll1b);
            selectPoll2a = (View)finder.findView(R.id.selec_poll2a);
            selectPoll2b = (View)finder.findView(R.id.selec_poll2b);
            selectPoll3a = (View)finder.findView(R.id.selec_poll3a);
            selectPoll3b = (View)finder.findView(R.id.selec_poll3b);
            selectPoll4a = (View)finder.findView(R.id.selec_poll4a);
            selectPoll4b = (View)finder.findView(R.id.selec_poll4b);
            totalEntries = (TextView) finder.findView(R.id.total_entries);
            // Insertion order 1a, 1b, 2a, 2b and so on is what the index arithmetic in
            // onAnswerRecorded depends on.
            pollSelectViews  = new ArrayList<View>();
            pollSelectViews.add(selectPoll1a);
            pollSelectViews.add(selectPoll1b);
            pollSelectViews.add(selectPoll2a);
            pollSelectViews.add(selectPoll2b);
            pollSelectViews.add(selectPoll3a);
            pollSelectViews.add(selectPoll3b);
            pollSelectViews.add(selectPoll4a);
            pollSelectViews.add(selectPoll4b);
            answerPercentage1 = (TextView) finder.findView(R.id.tv_play_answer1_percentage);
            answerPercentage2 = (TextView) finder.findView(R.id.tv_play_answer2_percentage);
            answerPercentage3 = (TextView) finder.findView(R.id.tv_play_answer3_percentage);
            answerPercentage4 = (TextView) finder.findView(R.id.tv_play_answer4_percentage);
            // Answer and percentage labels share the condensed regular face from the shared
            // AppFonts instance.
            answerText1.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
            answerText2.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
            answerText3.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
            answerText4.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
            answerPercentage1.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
            answerPercentage2.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
            answerPercentage3.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
            answerPercentage4.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
            answerPercentageTexts = new ArrayList<TextView>();
            answerPercentageTexts.add(answerPercentage1);
            answerPercentageTexts.add(answerPercentage2);
            answerPercentageTexts.add(answerPercentage3);
            answerPercentageTexts.add(answerPercentage4);


        }
    }

    /**
     * Only valid for a screen built with a poll question, since it dereferences the poll fields
     * without null checks.
     */
    public static void hidePollViews(PollPlayView pollPlayView){
        pollPlayView.feedbackContainer1.setVisibility(View.INVISIBLE);
        pollPlayView.feedbackContainer2.setVisibility(View.INVISIBLE);
        pollPlayView.feedbackContainer3.setVisibility(View.INVISIBLE);
        pollPlayView.feedbackContainer4.setVisibility(View.INVISIBLE);
        pollPlayView.totalEntries.setVisibility(View.INVISIBLE);
        // Bars and containers use INVISIBLE, which keeps their layout space, while the navigation
        // buttons below use GONE and collapse.
        pollPlayView.answerProgress1.setVisibility(View.INVISIBLE);
        pollPlayView.answerProgress2.setVisibility(View.INVISIBLE);
        pollPlayView.answerProgress3.setVisibility(View.INVISIBLE);
        pollPlayView.answerProgress4.setVisibility(View.INVISIBLE);
        pollPlayView.nextButton.setVisibility(View.GONE);
        pollPlayView.previousButton.setVisibility(View.GONE);
        for (View view : pollPlayView.pollSelectViews){
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onWildcardsRestored() {
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public final void onQuestionShown(int questionIndex, int color, int altColor,
                                   boolean hidePointCounters, int totalQuestions) {

        // Point counters are hidden in assessment-without-question mode, when the caller asks for
        // it, or for any TEST or POLL question.
        boolean hidePointCounter = (isAssessment2 || hidePointCounters) || (question != null &&
                (question.getContentType().equals(ContentType.TEST)
                        || question.getContentType().equals(ContentType.POLL))) | false;
        boolean isPoll = question != null && question.getContentType().equals(ContentType.POLL);
        // The counter shows a 1-based position, for example index 0 of 8 questions gives "1/8".
        screen.getProgressQuestionCounter().setText((questionIndex+1) + "/" + questions.size());

        // Non-poll questions get the timer, colors and category header; polls instead show a
        // translated "question x of y" text and a determinate bar whose max is totalQuestions and
        // whose progress is questionIndex+1.
        if (!isPoll) {
            // Integer division gives whole seconds, so a limit of 15500 ms displays "15", while
            // the progress is set in raw milliseconds.
            screen.getPlayTimeProgress().setText(String.valueOf(timeLimitMs / 1000));
            screen.getPlayTimeProgress().setProgress(timeLimitMs);
            screen.getPlayTimeProgress().setInnerBackgroundColor(color);
            screen.getTopContainer().setBackgroundColor(color);
            ((IndividualGameActivity) activity).backgroundView.setBackgroundColor(altColor);
            ((IndividualGameActivity) activity).endText.setBackground(DrawableUtils.stateBackground(
                    color, DrawableUtils.applyAlpha(context.getResources().
                            getColor(R.color.colorTextWhite), 150), 5, 300));
            ((IndividualGameActivity) activity).categoryText.setText(
                    currentQuestion.getCategories().get(0).getName());
            // A failing image load for the category throws IllegalArgumentException, which is
            // caught and printed so the rest of the header setup still runs.
            try {
            ImageLoader.with(((IndividualGameActivity) activity).categoryImage.getContext())
                    .load(currentQuestion.getCategories().get(0).getImageUrl())
                    .build().into(((IndividualGameActivity) activity).categoryImage);
         } catch (IllegalArgumentException e){
           e.printStackTrace();
            }
            // The points difference is hidden while the question is shown and revealed again in
            // onAnswerRecorded.
            screen.getPointsDiffText().setVisibility(View.GONE);
        } else {
            ((IndividualGameActivity) activity).questionProgressText.setText(
                    String.format(TranslationUtils.getTranslation(R.string.TR_PREGUNTA_DE),
                            questionIndex + 1, totalQuestions)
            );
            ((IndividualGameActivity) activity).determinateBar.setMax(totalQuestions);
            ((IndividualGameActivity) activity).determinateBar.setProgress(questionIndex + 1);
        }

        // The running score in startCount is written with the device locale, only when counters
        // are not hidden.
        if (!hidePointCounter)
            ((IndividualGameActivity) activity).scoreText.setText(String.format(
                    context.getResources().getConfiguration().locale,
                    TranslationUtils.getTranslation(R.string.TR_X_PUNTOS),
                            PointsFormatter.formatInteger(context, startCount)));
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public final void onAnswerRecorded(boolean correct, QuestionAnswer questionAnswer,
                                    boolean isAssessment, boolean hidePointCounters,
                                    boolean skipped, boolean isFirstQuestion, boolean isLastQuestion) {
        // Blocks further answer input for this question until the screen moves on.
        canInteract = false ;
        boolean hidePointCounter =( (isAssessment2 || hidePointCounters) || (question != null &&
                (question.getContentType().equals(ContentType.TEST)
                        || question.getContentType().equals(ContentType.POLL))) ) | false ;
        boolean isPoll = question != null && question.getContentType().equals(ContentType.POLL);
        // Both branches use the same steps with the ok or error color; the styling only applies
        // when counters are visible, while score changes apply to every non-poll question.
        if (correct) {
            int colorId = context.getResources().getColor(R.color.colorOk);
            if (!hidePointCounter){
                screen.getAnswerCorrectionText().setText(
                        TranslationUtils.getTranslation(R.string.TR_CORRECTO));
                DrawableUtils.tintGradientBackground(screen.getAnswerCorrectionText(), colorId);
                ((IndividualGameActivity) activity).backgroundView.setBackgroundColor(colorId);
                screen.getPointsDiffText().setTextColor(colorId);
                screen.getFreeTextWrapper().setBackground(DrawableUtils.buttonBackground(colorId, 10, 5));
            }
            if (!isPoll){
                screen.getPointsDiffText().setText(
                        String.format(
                                context.getResources().getConfiguration().locale,
                                TranslationUtils.getTranslation(R.string.TR_X_PUNTOS), "+" +
                                        PointsFormatter.formatInteger(context, questionAnswer.getPoints())));
                // The score update is synchronized on this screen so concurrent updates to
                // startCount do not interleave.
                synchronized (this) { startCount += questionAnswer.getPoints(); } }
        } else {
            int colorId = context.getResources().getColor(R.color.colorError);
            if (!hidePointCounter){
                screen.getAnswerCorrectionText().setText(
                        TranslationUtils.getTranslation(R.string.TR_INCORRECTO));
                DrawableUtils.tintGradientBackground(screen.getAnswerCorrectionText(), colorId);
                ((IndividualGameActivity) activity).backgroundView.setBackgroundColor(colorId);
                screen.getPointsDiffText().setTextColor(colorId);
                screen.getFreeTextWrapper().setBackground(DrawableUtils.buttonBackground(colorId, 10, 5));
            }
            if (!isPoll){
                // The text is set only when the points label exists, but startCount is still
                // reduced below.
                if (screen.getPointsDiffText()!=null)
                screen.getPointsDiffText().setText(
                        String.format(TranslationUtils.getTranslation(R.string.TR_X_PUNTOS), "-" +
                                Math.abs(questionAnswer.getPoints())));
                // Math.abs makes a wrong answer always subtract, so points of 20 or -20 both lower
                // startCount by 20.
                synchronized (this) { startCount -= Math.abs(questionAnswer.getPoints()); } }
        }
        if (!hidePointCounter) {
            screen.getPointsDiffText().setVisibility(View.VISIBLE);
            screen.getAnswerCorrectionText().setVisibility(View.VISIBLE);
        }
        // The free-text answer turns white and its character counter is hidden once an answer is
        // recorded.
        screen.getFreeTextEditText().setTextColor(Color.WHITE);
        screen.getFreeTextCountText().setVisibility(View.INVISIBLE);

        // The expected answer, taken from answer 1, is shown only for a wrong assessment answer
        // with visible counters on a question that allows showing it.
        if (currentQuestion.isShowCorrectAnswer()) { if (!correct && isAssessment && !hidePointCounter)
            { screen.getFreeTextCorrectText().setText(currentQuestion.getAnswer1());}
        }
        if (isPoll) {
            // Results show when showFeedback is set, or when the first poll's value stored under
            // its schema's pollMode key is "IMMEDIATE_FEEDBACK"; otherwise the game just moves on
            // after a delay.
            if (showFeedback || ((String) question.getPolls().get(0).values.get(question.getPolls().get(0).schema.pollMode))
                    .equals("IMMEDIATE_FEEDBACK")) {
                feedbackContainer1.setVisibility(View.VISIBLE);
                feedbackContainer2.setVisibility(View.VISIBLE);
                feedbackContainer3.setVisibility(View.VISIBLE);
                feedbackContainer4.setVisibility(View.VISIBLE);
                totalEntries.setVisibility(View.VISIBLE);
                totalEntries.setTypeface(AppFonts.getInstance().boldTypeface);
                answerProgress1.setVisibility(View.VISIBLE);
                answerProgress2.setVisibility(View.VISIBLE);
                answerProgress3.setVisibility(View.VISIBLE);
                answerProgress4.setVisibility(View.VISIBLE);
                answerText1.setText(currentQuestion.getAnswer1());
                answerText2.setText(currentQuestion.getAnswer2());
                answerText3.setText(currentQuestion.getAnswer3());
                answerText4.setText(currentQuestion.getAnswer4());
                // Prefers the answer already stored on the question, which lets a revisited
                // question show its earlier choice, and falls back to the answer just recorded.
                int optionNumber = currentQuestion.getSelectedAnswer() == null ?
                        questionAnswer.getSelectedAnswer() : currentQuestion.getSelectedAnswer();

                // Option numbers are 1-based, so option 2 lights markers at indices 3 and 2, that
                // is selectPoll2b and selectPoll2a.
                pollSelectViews.get((optionNumber)*2-1).setVisibility(View.VISIBLE);
                pollSelectViews.get((optionNumber)*2-2).setVisibility(View.VISIBLE);
                // Sums stored votes of at most the first four stats entries; missing entries count
                // as zero.
                int total = 0 ;
                for (int i =0; i< 4;i++){
                    if (currentQuestion.getAnswerStats().size()>i)
                        total +=  (Integer) currentQuestion.getAnswerStats().get(i).
                                values.get(currentQuestion.getAnswerStats().get(i).columns.votes);
                }
                for (int i =0; i<4; i++){
                    int number = 0;
                    if (currentQuestion.getAnswerStats().size()>i)
                        number = (Integer) currentQuestion.getAnswerStats().get(i).
                                values.get(currentQuestion.getAnswerStats().get(i).columns.votes);
                    // the player's own vote is counted unless the question was skipped
                    if(!skipped && optionNumber == i+1){
                        number++;}
                    // The denominator adds the player's own vote unless the question was skipped,
                    // matching the increment above. For example, stored votes of 3,1,0,0 with
                    // option 2 picked give total 4 and denominator 5, so option 2 shows 2/5 = 40%.
                    // If total is 0 and the question was skipped, every option shows 0%.
                    int denominator = total + (skipped?0:1);
                    float percentage=denominator == 0 ? 0f : ((float)number / denominator)*
                            (float)100 ;
                    // Progress is set in tenths of a percent, so 40% becomes 400 and 33.33%
                    // becomes 333.
                    answerProgressBars.get(i).setProgress((Math.round(10*percentage)));
                    answerPercentageTexts.get(i).setText(
                            String.format("%s%%", PointsFormatter.formatDecimal(context, percentage)));
                    answerProgressBars.get(i).setVisibility(View.VISIBLE);
                    answerPercentageTexts.get(i).setVisibility(View.VISIBLE);
                }

                // The vote count shown matches the denominator above, including the player's own
                // vote unless skipped.
                totalEntries.setText(String.format(
                        TranslationUtils.getTranslation(R.string.TR_VOTOS),
                                PointsFormatter.formatInteger(context, total + (skipped ? 0 : 1))));
                // Hides the answer buttons so only the results and navigation remain on screen.
                for (Button button : ((IndividualGameActivity) activity).answerButtons) {
                    button.setVisibility(View.INVISIBLE);
                }
                // The label reads finish on the last question and next on any other.
                nextButton.setText(isLastQuestion ?
                        TranslationUtils.getTranslation(R.string.TR_FINALIZAR): TranslationUtils.getTranslation(R.string.TR_SIGUIENTE));

                nextButton.setTypeface(AppFonts.getInstance().boldTypeface);
                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Poll widgets are reset before advancing so the following question starts
                        // without the previous results.
                        hidePollViews(PollPlayView.this);
                        nextQuestion();
                    }
                });
                // Both navigation buttons use the same two translucent black shades for their
                // state background.
                nextButton.setBackground(DrawableUtils.stateBackground(
                        KeyboardUtils.parseColor("#26000000"), KeyboardUtils.parseColor("#BF000000"), 15, 300));
                nextButton.setVisibility(View.VISIBLE);
                // Going back is offered only in forced-feedback mode and never on the first
                // question.
                if (showFeedback && !isFirstQuestion) {
                    previousButton.setText(TranslationUtils.getTranslation(R.string.TR_ANTERIOR));
                    previousButton.setTypeface(AppFonts.getInstance().boldTypeface);
                    previousButton.setAlpha((float) 0.7);
                    previousButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hidePollViews(PollPlayView.this);
                            // Steps the shared questionIndex back by one before redrawing, so
                            // later navigation continues from the earlier question.
                            --questionIndex;
                            showQuestion(questionIndex);
                        }
                    });
                    previousButton.setBackground(DrawableUtils.stateBackground(
                            KeyboardUtils.parseColor("#26000000"), KeyboardUtils.parseColor("#BF000000"), 15, 300));
                    previousButton.setVisibility(View.VISIBLE);
                }

            } else {
                // Without immediate feedback the poll shows no results and advances automatically
                // after timeDelayMs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nextQuestion();
                    }

                }, timeDelayMs);
            }
        }else{
            // Non-poll questions always advance automatically after timeDelayMs, leaving the
            // correct or incorrect feedback visible until then.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextQuestion();
                }

            }, timeDelayMs);
        }
    }
}
