/*
 * Shows the list of levels in a vertical RecyclerView, tinted with the current colour record,
 * after fetching them with a LevelRequest. onCreate builds the views and sends the request with
 * this activity as the callback, so the answer arrives in onSuccess or onError. Both post their
 * work to handler12, which is created in onCreate on that method's thread. A successful LEVELS
 * answer replaces the contents of the shared levels list and calls refreshData, which hands that
 * list to the adapter and redraws it. onResume also calls refreshData, so the list is redrawn each
 * time the screen comes back.
 */
package com.zenmeren.wikiquiz.levels;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.iseazy.esgapp.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import app.base.BaseActivity;
import app.level.LevelRequest;
import app.level.LevelResponse;
import app.level.LevelResponseParser;
import app.levels.LevelListAdapter;
import app.model.CurrentColorRecord;
import app.levels2.HideLoadingRunnable;
import app.ui.DialogUtils;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.util.AppLogger;
import errors.ErrorResponse;
import service.ServiceResponse;

import java.util.ArrayList;

public class LevelsActivity extends BaseActivity
{
    public RecyclerView recyclerView;
    public LevelListAdapter adapter;
    /**
     * Current colour record, read once in onCreate; if none exists the screen finishes before the
     * handler, list and views are set up.
     */
    public CurrentColorRecord session3;
    public Handler handler12;
    public RelativeLayout progressContainer;
    /**
     * Levels from the last successful answer. The list is cleared and refilled in place, so the
     * adapter, which refreshData points at this same list object, sees new contents without a new
     * reference.
     */
    public ArrayList levels;

    @Override
    public final void onSuccess(String tag, ServiceResponse response)
    {
        try
        {
            // If the base handling throws, the trace is printed and nothing else runs: the
            // hide-loading step is not posted and no dialog appears.
            super.onSuccess(tag, response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }
        // Posted before the branches, so it is queued for every answer that gets past the base
        // handling and runs ahead of any dialog or list update.
        handler12.post(new HideLoadingRunnable(this));
        // Maintenance is checked first, then the version error, then success, so an answer with
        // several of these flags gets only the first matching dialog.
        if (response.serviceUnavailable) {
            handler12.post(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logEvent("[LevelsActivity] appInMaintenance");
                    DialogUtils.showMaintenanceDialog(LevelsActivity.this);
                }
            });
        } else if (response.versionError) {
            handler12.post(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logValue("[LevelsActivity] received version_error: ", Boolean.toString(response.versionError));
                    DialogUtils.showUpdateDialog(LevelsActivity.this);
                }
            });
        } else if (Boolean.TRUE.equals(response.success)) {
            // A successful answer with any other tag does nothing beyond the hide-loading step.
            if ("LEVELS".equals(tag)) {
                final LevelResponse levelResponse = (LevelResponse) response;

                handler12.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before adding makes each answer replace the list rather than
                        // extend it.
                        levels.clear();
                        levels.addAll(levelResponse.levels);
                        refreshData();
                    }
                });
            }
        } else { //error
            // This runs directly, not through handler12, and closes the screen with the translated
            // message.
            showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_NIVELES));
        }

    }

    @Override
    public final void onError(ErrorResponse errorResponse)
    {
        // A failed request hides loading and closes the screen with the same message as an
        // unsuccessful answer.
        handler12.post(new HideLoadingRunnable(this));
        showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_NIVELES));
    }

    public final void refreshData() {

        System.out.println("Refresh data");

        // Reuses whichever adapter the RecyclerView holds and creates one only when it holds none,
        // so repeated calls never swap out a working adapter.
        adapter = (LevelListAdapter) recyclerView.getAdapter();
        if (adapter == null) // Es la primera vez que se asigna el adaptador
        {
            adapter = new LevelListAdapter(this);
            recyclerView.setAdapter(adapter);
        }

        // When levels is null, the adapter keeps its current list; otherwise it is pointed at this
        // activity's list, so later clear-and-refill steps change what it shows.
        if (levels != null)
            adapter.allLevels = levels;

        // The adapter's reload is called before notifyDataSetChanged, so whatever it prepares from
        // allLevels is in place when the RecyclerView redraws.
        adapter.reload();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.toolbar_levels);
        AppBarLayout appBarLayout = findViewById(R.id.appbarlayout_levels);
        setupToolbar(toolbar, appBarLayout);

        resetActionBar();

        super.setTitle(TranslationUtils.getTranslation(R.string.TR_NIVELES));

        session3 = CurrentColorRecord.findCurrent();
        if(session3 == null)
        {
            showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            return;
        }

        // The colour record's value tints both the toolbar and, further down, the progress wheel.
        setToolbarColor(session3.getColorValue());

        handler12 = new Handler();
        levels = new ArrayList();

        progressContainer = (RelativeLayout) findViewById(R.id.container_levels_progress_loading);
        ProgressWheel wheel = (ProgressWheel) findViewById(R.id.progress_levels);
        wheel.setBarColor(session3.getColorValue());

        recyclerView = findViewById(R.id.recycler_levels);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LevelListAdapter(this);
        recyclerView.setAdapter(adapter);
        // The progress container shows and the list stays invisible until the answer is handled.
        progressContainer.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);

        // The stored session value goes into the request; this activity is the callback, and
        // onSuccess reads only an answer tagged LEVELS.
        executeRequest(new LevelRequest(SessionManager.getInstance().getStoredValue()), new LevelResponseParser(), this);

    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_levels;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This also runs right after onCreate, so the first redraw shows the empty list until the
        // LEVELS answer refills it.
        refreshData();
    }
}
