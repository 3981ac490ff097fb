/*
 * Shows the user levels, loaded from the service when the dialog is built. The constructor styles
 * the header, texts and list with the current colour record, posts ShowLoadingRunnable and sends a
 * LevelRequest for the stored session value, with this dialog as callback. Its callbacks override
 * BaseDialog's, so results never pass through ResponseRunnable. Each callback first posts
 * HideLoadingRunnable to handler2, then maintenance, update, list refresh or error display, which
 * run in the order posted. The posted runnables read the public view fields directly.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.esgapp.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import app.json.Refreshable;
import app.level.LevelRequest;
import app.level.LevelResponse;
import app.level.LevelResponseParser;
import app.levels.LevelListAdapter;
import app.model.CurrentColorRecord;
import app.ui.AppFonts;
import app.ui.DialogUtils;
import app.ui.DrawableUtils;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.util.AppLogger;
import errors.ErrorResponse;
import service.ServiceResponse;

import java.util.ArrayList;

/**
 * Dialogo con información sobre los niveles de usuario.
 */
public final class LevelsDialog extends BaseDialog {

    public Context context2;

    public RelativeLayout loadingContainer;
    public ProgressWheel progressWheel2;
    public RecyclerView recyclerView;
    public TextView errorView;

    public Handler handler2;
    public LevelListAdapter adapter;
    /**
     * Backing list handed to the adapter in refreshData; it is only cleared and refilled inside
     * posted runnables, on handler2's thread.
     */
    public ArrayList levels;

    @SuppressLint("StringFormatInvalid")
    public LevelsDialog(Context context) {
        super(context);
        context2 = context;
        handler2 = new Handler();

        levels = new ArrayList<>();

        CurrentColorRecord currentColorRecord = CurrentColorRecord.findCurrent();
        // Without a current colour record the constructor returns here, so no views are wired, no
        // listener is set and no request is sent.
        if (currentColorRecord == null) {
            return;
        }

        ViewGroup headerContainer = (ViewGroup) view.findViewById(R.id.container_dialog_levels_header);
        headerContainer.setBackgroundColor(currentColorRecord.getColorValue());

        ImageView exitView = (ImageView) view.findViewById(R.id.img_dialog_help_close);
        DrawableUtils.tintBackground(exitView, DrawableUtils.applyAlpha(Color.WHITE, 100));
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The owner's onRefresh runs before the dialog is dismissed, and a null listener
                // skips straight to dismissal.
                Refreshable refreshable = listener;
                if (refreshable != null) {
                    refreshable.onRefresh();
                }
                dismissDialog();
            }
        });
        TextView titleView = (TextView) view.findViewById(R.id.tv_dialog_levels_title);
        titleView.setTypeface(AppFonts.getInstance().mediumTypeface);
        titleView.setText(TranslationUtils.getTranslation(R.string.TR_NIVELES));
        titleView.setTextColor(currentColorRecord.getErrorColorValue());

        TextView subtitleView = (TextView) view.findViewById(R.id.tv_dialog_levels_subtitle);
        subtitleView.setTypeface(AppFonts.getInstance().lightTypeface);
        subtitleView.setText(TranslationUtils.getTranslation(R.string.TR_CONSULTA_LOS_NIVELES_QUE_PUEDES_CONSEGUIR));
        subtitleView.setTextColor(currentColorRecord.getErrorColorValue());

        errorView = (TextView) view.findViewById(R.id.tv_dialog_levels_error);
        errorView.setTypeface(AppFonts.getInstance().regularTypeface);
        errorView.setTextColor(currentColorRecord.getErrorColorValue());
        errorView.setVisibility(View.GONE);

        loadingContainer = (RelativeLayout) view.findViewById(R.id.container_dialog_levels_progress_loading);
        loadingContainer.setBackgroundColor(currentColorRecord.getColorValue());

        progressWheel2 = (ProgressWheel) view.findViewById(R.id.progress_dialog_levels);
        progressWheel2.setBarColor(Color.WHITE);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_levels);
        recyclerView.setHasFixedSize(true);
        recyclerView.setBackgroundColor(currentColorRecord.getColorValue());

        LinearLayoutManager layoutManager = new LinearLayoutManager(context2, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LevelListAdapter(context2);
        recyclerView.setAdapter(adapter);

        // The loading state is posted rather than set directly, so it shows on handler2's next
        // turn; the request goes out right after.
        handler2.post(new ShowLoadingRunnable(this));
        requestData(new LevelRequest(SessionManager.getInstance().getStoredValue()), new LevelResponseParser(), this);
    }

    @Override
    public final void onSuccess(String actionType, ServiceResponse response) {
        handler2.post(new HideLoadingRunnable(this));
        // Checks run in priority order: maintenance beats a version error, which beats the success
        // flag. A success value of false or null shows the error text.
        if (response.serviceUnavailable) {
            handler2.post(new Runnable() {
                @Override
                public final void run() {
                    AppLogger.logMessage("[LevelsDialog] appInMaintenance");
                    DialogUtils.showMaintenanceDialog(context2);
                }
            });
        }
        else if (response.versionError) {
            handler2.post(new Runnable() {
                @Override
                public final void run() {
                    AppLogger.logWithValue("[LevelsDialog] received version_error: ", Boolean.toString(response.versionError));
                    DialogUtils.showUpdateDialog(context2);
                }
            });
        }
        else if (Boolean.TRUE.equals(response.success)) {
            // A successful response for any other action type does nothing further, leaving the
            // list shown but unchanged.
            if ("LEVELS".equals(actionType)) {
                // The cast assumes that a LEVELS response is a LevelResponse.
                final LevelResponse levelResponse = (LevelResponse) response;
                handler2.post(new Runnable() {
                    @Override
                    public final void run() {
                        levels.clear();
                        // Clearing first replaces the entries rather than appending, so receiving
                        // the same response of 3 levels twice still leaves 3 entries.
                        levels.addAll(levelResponse.levels);
                        refreshData();
                    }
                });
            }
        }
        else {
            final String message = TranslationUtils.getTranslation( R.string.TR_ERROR_OBTENIENDO_NIVELES );
            handler2.post(new ShowErrorRunnable(this, message));
        }
    }

    @Override
    public final void onError(ErrorResponse error) {
        // Same order as onSuccess: loading is hidden first, then the error text replaces the list.
        handler2.post(new HideLoadingRunnable(this));
        final String message = TranslationUtils.getTranslation( R.string.TR_ERROR_OBTENIENDO_NIVELES );
        handler2.post(new ShowErrorRunnable(this, message));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_levels;
    }

    private void refreshData() {
        System.out.println("Refresh data");
        // Re-reads the adapter from the view and creates one if none is attached, so the field and
        // the view refer to the same adapter.
        adapter = (LevelListAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            adapter = new LevelListAdapter(context2);
            recyclerView.setAdapter(adapter);
        }

        if (levels != null) {
            // The adapter receives this same list object, not a copy, so later clear and addAll
            // calls change what it holds.
            adapter.allLevels = levels;
        }
        // reload runs before notifyDataSetChanged so that the redraw sees the reloaded data.
        adapter.reload();
        adapter.notifyDataSetChanged();
    }
}
