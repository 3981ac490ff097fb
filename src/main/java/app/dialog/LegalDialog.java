/*
 * Shows one legal document in a themed dialog. The constructor styles the header, title, optional
 * subtitle and web view, and wires close and accept to refresh the listener and then dismiss.
 * Content arrives through onSuccess, which posts a ResponseRunnable and then a task that checks,
 * in order, for maintenance, a version error, failure and a missing document before filling the
 * views and showing the dialog. Each failure on that path dismisses the dialog and shows a
 * translated loading error, while onError posts an ErrorRunnable instead.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import errors.ErrorResponse;
import app.model.CurrentColorRecord;
import app.model.GameResumeTable;
import app.tasks.ErrorRunnable;
import app.ui.AppFonts;
import app.ui.DialogUtils;
import app.ui.DrawableUtils;
import app.ui.TranslationUtils;
import app.util.AppLogger;
import policy.DocumentResult;
import service.ServiceResponse;

import com.iseazy.esgapp.R;

/**
 * Dialog para mostrar un documento legal: título, subtítulo y contenido HTML. Si la respuesta no trae el documento se cierra
 * el diálogo y se muestra un mensaje de error.
 */
public class LegalDialog extends BaseDialog {

    public ImageView closeIcon;
    public TextView legalSubtitle;
    public TextView legalTitle;
    public WebView legalWebView;

    /**
     * Field initializers run after BaseDialog's constructor returns, so theme is null during that
     * call and set before this constructor's body runs. The body reads theme without a null check,
     * so a current color record must exist.
     */
    public CurrentColorRecord theme = CurrentColorRecord.findCurrent();

    @SuppressLint("StringFormatInvalid")
    public LegalDialog(Context ctx) {
        super(ctx);

        ViewGroup container = this.view.findViewById(R.id.container_dialog_legal_header);
        container.setBackgroundColor(this.theme.getColorValue());

        this.closeIcon = this.view.findViewById(R.id.img_dialog_help_close);
        // Checked for null so that a layout without this icon still builds.
        if (this.closeIcon != null) {
            this.closeIcon.setOnClickListener(v -> {
                if (LegalDialog.this.listener != null) {
                    LegalDialog.this.listener.onRefresh();
                }
                LegalDialog.this.dismissDialog();
            });
        }

        AppCompatTextView acceptText = this.view.findViewById(R.id.tv_dialog_legal_accept);
        this.legalTitle = this.view.findViewById(R.id.tv_dialog_legal_title);
        this.legalTitle.setTypeface(AppFonts.getInstance().mediumTypeface);
        this.legalTitle.setTextColor(this.theme.getErrorColorValue());
        this.legalSubtitle = this.view.findViewById(R.id.tv_dialog_legal_subtitle);
        if (this.legalSubtitle != null) {
            this.legalSubtitle.setTypeface(AppFonts.getInstance().lightTypeface);
            this.legalSubtitle.setTextColor(this.theme.getErrorColorValue());
        }
        this.legalWebView = this.view.findViewById(R.id.tv_dialog_legal_text);
        this.legalWebView.setLayerType(View.LAYER_TYPE_NONE, null);
        View acceptButton = this.view.findViewById(R.id.btn_dialog_legal_accept);
        acceptText.setTypeface(AppFonts.getInstance().mediumTypeface);
        acceptText.setText(TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
        acceptText.setTextColor(this.theme.getErrorColorValue());
        acceptButton.setBackground(DrawableUtils.buttonBackground(this.theme.getColorValue(), 10, 300));
        // Identical to the close handler: the listener is refreshed first, then the dialog is
        // dismissed.
        acceptButton.setOnClickListener(v -> {
            if (LegalDialog.this.listener != null) {
                LegalDialog.this.listener.onRefresh();
            }
            LegalDialog.this.dismissDialog();
        });
    }


    @Override
    public void onError(ErrorResponse error) {
        super.onError(error);
        this.handler.post(new ErrorRunnable(this, 1));
    }

    @Override
    public void onSuccess(String tag, ServiceResponse response) {
        // Both tasks go to the same handler and run in posting order, so ResponseRunnable runs
        // before the views below are filled.
        this.handler.post(new ResponseRunnable(this, response));
        this.handler.post(() -> {
            // Maintenance is checked first: a response with both serviceUnavailable and
            // versionError set shows only the maintenance dialog.
            if (response != null && response.serviceUnavailable) {
                AppLogger.logMessage("[LegalDialog] appInMaintenance");
                DialogUtils.showMaintenanceDialog(LegalDialog.this.context);
            } else if (response != null && response.versionError) {
                AppLogger.logValue("[LegalDialog] received version_error: ", Boolean.toString(response.versionError));
                DialogUtils.showUpdateDialog(LegalDialog.this.context);
            } else {
                // A null response casts without error and is caught by the next check; any
                // non-null response that reaches here must be a DocumentResult, or the cast
                // throws.
                DocumentResult result = (DocumentResult) response;
                // On failure the dialog is dismissed before the message is shown, and showDialog
                // is never reached.
                if (response == null || !response.success) {
                    LegalDialog.this.dismissDialog();
                    DialogUtils.showMessage(LegalDialog.this.context, TranslationUtils
                            .getTranslation(R.string.TR_ERROR_CARGANDO_RECURSO));
                } else if (result.document == null) {
                    LegalDialog.this.dismissDialog();
                    DialogUtils.showMessage(LegalDialog.this.context,
                            TranslationUtils.getTranslation(R.string.TR_ERROR_CARGANDO_RECURSO));
                } else {
                    GameResumeTable document = result.document;
                    // The name is parsed as HTML, so entities and inline tags in it are rendered
                    // rather than shown as literal text.
                    LegalDialog.this.legalTitle.setText(Html.fromHtml(document.getName()));

                    // El subtítulo puede no existir en el layout
                    if (LegalDialog.this.legalSubtitle != null) {
                        // The subtitle is read from the document's subtitle column and
                        // cast to String.
                        LegalDialog.this.legalSubtitle.setText(Html.fromHtml((String) document.fieldValues.get(document.data.subTitleColumn)));
                    }

                    LegalDialog.this.legalWebView.getSettings().setDefaultTextEncodingName("utf-8");
                    // The title getter supplies the body HTML; with a null base URL, relative
                    // links have nothing to resolve against.
                    LegalDialog.this.legalWebView.loadDataWithBaseURL(null, document.getTitle(), "text/html", "utf-8", null);
                    // Shown only after content is set.
                    LegalDialog.this.showDialog();
                }
            }
        });
    }

    /**
     * Shows the dialog again with what it holds, its progress hidden.
     */
    public final void refresh() {
        hideProgress();
        showDialog();
    }

    @Override
    public int getLayoutId() {
        // Not final, unlike the other overrides in these dialogs, so subclasses can supply another
        // layout; GdprLegalDialog returns dialog_legal_gdpr.
        return R.layout.dialog_legal;
    }
}
