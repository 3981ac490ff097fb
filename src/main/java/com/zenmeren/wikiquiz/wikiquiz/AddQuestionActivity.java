/*
 * Screen for writing a quiz question in a category passed through the launching intent, with one
 * question field and four answer fields. Each field gets a length filter, a counter label, a text
 * watcher and a focus listener. onCreate reads the category extras and checks that a color record,
 * a user session and a category id exist. Otherwise it shows an error and finishes. The send
 * button starts disabled, and updateSendButtonState enables it only when the form is complete.
 * Server replies arrive in onSuccess or onError. A successful SEND_QUESTION reply updates the
 * stored user, shows a completion state and posts FinishRunnable three seconds later.
 */
package com.zenmeren.wikiquiz.wikiquiz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.iseazy.esgapp.R;

import app.base.BaseActivity;

import app.model.CurrentColorRecord;
import app.model.User;
import app.model.UserSession;

import addquestion.ExplanationCounterWatcher;
import addquestion.AnswerFocusListener;
import addquestion.HintCounterWatcher;
import addquestion.ThirdCounterWatcher;
import addquestion.ThirdFocusListener;
import addquestion.QuestionCounterWatcher;
import addquestion.FinishRunnable;
import addquestion.ReferenceCounterWatcher;
import addquestion.TitleFocusListener;
import addquestion.ExplanationFocusListener;
import addquestion.HintFocusListener;
import addquestion.SubmitClickListener;

import app.ui.SessionManager;
import app.ui.ImageLoader;
import app.ui.DialogUtils;
import app.ui.DrawableUtils;
import app.ui.AppFonts;
import app.ui.TranslationUtils;

import app.util.AppLogger;
import app.util2.StringUtils;

import errors.ErrorResponse;
import model.stats.QuestionResponse;
import storage.SettingsStore;
import service.ServiceResponse;

public class AddQuestionActivity extends BaseActivity {
    /**
     * Read with Integer.MIN_VALUE as default. Used for the toolbar, the window background and the
     * send button's text colors.
     */
    public int categoryColor;
    public String categoryIcon;
    public String categoryName;
    /**
     * getRank() supplies the question's length limit, and getPageCount() supplies the limit for
     * every answer.
     */
    public UserSession config;
    /**
     * Long.MIN_VALUE marks that no category arrived in the intent; onCreate ends the screen while
     * it still holds this value.
     */
    public long categoryId = -9223372036854775808L;
    /**
     * Created in onCreate on the main thread, so work posted from onSuccess runs on that thread.
     */
    public Handler handler;
    public EditText answer1EditText;
    public LinearLayout answer1Container;
    public TextView answer1SizeView;
    public EditText answer2EditText;
    public LinearLayout answer2Container;
    public TextView answer2SizeView;
    public EditText answer3EditText;
    public LinearLayout answer3Container;
    public TextView answer3SizeView;
    public EditText answer4EditText;
    public LinearLayout answer4Container;
    public TextView answer4SizeView;
    public TextView progressTitle;
    public EditText titleEditText;
    public LinearLayout titleContainer;
    public TextView titleSizeView;
    public Button sendButton;
    public ImageView progressImage;
    public RelativeLayout progressContainer;

    /**
     * Enabled only when the question and the first answer are non-empty and at least one of
     * answers two to four is non-empty. Example: question "Capital?", answer1 "Paris", others
     * empty gives disabled; typing into answer3 then enables it. Only length is tested, so spaces
     * count as content.
     */
    public static void updateSendButtonState(AddQuestionActivity activity) {
        boolean isEnabled = (activity.titleEditText.getText().toString().length() <= 0 || activity.answer1EditText.getText().toString().length() <= 0 || (activity.answer2EditText.getText().toString().length() <= 0 && activity.answer3EditText.getText().toString().length() <= 0 && activity.answer4EditText.getText().toString().length() <= 0)) ? false : true;
        activity.sendButton.setEnabled(isEnabled);
    }

    @Override
    public final void onSuccess(String str, final ServiceResponse response) {
        // If the base handling throws, the stack trace is printed and the reply is dropped without
        // any dialog or finish.
        try {
            super.onSuccess(str, response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Checked in order: maintenance, then version error, then success. Either flag wins over a
        // successful result. A null success goes to the failure branch because it is compared with
        // Boolean.TRUE.
        if (response.serviceUnavailable) {
            // The dialog is shown from the handler's thread rather than directly inside this
            // callback.
            this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    AppLogger.info("[AddQuestionActivity] appInMaintenance");
                    DialogUtils.showMaintenanceDialog(AddQuestionActivity.this);
                }
            });
        } else if (response.versionError) {
            this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    AppLogger.debug("[AddQuestionActivity] received version_error: ", Boolean.toString(response.versionError));
                    DialogUtils.showUpdateDialog(AddQuestionActivity.this);
                }
            });
        } else if (Boolean.TRUE.equals(response.success)) {
            // Only a SEND_QUESTION reply is acted on; a successful reply under any other key is
            // ignored.
            if ("SEND_QUESTION".equals(str)) {
                // A SEND_QUESTION reply is expected to be a QuestionResponse; any other type would
                // fail this cast.
                final QuestionResponse questionResponse = (QuestionResponse) response;
                this.handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        // The reply's counters are copied onto the current user as given:
                        // wrongCount as sent questions, correctCount as score, and skippedCount
                        // into the total-question-reviews column. The user is then saved and
                        // refreshed.
                        User user = SessionManager.getInstance().getCurrentUser();
                        user.setSentQuestions(questionResponse.wrongCount);
                        user.setScore(questionResponse.correctCount);
                        user.fieldValues.put(user.profileTable.totalQuestionReviewsColumn, questionResponse.skippedCount);
                        user.save();
                        user.refresh();
                        // The stored STATISTICS response is removed so it is not reused after
                        // the question points and reviews change.
                        SettingsStore.getInstance().removeResponse("STATISTICS");
                        // Any running animation on the progress image is cleared before the
                        // completion drawable replaces it.
                        AddQuestionActivity.this.progressImage.clearAnimation();
                        AddQuestionActivity.this.progressImage.setImageResource(R.drawable.ic_circular_progress_complete);
                        AddQuestionActivity.this.progressTitle.setText(TranslationUtils.getTranslation(R.string.TR_PREGUNTA_ENVIADA_CORRECTAMENTE));
                        // Leaves the success text on screen for 3000 ms before FinishRunnable
                        // runs.
                        AddQuestionActivity.this.handler.postDelayed(new FinishRunnable(AddQuestionActivity.this), 3000L);
                    }
                });
                return;
            }
            return;
        } else {
            // Any non-success reply shows the server's message if it is non-empty, otherwise the
            // generic add-question error, then ends the screen.
            showMessageAndFinish(this, !StringUtils.isEmpty(response.message) ? response.message : TranslationUtils.getTranslation(R.string.TR_ERROR_ANADIENDO_PREGUNTA));
        }
    }

    @Override
    public final void onError(ErrorResponse errorResponse) {
        // A null error or an empty message falls back to the generic add-question error text.
        // Otherwise the message is cast to String and shown.
        if (errorResponse == null || StringUtils.isEmpty((String) errorResponse.message)) {
            showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_ERROR_ANADIENDO_PREGUNTA));
        } else {
            showMessageAndFinish(this, (String) errorResponse.message);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // The id, name and color extras must all be present; the icon is optional and is null when
        // absent. If any of the three is missing, categoryId keeps Long.MIN_VALUE and the check
        // below ends the screen.
        if (intent.hasExtra("CATEGORY_ID") && intent.hasExtra("CATEGORY_NAME") && intent.hasExtra("CATEGORY_COLOR")) {
            this.categoryId = intent.getLongExtra("CATEGORY_ID", Long.MIN_VALUE);
            this.categoryName = intent.getStringExtra("CATEGORY_NAME");
            this.categoryColor = intent.getIntExtra("CATEGORY_COLOR", Integer.MIN_VALUE);
            this.categoryIcon = intent.getStringExtra("CATEGORY_ICON");
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_add_question);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbarlayout_add_question);
        // A custom title view is inflated without attaching and then added by hand. The toolbar's
        // own title is blanked so only this view shows, with at most two lines ellipsized at the
        // end.
        View inflate = getLayoutInflater().inflate(R.layout.toolbar, toolbar, false);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_toolbar_title);
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTypeface(AppFonts.getInstance().mediumTypeface);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.tv_toolbar_category);
        toolbar.setTitle("");
        toolbar.addView(inflate);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        setupToolbar(toolbar, appBarLayout);
        resetActionBar();
        CurrentColorRecord findCurrent = CurrentColorRecord.findCurrent();
        this.config = UserSession.getCurrent();
        // Returns before the handler and the form views are assigned, so none of the field setup
        // below runs in this case.
        if (findCurrent == null || this.config == null || this.categoryId == Long.MIN_VALUE) {
            showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            return;
        }
        setToolbarColor(this.categoryColor);
        textView.setText(this.categoryName);
        ImageLoader.getInstance().load(imageView, this.categoryIcon);
        this.handler = new Handler();
        findViewById(android.R.id.content).setBackgroundColor(this.categoryColor);
        this.progressImage = (ImageView) findViewById(R.id.img_circular_progress);
        TextView textView2 = (TextView) findViewById(R.id.tv_add_question_progress_title);
        this.progressTitle = textView2;
        textView2.setTypeface(AppFonts.getInstance().mediumTypeface);
        this.progressContainer = (RelativeLayout) findViewById(R.id.container_add_question_progress);
        this.titleContainer = (LinearLayout) findViewById(R.id.container_add_question_title);
        // Every field container starts at half opacity.
        this.titleContainer.setAlpha(0.5f);
        this.titleSizeView = (TextView) findViewById(R.id.tv_add_question_title_size);
        this.titleEditText = (EditText) findViewById(R.id.edittext_add_question_title);
        // -1 is the ARGB value for opaque white.
        DrawableUtils.tintGradientBackground(this.titleContainer, -1);
        this.titleSizeView.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        // The counter starts at the limit that the length filter below applies. For example, a
        // rank of 120 shows "120" and accepts at most 120 characters.
        this.titleSizeView.setText(String.valueOf(this.config.getRank()));
        this.titleEditText.setTypeface(AppFonts.getInstance().condensedItalicTypeface);
        this.titleEditText.setHint(TranslationUtils.getTranslation(R.string.TR_FORMULA_TU_PREGUNTA));
        // The question field gets a black cursor; the four answer fields below get white ones.
        DrawableUtils.tintCursor(this.titleEditText, getResources().getColor(R.color.colorTextBlack));
        // Each field gets its own watcher and focus listener, built with this activity. The
        // pairing set here is the only link between a field and its helper classes.
        this.titleEditText.addTextChangedListener(new QuestionCounterWatcher(this));
        this.titleEditText.setOnFocusChangeListener(new AnswerFocusListener(this));
        this.titleEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.config.getRank())});
        // The four answer blocks repeat the question setup with getPageCount() as counter start
        // and length limit. The first answer's hint marks it as the correct one, and answers two
        // to four as incorrect ones.
        this.answer1Container = (LinearLayout) findViewById(R.id.container_add_question_answer1);
        this.answer1Container.setAlpha(0.5f);
        this.answer1SizeView = (TextView) findViewById(R.id.tv_add_question_answer1_size);
        this.answer1EditText = (EditText) findViewById(R.id.edittext_add_question_answer1);
        DrawableUtils.tintGradientBackground(this.answer1Container, -1);
        this.answer1SizeView.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        this.answer1SizeView.setText(String.valueOf(this.config.getPageCount()));
        this.answer1EditText.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        this.answer1EditText.setHint(TranslationUtils.getTranslation(R.string.TR_RESPUESTA_CORRECTA));
        DrawableUtils.tintCursor(this.answer1EditText, getResources().getColor(R.color.colorTextWhite));
        this.answer1EditText.addTextChangedListener(new ExplanationCounterWatcher(this));
        this.answer1EditText.setOnFocusChangeListener(new ExplanationFocusListener(this));
        this.answer1EditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.config.getPageCount())});
        this.answer2Container = (LinearLayout) findViewById(R.id.container_add_question_answer2);
        this.answer2Container.setAlpha(0.5f);
        this.answer2SizeView = (TextView) findViewById(R.id.tv_add_question_answer2_size);
        this.answer2EditText = (EditText) findViewById(R.id.edittext_add_question_answer2);
        DrawableUtils.tintGradientBackground(this.answer2Container, -1);
        this.answer2SizeView.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        this.answer2SizeView.setText(String.valueOf(this.config.getPageCount()));
        this.answer2EditText.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        this.answer2EditText.setHint(TranslationUtils.getTranslation(R.string.TR_RESPUESTA_INCORRECTA_1));
        DrawableUtils.tintCursor(this.answer2EditText, getResources().getColor(R.color.colorTextWhite));
        this.answer2EditText.addTextChangedListener(new HintCounterWatcher(this));
        this.answer2EditText.setOnFocusChangeListener(new HintFocusListener(this));
        this.answer2EditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.config.getPageCount())});
        this.answer3Container = (LinearLayout) findViewById(R.id.container_add_question_answer3);
        this.answer3Container.setAlpha(0.5f);
        this.answer3SizeView = (TextView) findViewById(R.id.tv_add_question_answer3_size);
        this.answer3EditText = (EditText) findViewById(R.id.edittext_add_question_answer3);
        DrawableUtils.tintGradientBackground(this.answer3Container, -1);
        this.answer3SizeView.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        this.answer3SizeView.setText(String.valueOf(this.config.getPageCount()));
        this.answer3EditText.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        this.answer3EditText.setHint(TranslationUtils.getTranslation(R.string.TR_RESPUESTA_INCORRECTA_2));
        DrawableUtils.tintCursor(this.answer3EditText, getResources().getColor(R.color.colorTextWhite));
        this.answer3EditText.addTextChangedListener(new ThirdCounterWatcher(this));
        this.answer3EditText.setOnFocusChangeListener(new ThirdFocusListener(this));
        this.answer3EditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.config.getPageCount())});
        this.answer4Container = (LinearLayout) findViewById(R.id.container_add_question_answer4);
        this.answer4Container.setAlpha(0.5f);
        this.answer4SizeView = (TextView) findViewById(R.id.tv_add_question_answer4_size);
        this.answer4EditText = (EditText) findViewById(R.id.edittext_add_question_answer4);
        DrawableUtils.tintGradientBackground(this.answer4Container, -1);
        this.answer4SizeView.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        this.answer4SizeView.setText(String.valueOf(this.config.getPageCount()));
        this.answer4EditText.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        this.answer4EditText.setHint(TranslationUtils.getTranslation(R.string.TR_RESPUESTA_INCORRECTA_3));
        DrawableUtils.tintCursor(this.answer4EditText, getResources().getColor(R.color.colorTextWhite));
        this.answer4EditText.addTextChangedListener(new ReferenceCounterWatcher(this));
        this.answer4EditText.setOnFocusChangeListener(new TitleFocusListener(this));
        this.answer4EditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.config.getPageCount())});
        this.sendButton = (Button) findViewById(R.id.btn_add_question_send);
        // Disabled at start because every field is empty; updateSendButtonState is what enables it
        // later.
        this.sendButton.setEnabled(false);
        this.sendButton.setText(TranslationUtils.getTranslation(R.string.TR_ENVIAR_PREGUNTA));
        this.sendButton.setTypeface(AppFonts.getInstance().mediumTypeface);
        // Text colors for the button's states are built from the category color, on a background
        // made with white and the values 10 and 300.
        this.sendButton.setTextColor(DrawableUtils.pressedStateColors(this.categoryColor));
        this.sendButton.setBackground(DrawableUtils.buttonBackground(-1, 10, 300));
        // Submission starts from this listener; the server's reply then arrives in onSuccess or
        // onError.
        this.sendButton.setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_add_question;
    }
}
