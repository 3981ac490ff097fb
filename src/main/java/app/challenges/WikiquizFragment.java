/*
 * Shows the user's question-suggestion and question-rating statistics and enables the add and rate
 * buttons by permission. onCreateView builds the views, session, permissions, theme colours and
 * handler. Each onResume redraws the stored counters and then sends a ChallengeRequest with this
 * fragment as its callback. A successful STATISTICS reply copies its numbers into the counter
 * fields and calls updateStatistics. Maintenance or version-error replies show a dialog instead,
 * and all of this UI work is posted through handler.
 */
package app.challenges;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.iseazy.esgapp.R;

import app.analytics.AnalyticsTracker;
import app.util.PointsFormatter;
import app.model.CurrentColorRecord;
import app.model.UserSession;
import app.permissions.ErrorResponse;
import app.rating.RatingBar;
import stats.ChallengeStatistics;
import app.strings.Strings;
import app.ui.AppFonts;
import app.ui.DialogUtils;
import app.ui.DrawableUtils;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.util.AppLogger;
import challenges.ChallengeRequest;
import challenges.ChallengeResponseParser;
import service.ServiceResponse;

public final class WikiquizFragment extends TabContentFragment {
    /**
     * The numeric fields in this class start at 0 and hold the last STATISTICS values.
     * updateStatistics draws only from them, so on the first resume the page shows zeros until a
     * reply arrives.
     */
    public int questionCount;
    /**
     * Set in onCreateView from UserSession.getCurrent(). It feeds quizPermissions, and
     * RightQuestionClickListener checks its isClosed() state before showing a dialog.
     */
    public UserSession statsService;
    public int acceptedCount;
    public int pendingCount;
    public int refusedCount;
    public int pointsCount;
    public int ratedPoints;
    public double averageRating;
    public int pendingToRate;
    /**
     * Built in onCreateView from the session and the current user. It decides whether the add and
     * rate buttons are enabled and whether the rating section is shown at all.
     */
    public ErrorResponse quizPermissions;
    /**
     * Created in onCreateView, so its posts run on that thread's looper. Every view change made
     * from a request callback goes through it.
     */
    public Handler handler;
    public CircularProgressBar progressView;
    public TextView refusedView;
    public TextView pendingView;
    public TextView acceptedView;
    public TextView averageView;
    public RatingBar ratingBar;
    public TextView pointsView;
    public TextView questionsView;
    public TextView ratedPointsView;
    public TextView pendingRateView;
    public Button rateButton;
    /**
     * Looked up once in onCreateView; it supplies every themed background and text colour on the
     * page.
     */
    public CurrentColorRecord themeColors;

    @Override
    public final void onSuccess(String requestName, final ServiceResponse response) {
        // If the superclass throws, the stack trace is printed and this method returns without
        // touching the UI.
        try {
            super.onSuccess(requestName, response);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        // The context check skips the dialog for a detached fragment, since the dialog needs a
        // context to be built.
        if (response.serviceUnavailable && getContext() != null) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    AppLogger.info("[RankingFragment] appInMaintenance");
                    DialogUtils.showMaintenanceDialog(getContext());
                }
            });
        } else if (response.versionError && getContext() != null) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    AppLogger.warning("[RankingFragment] received version_error: ", Boolean.toString(response.versionError));
                    DialogUtils.showUpdateDialog(getContext());
                }
            });
        } else if (Boolean.TRUE.equals(response.success) && "STATISTICS".equals(requestName)) {
            // A successful response named STATISTICS is assumed to be a ChallengeStatistics; any
            // other type would throw ClassCastException here.
            final ChallengeStatistics statistics = (ChallengeStatistics) response;
            // The counters are copied and redrawn inside the posted runnable, so views are only
            // touched on the handler's thread. The response object is captured as final for use
            // there.
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    WikiquizFragment.this.questionCount = statistics.questionReviews;
                    WikiquizFragment.this.acceptedCount = statistics.questionsAccepted;
                    WikiquizFragment.this.pendingCount = statistics.questionsPending;
                    WikiquizFragment.this.refusedCount = statistics.questionsRejected;
                    WikiquizFragment.this.pointsCount = statistics.createdPoints;
                    WikiquizFragment.this.ratedPoints = statistics.reviewPoints;
                    // This value drives both the formatted average text and the rating bar in
                    // updateStatistics.
                    WikiquizFragment.this.averageRating = statistics.addedMedian;
                    WikiquizFragment.this.pendingToRate = statistics.pendingQuestions;
                    WikiquizFragment.this.updateStatistics();
                    hideLoading();
                }
            });
        }

    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_wikiquiz;
    }

    @Override
    public final String getTitle() {
        return TranslationUtils.getTranslation(R.string.TR_WIKIQUIZ);
    }

    /**
     * Writes the counter fields into the views. It needs onCreateView to have run, because every
     * view field, quizPermissions and themeColors are set there. The circle's total is accepted
     * plus pending plus refused. With 5, 3 and 2, the text and max are 10, the progress is 5 and
     * the secondary progress is 8.
     */
    public final void updateStatistics() {
        this.progressView.setText(String.valueOf(this.acceptedCount + this.pendingCount + this.refusedCount));
        this.progressView.setMax(this.acceptedCount + this.pendingCount + this.refusedCount);
        this.progressView.setProgress(this.acceptedCount);
        this.progressView.setSecondaryProgress(this.acceptedCount + this.pendingCount);
        // A total of 0 selects the translucent background colour; any non-zero total selects
        // colorError.
        if (this.acceptedCount + this.pendingCount + this.refusedCount == 0) {
            // getResources() needs the fragment attached to a host, which is why each resource
            // lookup in this method sits behind isAdded().
            if (isAdded())
                this.progressView.setBackgroundProgressColor(this.progressView.getContext().getResources().getColor(R.color.colorTextWhiteTrans));
        } else {
            if (isAdded())
                this.progressView.setBackgroundProgressColor(this.progressView.getContext().getResources().getColor(R.color.colorError));
        }

        // PointsFormatter needs a context, so the average text is only updated while attached. The
        // rating bar is updated either way.
        if (isAdded() && this.getContext() != null)
            this.averageView.setText(PointsFormatter.format(this.getContext(), this.averageRating));
        this.ratingBar.setRating(this.averageRating);
        this.pointsView.setText(String.valueOf(this.pointsCount));
        this.questionsView.setText(String.valueOf(this.questionCount));
        this.ratedPointsView.setText(String.valueOf(this.ratedPoints));
        this.acceptedView.setText(String.valueOf(this.acceptedCount));
        this.pendingView.setText(String.valueOf(this.pendingCount));
        this.refusedView.setText(String.valueOf(this.refusedCount));
        // The translated placeholder text is filled in with pendingToRate through String.format.
        this.pendingRateView.setText(String.format(TranslationUtils.getTranslationFormatted(R.string.TR_PREGUNTAS_POR_VALORAR_PLACEHOLDER), this.pendingToRate));
        // The button is active only when at least one question awaits rating and the user may
        // rate. With pendingToRate at 0 it stays disabled even with permission.
        if (this.pendingToRate > 0 && this.quizPermissions.canRateQuestions()) {
            this.rateButton.setEnabled(true);
            this.rateButton.setBackground(DrawableUtils.buttonBackground(this.themeColors.getColorValue(), 10, 300));
            this.rateButton.setTextColor(this.themeColors.getErrorColorValue());
        } else {
            this.rateButton.setEnabled(false);
            // When detached, the button is still disabled but keeps its previous colours, because
            // the gray styling needs resources.
            if (isAdded()) {
                this.rateButton.setTextColor(getResources().getColor(R.color.colorBackgroundTranslucentWhite));
                this.rateButton.setBackground(DrawableUtils.raisedButtonBackground(getResources().getColor(R.color.colorGray), 10, 300));
            }
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Inflates the layout without attaching it to the container. It then resolves the session,
        // theme colours, permissions and handler that onSuccess, updateStatistics and the click
        // listeners rely on.
        View root = inflater.inflate(R.layout.fragment_wikiquiz, container, false);
        this.statsService = UserSession.getCurrent();
        this.themeColors = CurrentColorRecord.findCurrent();
        // Permissions combine the current session with the user held by SessionManager.
        this.quizPermissions = new ErrorResponse(this.statsService,
                SessionManager.getInstance().getCurrentUser());
        // A Handler with no arguments binds to the looper of the calling thread, so posted work
        // later runs on the thread that built these views.
        this.handler = new Handler();
        root.setBackgroundColor(this.themeColors.getSecondaryColorValue());

        ViewGroup addQuestionContainer = root.findViewById(R.id.container_fragment_wikiquiz_add_question);
        ViewGroup addContainer = root.findViewById(R.id.container_fragment_wikiquiz_add_question_add);
        addContainer.setBackgroundColor(this.themeColors.getSecondaryColorValue());
        ViewGroup suggestContainer = root.findViewById(R.id.container_fragment_wikiquiz_add_question_suggested);
        suggestContainer.setBackgroundColor(this.themeColors.getAccentColorValue());
        ViewGroup rateContainer = root.findViewById(R.id.container_fragment_wikiquiz_add_question_rate);
        rateContainer.setBackgroundColor(this.themeColors.getPrimaryColorValue());
        ViewGroup pointsContainer = root.findViewById(R.id.container_fragment_wikiquiz_add_question_points);
        pointsContainer.setBackgroundColor(this.themeColors.getColorValue());
        TextView addTitle = root.findViewById(R.id.tv_fragment_wikiquiz_add_question_add);
        Strings.setStyledText(addTitle, AppFonts.getInstance().condensedRegularTypeface, R.string.TR_GANA_PUNTOS_CREANDO_PREGUNTAS);
        addTitle.setTextColor(this.themeColors.getErrorColorValue());
        TextView suggestTitle = root.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_question_title);
        Strings.setStyledText(suggestTitle, AppFonts.getInstance().condensedRegularTypeface, R.string.TR_MIS_PREGUNTAS_SUGERIDAS);
        suggestTitle.setTextColor(this.themeColors.getErrorColorValue());
        this.progressView = root.findViewById(R.id.circular_progress_fragment_wikiquiz_add_question_resume);
        // These starting values are replaced the first time updateStatistics runs in onResume.
        this.progressView.setProgress(18);
        this.progressView.setSecondaryProgress(21);
        this.progressView.setMax(25);
        this.progressView.setTextColor(this.themeColors.getErrorColorValue());
        this.refusedView = root.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_refused);
        this.refusedView.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        // The coloured badge backgrounds are applied only while attached, for the same
        // getResources() reason as in updateStatistics.
        if (isAdded())
            this.refusedView.setBackground(DrawableUtils.buttonBackground(this.getResources().getColor(R.color.colorError), 0, 300));
        TextView refusedTitle = root.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_refused_title);
        Strings.setStyledText(refusedTitle, AppFonts.getInstance().condensedRegularTypeface, R.string.TR_RECHAZADAS);
        refusedTitle.setTextColor(this.themeColors.getErrorColorValue());
        this.pendingView = root.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_pending);
        this.pendingView.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        if (isAdded())
            this.pendingView.setBackground(DrawableUtils.buttonBackground(this.getResources().getColor(R.color.colorTie), 0, 300));
        TextView pendingTitle = root.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_pending_title);
        Strings.setStyledText(pendingTitle, AppFonts.getInstance().condensedRegularTypeface, R.string.TR_PENDIENTES);
        pendingTitle.setTextColor(this.themeColors.getErrorColorValue());
        this.acceptedView = root.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_accepted);
        this.acceptedView.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        if (isAdded())
            this.acceptedView.setBackground(DrawableUtils.buttonBackground(this.getResources().getColor(R.color.colorOk), 0, 300));
        TextView acceptedTitle = root.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_accepted_title);
        Strings.setStyledText(acceptedTitle, AppFonts.getInstance().condensedRegularTypeface, R.string.TR_ACEPTADAS);
        acceptedTitle.setTextColor(this.themeColors.getErrorColorValue());
        TextView rateAverageTitle = root.findViewById(R.id.tv_fragment_wikiquiz_add_question_rate_average_title);
        Strings.setStyledText(rateAverageTitle, AppFonts.getInstance().condensedRegularTypeface, R.string.TR_VALORACION_MEDIA);
        rateAverageTitle.setTextColor(this.themeColors.getErrorColorValue());
        this.averageView = root.findViewById(R.id.tv_fragment_wikiquiz_add_question_rate_average);
        this.averageView.setTypeface(AppFonts.getInstance().lightTypeface);
        this.averageView.setTextColor(this.themeColors.getErrorColorValue());
        this.ratingBar = new RatingBar(root.findViewById(R.id.view_fragment_wikiquiz_add_question_rate), true);
        TextView pointsTitle = root.findViewById(R.id.tv_fragment_wikiquiz_add_question_points_title);
        Strings.setStyledText(pointsTitle, AppFonts.getInstance().condensedRegularTypeface, R.string.TR_PUNTOS);
        pointsTitle.setTextColor(this.themeColors.getErrorColorValue());
        this.pointsView = root.findViewById(R.id.tv_fragment_wikiquiz_add_question_points);
        this.pointsView.setTypeface(AppFonts.getInstance().lightTypeface);
        this.pointsView.setTextColor(this.themeColors.getErrorColorValue());
        Button addQuestion = root.findViewById(R.id.btn_fragment_wikiquiz_add_question_add);
        addQuestion.setTypeface(AppFonts.getInstance().regularTypeface);
        addQuestion.setText(TranslationUtils.getTranslation(R.string.TR_SUGERIR_PREGUNTA));
        addQuestion.setTextColor(this.themeColors.getErrorColorValue());
        // With permission, the add button is enabled and themed. Otherwise it is disabled and
        // shown gray when attached. A disabled button does not deliver clicks, so the listener
        // below only fires when the button is enabled.
        if (this.quizPermissions.canAddQuestions()) {
            addQuestion.setTextColor(this.themeColors.getErrorColorValue());
            addQuestion.setBackground(DrawableUtils.buttonBackground(this.themeColors.getColorValue(), 10, 300));
            addQuestion.setEnabled(true);
        } else {
            if (isAdded()) {
                addQuestion.setTextColor(getResources().getColor(R.color.colorBackgroundTranslucentWhite));
                addQuestion.setBackground(DrawableUtils.raisedButtonBackground(getResources().getColor(R.color.colorGray), 10, 300));
            }
            addQuestion.setEnabled(false);
        }

        addQuestion.setOnClickListener(new AddQuestionClickListener(this));
        ViewGroup rightQuestionContainer = root.findViewById(R.id.container_fragment_wikiquiz_right_question);
        ViewGroup rightContainer = root.findViewById(R.id.container_fragment_wikiquiz_right_question_right_question);
        rightContainer.setBackgroundColor(this.themeColors.getTextColorValue());
        TextView rightQuestionTitle = root.findViewById(R.id.tv_fragment_wikiquiz_right_question_title);
        Strings.setStyledText(rightQuestionTitle, AppFonts.getInstance().condensedRegularTypeface, R.string.TR_GANA_PUNTOS_VALORANDO_PREGUNTAS);
        rightQuestionTitle.setTextColor(this.themeColors.getErrorColorValue());
        this.pendingRateView = root.findViewById(R.id.tv_fragment_wikiquiz_right_question_pending);
        this.pendingRateView.setTypeface(AppFonts.getInstance().italicTypeface);
        this.pendingRateView.setTextColor(this.themeColors.getErrorColorValue());
        this.rateButton = root.findViewById(R.id.btn_fragment_wikiquiz_right_questions);
        this.rateButton.setTypeface(AppFonts.getInstance().regularTypeface);
        this.rateButton.setText(TranslationUtils.getTranslation(R.string.TR_VALORAR_PREGUNTAS));
        this.rateButton.setTextColor(this.themeColors.getErrorColorValue());
        // At creation, only permission is checked. updateStatistics later also requires a pending
        // count above 0 before it keeps the button enabled.
        if (this.quizPermissions.canRateQuestions()) {
            this.rateButton.setBackground(DrawableUtils.buttonBackground(this.themeColors.getColorValue(), 10, 300));
            this.rateButton.setEnabled(true);
        } else {
            if (isAdded()) {
                this.rateButton.setTextColor(getResources().getColor(R.color.colorBackgroundTranslucentWhite));
                this.rateButton.setBackground(DrawableUtils.raisedButtonBackground(getResources().getColor(R.color.colorGray), 10, 300));
            }
            this.rateButton.setEnabled(false);
        }

        this.rateButton.setVisibility(View.VISIBLE);
        // The listener reads quizPermissions and statsService from this fragment at click time, so
        // both must be set before the button is tapped.
        this.rateButton.setOnClickListener(new RightQuestionClickListener(this));
        ViewGroup questionsContainer = root.findViewById(R.id.container_fragment_wikiquiz_right_question_questions);
        questionsContainer.setBackgroundColor(this.themeColors.getAccentColorValue());
        TextView questionsTitle = root.findViewById(R.id.tv_fragment_wikiquiz_right_question_questions_title);
        Strings.setStyledText(questionsTitle, AppFonts.getInstance().condensedRegularTypeface, R.string.TR_PREGUNTAS_VALORADAS);
        questionsTitle.setTextColor(this.themeColors.getErrorColorValue());
        this.questionsView = root.findViewById(R.id.tv_fragment_wikiquiz_right_question_questions);
        this.questionsView.setTypeface(AppFonts.getInstance().lightTypeface);
        this.questionsView.setTextColor(this.themeColors.getErrorColorValue());
        ViewGroup pointsContaine1 = root.findViewById(R.id.container_fragment_wikiquiz_right_question_points);
        pointsContaine1.setBackgroundColor(this.themeColors.getSecondaryColorValue());
        TextView rightPointsTitle = root.findViewById(R.id.tv_fragment_wikiquiz_right_question_points_title);
        Strings.setStyledText(rightPointsTitle, AppFonts.getInstance().condensedRegularTypeface, R.string.TR_PUNTOS);
        rightPointsTitle.setTextColor(this.themeColors.getErrorColorValue());
        this.ratedPointsView = root.findViewById(R.id.tv_fragment_wikiquiz_right_question_points);
        this.ratedPointsView.setTypeface(AppFonts.getInstance().lightTypeface);
        this.ratedPointsView.setTextColor(this.themeColors.getErrorColorValue());
        // Without rating permission, the add section takes the full size and the rating section is
        // removed from layout. The LinearLayout params assume the add container sits inside a
        // LinearLayout.
        if (!this.quizPermissions.canRateQuestions()) {
            addQuestionContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rightQuestionContainer.setVisibility(View.GONE);
        }

        // The loading indicator stays until a successful STATISTICS response or a request error hides it.
        this.showLoading();
        return root;
    }

    @Override
    public final void onError(errors.ErrorResponse error) {
        // A failed request only hides the loader, posted through handler. The counters and views
        // keep their previous values.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                hideLoading();
            }
        });
    }

    @Override
    public final void onResume() {
        // Runs on every return to the page. It shows the stored counters immediately, then sends a
        // fresh statistics request and logs a MENU_ACCESS analytics event.
        super.onResume();
        this.updateStatistics();
        SessionManager.getInstance().getStoredValue();

        ChallengeRequest request = new ChallengeRequest();
        ChallengeResponseParser parser = new ChallengeResponseParser(1);
        // Passing this fragment as the callback is what delivers the reply to onSuccess or
        // onError.
        this.executeRequest(request, parser, this);

        AnalyticsTracker.getInstance().dispatchEvent("MENU_ACCESS", "WIKIQUIZ", "");
    }
}
