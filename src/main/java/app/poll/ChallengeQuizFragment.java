/*
 * Runs a two-player challenge round on top of QuestionScreen and paints the scoreboard of a
 * ChallengeGameActivity as questions are shown and answered. onQuestionShown resets the question
 * counter, the timer and the colors. onWildcardsRestored loads both players' avatars and level
 * badges. onAnswerRecorded shows the result, updates the running startCount score and posts
 * nextQuestion after timeDelayMs. The isAnswered flag decides which side of the scoreboard belongs
 * to the current user: when true, the user is the creator on the left; otherwise the user is the
 * player on the right.
 */
package app.poll;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;

import com.zenmeren.wikiquiz.play.ChallengeGameActivity;
import com.iseazy.esgapp.R;

import app.util.PointsFormatter;

import imageloader.ImageRequest;

import app.model.ProfileRecordBase;
import app.model.QuestionAnswer;
import app.model.UserSession;

import app.ui.DrawableUtils;
import app.ui.ImageLoader;
import app.ui.SessionManager;
import app.ui.TranslationUtils;

import app.util2.StringUtils;

import quiz.QuizActivity;

public final class ChallengeQuizFragment extends QuestionScreen {
    /**
     * Typed as QuizActivity, but every callback casts it to ChallengeGameActivity, so any other
     * QuizActivity fails with a ClassCastException at the first callback.
     */
    public QuizActivity activity;

    /**
     * Sets isAnswered to true after the super call, so the creator-side branches run unless
     * something later changes the flag.
     */
    public ChallengeQuizFragment(Context context, Handler handler, QuizActivity activity) {
        super(context, handler, activity, null, true);
        this.activity = activity;
        isAnswered = true;
    }

    @Override
    public final void onQuestionShown(int questionIndex, int color, int position, boolean delayed, int duration) {
        // Shows a 1-based position, e.g. questionIndex 0 of 10 questions gives "1/10".
        screen.getProgressQuestionCounter().setText(String.format("%s/%s", questionIndex+1, questions.size()));
        // Converts milliseconds to seconds by integer division, e.g. 20000 ms gives "20"; the
        // progress is then set to the whole limit so the timer starts full.
        screen.getPlayTimeProgress().setText(String.valueOf(timeLimitMs / 1000));
        screen.getPlayTimeProgress().setProgress(timeLimitMs);
        screen.getTopContainer().setBackgroundColor(color);
        // The two avatar backgrounds colored below must be GradientDrawables, or the casts fail.
        screen.getPlayTimeProgress().setInnerBackgroundColor(color);
        ((GradientDrawable) ((ChallengeGameActivity) activity).creatorBackgroundView.getBackground()).setColor(color);
        ((GradientDrawable) ((ChallengeGameActivity) activity).playerBackgroundView.getBackground()).setColor(color);
        // On the creator side, the user's score goes into the left text, the points-difference
        // text from the previous answer is hidden, and the left container takes the highlight
        // color; otherwise only the right side is reset.
        if (isAnswered) {
            ((ChallengeGameActivity) activity).creatorPointsText.setText(String.format("%s", startCount));
            ((ChallengeGameActivity) activity).creatorPointsText.setVisibility(View.VISIBLE);
            screen.getPointsDiffText().setVisibility(View.GONE);
            ((ChallengeGameActivity) activity).topLeftContainer.setBackgroundColor(appState.getHighlightColorValue());
        } else {
            ((ChallengeGameActivity) activity).topRightContainer.setBackgroundColor(appState.getDefaultColor());
            ((ChallengeGameActivity) activity).playerPointsText.setText(String.format("%s", startCount));
        }
    }

    @Override
    public final void onWildcardsRestored() {
        ((ChallengeGameActivity) activity).topRightContainer.setBackgroundColor(context.getResources().getColor(R.color.colorDisabled));
        // The current user fills the user's side and quizSession fills the other side; which side
        // is which follows isAnswered.
        ProfileRecordBase profile = SessionManager.getInstance().getCurrentUser();
        String creatorImage;
        String creatorLevelImageUrl;
        int creatorColor;
        String opponentImage;
        String opponentLevelImageUrl;
        int opponentColor;
        if (isAnswered) {
            creatorImage = profile.getPhoto();
            creatorLevelImageUrl = profile.resolveGame().getImage();
            creatorColor = profile.resolveGame().getColor();
            opponentImage = quizSession.getPhoto();
            // On the creator side the opponent's game may be missing; the level image URL is then
            // null and the tint color falls back to -1.
            opponentLevelImageUrl = quizSession.resolveGame() != null ? quizSession.resolveGame().getImage() : null;
            opponentColor = quizSession.resolveGame() != null ? quizSession.resolveGame().getColor() : -1;
        } else {
            opponentImage = profile.getPhoto();
            opponentLevelImageUrl = profile.resolveGame().getImage();
            opponentColor = profile.resolveGame().getColor();
            creatorImage = quizSession.getPhoto();
            creatorLevelImageUrl = quizSession.resolveGame().getImage();
            creatorColor = quizSession.resolveGame().getColor();
        }

        // Avatars fall back to ic_placeholder, while each level badge loads through its own image
        // request, prepared before it is bound to its view.
        ImageLoader.getInstance().load(((ChallengeGameActivity)this.activity).creatorAvatar, StringUtils.toUrl(creatorImage), R.drawable.ic_placeholder);
        DrawableUtils.tintGradientBackground(((ChallengeGameActivity)this.activity).creatorLevelLayout, creatorColor);
        ImageRequest request = imageloader.ImageLoader.with(((ChallengeGameActivity)this.activity).creatorLevelImage.getContext()).load(StringUtils.toUrl(creatorLevelImageUrl)).build();
        request.prepare();
        request.into(((ChallengeGameActivity)this.activity).creatorLevelImage);
        ImageLoader.getInstance().load(((ChallengeGameActivity)this.activity).playerAvatar, StringUtils.toUrl(opponentImage), R.drawable.ic_placeholder);
        DrawableUtils.tintGradientBackground(((ChallengeGameActivity)this.activity).playerLevelLayout, opponentColor);
        request = imageloader.ImageLoader.with(((ChallengeGameActivity)this.activity).playerLevelImage.getContext()).load(StringUtils.toUrl(opponentLevelImageUrl)).build();
        request.prepare();
        request.into(((ChallengeGameActivity)this.activity).playerLevelImage);
    }

    @Override
    public final void onAnswerRecorded(boolean correct, QuestionAnswer questionAnswer, boolean showSolution, boolean answered, boolean delayed, boolean isTimeout, boolean isLast) {
        // Blocks further input at once, before the result is drawn and before the next question is
        // posted.
        canInteract = false;
        int value;
        // Both branches take the same steps, with colorOk or colorError: set the verdict text,
        // tint it, color the user's scoreboard side and tint the free-text frame.
        if (correct) {
            value = context.getResources().getColor(R.color.colorOk);
            screen.getAnswerCorrectionText().setText(TranslationUtils.getTranslation(R.string.TR_CORRECTO));
            DrawableUtils.tintGradientBackground(screen.getAnswerCorrectionText(), value);
            // Only the creator side swaps its points text for a signed difference, e.g. 50 points
            // shows "+50" as formatted by PointsFormatter.
            if (isAnswered) {
                ((ChallengeGameActivity)this.activity).topLeftContainer.setBackgroundColor(value);
                ((ChallengeGameActivity)this.activity).creatorPointsText.setVisibility(View.INVISIBLE);
                screen.getPointsDiffText().setVisibility(View.VISIBLE);
                screen.getPointsDiffText().setTextColor(value);
                screen.getPointsDiffText().setText(String.format(context.getResources().getConfiguration().locale, TranslationUtils.getTranslation(R.string.TR_X_PUNTOS), new StringBuilder("+").append(PointsFormatter.format(context, questionAnswer.getPoints().intValue())).toString()));
            } else {
                ((ChallengeGameActivity)this.activity).topRightContainer.setBackgroundColor(value);
            }

            screen.getFreeTextWrapper().setBackground(DrawableUtils.buttonBackground(value, 10, 5));
            // value is reused here, and from this point holds the points rather than a color.
            value = questionAnswer.getPoints();
            // The score update is synchronized on this instance; e.g. startCount 100 plus a
            // correct answer worth 50 gives 150.
            synchronized(this) {
                startCount += value;
            }
        } else {
            value = context.getResources().getColor(R.color.colorError);
            screen.getAnswerCorrectionText().setText(TranslationUtils.getTranslation(R.string.TR_INCORRECTO));
            DrawableUtils.tintGradientBackground(screen.getAnswerCorrectionText(), value);
            if (isAnswered) {
                ((ChallengeGameActivity)this.activity).topLeftContainer.setBackgroundColor(value);
                ((ChallengeGameActivity)this.activity).creatorPointsText.setVisibility(View.INVISIBLE);
                screen.getPointsDiffText().setVisibility(View.VISIBLE);
                screen.getPointsDiffText().setTextColor(value);
                // Taking Math.abs means a negative points value still reads as "-30" rather than
                // "--30".
                screen.getPointsDiffText().setText(String.format(TranslationUtils.getTranslation(R.string.TR_X_PUNTOS), new StringBuilder("-").append(Math.abs(questionAnswer.getPoints().intValue())).toString()));
            } else {
                ((ChallengeGameActivity)this.activity).topRightContainer.setBackgroundColor(value);
            }

            screen.getFreeTextWrapper().setBackground(DrawableUtils.buttonBackground(value, 10, 5));
            // Subtracts the magnitude, e.g. startCount 100 with points of either -30 or 30 gives
            // 70.
            value = Math.abs(questionAnswer.getPoints().intValue());
            synchronized(this) {
                startCount -= value;
            }
        }

        // The expected answer is revealed only when all of these hold: the question is free text,
        // it was wrong and not answered, showSolution is set, and the session mode is not
        // ASSESSMENT.
        if (currentQuestion.isFreeText() && !correct && !answered && showSolution && !UserSession.getCurrent().getMode().equals("ASSESSMENT")) {
            screen.getFreeTextCorrectText().setText(currentQuestion.getAnswer());
        }

        // -1 is the ARGB int for opaque white.
        screen.getFreeTextEditText().setTextColor(-1);
        screen.getFreeTextCountText().setVisibility(View.INVISIBLE);
        screen.getAnswerCorrectionText().setVisibility(View.VISIBLE);
        // Moves on after timeDelayMs through the shared handler, so the verdict stays visible
        // until then.
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                nextQuestion();
            }
        }, timeDelayMs);
    }
}
