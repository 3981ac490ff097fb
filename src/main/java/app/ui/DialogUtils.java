/*
 * Builds and shows the app's alert dialogs: message, confirm, titled and one-button dialogs made
 * with AlertDialog.Builder and the AlertDialogTheme style, plus the maintenance and update dialogs
 * from their own classes. A show is skipped when the context is an Activity that is finishing.
 * showExitDialog has no such check, and several methods also skip any context that is not an
 * Activity. After building, some methods color the buttons through applyButtonColors, which styles
 * each button with styleButton. showOKDialog, showMessageDialog, showMaintenance and
 * showVersionError only forward to other methods here.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import app.dialog.RoundBaseDialog;
import app.dialog.UpdateAppDialog;
import app.dialog.UpdateAppDialog2;
import app.model.CurrentColorRecord;
import app.util.AppLogger;

import com.iseazy.esgapp.R;

public final class DialogUtils {

    /**
     * Colors the buttons of a created dialog. The positive button gets the color of the current
     * CurrentColorRecord, and the negative and neutral buttons get colorTextBlack.
     */
    public static void applyButtonColors(AlertDialog dialog) {
        int color;
        try {
            CurrentColorRecord current = CurrentColorRecord.findCurrent();
            color = current.getColorValue();
        } catch (Exception e) {
            // Any failure of the lookup, including a null record, falls back to the colorPrimary
            // resource.
            color = dialog.getContext().getResources().getColor(R.color.colorPrimary);
        }

        styleButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), color);
        styleButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), dialog.getContext().getResources().getColor(R.color.colorTextBlack));
        styleButton(dialog.getButton(DialogInterface.BUTTON_NEUTRAL), dialog.getContext().getResources().getColor(R.color.colorTextBlack));
    }

    /**
     * A null button is skipped. Otherwise the text colors come from
     * DrawableUtils.pressedStateColors for the given color, and the background is rebuilt from
     * opaque white.
     */
    public static void styleButton(Button b, int color) {
        if (b != null) {
            b.setTextColor(DrawableUtils.pressedStateColors(color));
            b.setBackground(DrawableUtils.buttonBackground(0xffffffff, 0, 0));
        }
    }

    /**
     * A null context shows nothing. Otherwise there is one OK button that dismisses the dialog,
     * and cancelling also closes it.
     */
    public static void showMessage(Context context, final String message) {
        if (context != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
            builder.setMessage(message);
            builder.setCancelable(true);
            builder.setPositiveButton(TranslationUtils.getTranslation(R.string.TR_ACEPTAR), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            // Shows for any non-Activity context, or for an Activity that is not finishing. The
            // buttons are colored even when the show was skipped.
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                dialog.show();
            }
            applyButtonColors(dialog);
        }
    }

    public static void showMaintenanceDialog(Context context) {
        AppLogger.log("[DialogUtils] showDialogAppInMainteinance method");
        // The dialog is constructed even when it is not shown. Only a non-null, non-finishing
        // Activity context shows it.
        RoundBaseDialog dialog = new UpdateAppDialog(context);
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }


    public static void showUpdateDialog(Context context) {
        AppLogger.log("[DialogUtils] showDialogUpdateApp method");
        RoundBaseDialog dialog = new UpdateAppDialog2(context);
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * OK runs onOkClicked, and Cancel has a null listener, so it only closes the dialog. The
     * dialog is shown only for a non-finishing Activity context, and applyButtonColors is not
     * called, so the buttons keep the theme's colors.
     */
    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener onOkClicked) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(
                TranslationUtils.getTranslation(R.string.TR_ACEPTAR),
                onOkClicked
        );
        builder.setNegativeButton(TranslationUtils.getTranslation(R.string.TR_CANCELAR), null);
        Dialog alertDialog = builder.create();

        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Same as the three-argument showConfirmDialog, with a title and a caller-given OK label.
     */
    public static void showCustomDialog(Context context, String title, String message, DialogInterface.OnClickListener onOkClicked, String okBtnMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(
                okBtnMsg,
                onOkClicked
        );
        builder.setNegativeButton(TranslationUtils.getTranslation(R.string.TR_CANCELAR), null);
        Dialog alertDialog = builder.create();

        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * OK dismisses the dialog and then finishes the activity. Cancelling closes the dialog but
     * leaves the activity running.
     */
    public static void showFinishDialog(final Activity activity, final String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(TranslationUtils.getTranslation(R.string.TR_ACEPTAR), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.finish();
            }
        });
        AlertDialog dialog = builder.create();
        if (!activity.isFinishing()) {
            dialog.show();
        }
        applyButtonColors(dialog);
    }

    public static void showExitDialog(final Activity activity, String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        builder.setMessage(message);
        // Not cancelable, so the OK button, which finishes the activity, is the only way out. It
        // is shown even when the activity is already finishing.
        builder.setCancelable(false);
        builder.setPositiveButton(TranslationUtils.getTranslation(R.string.TR_ACEPTAR), new FinishOnClickListener(activity));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void showOKDialog(Context context, String message) {
        showMessage(context, message);
    }

    public static void showMessageDialog(Context context, String message, String buttonText) {
        showListenerDialog(context, message, buttonText, null);
    }

    /** A message with one button; the listener, if any, runs on it after the dialog closes. */
    public static void showListenerDialog(Context context, String message, String buttonText,
                                          DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setMessage(message);
        // With a listener the dialog cannot be cancelled, so it closes only through its button and
        // the listener runs. Without a listener it is cancelable.
        builder.setCancelable(listener == null);
        builder.setPositiveButton(buttonText, listener);
        AlertDialog dialog = builder.create();
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
            // Here the buttons are colored only after the dialog is actually shown.
            applyButtonColors(dialog);
        }
    }

    public static void showConfirmDialog(Context context, String title, String message, String okText,
                                         String cancelText, DialogInterface.OnClickListener onOkClicked) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(okText, onOkClicked);
        builder.setNegativeButton(cancelText, null);
        AlertDialog dialog = builder.create();
        // Shown and colored only for a non-finishing Activity context. The cancel button has a
        // null listener and just closes the dialog.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
            applyButtonColors(dialog);
        }
    }

    public static void showMaintenance(Context context) {
        showMaintenanceDialog(context);
    }

    public static void showVersionError(Context context) {
        showUpdateDialog(context);
    }
}
