/*
 * Shows a non-cancelable notice that a path is complete, telling the user they can return to the
 * course, with an Accept button as the way to close it. All of its texts are fixed translations,
 * and the button has white text on a black background from DrawableUtils.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.iseazy.esgapp.R;

import app.model.CurrentColorRecord;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.TranslationUtils;

/**
 * Alert dialog shown when a path has been completed.
 */
public final class PathCompleteDialog extends RoundBaseDialog {

    public PathCompleteDialog(Context context) {
        super(context, null);
        // setCancelable(false) blocks dismissal by the back button, so PathCompleteDismissListener
        // on the Accept button is the way out.
        dialog.setCancelable(false);
        ImageView image = (ImageView) contentView.findViewById(R.id.iv_block);
        TextView title = (TextView) contentView.findViewById(R.id.tv_title);
        TextView banner = (TextView) contentView.findViewById(R.id.tv_to_unblock);
        TextView unblockText = (TextView) contentView.findViewById(R.id.tv_condition);
        TextView unblockType = (TextView) contentView.findViewById(R.id.tv_access_game);

        title.setTypeface(AppFonts.getInstance().blackTypeface);
        banner.setTypeface(AppFonts.getInstance().regularTypeface);
        unblockText.setTypeface(AppFonts.getInstance().boldTypeface);
        unblockType.setTypeface(AppFonts.getInstance().boldTypeface);

        title.setText(TranslationUtils.getTranslation(R.string.TR_COMPLETADO));
        banner.setText(TranslationUtils.getTranslation(R.string.TR_AHORA_QUE_HAS_TERMINADO));
        unblockText.setText(TranslationUtils.getTranslation(R.string.TR_PUEDES_VOLVER_AL_CURSO));

        // The message alone takes the main colour of the current colour record.
        unblockText.setTextColor(CurrentColorRecord.findCurrent().getColorValue());
        unblockType.setText(TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
        // White text contrasts with the black button background set on the next line, unlike
        // BlockerDialog's transparent button.
        unblockType.setTextColor(Color.WHITE);
        unblockType.setBackground(DrawableUtils.buttonBackground(Color.BLACK, 5, 300));
        unblockType.setOnClickListener(new PathCompleteDismissListener(this));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_path_complete;
    }
}
