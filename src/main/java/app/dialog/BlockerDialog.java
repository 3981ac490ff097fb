/*
 * Shows a non-cancelable notice that content is blocked, with an Accept button as the way to close
 * it. The condition text is picked in priority order. Linked content asks the user to complete all
 * contents; otherwise a start date still in the future shows that date; otherwise accessType
 * chooses between the sections wording and the contents wording.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.iseazy.esgapp.R;

import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.TranslationUtils;
import app.model.CurrentColorRecord;
import imageloader.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Alert dialog used to show when content is blocked unless certain
 * circumstances get achieved.
 */
public final class BlockerDialog extends RoundBaseDialog {

    public BlockerDialog(Context context, int accessType, Date initDate, boolean linked) {
        super(context, null);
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

        title.setText(TranslationUtils.getTranslation(R.string.TR_BLOQUEADO));
        banner.setText(TranslationUtils.getTranslation(R.string.TR_PARA_DESBLOQUEARLO));

        if (linked) {
            unblockText.setText(TranslationUtils.getTranslation(R.string.TR_COMPLETA_TODOS_LOS_CONTENIDOS));
        }
        else if (initDate != null && (new Date()).getTime() < initDate.getTime()) {
            // Formats the date as day-month-two-digit-year using the locale from the device
            // configuration.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "dd-MM-yy",
                    context.getResources().getConfiguration().locale);
            Date resultdate = new Date(initDate.getTime());
            unblockText.setText(String.format(TranslationUtils.getTranslation(R.string.TR_ACCEDE_A_PARTIR_DE), dateFormat.format(resultdate)));
            // Only this branch replaces the image; in the other branches the image view is left as
            // inflated.
            ImageLoader.with(context).load(R.drawable.ico_content_app_calendar).build().into(image);
        }
        else {
            // accessType 2, 4 and 6 get the sections wording; every other value, including 0, gets
            // the contents wording.
            if (accessType == 2 || accessType == 4 || accessType == 6) {
                unblockText.setText(TranslationUtils.getTranslation(R.string.TR_COMPLETA_TODAS_LAS_SECCIONES));
            }
            else {
                unblockText.setText(TranslationUtils.getTranslation(R.string.TR_COMPLETA_TODOS_LOS_CONTENIDOS));
            }
        }

        // The condition text takes the main colour of the current colour record in every branch.
        unblockText.setTextColor(CurrentColorRecord.findCurrent().getColorValue());
        unblockType.setText(TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
        unblockType.setBackground(DrawableUtils.stateBackground(Color.TRANSPARENT, Color.BLACK, 5, 300));
        // setCancelable(false) blocks dismissal by the back button, so this listener is the way
        // out of the dialog.
        unblockType.setOnClickListener(new BlockerDismissListener(this));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_blocker;
    }
}
