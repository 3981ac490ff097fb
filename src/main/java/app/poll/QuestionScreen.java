/*
 * Runs one quiz play screen over a GameViews layout. It shows the questions of a list one at a
 * time, arms a countdown for each, and grades a tap on a text option, image option or hotspot
 * zone, or a free-text entry. Each outcome becomes a QuestionAnswer handed to subclasses through
 * onAnswerRecorded. The constructor reads the content type and wires the answer buttons and
 * wildcard controls to onClick; the host then calls loadSettings, setQuestions and setEnabled,
 * which shows the wildcard stock and, outside game mode, calls showQuestion. showQuestion resets
 * the views and posts a task one second later that starts the timer or, for image, audio and video
 * questions, the media, while startTimer's CountDownTimer stores a timeout answer when time runs
 * out. elapsedMs and remainingMs are shared by the countdown and the click handlers under the
 * instance lock.
 */
package app.poll;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import android.support.percent.PercentRelativeLayout;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.esgapp.R;

import app.base.BaseActivity;
import app.model.AnswerPoints;
import app.model.ColoredSection;
import app.model.ContentItem;
import app.model.CurrentColorRecord;
import app.model.GameSection;
import app.model.QuestionAnswer;
import app.model.QuestionBase;
import app.model.QuestionSet;
import app.model.User;
import app.model.UserSession;
import app.ui.DrawableUtils;
import app.ui.ImageLoader2;
import app.ui.ScreenUtils;
import app.ui.TranslationUtils;
import app.util.AppLogger;
import app.util.MathArrayUtils;
import app.util2.StringUtils;
import app.util.KeyboardUtils;
import content.ContentType;
import app.holder.AppContextHolder;
import imageloader.BitmapCallback;
import app.media.SoundPlayClickListener;
import app.media.SoundPlayer;
import app.media.SoundSeekBarChangeListener;
import app.media.VideoPlayer;
import app.media.VideoSeekBarChangeListener;
import app.media.VideoSurfaceClickListener;
import quiz.GameViews;
import quiz.OnStepChangeListener;
import app.ui.callbacks.AnswersScrollCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class QuestionScreen implements View.OnClickListener, AnswersScrollCallback {
    /**
     * Feedback delay in ms: 1000 by default, replaced by the world feedback delay column in
     * loadSettings and forced to 500 when isRestricted.
     */
    public int timeDelayMs;
    /**
     * Set true by setEnabled and false by finishQuestion. The header task that showQuestion posts
     * returns early when it is false, so a question shown after finishing starts neither media nor
     * timer.
     */
    public boolean questionActive;
    /**
     * Gates the three wildcards in onClick; a runnable that showQuestion posts after animDelayMs
     * sets it true.
     */
    public boolean canInteract;
    /**
     * Index into questions of the question on screen. nextQuestion pre-increments it, and answer
     * paths compare it with 0 and questions.size() - 1 to tell onAnswerRecorded whether the answer
     * is the first or the last.
     */
    public int questionIndex;
    public int startCount;
    /**
     * Base time in ms on the progress display. showQuestion sets it to timeLimitMs, and each
     * countdown tick without bonus time sets it to the tick's remaining time plus 1000, capped at
     * timeLimitMs. Written in synchronized blocks and read through getElapsedMs.
     */
    public long elapsedMs;
    /**
     * Bonus ms from the extra-time wildcard that are still unspent. While it is positive,
     * updateProgress shows elapsedMs plus this value as secondary progress and onTick counts it
     * down instead of elapsedMs. Cleared to 0 when each question starts.
     */
    public long remainingMs;
    /**
     * Questions in play order, owned by this screen; setQuestions replaces the contents, not the
     * reference.
     */
    public ArrayList<QuestionSet> questions;
    /**
     * Uses of each wildcard in this session, keyed like opponentBonus; a missing key means no use,
     * and the first use stores 1.
     */
    public HashMap<String, Integer> usedBonus;
    /**
     * Assessment tallies, updated only when isAssessment. recordAnswer sorts result 1 into
     * correctCount, 2 with more than two answers into partialCount, 3 with exactly four answers
     * into almostCount and anything else into errorCount; resolve and checkTextAnswer bump
     * correctCount or errorCount themselves.
     */
    public int correctCount;
    public int errorCount;
    public int partialCount;
    public int almostCount;

    /**
     * These accessors take the instance lock that also guards the blocks updating elapsedMs, so
     * reads and writes from the countdown and the click handlers are ordered against each other.
     */
    public final synchronized void setRemainingMs(long remainingMs) {
        this.remainingMs = remainingMs;
    }

    public final synchronized long getElapsedMs() {
        return elapsedMs;
    }

    public final synchronized long getRemainingMs() {
        return remainingMs;
    }

    /**
     * The layout holder. It is also cast to BaseActivity to set the requested orientation, so it
     * must be an activity of that type.
     */
    public GameViews screen;
    /**
     * Set by setEnabled. When true, showQuestion fills the option buttons with text but keeps them
     * invisible, then clicks the button at index difficulty - 1 itself; the flag is also passed to
     * onAnswerRecorded.
     */
    public boolean autoAnswer;
    /**
     * 4000 until loadSettings reads the question duration column.
     */
    public int questionDurationMs;
    /**
     * Countdown of the current question. startTimer cancels and replaces it, and disableInput
     * cancels it, which is how an answer or a wildcard stops the timeout from firing.
     */
    public CountDownTimer timer;

    /**
     * True only when there is no content item, the play is not normal and the session play mode is
     * ASSESSMENT. It switches scoring from interpolateSize points to computeStepPosition scores
     * and turns on the tallies.
     */
    public boolean isAssessment;
    /**
     * Per-instance cap on each wildcard. Each starts at 1 and is only decremented, and at 0 or
     * below the control is greyed and its availability flag cleared, so each wildcard works once
     * per QuestionScreen even when opponentBonus holds more.
     */
    public int extraTimeCount;
    public int simplifyCount;
    public int resolveCount;

    /**
     * Fade from 0.3 to 1 alpha over 500 ms, shared by every option button and the top container;
     * its start offset is fixed from animDelayMs at construction.
     */
    public AlphaAnimation fadeIn;

    /**
     * Whether the correct answer is shown after a wrong answer or timeout; loadSettings reads it
     * and forces it false under isRestricted.
     */
    public boolean revealAnswers;


    /**
     * Loaded from settings, but showImageQuestion overwrites it with answer count > 1 for hotspot
     * questions. For hotspots, true means the zones get a visible outline and the simplify
     * wildcard may remove two of them.
     */
    public boolean isMultipleChoice;
    /**
     * Question on screen, set by showQuestion before the posted tasks and handlers read it.
     */
    public QuestionSet currentQuestion;
    public User quizSession;
    /**
     * Countdown length and progress maximum in ms, from the response max time column, or from the
     * ranking time column when ranked.
     */
    public int timeLimitMs;
    public boolean isRanked;
    /**
     * Latched true by finishQuestion so its teardown runs once per instance.
     */
    public boolean finished;
    /**
     * Posted work touches views, so this handler is expected to be on the UI thread.
     */
    public Handler handler;
    public boolean isTestMode;
    /**
     * True for test, ranked, assessment or poll play. It replaces right/wrong colouring on
     * options, images and hotspots with a neutral selected look, and in loadSettings turns off
     * answer reveal and shortens the feedback delay.
     */
    public boolean isRestricted;
    public CountDownTimer questionTimer;
    /**
     * Bonus ms that one extra-time wildcard grants, read from settings.
     */
    public int extraTimeMs;
    /**
     * QuestionAnswer records, at most one per question id because addAnswer drops later ones.
     */
    public ArrayList answers;
    /**
     * For image-answer questions, position k holds the option index shown in slot k: slot 0 is
     * answer 1 or simple answer 1, slot 1 is answer 2 or simple answer 2, slot 2 is answer 3 and
     * slot 3 is answer 4. indexOf(option) finds the slot of an option; option 0 is the correct
     * one, and options 1 to 3 are graded as results 2 to 4.
     */
    public ArrayList optionOrder;
    public CurrentColorRecord appState;
    public Context context;
    /**
     * Screen size in px, read once at construction.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Height of the multimedia header when shown; showQuestion and loadOption reset it to three
     * quarters of the width.
     */
    public int headerHeight;
    /**
     * Delay in ms before wildcards become usable, the option text fades in and an animated
     * startTimer runs. Within this class it is only ever assigned 0.
     */
    public int animDelayMs;
    /**
     * Wall-clock ms when answering began; response time is now minus this value. startTimer resets
     * it when overwriteAnswers is true, and the extra-time wildcard moves it.
     */
    public long answerStartTime;
    /**
     * Created on the first video question and reused afterwards, with its media player reset for
     * each new clip.
     */
    public VideoPlayer videoPlayer;
    public boolean hasVideo;
    /**
     * Replaced by a new SoundPlayer on each audio question after the old media player is released.
     */
    public SoundPlayer soundPlayer;
    /**
     * Last step passed to onLayoutReady; when it is 2, the hotspot bitmap callback posts the
     * scaled layout runnables.
     */
    public int hotspotIndex;
    public boolean hasSound;
    public boolean isGameMode;
    public boolean isPollMode;
    public boolean isPrepared;
    /**
     * Checked first by onClick. showQuestion sets it and a tap on an answer button clears it, so a
     * second tap in the same question is ignored.
     */
    public boolean inputEnabled;
    /**
     * The content item given to the constructor, possibly null; in poll mode the colours come from
     * its first section.
     */
    public ContentItem playSession;
    /**
     * Told of each step that onLayoutReady reports.
     */
    public OnStepChangeListener listener;
    /**
     * Number of option buttons that hold answers and are still clickable; showQuestion sets it to
     * the answer count and simplify lowers it to 2.
     */
    public int remainingOptions;
    /**
     * The wildcard stock by key (wildcard_time_extra, wildcard_simplify, wildcard_resolve) that
     * the host hands in; usedBonus counts the uses in this session.
     */
    public Map<String, Integer> opponentBonus;
    /**
     * Points for a correct answer, passed to interpolateSize.
     */
    public int correctPoints;
    public boolean isAnswered;
    /**
     * Whether startTimer may re-enable each wildcard control; cleared when that wildcard's stock
     * or per-instance count runs out.
     */
    public boolean simplifyAvailable;
    public boolean resolveAvailable;
    public boolean extraTimeAvailable;

    /**
     * Reads the play flags from the content item and the session, then wires views and defaults.
     * loadSettings and setQuestions still have to run before setEnabled shows a question.
     */
    public QuestionScreen(Context context, Handler handler, GameViews screen, ContentItem quiz, boolean isNormalPlay) {
        this.timeDelayMs = 1000;
        this.questionDurationMs = 4000;
        this.extraTimeAvailable = true;
        this.simplifyAvailable = true;
        this.resolveAvailable = true;

        // With a null quiz every content-type flag and isRanked stay false.
        if (quiz != null) {
            // Ranking counts only when the content has one, it is visible and the current user
            // session enables it.
            isRanked = quiz.hasRanking()
                    && quiz.isRankingVisible()
                    && UserSession.getCurrent().isRankingEnabled();
            isGameMode = quiz.getContentType().equals(ContentType.GAME);
            isTestMode = quiz.getContentType().equals(ContentType.TEST);
            isPollMode = quiz.getContentType().equals(ContentType.POLL);
        }
        // Assessment mode needs the absence of a content item; passing any quiz makes it false.
        isAssessment = quiz == null
                && !isNormalPlay
                && UserSession.getCurrent().getPlayMode().equals("ASSESSMENT");
        this.playSession = quiz;
        isRestricted = isTestMode || isRanked ||
                isAssessment || isPollMode;
        this.context = context;
        this.handler = handler;
        this.screen = screen;
        appState = CurrentColorRecord.findCurrent();
        questionActive = false;
        canInteract = false;
        questionIndex = 0;
        startCount = 0;
        elapsedMs = 0;
        remainingMs = 0;
        remainingOptions = 0;
        usedBonus = new HashMap<>();
        questions = new ArrayList<>();
        extraTimeCount = 1;
        simplifyCount = 1;
        resolveCount = 1;
        answers = new ArrayList<QuestionAnswer>();

        // Answer buttons and the three wildcard containers all land in onClick, which tells them
        // apart by view id; any id other than the end and wildcard ids is treated as an answer
        // button.
        for (Button opt: screen.getAnswerButtons()) {
            opt.setOnClickListener(this);
        }

        screen.getExtraTimeOptionContainer().setClickable(true);
        screen.getExtraTimeOptionContainer().setOnClickListener(this);
        screen.getSimplifyOptionContainer().setClickable(true);
        screen.getSimplifyOptionContainer().setOnClickListener(this);
        screen.getSolveOptionContainer().setClickable(true);
        screen.getSolveOptionContainer().setOnClickListener(this);

        // Zoom icons for the hotspot, simple answers and grid answers are loaded by key. The
        // wildcard icon views are optional in the layout, so they are null-checked.
        ImageLoader2.loadImage("QUIESTION_IMAGE_ZOOM", screen.getHotspotShowImage());
        ImageLoader2.loadImage("QUIESTION_IMAGE_ZOOM", screen.getSimpleAnswer1ShowImage());
        ImageLoader2.loadImage("QUIESTION_IMAGE_ZOOM", screen.getSimpleAnswer2ShowImage());
        ImageLoader2.loadImage("QUIESTION_IMAGE_ZOOM", screen.getAnswer1ShowImage());
        ImageLoader2.loadImage("QUIESTION_IMAGE_ZOOM", screen.getAnswer2ShowImage());
        ImageLoader2.loadImage("QUIESTION_IMAGE_ZOOM", screen.getAnswer3ShowImage());
        ImageLoader2.loadImage("QUIESTION_IMAGE_ZOOM", screen.getAnswer4ShowImage());

        if (screen.getExtraTimeOptionImage() != null) {
            ImageLoader2.loadImage("EXTRA_TIME", screen.getExtraTimeOptionImage());
        }
        if (screen.getSimplifyOptionImage() != null) {
            ImageLoader2.loadImage("SIMPLIFY", screen.getSimplifyOptionImage());
        }
        if (screen.getSolveOptionImage() != null) {
            ImageLoader2.loadImage("RESOLVE", screen.getSolveOptionImage());
        }

        // The hotspot zoom icon stays hidden until a hotspot bitmap has loaded.
        screen.getHotspotShowImage().setVisibility(View.GONE);
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        // The collapsed header offset is three quarters of the screen width. For example, 1080
        // gives 810.
        headerHeight = screenWidth * 3 / 4;
        // Posts the header layout, so it takes effect after the constructor returns.
        setHeaderVisible(false, null);
        animDelayMs = 0;
        fadeIn = new AlphaAnimation(0.3f, 1.0f);
        fadeIn.setDuration(500);
        fadeIn.setStartOffset(animDelayMs);

        // The answers scroll view reports layout steps back through onLayoutReady.
        screen.getAnswersScrollView().setCallback(this);
    }

    /**
     * Copies into the owned list; clearing first means a second call replaces rather than appends.
     */
    public final void setQuestions(List<QuestionSet> questions) {
        this.questions.clear();
        this.questions.addAll(questions);
    }

    /**
     * Each value is cast from the session map, so a missing key throws NullPointerException on
     * unboxing and a wrong type throws ClassCastException. Must run before the first showQuestion,
     * since timeLimitMs and correctPoints start at 0.
     */
    public final void loadSettings(UserSession userSession) {
        correctPoints = (int) userSession.values.get(userSession.keys.questionPointsColumn);
        revealAnswers = (boolean) userSession.values.get(userSession.keys.questionShowAnswerColumn);
        timeDelayMs = (int) userSession.values.get(userSession.keys.worldFeedbackDelayColumn);
        extraTimeMs = (int) userSession.values.get(userSession.keys.questionExtraTimeColumn);
        isMultipleChoice = (boolean) userSession.values.get(userSession.keys.multipleChoice);
        questionDurationMs = (int) userSession.values.get(userSession.keys.questionDuration);
        timeLimitMs = (int) userSession.values.get(userSession.keys.questionResponseMaxTimeColumn);

        // Restricted plays never reveal answers and use a 500 ms feedback delay; ranked plays take
        // the time limit from the ranking column, which holds a Long.
        if (isRestricted) {
            if (isRanked) {
                timeLimitMs = ((Long) userSession.values.get(userSession.keys.rankingQuestionTime)).intValue();
            }
            revealAnswers = false;
            timeDelayMs = 500;
        }
    }

    /**
     * Hook that setEnabled calls after the wildcard labels and controls are updated.
     */
    public abstract void onWildcardsRestored();

    /**
     * Finds the option button whose trimmed text equals the trimmed correct answer, paints it
     * colorOk and re-enables it. Does nothing unless revealAnswers.
     */
    public final void highlightCorrectOption() {
        if (revealAnswers) {
            for (Button opt: screen.getAnswerButtons()) {
                if (currentQuestion.getDescription().trim().equals(opt.getText().toString().trim())) {
                    opt.setBackground(DrawableUtils.buttonBackground(context.getResources().getColor(R.color.colorOk), 0, 25));
                    opt.setEnabled(true);
                }
            }
        }
    }

    //Order 7
    public final void setHotspotImages(ImageView view1, ImageView view2, final AnswerPoints point, boolean correct, Drawable background) {
        // point1 to point4 are the left, top, right and bottom edges as percentages of the hotspot
        // image; for example 10, 20, 40 and 50 give width 0.30, height 0.30, left margin 0.10 and
        // top margin 0.20. With correct the zone shows the given background, otherwise a
        // transparent image. A null point hides both views.
        if (point != null) {
            if (correct) {
                view1.setBackground(background);
                view2.setBackground(background);
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
            } else {
                view1.setImageResource(R.drawable.ic_trans);
                view2.setImageResource(R.drawable.ic_trans);
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
            }

            // The same geometry goes to the main zone and to its twin in the zoomed detail view,
            // so the two stay aligned.
            PercentRelativeLayout.LayoutParams
                    p = (PercentRelativeLayout.LayoutParams) view1.getLayoutParams();
            p.getPercentLayoutInfo().widthPercent = (point.point3 - point.point1) / 100.0F;
            p.getPercentLayoutInfo().heightPercent = (point.point4 - point.point2) / 100.0F;
            p.getPercentLayoutInfo().topMarginPercent = (point.point2) / 100.0F;
            p.getPercentLayoutInfo().leftMarginPercent = point.point1 / 100.0F;
            view1.requestLayout();

            p = (PercentRelativeLayout.LayoutParams) view2.getLayoutParams();
            p.getPercentLayoutInfo().widthPercent = (point.point3 - point.point1) / 100.0F;
            p.getPercentLayoutInfo().heightPercent = (point.point4 - point.point2) / 100.0F;
            p.getPercentLayoutInfo().topMarginPercent = (point.point2) / 100.0F;
            p.getPercentLayoutInfo().leftMarginPercent = point.point1 / 100.0F;
            view2.requestLayout();
        } else {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        }
    }

    /**
     * Lays out a hotspot question. The container takes the full width and 55% of the height (1920
     * px gives 1056), and the four zones take the correct, second, third and fourth hotspots. Each
     * zone reports its number to showAnswerFeedback, where 1 is correct. The question bitmap then
     * loads, and a failed or null load moves to the next question. onLayoutReady and the detail
     * close button call it again, and each call sets every listener afresh.
     */
    public final void showImageQuestion() {
        screen.getHotspotDividerTop().setVisibility(View.VISIBLE);
        screen.getHotspotDividerBottom().setVisibility(View.VISIBLE);
        // With one answer the zones are passed correct=false, so they are laid out and clickable
        // but transparent; with several they show the tinted outline.
        isMultipleChoice = currentQuestion.getAnswerCount() > 1;
        screen.getHotspotContainer().setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = screen.getHotspotContainer().getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        layoutParams.height = (int) (ScreenUtils.getScreenHeight(context) * (0.55f));
        screen.getHotspotContainer().setLayoutParams(layoutParams);
        screen.getHotspotShowImage().setVisibility(View.VISIBLE);
        screen.getQuestionsContainer().setVisibility(View.GONE);
        Drawable d = context.getResources().getDrawable(R.drawable.bg_select_hostpot);
        DrawableUtils.tintDrawable(d, ((ColoredSection) currentQuestion.getCachedItems().get(0)).getColor());
        screen.getDividerTop().setVisibility(View.VISIBLE);
        screen.getDividerBottom().setVisibility(View.VISIBLE);
        AnswerPoints answerPoints = currentQuestion.getCorrectHotspot();
        setHotspotImages(screen.getHotspotZone1Image(), screen.getHotspotDetailZone1Image(), answerPoints, isMultipleChoice, d);
        answerPoints = currentQuestion.getSecondHotspot();
        setHotspotImages(screen.getHotspotZone2Image(), screen.getHotspotDetailZone2Image(), answerPoints, isMultipleChoice, d);
        answerPoints = currentQuestion.getThirdHotspot();
        setHotspotImages(screen.getHotspotZone3Image(), screen.getHotspotDetailZone3Image(), answerPoints, isMultipleChoice, d);
        answerPoints = currentQuestion.getFourthHotspot();
        setHotspotImages(screen.getHotspotZone4Image(), screen.getHotspotDetailZone4Image(), answerPoints, isMultipleChoice, d);

        // In single-answer mode zone 1 loses its background, and a tap anywhere else on the image
        // counts as choice 2, a wrong answer.
        if (!isMultipleChoice) {
            screen.getHotspotZone1Image().setBackgroundResource(0);
            screen.getHotspotImage().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAnswerFeedback(2);
                }
            });
            screen.getHotspotDetailImage().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAnswerFeedback(2);
                }
            });
        }
        screen.getHotspotZone1Image().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAnswerFeedback(1);
            }
        });
        screen.getHotspotDetailZone1Image().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAnswerFeedback(1);
            }
        });
        screen.getHotspotZone2Image().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAnswerFeedback(2);
            }
        });
        screen.getHotspotDetailZone2Image().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAnswerFeedback(2);
            }
        });
        screen.getHotspotZone3Image().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAnswerFeedback(3);
            }
        });
        screen.getHotspotDetailZone3Image().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAnswerFeedback(3);
            }
        });
        screen.getHotspotZone4Image().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAnswerFeedback(4);
            }
        });
        screen.getHotspotDetailZone4Image().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAnswerFeedback(4);
            }
        });

        ((WikiQuizApplication) AppContextHolder.application).imageLoader
                .loadImage(StringUtils.normalize(currentQuestion.getUnit()), new QuizFragmentHolder(this) {
                    // A failed load skips the question; no answer is recorded for it here.
                    @Override
                    public void onError() {
                        nextQuestion();
                    }

                    @Override
                    public void onCleared() {

                    }

                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        // On success the image, its zoom icon listener and the zone layout
                        // runnables are set up; a null bitmap hides the image and skips to the
                        // next question.
                        if (bitmap != null) {
                            screen.getHotspotImage().setImageBitmap(bitmap);
                            screen.getHotspotImage().setVisibility(View.VISIBLE);
                            screen.getHotspotShowImage().setOnClickListener(new ShowPanelClickListener(this));
                            PercentRelativeLayout.LayoutParams[] hotspotParams = new PercentRelativeLayout.LayoutParams[1];
                            PercentRelativeLayout.LayoutParams[] detailParams = new PercentRelativeLayout.LayoutParams[1];
                            // hotspotIndex is set from onLayoutReady. Step 2 uses the scaled
                            // layout runnables, and any other step uses the plain ones. Both
                            // runnables of a pair get their own one-element holder for the
                            // computed params.
                            if (hotspotIndex != 2) {
                                handler.post(new HotspotLayoutRunnable(this, bitmap, hotspotParams));
                                handler.post(new HotspotDetailLayoutRunnable(this, bitmap, detailParams));
                            } else {
                                handler.post(new ScaledHotspotLayoutRunnable(this, bitmap, hotspotParams));
                                handler.post(new ImageLayoutRunnable(this, bitmap, detailParams));
                            }
                            // The detail view gets the same bitmap at once, while the zone
                            // geometry arrives through the posted runnables.
                            screen.getHotspotDetailImage().setImageBitmap(bitmap);
                        } else {
                            screen.getHotspotImage().setVisibility(View.INVISIBLE);
                            nextQuestion();
                        }
                    }

                    @Override
                    public void onLoadStarted() {
                        screen.getHotspotImage().setVisibility(View.GONE);
                    }
                });
        // Closing the zoomed detail forces portrait and rebuilds the hotspot screen, which
        // reattaches the zone listeners and reloads the image.
        screen.getHotspotDetailCloseButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity)screen).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                showImageQuestion();
                screen.getHotspotDetailContainer().setVisibility(View.GONE);
            }
        });
    }

    /**
     * Slides the question scroll layout down by headerHeight, turns the arrow back to 0 degrees
     * and locks the answers scroll view. A null time means 300 ms. expanded and dragOffset are set
     * at once, not when the animation ends.
     */
    public final void collapseHeader(Integer time) {
        if (time == null) time = 300;
        screen.getQuestionScrollLayout().animate()
                .translationY(headerHeight)
                .setDuration(time);
        screen.getMultimediaArrowImage().animate()
                .rotation(0)
                .setDuration(time);
        screen.getQuestionScrollLayout().expanded = false;
        screen.getQuestionScrollLayout().dragOffset = 0f;
        screen.getAnswersScrollView().setEnableScroll(false);
    }

    /**
     * Mirror of collapseHeader with a fixed 300 ms: the layout returns to 0, the arrow turns to
     * 180 degrees and the answers can scroll.
     */
    public final void expandHeader() {
        screen.getQuestionScrollLayout().animate()
                .translationY(0f)
                .setDuration(300);
        screen.getMultimediaArrowImage().animate()
                .rotation(180f)
                .setDuration(300);
        screen.getQuestionScrollLayout().expanded = true;
        screen.getQuestionScrollLayout().dragOffset = 0f;
        screen.getAnswersScrollView().setEnableScroll(true);
    }

    /**
     * Shows the progress container in the given colour with the icon for image (2), sound (3) or
     * video (4) questions; any other order passes a null key with the image placeholder.
     */
    public final void showMultimedia(int order, int color) {
        screen.getProgressQuestionsContainer().setBackgroundColor(color);
        screen.getProgressQuestionsContainer().setVisibility(View.VISIBLE);
        String key = null;
        int placeholder = R.drawable.ic_multimedia_image;

        switch (order) {
            case 2:
                key = "QUESTION_MULTIMEDIA_IMAGE";
                placeholder = R.drawable.ic_multimedia_image;
                break;
            case 3:
                key = "QUESTION_MULTIMEDIA_SOUND";
                placeholder = R.drawable.ic_multimedia_sonido;
                break;
            case 4:
                key = "QUESTION_MULTIMEDIA_VIDEO";
                placeholder = R.drawable.ic_multimedia_video;
                break;
        }
        ImageLoader2.loadImageWithPlaceholder(key, screen.getProgressQuestionTypeImage(), placeholder);
    }

    /**
     * Covers the question with the colour at alpha 150 of 255; the header task in showQuestion
     * hides the overlay again.
     */
    public final void tintBackground(int color) {
       screen.getQuestionTranslucentContainer().setBackgroundColor(DrawableUtils.applyAlpha(color, 150));
       screen.getQuestionTranslucentContainer().setVisibility(View.VISIBLE);
    }

    /**
     * showQuestion calls this before the views are reset, with the colours chosen for the question
     * and the total count.
     */
    public abstract void onQuestionShown(int questionIndex, int primaryColor, int secondaryColor, boolean ranked, int totalQuestions);

    /**
     * Called once an answer or timeout has been stored, with whether it was correct, the record,
     * answer reveal, ranking, autoAnswer, and whether this is the first and the last question.
     */
    public abstract void onAnswerRecorded(boolean correct, QuestionAnswer answer,
                                          boolean showFeedback, boolean ranked, boolean autoAnswer,
                                          boolean isFirst, boolean isLast);

    /**
     * Shows the question at index, or calls finishQuestion when the index is outside the list,
     * which is how nextQuestion ends play after the last one. It resets every answer view, fills
     * the option buttons and sets up the image-answer or hotspot layout. It then posts a task one
     * second later that starts the timer or the question's media. Colours come from the question's
     * first cached section, or in poll mode from the content item's first section.
     */
    public final void showQuestion(int index) {
        ((BaseActivity) screen).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Any video of the previous question stops before its views are reused.
        if (videoPlayer != null) videoPlayer.stop();
        screen.getAnswersScrollView().scrollTo(0, 0);
        // Scroll listeners from an earlier media question are dropped; the media branches set
        // their own.
        screen.getQuestionScrollLayout().setOnScrolledListener(null);
        screen.getHotspotDetailContainer().setVisibility(View.GONE);
        animDelayMs = 0;

        if (index >= 0 && index < questions.size()) {
            headerHeight = screenWidth * 3 / 4;
            setHeaderVisible(false, null);
            screen.getOptionsContainer().setVisibility(View.INVISIBLE);
            screen.getMultimediaImageDetailContainer().setVisibility(View.GONE);
            screen.getMultimediaArrowImage().setVisibility(View.GONE);
            screen.getFreeTextContainer().setVisibility(View.GONE);
            screen.getImageAnswersContainer().setVisibility(View.GONE);
            screen.getHotspotContainer().setVisibility(View.GONE);
            screen.getQuestionsContainer().setVisibility(View.VISIBLE);
            // The bar is first drawn full with the old bonus value, then the bonus is cleared and
            // the bar drawn again; with timeLimitMs 20000 the second call shows progress 20000 and
            // text 20.
            long fullTime = timeLimitMs;
            synchronized (this) {
                elapsedMs = fullTime;
                updateProgress(fullTime, timeLimitMs, getRemainingMs());
            }
            setRemainingMs(0);
            updateProgress(getElapsedMs(), timeLimitMs, getRemainingMs());
            QuestionSet question = questions.get(index);
            currentQuestion = question;
            // Answer timing starts here; startTimer later resets the start time again when called
            // with overwriteAnswers.
            inputEnabled = true;
            answerStartTime = System.currentTimeMillis();
            int gradientColor;
            int primaryColor;
            // Outside poll mode the question's first cached item must be a ColoredSection; in poll
            // mode the dark colour string comes from the game section's values.
            if (!isPollMode) {
                primaryColor = ((ColoredSection) question.getCachedItems().get(0)).getColor();
                gradientColor = ((ColoredSection) currentQuestion.getCachedItems().get(0)).getSecondaryColor();
            } else {
                GameSection gameSection = ((GameSection)(this.playSession.getSections().get(0)));
                primaryColor = gameSection.getColorValue();
                gradientColor = KeyboardUtils.parseColor((String)gameSection.values.get(gameSection.gameListMapping.darkColor));
            }

            onQuestionShown(index, primaryColor, gradientColor, isRanked, questions.size());
            screen.getProgressQuestionsContainer().setBackgroundColor(primaryColor);
            screen.getFreeTextInnerContainer().setBackgroundColor(primaryColor);
            screen.getFreeTextView().setBackgroundColor(primaryColor);
            screen.getFreeTextCountText().setTextColor(primaryColor);
            // Free-text fields are cleared for every question type, so earlier input does not
            // carry into the next question.
            screen.getFreeTextEditText().setText("");
            screen.getFreeTextCorrectText().setText("");
            screen.getFreeTextWrapper().setBackground(DrawableUtils.buttonBackground(Color.WHITE, 10, 5));
            screen.getAnswer1ResponseImage().setVisibility(View.GONE);
            screen.getAnswer2ResponseImage().setVisibility(View.GONE);
            screen.getAnswer3ResponseImage().setVisibility(View.GONE);
            screen.getAnswer4ResponseImage().setVisibility(View.GONE);
            screen.getSimpleAnswer1ResponseImage().setVisibility(View.GONE);
            screen.getSimpleAnswer2ResponseImage().setVisibility(View.GONE);
            screen.getHotspotContainer().setBackgroundColor(gradientColor);
            screen.getHotspotZone1Image().setVisibility(View.GONE);
            screen.getHotspotDetailZone1Image().setVisibility(View.GONE);
            screen.getHotspotZone2Image().setVisibility(View.GONE);
            screen.getHotspotDetailZone2Image().setVisibility(View.GONE);
            screen.getHotspotZone3Image().setVisibility(View.GONE);
            screen.getHotspotDetailZone3Image().setVisibility(View.GONE);
            screen.getHotspotZone4Image().setVisibility(View.GONE);
            screen.getHotspotDetailZone4Image().setVisibility(View.GONE);
            screen.getDividerTop().setBackgroundColor(DrawableUtils.applyAlpha(primaryColor, 255));
            screen.getDividerTop().setVisibility(View.GONE);
            screen.getDividerBottom().setBackgroundColor(DrawableUtils.applyAlpha(primaryColor, 255));
            screen.getDividerBottom().setVisibility(View.GONE);
            screen.getDividerMiddle().setBackgroundColor(DrawableUtils.applyAlpha(primaryColor, 255));
            screen.getDividerMiddle().setVisibility(View.GONE);
            screen.getDividerFirstLine().setBackgroundColor(DrawableUtils.applyAlpha(primaryColor, 255));
            screen.getDividerFirstLine().setVisibility(View.GONE);
            screen.getDividerSecondLine().setBackgroundColor(DrawableUtils.applyAlpha(primaryColor, 255));
            screen.getDividerSecondLine().setVisibility(View.GONE);
            screen.getHotspotDividerTop().setBackgroundColor(DrawableUtils.applyAlpha(primaryColor, 255));
            screen.getHotspotDividerBottom().setBackgroundColor(DrawableUtils.applyAlpha(primaryColor, 255));
            screen.getHotspotDividerTop().setVisibility(View.GONE);
            screen.getHotspotDividerBottom().setVisibility(View.GONE);
            screen.getQuestionsContainer().setBackgroundColor(isPollMode ?
                    ((GameSection)this.playSession.getSections().get(0)).getColorValue() :
                    primaryColor);
            screen.getQuestionTitleText().setText(currentQuestion.getKey());
            ArrayList<String> answers;

            // Poll options keep their given order; other questions use the order that
            // getShuffledAnswers returns.
            if (isPollMode) {
                answers = currentQuestion.getAnswers();
            } else {
                answers = currentQuestion.getShuffledAnswers();
            }
            int i;
            // Fills one button per answer, so there must be no more answers than buttons. Text
            // starts transparent and animateOptions fades it in later. In autoAnswer mode the text
            // is set but the buttons stay invisible.
            for (i = 0; i < answers.size(); i++) {
                Button button = (Button) screen.getAnswerButtons().get(i);
                if (!autoAnswer) {
                    button.setTextColor(Color.TRANSPARENT);
                    button.setText(answers.get(i));
                    button.setBackground(DrawableUtils.buttonBackground(
                            isPollMode ? KeyboardUtils.parseColor("#BF000000") : gradientColor, 0, 25));
                    button.startAnimation(fadeIn);
                    button.setVisibility(View.VISIBLE);
                    button.setEnabled(true);
                } else {
                    button.setText(answers.get(i));
                    button.setVisibility(View.INVISIBLE);
                }
            }

            // Counts the filled buttons. With three answers it is 3, and the loop below hides the
            // fourth button and makes it unclickable, which keeps simplify from picking it.
            remainingOptions = i;

            for (; i < 4; i++) {
                Button button = (Button) screen.getAnswerButtons().get(i);
                button.setVisibility(View.GONE);
                button.setClickable(false);
            }

            screen.getAnswerCorrectionText().setVisibility(View.INVISIBLE);
            screen.getOptionsContainer().setVisibility(View.VISIBLE);

            // Wildcards become usable after animDelayMs.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    canInteract = true;
                }
            }, animDelayMs);

            screen.getTopContainer().startAnimation(fadeIn);

            // Free-text questions replace the option list with the text entry panel.
            if (currentQuestion.isMaxRated()) {
                screen.getQuestionsContainer().setVisibility(View.GONE);
                screen.getFreeTextContainer().setVisibility(View.VISIBLE);
                screen.getFreeTextValidateButton().setBackground(DrawableUtils.buttonBackground(primaryColor, 10, 300));
            } else {
                screen.getQuestionsContainer().setVisibility(View.VISIBLE);
                screen.getFreeTextContainer().setVisibility(View.GONE);
            }

            // Image-answer questions (order 6) show up to four images in a 2x2 grid, or use the
            // simple row for slots 0 and 1 when there are few options.
            boolean order6 = currentQuestion.getOrder() == 6;

            if (order6) {
                ViewGroup.LayoutParams lp = screen.getImageAnswersContainer().getLayoutParams();
                lp.width = ScreenUtils.getScreenWidth(context);
                lp.height = (int) (ScreenUtils.getScreenHeight(context) * (0.55f));
                screen.getImageAnswersContainer().setLayoutParams(lp);
                setImageClickable(true);
                screen.getImageAnswersContainer().setVisibility(View.VISIBLE);
                screen.getQuestionsContainer().setVisibility(View.GONE);
                screen.getImageAnswersContainer().setBackgroundColor(((ColoredSection)
                        currentQuestion.getCachedItems().get(0)).getSecondaryColor());
                screen.getAnswer1ShowImage().setVisibility(View.VISIBLE);
                screen.getAnswer2ShowImage().setVisibility(View.VISIBLE);
                screen.getAnswer3ShowImage().setVisibility(View.VISIBLE);
                screen.getAnswer4ShowImage().setVisibility(View.VISIBLE);
                screen.getSimpleAnswer1ShowImage().setVisibility(View.VISIBLE);
                screen.getSimpleAnswer2ShowImage().setVisibility(View.VISIBLE);
                ArrayList<String> options = currentQuestion.getAnswers();
                final QuestionSet question1 = currentQuestion;
                // Image type 0 makes loadOption use the crop view with CENTER_CROP; any other type
                // uses the centre view with FIT_CENTER.
                final ArrayList<Integer> correct = new ArrayList<>();
                correct.add(question1.getFirstImageType());
                correct.add(question1.getSecondImageType());
                correct.add(question1.getThirdImageType());
                correct.add(question1.getFourthImageType());
                // Identity order, shuffled outside poll mode; see optionOrder for how slots map to
                // options.
                optionOrder = new ArrayList<Integer>();
                for (i = 0; i < options.size(); i++) {
                    optionOrder.add(i);
                }
                if (!isPollMode)
                    Collections.shuffle(optionOrder);
                screen.getDividerTop().setVisibility(View.VISIBLE);
                screen.getDividerMiddle().setVisibility(View.VISIBLE);
                screen.getDividerBottom().setVisibility(View.VISIBLE);
                // More than two options put positions 0 and 2 in grid answers 1 and 3, otherwise
                // position 0 goes to the simple row. With three options, for example, answer 1,
                // simple answer 2 and answer 3 are used and answer 4 stays hidden.
                if (options.size() > 2) {
                    screen.getDividerFirstLine().setVisibility(View.VISIBLE);
                    loadOption(screen.getAnswer1CropImage(), screen.getAnswer1CenterImage(), options.get((Integer) optionOrder.get(0)), (int) correct.get((int) optionOrder.get(0)) == 0, screen.getAnswer1ShowImage());
                    loadOption(screen.getAnswer3CropImage(), screen.getAnswer3CenterImage(), options.get((Integer) optionOrder.get(2)), (int) correct.get((int) optionOrder.get(2)) == 0, screen.getAnswer3ShowImage());
                    screen.getSimpleAnswer1Container().setVisibility(View.INVISIBLE);
                    screen.getImageAnswer1Container().setVisibility(View.VISIBLE);
                    screen.getImageAnswer3Container().setVisibility(View.VISIBLE);
                } else {
                    loadOption(screen.getSimpleAnswer1CropImage(), screen.getSimpleAnswer1CenterImage(), options.get((Integer) optionOrder.get(0)), (int) correct.get((int) optionOrder.get(0)) == 0, screen.getSimpleAnswer1ShowImage());
                    screen.getSimpleAnswer1Container().setVisibility(View.VISIBLE);
                    screen.getImageAnswer1Container().setVisibility(View.INVISIBLE);
                    screen.getImageAnswer3Container().setVisibility(View.INVISIBLE);
                }
                if (options.size() > 3) {
                    screen.getDividerFirstLine().setVisibility(View.VISIBLE);
                    screen.getDividerSecondLine().setVisibility(View.VISIBLE);
                    loadOption(screen.getAnswer2CropImage(), screen.getAnswer2CenterImage(), options.get((Integer) optionOrder.get(1)), (int) correct.get((int) optionOrder.get(1)) == 0, screen.getAnswer2ShowImage());
                    loadOption(screen.getAnswer4CropImage(), screen.getAnswer4CenterImage(), options.get((Integer) optionOrder.get(3)), (int) correct.get((int) optionOrder.get(3)) == 0, screen.getAnswer4ShowImage());
                    screen.getSimpleAnswer2Container().setVisibility(View.INVISIBLE);
                    screen.getImageAnswer2Container().setVisibility(View.VISIBLE);
                    screen.getImageAnswer4Container().setVisibility(View.VISIBLE);
                } else {
                    loadOption(screen.getSimpleAnswer2CropImage(), screen.getSimpleAnswer2CenterImage(), options.get((Integer) optionOrder.get(1)), (int) correct.get((int) optionOrder.get(1)) == 0, screen.getSimpleAnswer2ShowImage());
                    screen.getSimpleAnswer2Container().setVisibility(View.VISIBLE);
                    screen.getImageAnswer2Container().setVisibility(View.INVISIBLE);
                    screen.getImageAnswer4Container().setVisibility(View.INVISIBLE);
                }
                screen.getMultimediaImageDetailClose().setOnClickListener(new ResetOverlayClickListener(this));
            }

            boolean order7 = currentQuestion.getOrder() == 7;

            if (order7) {
                showImageQuestion();
            }

            final int order = currentQuestion.getOrder();

            // Runs one second later, after setHeaderVisible has posted the header layout;
            // everything that starts timing or media happens inside its callback.
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    setHeaderVisible(false, new Runnable() {
                        @Override
                        public void run() {
                            // Stops here when finishQuestion ran in the meantime, so no timer or
                            // media starts after play ended.
                            if (!questionActive) return;
                            screen.getQuestionTranslucentContainer().setVisibility(View.GONE);
                            QuestionBase question = currentQuestion;
                            // Questions of order 1, 5, 6 or 7 start their timer now; other orders
                            // go on to the media switch below.
                            boolean hasOverlay = question.getOrder() != 1 && question.getOrder() != 5
                                    && question.getOrder() != 6 && question.getOrder() != 7;
                            if (!hasOverlay) {
                                // For free text the counter starts at the length of the correct
                                // answer and the validate button is disabled here;
                                // CharCounterWatcher and SubmitClickListener take over the entry
                                // from now on.
                                if (currentQuestion.isMaxRated()) {
                                    expandHeader();
                                    screen.getFreeTextEditText().setEnabled(true);
                                    screen.getFreeTextEditText().setTextColor(Color.BLACK);
                                    screen.getFreeTextCountText().setVisibility(View.VISIBLE);
                                    screen.getFreeTextValidateButton().setEnabled(false);
                                    screen.getFreeTextCountText().setText(String.valueOf(currentQuestion.getDescription().length()));
                                    screen.getFreeTextEditText().addTextChangedListener(new CharCounterWatcher(QuestionScreen.this));
                                    screen.getFreeTextValidateButton().setOnClickListener(new SubmitClickListener(QuestionScreen.this));
                                    startTimer(false, true);
                                } else if (currentQuestion.getOrder() == 6) {
                                    expandHeader();
                                    startTimer(false, true);
                                } else if (currentQuestion.getOrder() == 7) {
                                    expandHeader();
                                    startTimer(false, true);
                                } else {
                                        // Plain text question: the option text fades in and the
                                        // timer starts after animDelayMs.
                                        expandHeader();
                                        animateOptions(QuestionScreen.this);
                                        startTimer(true, true);
                                }
                                return;
                            }

                            animDelayMs = 0;
                            int c1;
                            int c2;
                            // Outside poll mode both colours are the section's main colour; poll
                            // mode uses the game section's colour and its dark colour.
                            if (!isPollMode) {
                                c1 = ((ColoredSection) question.getCachedItems().get(0)).getColor();
                                c2 = ((ColoredSection) question.getCachedItems().get(0)).getColor();
                            } else {
                                c1 = ((GameSection)(playSession.getSections()).get(0)).getColorValue();
                                GameSection gameSection = ((GameSection)(playSession.getSections()).get(0));
                                c2 = KeyboardUtils.parseColor((String)gameSection.values.get(gameSection.gameListMapping.darkColor));
                            }
                            screen.getMultimediaArrowImage().setColorFilter(new PorterDuffColorFilter(c1, PorterDuff.Mode.SRC_IN));

                            // Orders other than 2, 3 and 4 that reach this switch match no case,
                            // so neither media nor a timer starts for them. The media cases do not
                            // call startTimer themselves.
                            switch (question.getOrder()) {
                                // Video: the header collapses and the player is bound to the video
                                // views. If start throws IllegalStateException, the trace is
                                // printed and the question stays on screen.
                                case 4:
                                    String videoHref = question.getUnit();
                                    hasVideo = true;
                                    isPrepared = false;
                                    collapseHeader(null);
                                    showMultimedia(4, c1);
                                    tintBackground(c1);

                                    screen.getVideoSurfaceContainer().setVisibility(View.VISIBLE);
                                    screen.getMultimediaImageContainer().setVisibility(View.GONE);
                                    screen.getMultimediaImageProgress().setVisibility(View.GONE);
                                    screen.getMultimediaImageDetailProgress().setVisibility(View.GONE);
                                    screen.getAudioContainer().setVisibility(View.GONE);
                                    screen.getMultimediaArrowImage().setVisibility(View.VISIBLE);
                                    screen.getProgressQuestionsContainer().setVisibility(View.GONE);

                                    // The same PlaybackStateListener is shared by the scroll
                                    // listener and the player listener.
                                    final PlaybackStateListener positionCheckListener = new PlaybackStateListener(QuestionScreen.this);

                                    ScrollRestoreListener scrollListener = new ScrollRestoreListener(QuestionScreen.this, positionCheckListener);
                                    screen.getQuestionScrollLayout().setOnScrolledListener(scrollListener);
                                    screen.getAnswersScrollView().setEnableScroll(false);

                                    DrawableUtils.setProgressColor(screen.getVideoProgress(), c2);
                                    screen.getVideoSeekBar().getThumb().setColorFilter(c1, PorterDuff.Mode.SRC_IN);
                                    screen.getVideoProgress().setVisibility(View.VISIBLE);
                                    screen.getVideoSeekBar().setVisibility(View.GONE);
                                    screen.getVideoControlImage().setAlpha(0);

                                    // Only the first video builds the player and binds its views
                                    // and listeners; later ones reset the existing media player
                                    // before taking the new URL.
                                    if (videoPlayer == null) {
                                        videoPlayer = new VideoPlayer();
                                        videoPlayer.progressBar = screen.getVideoProgress();
                                        videoPlayer.seekBar = screen.getVideoSeekBar();
                                        videoPlayer.seekBar.setOnSeekBarChangeListener(new VideoSeekBarChangeListener(videoPlayer));
                                        videoPlayer.surfaceView = screen.getVideoSurface();
                                        videoPlayer.surfaceView.setOnClickListener(new VideoSurfaceClickListener(videoPlayer));
                                        videoPlayer.containerView = screen.getFakeVideoView();
                                        videoPlayer.coverView = screen.getVideoControlImage();
                                        videoPlayer.coverView.setAlpha(0f);
                                        videoPlayer.showControls(false);
                                        videoPlayer.listener = new VideoPlaybackListener(QuestionScreen.this, positionCheckListener);
                                    } else {
                                        videoPlayer.showControls(false);
                                        if (videoPlayer.mediaPlayer != null) {
                                            videoPlayer.mediaPlayer.reset();
                                        }
                                    }

                                    videoPlayer.url = videoHref;

                                    try {
                                        videoPlayer.start();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                // Audio: any previous player is stopped and its media player
                                // released, then a new SoundPlayer is bound to the audio views and
                                // started, printing an IllegalStateException if start throws.
                                case 3:
                                    String audioHref = question.getUnit();
                                    hasSound = true;
                                    isPrepared = false;
                                    collapseHeader(null);
                                    showMultimedia(3, c1);
                                    tintBackground(c1);

                                    screen.getAudioContainer().setVisibility(View.VISIBLE);
                                    screen.getMultimediaImageContainer().setVisibility(View.GONE);
                                    screen.getVideoSurfaceContainer().setVisibility(View.GONE);
                                    screen.getMultimediaImageProgress().setVisibility(View.GONE);
                                    screen.getMultimediaImageDetailProgress().setVisibility(View.GONE);
                                    screen.getMultimediaArrowImage().setVisibility(View.VISIBLE);
                                    screen.getProgressQuestionsContainer().setVisibility(View.GONE);
                                    screen.getQuestionScrollLayout().setOnScrolledListener(new ScrollEndListener(QuestionScreen.this));
                                    screen.getAnswersScrollView().setEnableScroll(false);

                                    if (soundPlayer != null) {
                                        soundPlayer.playing = false;
                                        if (soundPlayer.mediaPlayer != null) {
                                            soundPlayer.mediaPlayer.release();
                                        }
                                    }

                                    screen.getAudioContainer().setBackgroundColor(c1);
                                    screen.getAudioControlImage().setColorFilter(new PorterDuffColorFilter(c1, PorterDuff.Mode.SRC_IN));
                                    DrawableUtils.setProgressColor(screen.getAudioProgress(), c2);
                                    DrawableUtils.setProgressColor(screen.getAudioFrequencyProgress(), c2);
                                    screen.getAudioSeekBar().getThumb().setColorFilter(c2, PorterDuff.Mode.SRC_IN);
                                    screen.getAudioSoundImage().setAlpha(0f);

                                    soundPlayer = new SoundPlayer();
                                    soundPlayer.url = audioHref;
                                    soundPlayer.spinner = screen.getAudioFrequencyProgress();
                                    soundPlayer.loadingBar = screen.getAudioProgress();
                                    soundPlayer.seekBar = screen.getAudioSeekBar();
                                    soundPlayer.seekBar.setOnSeekBarChangeListener(new SoundSeekBarChangeListener(soundPlayer));
                                    soundPlayer.highlightView = screen.getFakeView();
                                    soundPlayer.highlightView.setVisibility(View.GONE);
                                    soundPlayer.showControls(false);
                                    screen.getAudioControlImage().setOnClickListener(new SoundPlayClickListener(soundPlayer));
                                    soundPlayer.coverView = screen.getAudioSoundImage();
                                    soundPlayer.coverView.setAlpha(0f);
                                    screen.resetViews();
                                    soundPlayer.listener = new PlaybackEventHandler(QuestionScreen.this);
                                    try {
                                        soundPlayer.start();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }

                                    break;
                                // Image: the picture is fetched with the package-level
                                // app.poll.ImageLoadCallback. The fully qualified name is needed
                                // because this class's nested ImageLoadCallback shadows it.
                                case 2:
                                    String imageHref = question.getUnit();
                                    isPrepared = false;
                                    showMultimedia(2, c1);
                                    tintBackground(c1);

                                    screen.getMultimediaImageContainer().setVisibility(View.VISIBLE);
                                    screen.getMultimediaImageProgress().setVisibility(View.VISIBLE);
                                    screen.getMultimediaImageDetailProgress().setVisibility(View.VISIBLE);
                                    screen.getVideoSurfaceContainer().setVisibility(View.GONE);
                                    screen.getAudioContainer().setVisibility(View.GONE);
                                    screen.getMultimediaArrowImage().setVisibility(View.VISIBLE);
                                    screen.getProgressQuestionsContainer().setVisibility(View.GONE);
                                    screen.getQuestionScrollLayout().setOnScrolledListener(new ScrollListener(QuestionScreen.this));
                                    screen.getMultimediaImage().setOnClickListener(new ShowOverlayClickListener(QuestionScreen.this));
                                    screen.getMultimediaImageDetailClose().setOnClickListener(new ResetOverlayClickListenerB(QuestionScreen.this));
                                    screen.getAnswersScrollView().setEnableScroll(false);

                                    ((WikiQuizApplication) AppContextHolder.application).imageLoader
                                            .loadImage(StringUtils.normalize(imageHref), new app.poll.ImageLoadCallback(QuestionScreen.this, c2));

                                    // The header collapses once the load is requested, not when
                                    // the bitmap arrives.
                                    collapseHeader(null);

                                    break;
                            }
                        }
                    });
                }
            };

            // Before the task runs, the header collapses and the type icon shows in the progress
            // container under a primary-colour overlay.
            collapseHeader(null);
            screen.getProgressQuestionsContainer().setVisibility(View.VISIBLE);
            String key = null;
            int placeholder;

            // Order 1 and any unknown order fall back to the plain question icon.
            switch (order) {
                case 2:
                    key = "QUESTION_MULTIMEDIA_IMAGE";
                    placeholder = R.drawable.ic_multimedia_image;
                    break;
                case 3:
                    key = "QUESTION_MULTIMEDIA_SOUND";
                    placeholder = R.drawable.ic_multimedia_sonido;
                    break;
                case 4:
                    key = "QUESTION_MULTIMEDIA_VIDEO";
                    placeholder = R.drawable.ic_multimedia_video;
                    break;
                case 5:
                    key = "QUESTION_MULTIMEDIA_ONLY_TEXT";
                    placeholder = R.drawable.ic_qtype_free_text;
                    break;
                case 6:
                    key = "QUESTION_MULTIMEDIA_ANSWER";
                    placeholder = R.drawable.ic_qtype_answer_images;
                    break;
                case 7:
                    key = "QUESTION_MULTIMEDIA_HOTSPOT";
                    placeholder = R.drawable.ic_qtype_hotspot;
                    break;
                default:
                    key = "QUESTION_MULTIMEDIA_TEXT";
                    placeholder = R.drawable.ic_qtype_question;
                    break;
            }
            ImageLoader2.loadImageWithPlaceholder(key, screen.getProgressQuestionTypeImage(), placeholder);
            tintBackground(primaryColor);
            handler.postDelayed(task, 1000);
            // autoAnswer clicks the button at difficulty - 1, so difficulty must lie between 1 and
            // the number of filled answers. callOnClick runs the listener even though the button
            // is invisible, and inputEnabled is already true here.
            if (autoAnswer) {
                ((Button)screen.getAnswerButtons().get(currentQuestion.getDifficulty() - 1)).callOnClick();
            }

        } else {
            finishQuestion();
        }
    }

    /**
     * Applies to all four buttons, including those hidden for missing answers.
     */
    public final void setOptionsEnabled(boolean enabled) {
        for (Button opt: screen.getAnswerButtons()) {
            opt.setClickable(enabled);
            opt.setEnabled(enabled);
        }
    }

    /**
     * Toggles every image answer view, crop and centre variants alike.
     */
    public final void setImageClickable(boolean enabled) {
        screen.getAnswer1CenterImage().setClickable(enabled);
        screen.getAnswer1CropImage().setClickable(enabled);
        screen.getAnswer2CenterImage().setClickable(enabled);
        screen.getAnswer2CropImage().setClickable(enabled);
        screen.getAnswer3CenterImage().setClickable(enabled);
        screen.getAnswer3CropImage().setClickable(enabled);
        screen.getAnswer4CenterImage().setClickable(enabled);
        screen.getAnswer4CropImage().setClickable(enabled);
        screen.getSimpleAnswer1CenterImage().setClickable(enabled);
        screen.getSimpleAnswer1CropImage().setClickable(enabled);
        screen.getSimpleAnswer2CenterImage().setClickable(enabled);
        screen.getSimpleAnswer2CropImage().setClickable(enabled);
    }

    /**
     * Ends play once per instance; later calls do nothing. It closes input and the countdown, and
     * for hotspot questions with revealAnswers draws the correct zone, hidden again when
     * restricted. It then pauses and releases media and asks the layout to refresh.
     */
    public final synchronized void finishQuestion() {
        if (!finished) {
            finished = true;
            questionActive = false;
            disableInput();
            if (questionTimer != null) {
                questionTimer.cancel();
            }

            if (currentQuestion.getOrder() == 7 && revealAnswers) {
                Drawable d = context.getResources().getDrawable(R.drawable.bg_select_image_answer_correct);
                AnswerPoints answerPoints = currentQuestion.getCorrectHotspot();
                setHotspotImages(screen.getHotspotZone1Image(), screen.getHotspotDetailZone1Image(), answerPoints, true, d);
                if (isRestricted) {
                    screen.getHotspotZone1Image().setVisibility(View.GONE);
                    screen.getHotspotDetailZone1Image().setVisibility(View.GONE);
                }
            }
            // Pause runs before release, so each player is stopped first; the player objects stay
            // referenced after release.
            pauseMedia();
            releaseMedia();
            screen.refreshViews();
        }
    }

    /**
     * Greys and locks the three wildcard controls and cancels the countdown, leaving the answer
     * buttons as they are; startTimer turns the wildcards back on.
     */
    public final void disableInput() {
        screen.getExtraTimeOptionContainer().setAlpha(0.5f);
        screen.getExtraTimeOptionContainer().setClickable(false);

        screen.getSimplifyOptionContainer().setAlpha(0.5f);
        screen.getSimplifyOptionContainer().setClickable(false);

        screen.getSolveOptionContainer().setAlpha(0.5f);
        screen.getSolveOptionContainer().setClickable(false);

        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Draws the timer bar. With elapsedMs and remainingTb both positive, the secondary bar carries
     * the total: 5000 and 3000 give secondary progress 8000 and text 8. With no bonus the bar is
     * capped at timeLimitMs and the text is whole seconds, so 12345 gives 12. With elapsedMs of 0
     * or less the raw value is shown, as onFinish does with 0.
     */
    public final void updateProgress(long elapsedMs, long timeLimitMs, long remainingTb) {
        if (screen.getPlayTimeProgress() != null) {
            if (elapsedMs > 0) { //Display elapsed time
                screen.getPlayTimeProgress().setMax((int) timeLimitMs);
                if (remainingTb > 0) {
                    screen.getPlayTimeProgress().setSecondaryProgress((int) (elapsedMs + remainingTb));
                    screen.getPlayTimeProgress().setText(Long.toString((elapsedMs + remainingTb) / 1000));
                } else {
                    if (elapsedMs > timeLimitMs)
                        screen.getPlayTimeProgress().setProgress((int) (timeLimitMs));
                    else
                        screen.getPlayTimeProgress().setProgress((int) (elapsedMs));

                    screen.getPlayTimeProgress().setSecondaryProgress(0);
                    screen.getPlayTimeProgress().setText(Integer.toString((int) elapsedMs / 1000));
                }
            } else {
                screen.getPlayTimeProgress().setProgress((int) elapsedMs);
                screen.getPlayTimeProgress().setMax((int) timeLimitMs);
                screen.getPlayTimeProgress().setSecondaryProgress(0);
                screen.getPlayTimeProgress().setText(Integer.toString((int) elapsedMs));
            }
        }
    }

    /**
     * Uses one simplify: it lowers the stock in opponentBonus, counts the use in usedBonus and
     * relabels the control, so the key must be present. For example, stock 2 becomes 1 and the
     * label shows 1; because simplifyCount drops from 1 to 0, the control is greyed and
     * simplifyAvailable cleared anyway.
     */
    public final void consumeSimplifyWildcard() {
        int count = opponentBonus.get("wildcard_simplify") - 1;
        opponentBonus.put("wildcard_simplify", count);

        if (usedBonus.containsKey("wildcard_simplify")) {
            usedBonus.put("wildcard_simplify",
                    usedBonus.get("wildcard_simplify") + 1);
        } else {
            usedBonus.put("wildcard_simplify", 1);
        }

        screen.getSimplifyOptionText().setText(String.format("%s x %s", count,
                TranslationUtils.getTranslation(R.string.TR_SIMPLIFICAR)));
        simplifyCount -= 1;

        if (count == 0 || simplifyCount <= 0) {
            screen.getSimplifyOptionContainer().setAlpha(0.5f);
            screen.getSimplifyOptionContainer().setClickable(false);
            simplifyAvailable = false;
        }
    }

    /**
     * Same bookkeeping as consumeSimplifyWildcard for the resolve wildcard. It disables the
     * free-text validate button first, so a resolved text question cannot be submitted again.
     */
    public final void consumeResolveWildcard() {
        screen.getFreeTextValidateButton().setEnabled(false);
        int count = opponentBonus.get("wildcard_resolve") - 1;
        opponentBonus.put("wildcard_resolve", count);

        if (usedBonus.containsKey("wildcard_resolve")) {
            usedBonus.put("wildcard_resolve",
                    usedBonus.get("wildcard_resolve") + 1);
        } else {
            usedBonus.put("wildcard_resolve", 1);
        }

        screen.getSolveOptionText().setText(String.format("%s x %s", count,
                TranslationUtils.getTranslation(R.string.TR_RESOLVER)));
        resolveCount -= 1;

        if (count == 0 || resolveCount <= 0) {
            screen.getSolveOptionContainer().setAlpha(0.5f);
            screen.getSolveOptionContainer().setClickable(false);
            resolveAvailable = false;
        }
    }

    /**
     * Dispatches by view id: the end control, the three wildcards, and otherwise an answer button.
     * inputEnabled blocks everything once an answer button was tapped.
     */
    @Override
    public final void onClick(View v) {
        if (!inputEnabled)
            return;

        int id = v.getId();

        // The end control finishes play at once without recording an answer for the open question.
        if (id == R.id.tv_play_end) {
            screen.getNoText().setClickable(false);
            screen.getNoText().setOnClickListener(null);
            finishQuestion();
        } else if (id == R.id.container_play_option_extra_time) {
            // Extra time needs interaction allowed and positive stock. disableInput stops the
            // running countdown, which startTimer then rebuilds with the bonus.
            if (canInteract && opponentBonus.containsKey("wildcard_time_extra")
                    && opponentBonus.get("wildcard_time_extra") > 0) {
                disableInput();

                // The bonus is trimmed so the total stays within the limit: limit 20000, elapsed
                // 15000 and bonus 10000 give remaining 5000. Otherwise the full bonus is granted
                // and answerStartTime moves forward by it, so the recorded response time leaves
                // the bonus out; with elapsed 8000 and bonus 5000 the countdown restarts at 13000.
                if (getElapsedMs() + extraTimeMs > timeLimitMs) {
                    setRemainingMs(timeLimitMs - getElapsedMs());
                    answerStartTime = System.currentTimeMillis();
                } else {
                    setRemainingMs(extraTimeMs);
                    answerStartTime = answerStartTime + extraTimeMs;
                }
                // Restarts the countdown without resetting answerStartTime.
                startTimer(false, false);

                int count = opponentBonus.get("wildcard_time_extra") - 1;
                opponentBonus.put("wildcard_time_extra", count);

                if (usedBonus.containsKey("wildcard_time_extra")) {
                    usedBonus.put("wildcard_time_extra",
                            usedBonus.get("wildcard_time_extra") + 1);
                } else {
                    usedBonus.put("wildcard_time_extra", 1);
                }

                screen.getExtraTimeOptionText().setText(count + " x " + TranslationUtils.getTranslation(R.string.TR_TIEMPO_EXTRA));
                extraTimeCount -= 1;

                if (count == 0 || extraTimeCount <= 0) {
                    screen.getExtraTimeOptionContainer().setAlpha(0.5f);
                    screen.getExtraTimeOptionContainer().setClickable(false);
                    extraTimeAvailable = false;
                }
            }
        } else if (id == R.id.container_play_option_simply) {

            // Text and media option questions (orders 1 to 4) can lose wrong options only while
            // more than two remain.
            if (currentQuestion.getOrder() == 1
                    || currentQuestion.getOrder() == 2
                    || currentQuestion.getOrder() == 4
                    || currentQuestion.getOrder() == 3) {
                if (canInteract && remainingOptions > 2 && opponentBonus.containsKey("wildcard_simplify")
                        && opponentBonus.get("wildcard_simplify") > 0) {
                    // Grey out random wrong options until only two remain
                    while (remainingOptions > 2) {
                        // Picks random buttons until two clickable ones are left, skipping the
                        // correct answer (compared with the normalized button text) and buttons
                        // already unclickable. Four options lose two, three options lose one.
                        int i = (int) (Math.random() * 4);
                        if (((Button)screen.getAnswerButtons().get(i)).isClickable()
                                && !currentQuestion.getDescription().equals(StringUtils.normalize(((Button) screen.getAnswerButtons().get(i)).getText().toString()))) {
                            ((Button)screen.getAnswerButtons().get(i)).setBackgroundColor(
                                    context.getResources().getColor(android.R.color.darker_gray));
                            ((Button)screen.getAnswerButtons().get(i)).setClickable(false);
                            --remainingOptions;
                        }
                    }

                    consumeSimplifyWildcard();

                } else {
                    Toast.makeText(context, TranslationUtils.getTranslation(R.string.TR_NO_ES_POSIBLE_UTILIZAR_ESTE_COMODIN), Toast.LENGTH_SHORT).show();
                }
            } else if (currentQuestion.getOrder() == 7 && isMultipleChoice
                    && currentQuestion.getAnswers().size() > 2) {
                // For a hotspot question with several answers and more than two options, zones 3
                // and 4 are removed.
                screen.getHotspotZone3Image().setVisibility(View.GONE);
                screen.getHotspotDetailZone3Image().setVisibility(View.GONE);
                screen.getHotspotZone4Image().setVisibility(View.GONE);
                screen.getHotspotDetailZone4Image().setVisibility(View.GONE);
                consumeSimplifyWildcard();

            } else if (currentQuestion.getOrder() == 6 && currentQuestion.getAnswers().size() > 2) {
                // images holds the centre and crop views per slot (slot k at 2k and 2k + 1) and
                // crosses holds the zoom icons, using the simple row for slot 1 when there are at
                // most three options, as showQuestion does. Options 2 and 3, both wrong, are faded
                // and detached at their slots. For example, optionOrder [2, 0, 3, 1] puts option 2
                // in slot 0 (images 0 and 1) and option 3 in slot 2 (images 4 and 5).
                ArrayList<ImageView> images = new ArrayList();
                images.add(screen.getAnswer1CenterImage());
                images.add(screen.getAnswer1CropImage());
                images.add(currentQuestion.getAnswers().size() > 3 ? screen.getAnswer2CenterImage() : screen.getSimpleAnswer2CenterImage());
                images.add(currentQuestion.getAnswers().size() > 3 ? screen.getAnswer2CropImage() : screen.getSimpleAnswer2CropImage());
                images.add(screen.getAnswer3CenterImage());
                images.add(screen.getAnswer3CropImage());
                images.add(screen.getAnswer4CenterImage());
                images.add(screen.getAnswer4CropImage());
                ArrayList<ImageView> crosses = new ArrayList();
                crosses.add(screen.getAnswer1ShowImage());
                crosses.add(currentQuestion.getAnswers().size() > 3 ? screen.getAnswer2ShowImage() : screen.getSimpleAnswer2ShowImage());
                crosses.add(screen.getAnswer3ShowImage());
                crosses.add(screen.getAnswer4ShowImage());

                if (optionOrder.size() > 2) {
                    int slot = optionOrder.indexOf(2);
                    images.get(slot * 2).setOnClickListener(null);
                    images.get(slot * 2).setAlpha(0.5f);
                    images.get(slot * 2 + 1).setOnClickListener(null);
                    images.get(slot * 2 + 1).setAlpha(0.5f);
                    crosses.get(slot).setVisibility(View.GONE);
                }

                if (optionOrder.size() > 3) {
                    int slot = optionOrder.indexOf(3);
                    images.get(slot * 2).setOnClickListener(null);
                    images.get(slot * 2).setAlpha(0.5f);
                    images.get(slot * 2 + 1).setOnClickListener(null);
                    images.get(slot * 2 + 1).setAlpha(0.5f);
                    crosses.get(slot).setVisibility(View.GONE);
                }

                consumeSimplifyWildcard();
            } else if (currentQuestion.getOrder() == 5
                    || currentQuestion.getOrder() == 7 && !isMultipleChoice) {
                // Free text and single-answer hotspots cannot be simplified; an image question
                // with two options matches no branch, so nothing happens.
                Toast.makeText(context, TranslationUtils.getTranslation(R.string.TR_NO_ES_POSIBLE_UTILIZAR_ESTE_COMODIN_EN_ESTE_TIPO_DE_PREGUNTAS), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.container_play_option_solve) {
            // On an option question, resolve stores a correct answer directly instead of going
            // through recordAnswer. The options lock, the countdown stops, and the correct button
            // is highlighted when answers are revealed.
            if (currentQuestion.getOrder() == 1
                    || currentQuestion.getOrder() == 2
                    || currentQuestion.getOrder() == 4
                    || currentQuestion.getOrder() == 3) {
                if (canInteract
                        && opponentBonus.containsKey("wildcard_resolve")
                        && opponentBonus.get("wildcard_resolve") > 0) {
                    setOptionsEnabled(false);
                    disableInput();
                    QuestionAnswer answer1 = new QuestionAnswer();
                    highlightCorrectOption();
                    answer1.setQuestionId(currentQuestion.getParentId());
                    answer1.setResponseTime(System.currentTimeMillis() - answerStartTime);
                    answer1.setResult(1);
                    int count2 = currentQuestion.getAnswerCount();

                    if (currentQuestion.getOrder() == 7 && count2 == 1) {
                        count2 = 4;
                    }

                    // Points use the answer count and the measured time, as recordAnswer does; in
                    // assessment mode the score is computeStepPosition(count, 1), rounded into
                    // points.
                    if (!isAssessment) {
                        int points2 = MathArrayUtils.interpolateSize(answer1.getResult() == 1, count2,
                                correctPoints, timeLimitMs, answer1.getResponseTime());
                        answer1.setPoints(points2);
                    } else {
                        float score = MathArrayUtils.computeStepPosition(count2, 1);
                        answer1.setScore(score);
                        answer1.setPoints(Math.round(score));
                        correctCount++;
                    }
                    addAnswer(answer1);
                    onAnswerRecorded(true, answer1, revealAnswers, isRanked,
                            autoAnswer, questionIndex == 0,
                            questionIndex == questions.size() - 1);
                    // The stock is reduced after the answer is reported.
                    consumeResolveWildcard();
                }
            } else if (currentQuestion.getOrder() == 7) {
                // On a hotspot question, resolve acts as a tap on the correct zone.
                showAnswerFeedback(1);
                consumeResolveWildcard();

            } else if (currentQuestion.getOrder() == 6) {
                // On image questions it grades the correct answer's string; on free text it fills
                // the field when answers are revealed and grades the correct text.
                checkImageAnswer(currentQuestion.getDescription());
                consumeResolveWildcard();
            } else if (currentQuestion.getOrder() == 5) {
                if (revealAnswers) {
                    screen.getFreeTextEditText().setText(currentQuestion.getDescription());
                }
                checkTextAnswer(currentQuestion.getDescription());
                consumeResolveWildcard();
            }
        } else {
            // Any other id is an answer button. Input, options and wildcards lock first, the
            // header expands, and playing media stops before grading.
            int answer2 = 3;
            final Button selected = (Button) v;

            inputEnabled = false;
            setOptionsEnabled(false);
            disableInput();
            screen.getQuestionScrollLayout().setOnScrolledListener(null);
            expandHeader();

            if (soundPlayer != null && soundPlayer.playing
                    && soundPlayer.mediaPlayer != null && soundPlayer.mediaPlayer.isPlaying()) {
                soundPlayer.mediaPlayer.stop();
                soundPlayer.playing = false;
            }

            if (videoPlayer != null) {
                videoPlayer.stop();
            }

            // In poll mode the buttons are recoloured with two fixed colour strings, one for the
            // chosen button and one for the rest.
            if (isPollMode) {
                for (Button button : screen.getAnswerButtons()) {
                    if (selected.equals(button))
                        button.setBackground(DrawableUtils.buttonBackground(
                                KeyboardUtils.parseColor("#BF000000"), 0, 25));
                    else
                        button.setBackground(DrawableUtils.buttonBackground(
                                KeyboardUtils.parseColor("#8C000000"), 0, 25));
                }
            }
            String answer = selected.getText().toString();

            // Grading uses exact string equality against the stored answers: the correct answer
            // gives 1, the hint 2, the image URL 3 and the type 4. Right and wrong colours show
            // only when not restricted.
            if (currentQuestion.getDescription().equals(answer)) {
                answer2 = 1; //Correct

                if (!isRestricted) {
                    selected.setBackground(DrawableUtils.buttonBackground(
                            context.getResources().getColor(R.color.colorOk), 0, 25));
                }

            } else {
                if (!isRestricted) {
                    selected.setBackground(DrawableUtils.buttonBackground(
                            context.getResources().getColor(R.color.colorError), 0, 25));
                }

                highlightCorrectOption();

                if (currentQuestion.getHint().equals(answer)) {
                    answer2 = 2;
                } else if (currentQuestion.getImageUrl().equals(answer)) {
                    answer2 = 3;
                } else if (currentQuestion.getType().equals(answer)) {
                    answer2 = 4;
                } else {
                    answer2 = 1;
                }
            }
            // The chosen button keeps its enabled look but stays unclickable from
            // setOptionsEnabled(false).
            selected.setEnabled(true);
            recordAnswer(answer2);
        }
    }

    /**
     * Past the last question, showQuestion calls finishQuestion.
     */
    public final void nextQuestion() {
        showQuestion(++questionIndex);
    }

    /**
     * Shows the stored wildcard counts and closes any control that is at 0 or missing. It then
     * marks the session active and, outside game mode, shows the current question. The host
     * calls it when play starts (autoAnswer false).
     */
    public final void setEnabled(boolean autoAnswer) {
        this.autoAnswer = autoAnswer;
        // Options stay disabled until startTimer enables them.
        setOptionsEnabled(false);

        // A null or empty stock greys all three controls with a 0 label.
        if (opponentBonus != null && opponentBonus.size() > 0) {
            if (opponentBonus.containsKey("wildcard_time_extra")) {
                // This local extraTimeCount, like simplifyCount and resolveCount below, shadows
                // the field, so the per-instance cap is untouched here. A stored 0 greys the
                // control.
                int extraTimeCount = opponentBonus.get("wildcard_time_extra");
                screen.getExtraTimeOptionText().setText(String.format("%s x %s", extraTimeCount,
                        TranslationUtils.getTranslation(R.string.TR_TIEMPO_EXTRA)));

                if (extraTimeCount == 0) {
                    screen.getExtraTimeOptionContainer().setAlpha(0.5f);
                    screen.getExtraTimeOptionContainer().setClickable(false);
                    extraTimeAvailable = false;
                }
            } else {
                screen.getExtraTimeOptionText().setText(String.format("0 x %s",
                        TranslationUtils.getTranslation(R.string.TR_TIEMPO_EXTRA)));
                screen.getExtraTimeOptionContainer().setAlpha(0.5f);
                screen.getExtraTimeOptionContainer().setClickable(false);
                extraTimeAvailable = false;
            }

            if (opponentBonus.containsKey("wildcard_simplify")) {
                int simplifyCount = opponentBonus.get("wildcard_simplify");
                screen.getSimplifyOptionText().setText(String.format("%s x %s", simplifyCount,
                        TranslationUtils.getTranslation(R.string.TR_SIMPLIFICAR)));

                if (simplifyCount == 0) {
                    screen.getSimplifyOptionContainer().setAlpha(0.5f);
                    screen.getSimplifyOptionContainer().setClickable(false);
                    simplifyAvailable = false;
                }
            } else {
                screen.getSimplifyOptionText().setText(String.format("0 x %s",
                        TranslationUtils.getTranslation(R.string.TR_SIMPLIFICAR)));
                screen.getSimplifyOptionContainer().setAlpha(0.5f);
                screen.getSimplifyOptionContainer().setClickable(false);
                simplifyAvailable = false;
            }

            if (opponentBonus.containsKey("wildcard_resolve")) {
                int resolveCount = opponentBonus.get("wildcard_resolve");
                screen.getSolveOptionText().setText(String.format("%s x %s", resolveCount,
                        TranslationUtils.getTranslation(R.string.TR_RESOLVER)));
                if (resolveCount == 0) {
                    screen.getSolveOptionContainer().setAlpha(0.5f);
                    screen.getSolveOptionContainer().setClickable(false);
                    resolveAvailable = false;
                }
            } else {
                screen.getSolveOptionText().setText(String.format("0 x %s",
                        TranslationUtils.getTranslation(R.string.TR_RESOLVER)));
                screen.getSolveOptionContainer().setAlpha(0.5f);
                screen.getSolveOptionContainer().setClickable(false);
                resolveAvailable = false;
            }
        } else {
            screen.getExtraTimeOptionContainer().setAlpha(0.5f);
            screen.getExtraTimeOptionContainer().setClickable(false);
            screen.getExtraTimeOptionText().setText(String.format("0 x %s", TranslationUtils.getTranslation(R.string.TR_TIEMPO_EXTRA)));
            screen.getSimplifyOptionContainer().setAlpha(0.5f);
            screen.getSimplifyOptionContainer().setClickable(false);
            screen.getSimplifyOptionText().setText(String.format("0 x %s", TranslationUtils.getTranslation(R.string.TR_SIMPLIFICAR)));
            screen.getSolveOptionContainer().setAlpha(0.5f);
            screen.getSolveOptionContainer().setClickable(false);
            screen.getSolveOptionText().setText(String.format("0 x %s", TranslationUtils.getTranslation(R.string.TR_RESOLVER)));
        }

        onWildcardsRestored();

        // The session becomes active before the first question; in game mode the host has to show
        // it.
        questionActive = true;
        if (!isGameMode) showQuestion(questionIndex);
    }

    /**
     * Re-enables the wildcards still available, then posts the work that rebuilds the countdown
     * and enables the option buttons, after animDelayMs when animate and at once otherwise.
     * overwriteAnswers restarts answerStartTime at that point; the extra-time wildcard passes
     * false to keep it.
     */
    public final void startTimer(boolean animate, boolean overwriteAnswers) {
        if (extraTimeAvailable) {
            screen.getExtraTimeOptionContainer().setAlpha(1f);
            screen.getExtraTimeOptionContainer().setClickable(true);
        }

        if (simplifyAvailable) {
            screen.getSimplifyOptionContainer().setAlpha(1f);
            screen.getSimplifyOptionContainer().setClickable(true);
        }

        if (resolveAvailable) {
            screen.getSolveOptionContainer().setAlpha(1f);
            screen.getSolveOptionContainer().setClickable(true);
        }

        // Simplify is greyed for free text, single-answer hotspots and questions with fewer than
        // three answers, without clearing simplifyAvailable, so the next question may enable it
        // again.
        if (currentQuestion.getOrder() == 5
                || currentQuestion.getOrder() == 7 && !isMultipleChoice
                || currentQuestion.getAnswers().size() < 3) {
            screen.getSimplifyOptionContainer().setAlpha(0.5f);
            screen.getSimplifyOptionContainer().setClickable(false);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateProgress(getElapsedMs(), timeLimitMs, getRemainingMs());
                if (timer != null) {
                    timer.cancel();
                }

                // Poll questions get no countdown and no timeout answer; only the options are
                // enabled.
                if (!isPollMode) {
                    long time;
                    synchronized (QuestionScreen.this) {
                        time = elapsedMs + remainingMs;
                    }
                    // The countdown lasts elapsed plus bonus time and ticks every 41 ms.
                    timer = new CountDownTimer(time, 41) {

                        @Override
                        public void onTick(long millisUntilFinished) {

                            // While bonus remains, it is recomputed from the countdown and
                            // elapsedMs stays put. For example, with elapsed 8000 and bonus 5000
                            // the countdown is 13000; at 12000 left the bonus is 12000 - 8000 +
                            // 1000 = 5000, and it reaches 0 at 7000 left.
                            if (getRemainingMs() > 0) {
                                setRemainingMs(millisUntilFinished - getElapsedMs() + 1000);
                            } else {
                                // Without bonus, elapsed follows the countdown plus 1000, capped
                                // at the limit: with a 20000 limit, 19500 left gives 20000 and
                                // 10000 left gives 11000, shown as 11.
                                long time = millisUntilFinished + 1000;

                                if (time > timeLimitMs) {
                                    long time2 = timeLimitMs;
                                    synchronized (QuestionScreen.this) {
                                        elapsedMs = time2;
                                        updateProgress(elapsedMs, timeLimitMs, getRemainingMs());
                                    }
                                } else {
                                    synchronized (QuestionScreen.this) {
                                        elapsedMs = time;
                                        updateProgress(elapsedMs, timeLimitMs, getRemainingMs());
                                    }
                                }
                            }

                            updateProgress(getElapsedMs(), timeLimitMs, getRemainingMs());
                        }

                        @Override
                        public void onFinish() {
                            // On timeout the bar is drawn empty and the options lock. A result-5
                            // answer whose response time equals the limit is then stored and
                            // reported as incorrect.
                            updateProgress(0, timeLimitMs, getRemainingMs());
                            setOptionsEnabled(false);
                            highlightCorrectOption();
                            QuestionAnswer answer = new QuestionAnswer();
                            answer.setQuestionId(currentQuestion.getParentId());
                            answer.setResponseTime(timeLimitMs);
                            answer.setResult(5);
                            int answers = currentQuestion.getAnswerCount();

                            // A single-answer hotspot or a free-text question is scored as if it
                            // had four answers.
                            if (currentQuestion.getOrder() == 7 && answers == 1
                                    || currentQuestion.isMaxRated()) {
                                answers = 4;
                            }
                            // Assessment timeouts score computeStepPosition(answers, 5) and update
                            // none of the tallies.
                            if (!isAssessment) {
                                int points = MathArrayUtils.interpolateSize(false, answers,
                                        correctPoints, timeLimitMs, answer.getResponseTime());
                                answer.setPoints(points);
                            } else {
                                float max = MathArrayUtils.computeStepPosition(answers, 5);
                                answer.setScore(max);
                                answer.setPoints(Math.round(max));
                            }
                            // addAnswer ignores this record if an answer for the question was
                            // already stored.
                            addAnswer(answer);
                            ((BaseActivity)screen).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            expandHeader();
                            if (videoPlayer != null) videoPlayer.stop();
                            screen.getMultimediaImageDetailContainer().setVisibility(View.GONE);
                            screen.getQuestionScrollLayout().setOnScrolledListener(null);
                            screen.getAnswersScrollView().setEnableScroll(false);
                            onAnswerRecorded(false, answer, revealAnswers, isRanked,
                                    autoAnswer, questionIndex == 0,
                                    questionIndex == (questions.size() - 1));
                        }
                    };

                    timer.start();
                }

                if (overwriteAnswers)
                    answerStartTime = System.currentTimeMillis();

                setOptionsEnabled(true);
            }
        }, animate ? animDelayMs : 0);
    }

    /**
     * Fills one image-answer slot: left is the crop view, right the centre view, and correct picks
     * which one shows the image at url. Tapping it grades url through checkImageAnswer. The close
     * view, the slot's zoom icon, loads the same image into the detail container and unlocks
     * orientation.
     */
    public final void loadOption(final ImageView left, ImageView right, final String url, final boolean correct, final ImageView close) {
        // Each call also resets the header height and posts the header layout again.
        headerHeight = screenWidth * 3 / 4;
        setHeaderVisible(false, null);
        ImageView target;

        if (correct) {
            left.setVisibility(View.VISIBLE);
            right.setVisibility(View.GONE);
            target = left;
        } else {
            left.setVisibility(View.GONE);
            right.setVisibility(View.VISIBLE);
            target = right;
        }

        ((WikiQuizApplication) AppContextHolder.application).imageLoader
                .loadImage(StringUtils.normalize(url), new ImageLoadCallback(target, correct));
        target.setAlpha(1f);

        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkImageAnswer(url);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WikiQuizApplication) AppContextHolder.application).imageLoader
                        .loadImage(StringUtils.normalize(url), new BitmapCallback() {
                            @Override
                            public void onError() {

                            }

                            @Override
                            public void onCleared() {

                            }

                            @Override
                            public void onLoaded(Bitmap bitmap) {
                                if (bitmap != null) {
                                    screen.getMultimediaImageDetail().setImageBitmap(bitmap);
                                    screen.getMultimediaImageDetail().setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onLoadStarted() {
                                screen.getMultimediaImageDetail().setVisibility(View.GONE);
                            }
                        });
                screen.getMultimediaImageDetailContainer().setVisibility(View.VISIBLE);
                ((BaseActivity)screen).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        });
    }

    /**
     * Posts the header layout rather than applying it. Visible true hides the header and gives the
     * multimedia container a square screenWidth height, pushing the question layout down by that
     * much; false shows the header with headerHeight. On a 1080 px wide screen that is 1080 versus
     * 810 px. The callback is posted from inside, so it runs after the new layout params are set.
     */
    public final void setHeaderVisible(boolean visible, final Runnable callback) {
        if (visible) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    screen.getHeaderLayout().setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth);
                    params.addRule(RelativeLayout.BELOW, R.id.layout_header);
                    screen.getMultimediaContainer().setLayoutParams(params);
                    screen.getQuestionScrollLayout().animate().
                            translationY(screenWidth).setDuration(10);
                    if (callback != null) handler.post(callback);
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    screen.getHeaderLayout().setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
                    params.addRule(RelativeLayout.BELOW, R.id.layout_header);
                    screen.getMultimediaContainer().setLayoutParams(params);
                    screen.getQuestionScrollLayout().animate().
                            translationY(headerHeight).setDuration(10);
                    if (callback != null) handler.post(callback);
                }
            });
        }
    }

    /**
     * Releases the media players and the video surface but keeps the player objects; playing is
     * cleared first.
     */
    public final void releaseMedia() {
        if (videoPlayer != null) {
            videoPlayer.playing = false;
            if (videoPlayer.mediaPlayer != null) {
                videoPlayer.mediaPlayer.release();
            }

            if (videoPlayer.surfaceView != null) {
                videoPlayer.surfaceView.getHolder().getSurface().release();
            }
        }

        if (soundPlayer != null) {
            soundPlayer.playing = false;
            if (soundPlayer.mediaPlayer != null) {
                soundPlayer.mediaPlayer.release();
            }
        }
    }

    /**
     * Pauses each player and asks for garbage collection; both paths log the same tag and text.
     */
    public final void pauseMedia() {
        if (videoPlayer != null) {
            AppLogger.logTag("MEDIA_PLAYER", "Pause VideoPlayerFragment");
            videoPlayer.pause();
            System.gc();
        }

        if (soundPlayer != null) {
            AppLogger.logTag("MEDIA_PLAYER", "Pause VideoPlayerFragment");
            soundPlayer.pause();
            System.gc();
        }
    }

    /**
     * Resumes only the players the user did not pause.
     */
    public final void resumeMedia() {
        if (videoPlayer != null && !videoPlayer.userPaused) {
            videoPlayer.resume();
        }

        if (soundPlayer != null && !soundPlayer.userPaused) {
            soundPlayer.resume();
        }
    }

    /**
     * Stores answer code result (1 correct, 2 to 4 wrong choices) with the time since
     * answerStartTime, scoring a single-answer hotspot as four answers. In assessment mode, result
     * 2 counts as partial with four answers but as an error with two; result 3 counts as almost
     * only with exactly four.
     */
    public final void recordAnswer(int result) {
        disableInput();
        QuestionAnswer answer = new QuestionAnswer();
        answer.setQuestionId(currentQuestion.getParentId());
        answer.setResponseTime((long) (System.currentTimeMillis() - answerStartTime));
        AppLogger.log("Response time: " + answer.getResponseTime());
        answer.setResult(result);
        int total = currentQuestion.getAnswerCount();

        if (currentQuestion.getOrder() == 7 && total == 1) {
            total = 4;
        }

        if (!isAssessment) {
            int points2 = MathArrayUtils.interpolateSize(result == 1, total, correctPoints, timeLimitMs, answer.getResponseTime());
            answer.setPoints(points2);
        } else {
            float v = MathArrayUtils.computeStepPosition(total, result);
            answer.setScore(v);
            answer.setPoints(Math.round(v));
            if (result == 1)
                correctCount++;
            else if (result == 2 && total > 2)
                partialCount++;
            else if (result == 3 && total == 4)
                almostCount++;
            else
                errorCount++;
        }
        addAnswer(answer);
        onAnswerRecorded(result == 1, answer, revealAnswers, isRanked,
                autoAnswer, questionIndex == 0,
                questionIndex == questions.size() - 1);
    }

    /**
     * Fades the option text from transparent to colorTextWhite over 500 ms with deceleration,
     * starting after animDelayMs.
     */
    public static void animateOptions(QuestionScreen quiz) {
        for (Button option : quiz.screen.getAnswerButtons()) {
            ObjectAnimator textColorAnim = ObjectAnimator.ofInt(
                    option, new TextColorProperty(),
                    Color.TRANSPARENT, quiz.context.getResources().getColor(R.color.colorTextWhite));
            textColorAnim.setDuration(500);
            // ArgbEvaluator interpolates each colour channel; without it ofInt would step through
            // the packed int and show the wrong colours.
            textColorAnim.setEvaluator(new ArgbEvaluator());
            textColorAnim.setInterpolator(new DecelerateInterpolator(2));
            textColorAnim.setStartDelay(quiz.animDelayMs);
            textColorAnim.start();
        }
    }

    public static void hideMultimedia(QuestionScreen quiz) {
        quiz.screen.getProgressQuestionsContainer().setVisibility(View.GONE);
    }

    public static void hideOverlay(QuestionScreen quiz) {
        quiz.screen.getQuestionTranslucentContainer().setVisibility(View.GONE);
    }

    /**
     * Handles a hotspot choice. All zone and image listeners are detached first so only one choice
     * counts. The zones then show feedback, and recordAnswer(hotspot) stores the zone number as
     * the result, 1 being correct.
     */
    public final void showAnswerFeedback(int hotspot) {
        screen.getHotspotZone1Image().setOnClickListener(null);
        screen.getHotspotDetailZone1Image().setOnClickListener(null);
        screen.getHotspotZone2Image().setOnClickListener(null);
        screen.getHotspotDetailZone2Image().setOnClickListener(null);
        screen.getHotspotZone3Image().setOnClickListener(null);
        screen.getHotspotDetailZone3Image().setOnClickListener(null);
        screen.getHotspotZone4Image().setOnClickListener(null);
        screen.getHotspotDetailZone4Image().setOnClickListener(null);
        screen.getHotspotImage().setOnClickListener(null);
        screen.getHotspotDetailImage().setOnClickListener(null);
        screen.getHotspotShowImage().setVisibility(View.GONE);
        Drawable successBg = context.getResources().getDrawable(R.drawable.bg_select_image_answer_correct);
        Drawable failureBg = context.getResources().getDrawable(R.drawable.bg_select_image_answer_incorrect);
        Drawable selectedBg = context.getResources().getDrawable(R.drawable.bg_select_image_answer_selected);

        // The correct zone is shown when answers are revealed, or when an unrestricted player
        // tapped it.
        if (revealAnswers || (!isRestricted && hotspot == 1)) {
            AnswerPoints answerPoints = currentQuestion.getCorrectHotspot();
            setHotspotImages(screen.getHotspotZone1Image(), screen.getHotspotDetailZone1Image(), answerPoints, true, successBg);
        }

        // Unrestricted multi-zone questions mark a wrong tap with the failure drawable.
        if (isMultipleChoice && !isRestricted) {
            switch (hotspot) {
                case 2:
                    AnswerPoints answerPoints = currentQuestion.getSecondHotspot();
                    setHotspotImages(screen.getHotspotZone2Image(), screen.getHotspotDetailZone2Image(), answerPoints, true, failureBg);
                    break;
                case 3:
                    answerPoints = currentQuestion.getThirdHotspot();
                    setHotspotImages(screen.getHotspotZone3Image(), screen.getHotspotDetailZone3Image(), answerPoints, true, failureBg);
                    break;
                case 4:
                    answerPoints = currentQuestion.getFourthHotspot();
                    setHotspotImages(screen.getHotspotZone4Image(), screen.getHotspotDetailZone4Image(), answerPoints, true, failureBg);
                    break;
            }
        }

        // Restricted plays hide all zones and outline only the chosen one with the neutral
        // drawable; choosing zone 1 outlines zone 2 as well.
        if (isRestricted) {
            screen.getHotspotZone1Image().setVisibility(View.GONE);
            screen.getHotspotDetailZone1Image().setVisibility(View.GONE);
            screen.getHotspotZone2Image().setVisibility(View.GONE);
            screen.getHotspotDetailZone2Image().setVisibility(View.GONE);
            screen.getHotspotZone3Image().setVisibility(View.GONE);
            screen.getHotspotDetailZone3Image().setVisibility(View.GONE);
            screen.getHotspotZone4Image().setVisibility(View.GONE);
            screen.getHotspotDetailZone4Image().setVisibility(View.GONE);

            switch (hotspot) {
                case 1:
                    AnswerPoints answerPoints = currentQuestion.getCorrectHotspot();
                    setHotspotImages(screen.getHotspotZone1Image(), screen.getHotspotDetailZone1Image(), answerPoints, true, selectedBg);
                    answerPoints = currentQuestion.getSecondHotspot();
                    setHotspotImages(screen.getHotspotZone2Image(), screen.getHotspotDetailZone2Image(), answerPoints, true, selectedBg);
                    break;
                case 2:
                    answerPoints = currentQuestion.getSecondHotspot();
                    setHotspotImages(screen.getHotspotZone2Image(), screen.getHotspotDetailZone2Image(), answerPoints, true, selectedBg);
                    break;
                case 3:
                    answerPoints = currentQuestion.getThirdHotspot();
                    setHotspotImages(screen.getHotspotZone3Image(), screen.getHotspotDetailZone3Image(), answerPoints, true, selectedBg);
                    break;
                case 4:
                    answerPoints = currentQuestion.getFourthHotspot();
                    setHotspotImages(screen.getHotspotZone4Image(), screen.getHotspotDetailZone4Image(), answerPoints, true, selectedBg);
                    break;
            }
        }
        recordAnswer(hotspot);
    }

    /**
     * Grades free text by a case-insensitive comparison after trimming, so " Paris " matches
     * "paris". The result is 1 or 2, points are computed as for four answers, and assessment
     * scoring treats it as a two-answer question.
     */
    public final void checkTextAnswer(String answer) {
        disableInput();
        QuestionAnswer answer1 = new QuestionAnswer();
        answer1.setQuestionId(currentQuestion.getParentId());
        answer1.setResponseTime(System.currentTimeMillis() - answerStartTime);
        AppLogger.log("Response time: " + answer1.getResponseTime());
        boolean correct = answer.trim().toLowerCase().equals(currentQuestion.getDescription().trim().toLowerCase());

        int score = correct ? 1 : 2;
        answer1.setResult(score);

        if (!isAssessment) {
            int points2 = MathArrayUtils.interpolateSize(score == 1, 4, correctPoints, timeLimitMs, answer1.getResponseTime());
            answer1.setPoints(points2);
        } else {
            float v = MathArrayUtils.computeStepPosition(2, score);
            answer1.setScore(v);
            answer1.setPoints(Math.round(v));
            if (correct)
                correctCount++;
            else
                errorCount++;
        }
        addAnswer(answer1);
        onAnswerRecorded(score == 1, answer1, revealAnswers, isRanked, autoAnswer, questionIndex == 0,
                questionIndex == questions.size() - 1);
    }

    /**
     * Grades an image answer by its string and marks the slots. icons maps slots to response views
     * as showQuestion laid them out, and optionOrder.indexOf(n) finds the slot of option n. For
     * example, optionOrder [3, 1, 0, 2] puts the correct option 0 in slot 2, so answer 3's icon is
     * marked. The correct slot is also marked after a wrong choice when revealAnswers.
     */
    public final void checkImageAnswer(String description) {
        setImageClickable(false);
        disableInput();
        screen.getAnswer1ShowImage().setVisibility(View.GONE);
        screen.getAnswer2ShowImage().setVisibility(View.GONE);
        screen.getSimpleAnswer1ShowImage().setVisibility(View.GONE);
        screen.getSimpleAnswer2ShowImage().setVisibility(View.GONE);
        screen.getAnswer3ShowImage().setVisibility(View.GONE);
        screen.getAnswer4ShowImage().setVisibility(View.GONE);
        screen.getAnswer1ResponseImage().setVisibility(View.GONE);
        screen.getAnswer2ResponseImage().setVisibility(View.GONE);
        screen.getAnswer3ResponseImage().setVisibility(View.GONE);
        screen.getAnswer4ResponseImage().setVisibility(View.GONE);
        screen.getSimpleAnswer1ResponseImage().setVisibility(View.GONE);
        screen.getSimpleAnswer2ResponseImage().setVisibility(View.GONE);
        ArrayList<String> options = currentQuestion.getAnswers();
        ArrayList<ImageView> icons = new ArrayList();

        if (options.size() > 2) {
            icons.add(screen.getAnswer1ResponseImage());
        } else {
            icons.add(screen.getSimpleAnswer1ResponseImage());
        }

        if (options.size() > 3) {
            icons.add(screen.getAnswer2ResponseImage());
        } else {
            icons.add(screen.getSimpleAnswer2ResponseImage());
        }

        icons.add(screen.getAnswer3ResponseImage());
        icons.add(screen.getAnswer4ResponseImage());
        int order = 1; //Correct

        if (currentQuestion.getDescription().equals(description)) {
            if (!isRestricted) {
                icons.get((int) optionOrder.indexOf(0)).setBackground(context.getResources().getDrawable(R.drawable.bg_select_image_answer_correct));
            } else {
                icons.get((int) optionOrder.indexOf(0)).setBackground(context.getResources().getDrawable(R.drawable.bg_select_image_answer_selected));
            }
            icons.get((int) optionOrder.indexOf(0)).setVisibility(View.VISIBLE);
        } else {
            if (revealAnswers) {
                if (!isRestricted) {
                    icons.get((int) optionOrder.indexOf(0)).setBackground(context.getResources().getDrawable(R.drawable.bg_select_image_answer_correct));
                } else {
                    icons.get((int) optionOrder.indexOf(0)).setBackground(context.getResources().getDrawable(R.drawable.bg_select_image_answer_selected));
                }
                icons.get((int) optionOrder.indexOf(0)).setVisibility(View.VISIBLE);
            }
            // A wrong choice is matched against the hint, image URL or type string and graded 2, 3
            // or 4.
            if (currentQuestion.getHint().equals(description)) {
                order = 2;
                if (!isRestricted) {
                    icons.get((int)optionOrder.indexOf(1)).setBackground(context.getResources().getDrawable(R.drawable.bg_select_image_answer_incorrect));
                } else {
                    icons.get((int)optionOrder.indexOf(1)).setBackground(context.getResources().getDrawable(R.drawable.bg_select_image_answer_selected));
                }
                icons.get((int)optionOrder.indexOf(1)).setVisibility(View.VISIBLE);
            } else if (currentQuestion.getImageUrl().equals(description)) {
                order = 3;
                if (!isRestricted) {
                    icons.get((int)optionOrder.indexOf(2)).setBackground(context.getResources().getDrawable(R.drawable.bg_select_image_answer_incorrect));
                } else {
                    icons.get((int)optionOrder.indexOf(2)).setBackground(context.getResources().getDrawable(R.drawable.bg_select_image_answer_selected));
                }
                icons.get((int)optionOrder.indexOf(2)).setVisibility(View.VISIBLE);
            } else if (currentQuestion.getType().equals(description)) {
                order = 4;
                if (!isRestricted) {
                    icons.get((int)optionOrder.indexOf(3)).setBackground(context.getResources().getDrawable(R.drawable.bg_select_image_answer_incorrect));
                } else {
                    icons.get((int)optionOrder.indexOf(3)).setBackground(context.getResources().getDrawable(R.drawable.bg_select_image_answer_selected));
                }
                icons.get((int)optionOrder.indexOf(3)).setVisibility(View.VISIBLE);
            }
        }
        recordAnswer(order);
    }

    /**
     * Keeps the first answer per question id and drops any later one, such as a timeout arriving
     * after a tap. Synchronized on the instance like the other shared state.
     */
    public final synchronized void addAnswer(final QuestionAnswer answer) {
        for (QuestionAnswer _answer : (ArrayList<QuestionAnswer>) answers) {
            if (_answer.getQuestionId().equals(answer.getQuestionId())) {
                return;
            }
        }
        answers.add(answer);
    }

    /**
     * Bitmap callback of a hotspot question that the layout runnables and listeners it starts
     * reach the screen through.
     */
    public abstract static class QuizFragmentHolder implements BitmapCallback {
        public final QuestionScreen questionScreen;

        public QuizFragmentHolder(QuestionScreen questionScreen) {
            this.questionScreen = questionScreen;
        }
    }

    /**
     * Shows a loaded bitmap in one view, with CENTER_CROP when centerCrop and FIT_CENTER
     * otherwise; errors, clears, start events and a null bitmap change nothing.
     */
    public static final class ImageLoadCallback implements BitmapCallback {
        public final ImageView imageView;
        public final boolean centerCrop;

        @Override
        public void onLoaded(Bitmap bitmap) {

            if (bitmap != null) {
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(centerCrop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
                imageView.setImageBitmap(bitmap);
            }
        }

        public ImageLoadCallback(ImageView imageView, boolean centerCrop) {
            this.imageView = imageView;
            this.centerCrop = centerCrop;
        }

        @Override
        public void onError() {

        }

        @Override
        public void onCleared() {

        }

        @Override
        public void onLoadStarted() {

        }
    }

    /**
     * Called through AnswersScrollCallback by the answers scroll view. It adds a one-shot layout
     * listener that resizes the video surface after the next layout and forwards the step to
     * listener. On hotspot questions it also stores the step and rebuilds the hotspot screen, so
     * the matching zone runnables run.
     */
    @Override
    public final void onLayoutReady(int step) {
        screen.getVideoSurface().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressLint("NewApi")
            public void onGlobalLayout() {
                // Removed on its first call, so the surface is adjusted once per onLayoutReady.
                screen.getVideoSurface().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                AppLogger.log("TREE_OBSERVER");
                if (videoPlayer != null) {
                    videoPlayer.adjustSurface();
                }
            }
        });

        if (listener != null) {
            listener.onStepChanged(step);
        }

        if(currentQuestion.getOrder() == 7){
            hotspotIndex = step;
            showImageQuestion();
        }
    }
}
