/*
 * Builds the congratulation dialog for a finished training: inflates the layout, styles its texts,
 * background, icon and accept button, and wraps the view in an AlertDialog kept in the public
 * dialog field. Both listeners receive this object and read dialog only when clicked, after the
 * constructor has assigned it. The dialog is created here but not shown.
 */
package app.dialog.completion;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.iseazy.esgapp.R;

import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.ImageLoader2;
import app.ui.TranslationUtils;
import app.util2.StringUtils;

public final class CompletionDialog {
    public AlertDialog dialog;

    public CompletionDialog(Context context, String trainingName, String trainingDescription, String imageUrl, long itemId, boolean selected) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_complete_world, null);
        ImageView imgClose = v.findViewById(R.id.img_dialog_close);
        imgClose.setOnClickListener(new CloseDialogListener(this, itemId, context));
        TextView tvTitle = v.findViewById(R.id.tv_dialog_title);
        tvTitle.setTypeface(AppFonts.getInstance().mediumTypeface);
        TextView tvSubtitle = v.findViewById(R.id.tv_dialog_subtitle);
        tvSubtitle.setTypeface(AppFonts.getInstance().lightTypeface);
        TextView tvDesc = v.findViewById(R.id.tv_dialog_description);
        tvDesc.setTypeface(AppFonts.getInstance().mediumTypeface);
        ViewGroup container = v.findViewById(R.id.container_dialog_center);
        container.setBackground(DrawableUtils.stateBackground(context.getResources().getColor(R.color.colorOk), Color.WHITE, 0, 300));
        ImageView icon = v.findViewById(R.id.img_dialog_icon);
        // The icon starts invisible and only one of the branches below makes it visible; with
        // selected false and an empty imageUrl it stays hidden.
        icon.setVisibility(View.INVISIBLE);
        Button acceptButton = v.findViewById(R.id.btn_dialog_accept);
        acceptButton.setTypeface(AppFonts.getInstance().mediumTypeface);
        acceptButton.setText(TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
        acceptButton.setBackgroundColor(context.getResources().getColor(R.color.colorOk));
        acceptButton.setOnClickListener(new AcceptDialogListener(this, itemId, context));
        acceptButton.setTextColor(Color.WHITE);
        tvTitle.setText(TranslationUtils.getTranslation(R.string.TR_ENHORABUENA));
        tvSubtitle.setText(trainingName);
        tvDesc.setText(trainingDescription);
        // This replaces the solid color set earlier with a DrawableUtils background built from the
        // same color.
        acceptButton.setBackground(DrawableUtils.buttonBackground(context.getResources().getColor(R.color.colorOk), 10, 300));
        if (selected) {
            // When selected, SRC_IN tints the icon white while keeping the drawable's shape.
            icon.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
            icon.setVisibility(View.VISIBLE);
        } else if (!StringUtils.isEmpty(imageUrl)) {
            // imageUrl only decides whether an image is shown; the loader is passed the fixed key
            // TRAINING_COMPLETED, not the URL.
            ImageLoader2.loadImage("TRAINING_COMPLETED", icon);
            icon.setVisibility(View.VISIBLE);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setView(v);
        dialog = builder.create();
        // Outside touches do not close it, leaving the close icon and accept button, whose
        // listeners also handle the notification.
        dialog.setCanceledOnTouchOutside(false);
    }
}
