/*
 * Fragment counterpart of the base activity. It inflates the subclass layout, styles the loading
 * overlay from the current colour record, and runs service requests with an offline check. Service
 * results go through onSuccess, which reacts to maintenance, version, logout and expired-password
 * flags; errors show a translated message. A static counter shared by every instance limits the
 * offline dialog to one showing until a connected request resets it.
 */
package app.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.dialog.NetworkConnectionDialog;

import com.iseazy.esgapp.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import app.model.CurrentColorRecord;
import app.model.UserSession;

import app.ui.DialogUtils;
import app.ui.Navigator;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.util.AppLogger;
import app.util.NetworkUtils;

import errors.ErrorResponse;

import service.BaseService;
import service.JsonResponseHandler;
import service.ServiceCallback;
import service.ServiceRequest;
import service.ServiceResponse;

public abstract class BaseFragment extends Fragment implements ServiceCallback
{
    public CurrentColorRecord appSettings;
    public UserSession session;
    /**
     * Default answer false; subclasses can override it.
     */
    public boolean allowsOffline()
    {
        return false;
    }
    public Handler handler = new Handler();
    public abstract int getLayoutResId();
    /**
     * Static, so all fragments share it: 0 means the offline dialog may be shown, and it is raised
     * after a showing.
     */
    public static int offlineDialogShown;
    public int loadCount;
    public RelativeLayout loadingContainer;
    public ProgressWheel progressWheel;
    public View rootView;

    @Override
    public void onSuccess(final String serviceCode, final ServiceResponse response) throws Exception
    {
        // The branches are tested in order, so only the first flag that matches is handled. A null
        // response, or one with no flags, does nothing here.
        if(response != null && response.serviceUnavailable)
        {
            handler.post(new Runnable()
            {
                @Override
                public final void run()
                {
                    AppLogger.log("[WikiquizBaseFragment] appInMaintenance");
                    DialogUtils.showMaintenanceDialog(BaseFragment.this.getContext());
                }
            });
        }
        else if(response != null && response.versionError)
        {
            handler.post(new Runnable()
            {
                @Override
                public final void run()
                {
                    AppLogger.logValue("[WikiquizBaseFragment] received version_error: ", Boolean.toString(response.versionError));
                    DialogUtils.showUpdateDialog(BaseFragment.this.getContext());
                }
            });
        }
        else if(response != null && response.logout)
        {
            SessionManager.getInstance().logoutAndRestart(getActivity());
            // After logging out and restarting through the host activity, a plain Exception is
            // thrown to the caller through the throws clause.
            throw new Exception();
        }
        else if(response != null && response.expiredPassword && !UserSession.hasGoogleLogin())
        {
            Navigator.openWelcome((Activity) getContext(), true);
        }
    }

    public void hideLoading()
    {
        if((loadingContainer != null) && (progressWheel != null))
        {
            loadingContainer.setVisibility(View.GONE);
            progressWheel.stopSpinning();
        }
    }

    public final <E extends ServiceResponse> void executeRequest(ServiceRequest request, JsonResponseHandler<E> handler, final ServiceCallback serviceCallback)
    {
        // A connected request resets the shared counter so the next offline spell can show the
        // dialog again.
        if(getActivity() != null && NetworkUtils.isConnected(getActivity()))
        {
            offlineDialogShown = 0;
        }

        // Nothing happens when the fragment has no activity. Cacheable requests go through
        // offline; the handler passed on is the parameter, which shadows the Handler field.
        if(getActivity() != null && (NetworkUtils.isConnected(getActivity()) || request.cacheable))
        {
            new BaseService<>(handler).execute(request, serviceCallback);
        }
        else if(getActivity() != null && !NetworkUtils.isConnected(getActivity()) && (offlineDialogShown == 0))
        {
            final String message = TranslationUtils.getTranslation(R.string.TR_NO_TIENES_CONEXION_A_INTERNET_SOLO_ESTARAN_DISPONIBLES_LAS_FUNCIONES_OFFLINE);
            final String buttonText = TranslationUtils.getTranslation(R.string.TR_ACEPTAR);
            final NetworkConnectionDialog dialog = new NetworkConnectionDialog(getActivity(), message, buttonText);
            dialog.setCancelListener(new DismissDialogListener(dialog));
            dialog.show();
            offlineDialogShown++;
        }
    }

    public final void showLoading()
    {
        if((loadingContainer != null) && (progressWheel != null))
        {
            loadingContainer.setVisibility(View.VISIBLE);
            loadingContainer.setAlpha(1);
            progressWheel.spin();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.appSettings = CurrentColorRecord.findCurrent();
        this.session = UserSession.getCurrent();

        rootView = inflater.inflate(getLayoutResId(), container, false);
        loadingContainer = rootView.findViewById(R.id.container_fragment_challenges_progress_loading);
        if(loadingContainer != null && appSettings != null)
        {
            // With a colour record the overlay uses its text colour as background, otherwise
            // transparent.
            loadingContainer.setBackgroundColor(appSettings.getTextColorValue());
        }
        else if(loadingContainer != null)
        {
            loadingContainer.setBackgroundColor(Color.TRANSPARENT);
        }
        progressWheel = rootView.findViewById(R.id.progress_view_fragment_challenge);
        if(progressWheel != null)
        {
            progressWheel.setBarColor(Color.GRAY);
        }
        return null;
    }

    @Override
    public void onError(ErrorResponse error)
    {
        handler.post(new Runnable()
        {
            @Override
            public final void run()
            {
                final String message = TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION);
                // Shows a fixed translated error message; the ErrorResponse details are not used.
                DialogUtils.showMessage(getActivity(), message);
            }
        });
    }
}
