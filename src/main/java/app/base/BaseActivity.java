/*
 * Base activity that wires a shared toolbar, loading overlay and progress dialog from the current
 * CurrentColorRecord, and routes service results back to the screen. Requests go through
 * executeRequest, which either shows an offline dialog or hands the request to BaseService with
 * this activity or another ServiceCallback. onSuccess and onError then post UI work to the handler
 * field, mostly small Runnable classes from this package. The icon and translation updaters
 * compare a server version against SettingsStore before fetching. Lifecycle hooks also adjust a
 * pendingCount on the application object under its lock, and onResume reports a screen view to
 * analytics sinks.
 */
package app.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.dialog.NetworkConnectionDialog;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.iseazy.esgapp.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import addquestion.BaseTranslatedActivity;

import app.analytics.AnalyticsSink;
import app.analytics.AnalyticsTracker;
import app.analytics.ConfigEntry;
import app.analytics.ParsedConfig;
import app.docs.editor.ApiRequest;
import app.docs.editor.ResponseParser;
import app.model.CurrentColorRecord;
import app.model.UserSession;
import app.quiz.DocumentRequest;
import app.quiz.MultiResponseParser;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.util.AppLogger;
import app.util.NetworkUtils;
import app.util2.DialogUtils;
import app.util2.StringUtils;

import errors.ErrorResponse;

import preferences.AppPreferences;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import service.BaseService;
import service.JsonResponseHandler;
import service.ServiceCallback;
import service.ServiceRequest;
import service.ServiceResponse;

import storage.SettingsStore;

import tasks.TaskRunnable;

public abstract class BaseActivity extends AppCompatActivity implements ServiceCallback
{
    public static final int DEFAULT_FLAG = 0;

    public boolean isStopped;
    public CurrentColorRecord appSettings;
    public UserSession session;
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public ActionBar actionBar;
    public RelativeLayout loadingContainer;
    public ProgressWheel progressWheel;
    public ProgressDialog progressDialog;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity; every runnable posted below runs on that thread.
     */
    public Handler handler = new Handler();

    @Override
    public void onSuccess(final String serviceCode, final ServiceResponse response) throws Exception
    {
        // The flags are checked in a fixed order, so a response carrying several flags takes only
        // the first matching branch; a null response falls through to the final branch and just
        // clears the loading UI.
        if(response != null && response.serviceUnavailable)
        {
            handler.post(new TaskRunnable(this, 1));
        }
        else if(response != null && response.versionError)
        {
            // Kind 0 makes CallbackRunnable log the version error and show the update dialog for
            // this activity.
            handler.post(new CallbackRunnable(this, response, 0));
        }
        else if(response != null && response.logout)
        {
            // After the logout and restart, a plain Exception is thrown, which the throws clause
            // passes back to whoever delivered this response.
            SessionManager.getInstance().logoutAndRestart(this);
            throw new Exception();
        }
        else
        {
            // DismissLoadingRunnable skips the work when isStopped is set.
            runOnUiThread(new DismissLoadingRunnable(this));
        }
    }

    public final void showMessage(final Context context, final String message)
    {
        handler.post(new ShowMessageRunnable(context, message));
    }

    public final void showAlert(final Context context, final String title, final String message)
    {
        handler.post(new ShowAlertRunnable(context, title, message));
    }

    public final void showMessageAndFinish(final Context hostContext, final String message)
    {
        // The dialog is built inside the posted runnable, so the host checks run at display time
        // rather than when this method is called.
        handler.post(new Runnable()
        {
            @Override
            public final void run()
            {
                // The host must be an Activity that is not finishing; any other Context, or null,
                // means no dialog. The OK button finishes this activity, not the host context.
                if((hostContext != null) && (hostContext instanceof Activity) && !((Activity) hostContext).isFinishing())
                {
                    DialogUtils.showListenerDialog(hostContext, message, TranslationUtils.getTranslation(R.string.TR_ACEPTAR), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public final void onClick(DialogInterface dialog, int which)
                        {
                            BaseActivity.this.finish();
                        }
                    });
                }
            }
        });
    }

    public final void showTitledMessageAndFinish(final Context hostContext, final String title, final String message)
    {
        handler.post(new Runnable()
        {
            @Override
            public final void run()
            {
                // Unlike showMessageAndFinish, an empty message also suppresses the dialog. The
                // dialog cannot be cancelled, so OK, which finishes this activity, is the only way
                // out.
                if((hostContext != null) && (hostContext instanceof Activity) && !((Activity) hostContext).isFinishing() && !StringUtils.isEmpty(message))
                {
                    new android.app.AlertDialog.Builder(hostContext)
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(TranslationUtils.getTranslation(R.string.TR_ACEPTAR), new DialogInterface.OnClickListener()
                            {
                                @Override
                                public final void onClick(DialogInterface dialog, int which)
                                {
                                    BaseActivity.this.finish();
                                }
                            })
                            .setCancelable(false)
                            .show();
                }
            }
        });
    }

    public final void showConfirmDialog(final Context hostContext, final String title, final String message, final String positiveText, final String negativeText, final DialogInterface.OnClickListener positiveListener)
    {
        handler.post(new Runnable()
        {
            @Override
            public final void run()
            {
                if((hostContext != null) && (hostContext instanceof Activity) && !((Activity) hostContext).isFinishing() && !StringUtils.isEmpty(message))
                {
                    new android.app.AlertDialog.Builder(hostContext)
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(positiveText, positiveListener)
                            .setNegativeButton(negativeText, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public final void onClick(DialogInterface dialog, int which)
                                {
                                    // Here the negative button finishes this activity;
                                    // ShowConfirmDialogRunnable's negative button only dismisses
                                    // its dialog.
                                    BaseActivity.this.finish();
                                }
                            })
                            .setCancelable(false)
                            .show();
                }
            }
        });
    }

    public final void clearActionBar()
    {
        ActionBar actionBar = this.actionBar;
        if(actionBar != null)
        {
            actionBar.hide();
        }
    }

    public final void resetActionBar()
    {
        if(this.actionBar != null)
        {
            this.actionBar.setDisplayHomeAsUpEnabled(true);
            this.actionBar.setHomeButtonEnabled(true);
        }
    }

    public final void setToolbarColor(int color)
    {
        ActionBar actionBar = this.actionBar;
        if(actionBar != null)
        {
            actionBar.setBackgroundDrawable(new ColorDrawable(color));

            // The app bar layout is recoloured only when an action bar exists; with no action bar
            // this method changes nothing.
            if(appBarLayout != null)
            {
                appBarLayout.setBackgroundColor(color);
            }
        }
    }

    public final void setupToolbar(Toolbar toolbar, final AppBarLayout appBarLayout)
    {
        // Set a Toolbar to replace the ActionBar.
        this.setSupportActionBar(toolbar);
        this.appBarLayout = appBarLayout;

        // Get the ActionBar here to configure the way it behaves.
        this.actionBar = this.getSupportActionBar();
    }

    public final void clearState()
    {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public final void onNewIntent(final Intent newIntent)
    {
        super.onNewIntent(newIntent);
    }

    public final void lockPortrait()
    {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public final void setTitle2(final String title)
    {
        if(actionBar == null)
            return;

        // A title that StringUtils.isEmpty rejects clears the title to null instead of showing an
        // empty string.
        if(StringUtils.isEmpty(title))
        {
            actionBar.setTitle(null);
        }
        else
        {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    public final void showLoading2()
    {
        // Both views are needed because layouts without them are allowed. Alpha is reset to 1 so
        // the overlay is fully opaque even if it was faded before.
        if((loadingContainer != null) && (progressWheel != null))
        {
            loadingContainer.setVisibility(View.VISIBLE);
            loadingContainer.setAlpha(1);
            progressWheel.spin();
        }
    }

    /** Shows the loading view before a request is sent. */
    public final void prepareRequest()
    {
        showLoading2();
    }

    public final void hideLoading2()
    {
        // While MenuActivity.isProjectSwap is true the overlay is left showing, even from onPause
        // and onError.
        if((loadingContainer != null) && (progressWheel != null) && !MenuActivity.isProjectSwap)
        {
            loadingContainer.setVisibility(View.GONE);
            progressWheel.stopSpinning();
        }
    }

    public final void showProgress(final String title, final String message)
    {
        // Dismissing first means the field only ever tracks the newest dialog, so an older one is
        // not left on screen without a reference.
        this.dismissProgress();
        progressDialog = ProgressDialog.show(this, title, message);
        progressDialog.setCancelable(true);
    }

    public final void dismissProgress()
    {
        if(this.progressDialog != null)
        {
            // The field keeps its reference after dismissal, so later calls dismiss the same
            // dialog again.
            this.progressDialog.dismiss();
        }
    }

    public abstract int getLayoutResId();

    /**
     * Shows a toast message and dumps to the log
     */
    public final void showToast(String message)
    {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        AppLogger.log("Toast: " + message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(getLayoutResId());

        final WikiQuizApplication app = (WikiQuizApplication) BaseTranslatedActivity.instance;
        synchronized (app)
        {
        }

        appSettings = CurrentColorRecord.findCurrent();
        this.session = UserSession.getCurrent();

        toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.app_bar_layout);

        // Replace the action bar.
        if(toolbar != null && appBarLayout != null)
        {
            toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
            this.setupToolbar(toolbar, appBarLayout);
            resetActionBar();

            if(appSettings != null)
            {
                toolbar.setTitleTextColor(appSettings.getErrorColorValue());
                setToolbarColor(appSettings.getColorValue());
            }
            else
            {
                toolbar.setTitleTextColor(Color.BLACK);
                setToolbarColor(Color.WHITE);
            }
        }

        loadingContainer = findViewById(R.id.container_fragment_challenges_progress_loading);
        // This calls findCurrent again instead of reusing appSettings; with a record present the
        // overlay gets a transparent background.
        if(loadingContainer != null && CurrentColorRecord.findCurrent() != null)
        {
            loadingContainer.setBackgroundColor(Color.TRANSPARENT);
        }

        progressWheel = findViewById(R.id.progress_view_fragment_challenge);
        if(appSettings != null && progressWheel != null)
        {
            progressWheel.setBarColor(appSettings.getColorValue());
        }

        // Read again so that, when the layout has no toolbar, the field still holds whatever
        // support action bar the theme provides, possibly null.
        actionBar = this.getSupportActionBar();

        // Configuramos el color de status bar.
        int color = this.getResources().getColor(R.color.colorStatusBar);
        getWindow().setStatusBarColor(color);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        final WikiQuizApplication app = (WikiQuizApplication) BaseTranslatedActivity.instance;
        synchronized (app)
        {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == android.R.id.home)
        {
            // The toolbar home arrow acts like the back button and reports the item as handled.
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Dialogs and the overlay are cleared on pause so they are not left attached to a screen
        // the user has left.
        dismissProgress();
        hideLoading2();
        System.gc();

        final WikiQuizApplication app = (WikiQuizApplication) BaseTranslatedActivity.instance;
        synchronized (app)
        {
            // Paired with the increment in onResume: each resume adds one and each pause removes
            // one, under the application object's lock.
            app.pendingCount--;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Report the screen view for this activity class, if it is configured.
        final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        final ParsedConfig config = tracker.config;
        // Throws NullPointerException if the tracker has no parsed config yet, before any view is
        // reported.
        Objects.requireNonNull(config);
        final String canonicalName = getClass().getCanonicalName();
        ConfigEntry match = null;
        // Only the first entry whose className equals this subclass's canonical name is used. For
        // example, an entry naming this activity's class sends its clientId once to each sink, and
        // no match sends nothing.
        for(final ConfigEntry entry : config.entries)
        {
            if(canonicalName.equals(entry.className))
            {
                match = entry;
                break;
            }
        }
        if(match != null)
        {
            for(final AnalyticsSink sink : tracker.sinks)
            {
                sink.sendView(match.clientId);
            }
        }

        final WikiQuizApplication app = (WikiQuizApplication) BaseTranslatedActivity.instance;
        synchronized (app)
        {
            app.pendingCount++;
        }
    }

    @Override
    public final void onStart()
    {
        super.onStart();

        final WikiQuizApplication app = (WikiQuizApplication) BaseTranslatedActivity.instance;
        synchronized (app)
        {

        }
    }

    @Override
    public final void onStop()
    {
        super.onStop();

        final WikiQuizApplication app = (WikiQuizApplication) BaseTranslatedActivity.instance;
        synchronized (app)
        {

        }
    }

    public final <E extends ServiceResponse> void executeRequest(ServiceRequest request, JsonResponseHandler<E> handler, ServiceCallback serviceCallback)
    {
        boolean hasInternet = NetworkUtils.isConnected(this);
        // Only requests without the cacheable flag are blocked when offline; cacheable ones still
        // go to BaseService without a network connection.
        if(!hasInternet && !request.cacheable)
        {
            // The request is not sent here. The dialog's cancel button dismisses it and hides the
            // loading overlay that a caller may have shown.
            dismissProgress();

            final String message = TranslationUtils.getTranslation(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO);
            final String buttonText = TranslationUtils.getTranslation(R.string.TR_ACEPTAR);
            final NetworkConnectionDialog dialog = new NetworkConnectionDialog(this, message, buttonText);
            dialog.setCancelListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View view)
                {
                    dialog.dismiss();
                    hideLoading2();
                }
            });
            dialog.show();
        }
        else
        {
            // The handler here is the method parameter, the JSON response handler, which shadows
            // the Handler field; BaseService receives it, and results go to serviceCallback.
            new BaseService<>(handler).execute(request, serviceCallback);
        }
    }

    public final boolean updateIcons(long iconsVersion, String folder)
    {
        Long storedVersion = SettingsStore.getInstance().getLong("KEY_ICONS_VERSION");
        // A missing stored version always triggers a fetch. For example, stored 5 with
        // iconsVersion 5 returns false without a request, while iconsVersion 6 sends one and
        // returns true.
        if(storedVersion != null && iconsVersion <= storedVersion)
        {
            return false;
        }

        ServiceRequest request = new ApiRequest(folder, 1, 3);
        ResponseParser parser = new ResponseParser(3);
        // This method does not write the new version; the returned boolean only says whether a
        // request was sent.
        executeRequest(request, parser, this);
        return true;
    }

    public final boolean updateTranslations(long translationsVersion, String folder)
    {
        Long storedVersion = SettingsStore.getInstance().getLong("KEY_TRANSLATIONS_VERSION");
        // When the stored version is current, translations cached under TRANSLATIONS are reloaded
        // into the application instead of being fetched. A missing key loads nothing but still
        // returns false.
        if(storedVersion != null && translationsVersion <= storedVersion)
        {
            AppPreferences store = SettingsStore.getInstance();
            JSONObject translations = null;
            if(store.preferences.contains("TRANSLATIONS"))
            {
                String data = store.preferences.getString("TRANSLATIONS", null);
                try
                {
                    translations = new JSONObject(data);
                }
                catch (JSONException e)
                {
                    // Malformed cached JSON is rethrown unchecked, so it surfaces as a crash here
                    // rather than being ignored.
                    throw new RuntimeException(e);
                }
            }
            if(translations != null)
            {
                final WikiQuizApplication app = (WikiQuizApplication) BaseTranslatedActivity.instance;
                app.storeTranslations(MultiResponseParser.toStringMap(translations));
            }
            return false;
        }
        else
        {
            // Same version rule as updateIcons: a missing stored version, or a larger
            // translationsVersion, sends the request and returns true.
            ServiceRequest request = new DocumentRequest(folder, 1L);
            MultiResponseParser parser = new MultiResponseParser(2);
            executeRequest(request, parser, this);
            return true;
        }
    }

    @Override
    public void onError(ErrorResponse error)
    {
        // Posted to the handler so the dialog and overlay are touched on the handler's thread,
        // whatever thread reports the error.
        handler.post(new Runnable()
        {
            @Override
            public final void run()
            {
                dismissProgress();
                hideLoading2();
            }
        });
    }
}
