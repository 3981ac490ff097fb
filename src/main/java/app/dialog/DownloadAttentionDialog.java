/*
 * Shows a rounded notice with up to four optional texts, an optional icon and an optional accept
 * button. Each text view is made visible only when its string is non-null, so callers fill just
 * the parts they need. When a DocumentHost is given, accepting resumes that host's pending
 * document action. The title passed to the base class also serves as the dialog type that picks
 * the layout.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iseazy.esgapp.R;

import app.contracts.DocumentHost;
import app.document.ui.DocumentActionsView;
import app.ui.TranslationUtils;
import app.util2.StringUtils;

public final class DownloadAttentionDialog extends RoundBaseDialog {
    /**
     * The size, second description and title are null and accept is shown, so accepting runs the
     * host's pending action.
     */
    public static DownloadAttentionDialog createWithListener(Context paramContext, DocumentHost DocumentHost, String paramString1, String paramString2) {
        return new DownloadAttentionDialog(paramContext, DocumentHost, paramString1, paramString2, null, null, true, null, null, null, false);
    }

    /**
     * There is no host, so accept only closes the dialog; all four texts can be set.
     */
    public static DownloadAttentionDialog createWithDetails(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4) {
        return new DownloadAttentionDialog(paramContext, null, paramString1, paramString2, paramString3, paramString4, true, null, null, null, false);
    }

    public DownloadAttentionDialog(Context context, final DocumentHost host, String paramString1, String paramString2, String paramString3, String paramString4, boolean showAccept, String title, Integer imageRes, Integer gravity, boolean b) {
        // Always passes true, so the background stays dimmed; a null gravity keeps the window
        // default.
        super(context, title, gravity, true);
        // The last flag switches to a fast sliding window animation, and the window is checked for
        // null first.
        if (b && dialog.getWindow() != null)
            dialog.getWindow().getAttributes().windowAnimations = R.style.SlidingFastDialogAnimation;
        if (imageRes != null) ((ImageView) contentView.findViewById(R.id.icon)).setImageResource(imageRes);
        if (paramString1 != null) {
            TextView view = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_title);
            view.setVisibility(View.VISIBLE);
            view.setText(paramString1);
        }

        if (paramString2 != null) {
            TextView view = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_description1);
            view.setVisibility(View.VISIBLE);
            view.setText(paramString2);
        }

        if (paramString3 != null) {
            TextView view = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_size);
            view.setVisibility(View.VISIBLE);
            view.setText(paramString3);
        }

        if (paramString4 != null) {
            TextView view = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_description2);
            view.setVisibility(View.VISIBLE);
            view.setText(paramString4);
        }

        if (showAccept) {
            View containerView = contentView.findViewById(R.id.container_buttons_attention_dialog);
            containerView.setVisibility(View.VISIBLE);

            View dividerView = contentView.findViewById(R.id.dialog_download_docs_horizontal_divider);
            dividerView.setVisibility(View.VISIBLE);

            View acceptContainer = contentView.findViewById(R.id.tv_download_docs_attention_accept_view);
            ((TextView) acceptContainer).setText(TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
            acceptContainer.setVisibility(View.VISIBLE);
            acceptContainer = contentView.findViewById(R.id.container_download_docs_attention_accept_view);
            acceptContainer.setVisibility(View.VISIBLE);
            acceptContainer.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View paramView) {
                    // Dismissing first means the notice is gone before the resumed action starts.
                    dismiss();
                    if (host != null) {
                        // Resume whichever action the host was waiting on
                        DocumentActionsView DocumentActionsView = (DocumentActionsView) host;
                        // Pending action 2 resumes a download, 3 an open and 12 a share; any other
                        // value only closes.
                        int i = DocumentActionsView.pendingAction;
                        if (i != 2) {
                            if (i != 3) {
                                if (i == 12) DocumentActionsView.runPendingShare();
                            } else {
                                DocumentActionsView.runPendingOpen();
                            }
                        } else {
                            DocumentActionsView.runPendingDownload();
                        }
                    }
                }
            });
        }
    }

    /**
     * Called from the base constructor before this subclass's fields exist, so it can only read
     * dialogType, which the base assigns just before inflating. A non-empty type picks the
     * notification layout; otherwise the standard round one is used.
     */
    public final int getLayoutId() {
        return !StringUtils.isEmpty(this.dialogType) ? R.layout.layout_document_notification : R.layout.dialog_round_standard;
    }
}
