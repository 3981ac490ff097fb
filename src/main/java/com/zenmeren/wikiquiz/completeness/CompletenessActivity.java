/*
 * Shows the user's completeness progress on one screen: onCreate styles the toolbar, progress bar
 * and answer counters, attaches a vertical list backed by CompletenessAdapter, then requests the
 * completeness data. onResume requests it again. Results arrive in onSuccess or onError, which
 * post work to handler7. That work always hides the loading view, then posts a maintenance,
 * version-error or UI-update task depending on the response flags, or shows an error and closes
 * the screen. The views, items and handler are public fields, and every posted task is handed this
 * activity.
 */
package com.zenmeren.wikiquiz.completeness;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CompletenessAdapter;
import app.base.BaseActivity;
import completenessapi.CompletenessResponseParser;
import errors.ErrorResponse;
import app.model.UserSession;
import app.requests.ApiRequest;
import service.ServiceResponse;
import stats.CompletenessItem;
import stats.CompletenessState;
import app.completeness.CompletenessTask;
import app.completeness.CompletenessUiUpdater;
import app.completeness.MaintenanceTask;
import app.completeness.VersionErrorTask;
import text.Strings;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.SessionManager;
import app.ui.TranslationUtils;

import com.zenmeren.wikiquiz.custom.CustomProgressBar;
import com.google.android.material.appbar.AppBarLayout;
import com.iseazy.esgapp.R;

import java.util.ArrayList;

public class CompletenessActivity extends BaseActivity {

    public static final int requestCode = 0;

    // Texto de progreso de la completitud
    public TextView progressTestText;

    // Logo de Completitud en el toolbar
    public ImageView icon;

    // Barra de completitud
    public CustomProgressBar progressBar;

    // Numero de respuestas correctas
    public TextView correctAnswersNumber;

    // Numero de respuestas incorrectas
    public TextView errorAnswersNumber;

    // Numero de respuestas totales
    public TextView totalAnswersNumber;

    // Titulos de las respuestas
    public TextView correctAnswersTitle;
    public TextView errorAnswersTitle;
    public TextView totalAnswersTitle;

    // Barra de herramientas
    public Toolbar toolbar2;

    // Scroll view que engloba todo
    public ScrollView scrollView;

    // Lista de completeness por categorias
    public RecyclerView recyclerView;
    public CompletenessAdapter adapter;

    // Lista con las estadisticas a mostrar
    public ArrayList<CompletenessItem> items;

    // Handler para actualizar la UI
    public Handler handler7;

    // ------------------------------------------------------------------------------------------

    /**
     * Muestra el progreso de la completitud por categoria.
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {

        // Runs before any findViewById below, which all expect the content view to be in place
        // once it returns.
        super.onCreate(savedInstanceState);

        // Toolbar
        this.toolbar2 = (Toolbar) this.findViewById(R.id.toolbar_knowledge);

        // Inflar view
        final AppBarLayout app = (AppBarLayout) this.findViewById(R.id.appbarlayout_completeness);
        // Inflated with toolbar2 as parent but not attached, so it gets toolbar layout params and
        // is added by hand at addView below.
        final View view = this.getLayoutInflater().inflate(R.layout.toolbar, this.toolbar2, false);

        TextView title = (TextView) view.findViewById(R.id.tv_toolbar_title);
        Strings.setTranslatedText(title, AppFonts.getInstance().mediumTypeface, R.string.TR_MI_COMPLETITUD);
        title.setTextColor(appSettings.getTextColorValue());

        this.findViewById(R.id.container_global_completeness).setBackgroundColor(appSettings.getColorValue());

        this.icon = (ImageView) view.findViewById(R.id.tv_toolbar_category);
        // The image is set here but the icon is hidden further down, so it never shows on this
        // screen.
        this.icon.setImageDrawable(getResources().getDrawable(R.drawable.completeness_light));

        this.toolbar2.addView(view);
        this.toolbar2.setBackgroundColor(appSettings.getPrimaryColorValue());
        this.toolbar2.setNavigationIcon(R.drawable.ic_toolbar_back);
        this.setupToolbar(this.toolbar2, app);

        resetActionBar();

        // Created on the main thread without a Looper argument, so it binds to that thread's
        // looper and every posted Runnable runs on the UI thread.
        this.handler7 = new Handler();
        this.items = new ArrayList<>();

        TextView old = (TextView) this.findViewById(R.id.title);
        old.setText(TranslationUtils.getTranslation(R.string.TR_COMPLETITUD_ACTUAL).toUpperCase());
        old.setTypeface(AppFonts.getInstance().regularTypeface);
        old.setTextColor(appSettings.getTextColorValue());

        this.progressBar = (CustomProgressBar) this.findViewById(R.id.determinateBar);
        this.progressBar.setProgressDrawable(DrawableUtils.createProgressDrawable(90,
                this.getResources().getColor(R.color.colorGray),
                this.getResources().getColor(R.color.colorOk),
                this.getResources().getColor(R.color.colorError)));
        // A goal of exactly 100 leaves setGoal uncalled; any other value, such as 80, is passed to
        // the bar as its goal.
        if (!UserSession.getCurrent().getCompletenessGoal().equals(100)) {
            this.progressBar.setGoal(UserSession.getCurrent().getCompletenessGoal());
        }

        this.progressTestText = (TextView) this.findViewById(R.id.container_fragment_play_completeness_progress_test);
        this.progressTestText.setTypeface(AppFonts.getInstance().condensedRegularTypeface);

        // With a maximum of 100, progress values are read as percentages from 0 to 100.
        this.progressBar.setMax(100);
        this.progressBar.setSecondaryProgress(0);
        this.icon.setVisibility(View.GONE);

        this.correctAnswersNumber = (TextView) this.findViewById(R.id.correct_answers_number);
        this.errorAnswersNumber = (TextView) this.findViewById(R.id.error_answers_number);
        this.totalAnswersNumber = (TextView) this.findViewById(R.id.total_answers_number);

        this.correctAnswersTitle = (TextView) this.findViewById(R.id.correct_answers_title);
        this.errorAnswersTitle = (TextView) this.findViewById(R.id.error_answers_title);
        this.totalAnswersTitle = (TextView) this.findViewById(R.id.total_answers_title);

        this.scrollView = (ScrollView) this.findViewById(R.id.activity_completeness_scrollview);

        this.correctAnswersNumber.setTypeface(AppFonts.getInstance().condensedBoldTypeface);
        this.errorAnswersNumber.setTypeface(AppFonts.getInstance().condensedBoldTypeface);
        this.totalAnswersNumber.setTypeface(AppFonts.getInstance().condensedBoldTypeface);

        this.correctAnswersTitle.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        this.errorAnswersTitle.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        this.totalAnswersTitle.setTypeface(AppFonts.getInstance().condensedRegularTypeface);

        this.recyclerView = (RecyclerView) this.findViewById(R.id.recycler_completeness);
        this.recyclerView.setHasFixedSize(true);
        // Nested scrolling is off, so the list scrolls with the surrounding ScrollView instead of
        // on its own.
        this.recyclerView.setNestedScrollingEnabled(false);

        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);

        this.adapter = new CompletenessAdapter(this);
        this.recyclerView.setAdapter(this.adapter);

        // First load. Android calls onResume after onCreate, so on first start a second request
        // follows straight away.
        this.loadCompleteness();

    }


    @Override
    public final void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the foreground, so the counters reflect answers
        // given elsewhere.
        this.loadCompleteness();
    }

    /**
     * Obtiene la lista de categorias con el estado de completitud
     */
    public final void loadCompleteness() {

        // The list goes INVISIBLE rather than GONE, so it keeps its space while the request is in
        // flight.
        this.showLoading2();
        this.recyclerView.setVisibility(View.INVISIBLE);

        final ApiRequest apiRequest = new ApiRequest(SessionManager.getInstance().getStoredValue(), 0);
        // Registers this activity as the callback, so the result comes back through onSuccess or
        // onError.
        this.executeRequest(apiRequest, new CompletenessResponseParser(0), this);

    }

    /**
     * Redraws the category list from the adapter's items.
     */
    public final void refreshContent() {
        // Rebinds every row, since the adapter is not told which items changed.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_completeness;
    }

    /**
     * Resultado de la obtencion del estado de completitud.
     */
    @Override
    public final void onSuccess(final String tag, final ServiceResponse response) {

        // If the base handling throws, the trace is printed and the method returns before anything
        // is posted, so the loading view stays visible.
        try {
            super.onSuccess(tag, response);
        } catch (final Exception ex) {
            ex.printStackTrace();
            return;
        }

        // Posted first so that it runs before the tasks posted below, because the Handler runs
        // posts in the order they were queued.
        this.handler7.post(new Runnable() {
            @Override
            public void run() {
                hideLoading2();
            }
        });
        // The checks run in a fixed order: maintenance wins over a version error, which wins over
        // success. One response therefore triggers at most one of the three branches.
        if (response.serviceUnavailable) {
            this.handler7.post(new MaintenanceTask(this));
        } else if (response.versionError) {
            this.handler7.post(new VersionErrorTask(this, response));
        } else if (Boolean.TRUE.equals(response.success)) {
            // Only the "COMPLETENESS" tag is handled. A successful response with any other tag
            // only hides the loading view.
            if ("COMPLETENESS".equals(tag)) {
                // The cast relies on the parser producing a CompletenessState for this tag.
                final CompletenessState completeness = (CompletenessState) response;
                // The UI update is queued before CompletenessTask, so the new state is applied
                // before that task runs.
                this.handler7.post(new CompletenessUiUpdater(this, completeness));
                this.handler7.post(new CompletenessTask(this, 0));
            }
        } else {
            // Called directly, while hideLoading2 was only posted, so the message comes before the
            // loading view is hidden.
            showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_NIVELES));
        }
    }

    /**
     * Error al obtener el estado de completitud.
     */
    @Override
    public final void onError(final ErrorResponse error) {

        this.handler7.post(new Runnable() {
            @Override
            public void run() {
                hideLoading2();
            }
        });
        // Also called directly, so it runs before the posted hideLoading2.
        showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_NIVELES));

    }

}
