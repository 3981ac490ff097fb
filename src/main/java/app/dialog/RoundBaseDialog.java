/*
 * Base for the app's rounded dialogs. A subclass supplies a layout id; the constructors inflate
 * it, tint the optional progress wheel from the current colour record and wrap the view in an
 * inner AlertDialog that show and dismiss drive. It also sends network requests through
 * BaseService after a connectivity check. As a ServiceCallback, it posts results back through a
 * Handler made on the constructing thread to raise maintenance, update or error dialogs. Loading
 * and progress views are optional in a layout, so each helper that touches them first checks both
 * views for null.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.iseazy.esgapp.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import errors.ErrorResponse;
import app.json.Refreshable;
import app.util.AppLogger;
import app.util.NetworkUtils;
import app.ui.DialogUtils;
import app.ui.TranslationUtils;
import app.model.CurrentColorRecord;
import service.BaseService;
import service.JsonResponseHandler;
import service.ServiceCallback;
import service.ServiceRequest;
import service.ServiceResponse;

public abstract class RoundBaseDialog extends AlertDialog implements ServiceCallback {
    /*-------------
         Attributes
         -------------*/

    public final AlertDialog dialog;
    /**
     * Null when the layout has no wheel; the progress container is then never shown or hidden.
     */
    public final ProgressWheel progressWheel;
    public ViewGroup progressContainer;
    public View contentView;
    public Context context;
    /** The same context, under the name that subclasses and their callers read. */
    public Context dialogContext;
    public ViewGroup loadingContainer;
    public ProgressBar progressBar;
    /**
     * Created with no looper argument, so it posts to the thread that built the dialog.
     */
    public Handler handler;
    public Refreshable presenter;
    /**
     * Holds the title argument; subclasses read it in getLayoutId to choose a layout.
     */
    public String dialogType;

    public RoundBaseDialog(Context context, String title, Integer gravity, boolean b) {
        // Delegating first means the inner dialog and its window exist before the window
        // attributes are changed.
        this(context, title);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // A null gravity keeps the window's default gravity.
        if (gravity != null) layoutParams.gravity = gravity;

        // False turns off dimming behind the dialog, on both the attribute copy and the window,
        // because setAttributes below writes the copy back.
        if (!b) {
            layoutParams.flags &= (~WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(layoutParams);
    }

    public RoundBaseDialog(Context context, String title) {
        // A theme id of 0 lets the framework resolve the default theme; this object holds the
        // fields, while the inner dialog is the one shown.
        super(context, 0);

        this.context = context;
        this.dialogContext = context;
        handler = new Handler();
        // Must be assigned before getLayoutId runs below, because subclasses may choose their
        // layout from it.
        dialogType = title;

        // getLayoutId runs here, inside the base constructor, before any subclass field is
        // initialised.
        contentView = LayoutInflater.from(this.context).inflate(getLayoutId(), null);

        CurrentColorRecord currentColor = CurrentColorRecord.findCurrent();

        progressContainer = (ViewGroup) contentView.findViewById(R.id.container_fragment_challenges_progress_loading);
        // The container is made transparent only when both the container and a current colour
        // exist.
        if (progressContainer != null && currentColor != null) {
            progressContainer.setBackgroundColor(Color.TRANSPARENT);
        }
        progressWheel = (ProgressWheel) contentView.findViewById(R.id.progress_view_fragment_challenge);
        if (progressWheel != null && currentColor != null) {
            progressWheel.setBarColor(currentColor.getColorValue());
        }
        loadingContainer = (ViewGroup) contentView.findViewById(R.id.container_progress_bar_loading);
        progressBar = (ProgressBar) contentView.findViewById(R.id.determinateBar);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogThemeDocs);
        builder.setView(contentView);
        dialog = builder.create();
    }

    public abstract int getLayoutId();

    public final void show() {
        try {
            dialog.show();
            // The progress container is shown on every show and stays visible until
            // hideProgressContainer is called.
            showProgressContainer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void dismiss() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showProgressContainer() {
        if (progressContainer != null && progressWheel != null) {
            progressContainer.setVisibility(View.VISIBLE);
        }
    }

    public final void hideProgressContainer() {
        if (progressContainer != null && progressWheel != null) {
            progressContainer.setVisibility(View.GONE);
        }
    }

    public final void showLoadingContainer() {
        if (loadingContainer != null && progressBar != null) {
            loadingContainer.setVisibility(View.VISIBLE);
        }
    }

    public final <E> void executeWithConnectionCheck(ServiceRequest request, JsonResponseHandler<E> responseHandler, ServiceCallback callback) {
        // Only non-cacheable requests are refused when offline. An offline cacheable request still
        // goes to the service, while an offline non-cacheable one gets the no-connection dialog.
        if (!NetworkUtils.isConnected(context) && !request.cacheable) {
            if (loadingContainer != null && progressBar != null) {
                loadingContainer.setVisibility(View.GONE);
            }
            NetworkConnectionDialog noInternetDialog = new NetworkConnectionDialog(
                    context,
                    TranslationUtils.getTranslation(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO),
                    TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
            // Its cancel button only dismisses it.
            noInternetDialog.setCancelListener(new DismissOnClickListener(noInternetDialog));
            noInternetDialog.show();
        } else {
            // Each call builds a new service that parses with the given handler and reports to the
            // given callback, which need not be this dialog.
            BaseService<E> service = new BaseService<>(responseHandler);
            service.execute(request, callback);
        }
    }

    @Override
    public void onSuccess(String invoker, final ServiceResponse response) {
        // Posted through the handler so the view and dialog work runs on the constructing thread.
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (loadingContainer != null && progressBar != null) {
                    loadingContainer.setVisibility(View.GONE);
                }

                // Maintenance is checked first, so a response flagged for both shows only the
                // maintenance dialog; a normal response only hides the loading bar.
                if (response != null && response.serviceUnavailable) {
                    AppLogger.logMessage("[RoundBaseDialog] appInMaintenance");
                    DialogUtils.showMaintenanceDialog(context);
                } else if (response != null && response.versionError) {
                    AppLogger.logWithValue("[RoundBaseDialog] received version_error: ", Boolean.toString(response.versionError));
                    DialogUtils.showUpdateDialog(context);
                }
            }
        });
    }

    @Override
    public void onError(ErrorResponse errorResponse) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                // Every error gets the same generic message, whatever the error response holds.
                DialogUtils.showMessage(context, TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            }
        });
    }
}
