/*
 * Shows the user's level summary, fetched with a MyLevelRequest: a list of categories plus a
 * favourite level, a current level and a progress value. onCreate sends the request with this
 * activity as the callback. For a successful MY_LEVEL answer, onSuccess posts work to handler13
 * that copies the response into the fields and calls refreshData. refreshData moves those fields
 * into the adapter and rebuilds the adapter's items from its entries. onResume calls refreshData
 * as well.
 */
package com.zenmeren.wikiquiz.levels;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;

import app.base.BaseActivity;
import app.levels.MyLevelAdapter;
import app.models.LevelInfo;
import requests.MyLevelRequest;
import mylevel.MyLevelResponse;
import requests.MyLevelResponseParser;
import app.levels2.ShowContentRunnable;
import app.ui.DialogUtils;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.util.AppLogger;
import errors.ErrorResponse;
import service.ServiceResponse;

import java.util.ArrayList;

public class MyLevelActivity extends BaseActivity
{
    public RecyclerView recyclerView;
    /**
     * Categories from the last successful answer, cleared and refilled in place.
     */
    public ArrayList myLevels;
    /**
     * Each is replaced only when the answer carries a non-null value, so a null in a later answer
     * keeps the earlier level.
     */
    public LevelInfo favoriteLevel,currentLevel;
    /**
     * Overwritten by every successful MY_LEVEL answer, unlike the two levels.
     */
    public double progress;
    public MyLevelAdapter adapter;
    public Handler handler13;
    public static final int DEFAULT_POSITION = 0;

    @Override
    public final void onSuccess(String tag, ServiceResponse response)
    {

        try
        {
            // If the base handling throws, the show-content step is not posted and the answer is
            // dropped.
            super.onSuccess(tag, response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }

        // Queued ahead of the branch work, so it runs for every answer that passes the base
        // handling.
        handler13.post(new ShowContentRunnable(this));
        // Maintenance is checked first, then the version error, then success; only the first
        // matching flag is acted on.
        if (response.serviceUnavailable) {
            handler13.post(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logEvent("[MyLevelActivity] appInMaintenance");
                    DialogUtils.showMaintenanceDialog(MyLevelActivity.this);
                }
            });
        } else if (response.versionError) {
            handler13.post(new Runnable() {
                @Override
                public void run() {
                    AppLogger.logValue("[MyLevelActivity] received version_error: ", Boolean.toString(response.versionError));
                    DialogUtils.showUpdateDialog(MyLevelActivity.this);
                }
            });
        }

        else if (response.success)
        {
            // Successful answers with any other tag change nothing.
            if ("MY_LEVEL".equals(tag))
            {
                final MyLevelResponse myLevelResponse = (MyLevelResponse) response;

                handler13.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null category list from the server leaves myLevels empty, not null.
                        myLevels.clear();
                        if(myLevelResponse.categories != null)
                            myLevels.addAll(myLevelResponse.categories);

                        if(myLevelResponse.favoriteLevel != null)
                            favoriteLevel = myLevelResponse.favoriteLevel;

                        progress = myLevelResponse.progress;

                        if(myLevelResponse.currentLevel != null)
                            currentLevel = myLevelResponse.currentLevel;

                        refreshData();
                    }
                });

            }
        }

        else { //error
            // Not posted: the screen closes straight away with the translated error message.
            showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_NIVELES));
        }

    }

    @Override
    public final void onError(ErrorResponse errorResponse) {
        // Same show-content-and-close path as an unsuccessful answer.
        handler13.post(new ShowContentRunnable(this));
        showMessageAndFinish(this, TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_NIVELES));
    }

    public final void refreshData() {

        // The adapter the RecyclerView holds is reused; a new one is set only when it holds none.
        adapter = (MyLevelAdapter) recyclerView.getAdapter();
        if (adapter == null) // Es la primera vez que se asigna el adaptador
        {
            adapter = new MyLevelAdapter(this);
            recyclerView.setAdapter(adapter);

        }

        // Fields pass to the adapter only once a favourite level exists, and before that the
        // adapter keeps its own values. favoriteLevel goes to adapter.currentLevel and
        // currentLevel goes to adapter.nextLevel.
        if ((myLevels != null) && (favoriteLevel != null))
        {
            adapter.entries = myLevels;
            adapter.currentLevel = favoriteLevel;
            adapter.progress = progress;
            adapter.nextLevel = currentLevel;
        }

        // items is rebuilt from entries on every call, so after a refresh it mirrors entries even
        // when no new data was passed in.
        adapter.items.clear();
        adapter.items.addAll(adapter.entries);
        adapter.notifyDataSetChanged();

    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        super.setTitle(TranslationUtils.getTranslation(R.string.TR_MI_NIVEL));
        // The toolbar colour comes from the inherited appSettings, not from a colour record read
        // here.
        setToolbarColor(appSettings.getColorValue());

        handler13 = new Handler();
        myLevels = new ArrayList();

        recyclerView = findViewById(R.id.recycler_my_level);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter field is still null at this point, so the first adapter is created by
        // refreshData.
        recyclerView.setAdapter(adapter);
        // Loading shows and the list stays invisible until the answer's show-content step runs.
        showLoading2();
        recyclerView.setVisibility(View.INVISIBLE);

        // The same argument 3 goes to both the request and the parser; the answer comes back to
        // this activity.
        executeRequest(new MyLevelRequest(SessionManager.getInstance().getStoredValue(), 3), new MyLevelResponseParser(3), this);

    }

    @Override
    public final int getLayoutResId()
    {
        return R.layout.activity_my_level;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This also runs right after onCreate, where it finds no adapter on the RecyclerView and
        // creates the first one.
        refreshData();
    }
}
