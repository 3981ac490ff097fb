/*
 * Base for AlertDialog-backed screens that load data from a service. The constructor inflates the
 * subclass layout, tints the optional loading overlay and wraps the view in an AlertDialog.
 * Subclasses call requestData with themselves as callback, and results come back through onSuccess
 * or onError. These post ResponseRunnable or ActionRunnable to the handler, so the view work runs
 * on the thread that built the dialog. showProgress and hideProgress change the overlay only when
 * the layout contains both the container and the wheel.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.iseazy.esgapp.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import app.json.Refreshable;
import app.model.CurrentColorRecord;
import app.ui.TranslationUtils;
import app.util.NetworkUtils;
import errors.ErrorResponse;
import service.BaseService;
import service.JsonResponseHandler;
import service.ServiceCallback;
import service.ServiceRequest;
import service.ServiceResponse;

public abstract class BaseDialog implements ServiceCallback {

    public Context context;
    public Handler handler;

    public AlertDialog alertDialog;

    public ViewGroup container;
    public View view;

    public Refreshable listener;

    public ProgressWheel progressWheel;

    public abstract int getLayoutId();

    public BaseDialog(Context context) {
        this.context = context;
        // Handler() binds to the looper of the constructing thread, so the dialog must be built on
        // a thread that has a looper, normally the main thread.
        this.handler = new Handler();
        // getLayoutId is called from this superclass constructor, before subclass fields are
        // assigned, so implementations must return a constant that does not depend on those
        // fields.
        this.view = LayoutInflater.from(this.context).inflate(getLayoutId(), null);

        container = (ViewGroup) view.findViewById(R.id.container_fragment_challenges_progress_loading);
        if (container != null && CurrentColorRecord.findCurrent() != null) container.setBackgroundColor( CurrentColorRecord.findCurrent().getTextColorValue() );

        progressWheel = (ProgressWheel) view.findViewById(R.id.progress_view_fragment_challenge);
        if (progressWheel != null) progressWheel.setBarColor(Color.WHITE);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);

        builder.setView(view);

        alertDialog = builder.create();
    }

    @Override
    public void onSuccess(String actionType, ServiceResponse response) {
        handler.post(new ResponseRunnable(this, response));
    }

    @Override
    public void onError(ErrorResponse error) {
        handler.post(new ActionRunnable(this, 0));
    }

    public final void showDialog() {
        try {
            // Exceptions from show are printed and swallowed, so callers get no signal when the
            // dialog could not open.
            alertDialog.show();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final <E> void requestData(ServiceRequest request, JsonResponseHandler<E> parser, ServiceCallback callback) {
        // Cacheable requests run even when offline. Otherwise, with no network, the overlay is
        // hidden and a connection warning appears whose single button only dismisses the warning.
        if (NetworkUtils.isNetworkAvailable(context) || request.cacheable) {
            new BaseService<E>(parser).execute(request, callback);
        }
        else {
            hideProgress();
            NetworkConnectionDialog networkConnectionDialog = new NetworkConnectionDialog(context, TranslationUtils.getTranslation(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO), TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
            networkConnectionDialog.setCancelListener(new DismissClickListener(networkConnectionDialog));
            networkConnectionDialog.show();
        }
    }

    public final void showProgress() {
        if (container != null && progressWheel != null) {
            container.setVisibility(View.VISIBLE);
            container.setAlpha(1.0f);
            progressWheel.spin();
        }
    }

    public final void hideProgress() {
        if (container != null && progressWheel != null) {
            container.setVisibility(View.GONE);
            progressWheel.stopSpinning();
        }
    }

    public final void dismissDialog() {
        try {
            alertDialog.dismiss();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
