/*
 * Attention dialog with a message and one cancel-style button, used by BaseDialog.requestData when
 * there is no network. The title, message and button text are all tinted with the app colour, and
 * the dialog does not close on outside touches.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.iseazy.esgapp.R;

import app.ui.TranslationUtils;

public class NetworkConnectionDialog extends RoundBaseDialog {

    public View.OnClickListener cancelListener;
    public View cancelView;

    public NetworkConnectionDialog(Context context, String message, String cancelButtonText) {
        super(context, null);
        // dialog is inherited from RoundBaseDialog; the null check lets construction go on if it
        // was not created.
        Dialog dialog2 = dialog;
        if (dialog2 != null) dialog2.setCanceledOnTouchOutside(false);

        TextView title = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_title);
        title.setTextColor(context.getResources().getColor(R.color.colorApp));
        title.setText(TranslationUtils.getTranslation(R.string.TR_ATENCION));
        TextView description = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_description);
        description.setTextColor(context.getResources().getColor(R.color.colorApp));
        description.setText(message);

        cancelView = contentView.findViewById(R.id.container_download_docs_attention_cancel_view);
        TextView cancelText = (TextView) contentView.findViewById(R.id.tv_download_docs_attention_cancel_view);
        cancelText.setText(cancelButtonText);
        cancelText.setTextColor(context.getResources().getColor(R.color.colorApp));
        // cancelListener has not been assigned yet at this point, so the button gets no handler
        // until setCancelListener runs.
        cancelView.setOnClickListener(cancelListener);
    }

    /**
     * Must be called after construction to make the button act; BaseDialog passes a
     * DismissClickListener here.
     */
    public final void setCancelListener(View.OnClickListener clickListener) {
        cancelListener = clickListener;
        cancelView.setOnClickListener(clickListener);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_network_connection;
    }
}
