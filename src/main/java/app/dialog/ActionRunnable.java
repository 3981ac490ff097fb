/*
 * Deferred action chosen by an integer type. Type 0 shows the info-loading error message in a
 * BaseDialog's context, and any other type tells a WorldFormActivity that its request finished.
 */
package app.dialog;

import com.zenmeren.wikiquiz.login.WorldFormActivity;
import com.iseazy.esgapp.R;

import app.ui.DialogUtils;
import app.ui.TranslationUtils;

public final class ActionRunnable implements Runnable {

    private static final int DIALOG_ERROR_GET_INFO = 0;

    public final int type;
    public final Object target;

    public ActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            // BaseDialog.onError posts this case with type 0 through the dialog's handler.
            case DIALOG_ERROR_GET_INFO:
                DialogUtils.showMessage(
                    ((BaseDialog) target).context,
                    TranslationUtils.getTranslation(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
                break;
            default:
                ((WorldFormActivity) target).onRequestFinished();
                break;
        }
    }
}
