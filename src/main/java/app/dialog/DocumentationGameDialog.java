/*
 * Builds the notice shown before a documentation test. It inflates a layout, colours and fills it
 * from the current colour record and the given content item, and wraps it in a non-cancellable
 * AlertDialog. The close icon and the accept button get listeners that hold this object and read
 * its public fields. Closing dismisses and then calls callback; accepting dismisses and then asks
 * listener to load a question.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.iseazy.esgapp.R;

import app.util.PointsFormatter;
import app.json.Refreshable;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.ImageLoader2;
import app.ui.TranslationUtils;
import app.model.ContentItem;
import app.model.CurrentColorRecord;

public final class DocumentationGameDialog {
    /**
     * Stays null when there is no current colour record, because the whole build is skipped in
     * that case.
     */
    public AlertDialog dialog;
    /**
     * Read by the accept listener, which casts it to IndividualGameActivity; if it is null, accept
     * only closes.
     */
    public GameResumeListener listener;
    /**
     * Read by the close listener after dismissing; if it is null, close does nothing more.
     */
    public Refreshable callback;

    public DocumentationGameDialog(Context context, ContentItem content) {
        CurrentColorRecord currentColor = CurrentColorRecord.findCurrent();
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_documentation_game, null);

        // Everything below, including creating the dialog, needs a current colour; without one the
        // constructor only inflates the layout.
        if (currentColor != null) {

            ImageView v = (ImageView) contentView.findViewById(R.id.img_dialog_documentation_game_close);
            // Action 0 selects the dismiss-then-refresh branch of that listener.
            v.setOnClickListener(new DialogDismissClickListener(this, 0));
            ViewGroup header = (ViewGroup) contentView.findViewById(R.id.container_dialog_documentation_game_header);
            header.setBackgroundColor(currentColor.getColorValue());

            TextView title = (TextView) contentView.findViewById(R.id.tv_dialog_documentation_game_title);
            title.setTypeface(AppFonts.getInstance().mediumTypeface);
            // Header texts use the error colour value on top of the main colour background.
            title.setTextColor(currentColor.getErrorColorValue());

            TextView subtitle1 = (TextView) contentView.findViewById(R.id.tv_dialog_documentation_game_subtitle1);
            subtitle1.setTypeface(AppFonts.getInstance().lightTypeface);
            subtitle1.setTextColor(currentColor.getErrorColorValue());

            TextView subtitle2 = (TextView) contentView.findViewById(R.id.tv_dialog_documentation_game_subtitle2);
            subtitle2.setTypeface(AppFonts.getInstance().lightTypeface);
            subtitle2.setTextColor(currentColor.getErrorColorValue());

            TextView minQualification = (TextView) contentView.findViewById(R.id.tv_dialog_documentation_game_minimum_qualification);
            minQualification.setTypeface(AppFonts.getInstance().condensedBoldItalicTypeface);
            minQualification.setTextColor(currentColor.getColorValue());

            TextView minQualificationText = (TextView) contentView.findViewById(R.id.tv_dialog_documentation_game_text_minimum_qualification);
            minQualificationText.setTypeface(AppFonts.getInstance().condensedBoldTypeface);
            minQualificationText.setTextColor(currentColor.getColorValue());

            TextView points = (TextView) contentView.findViewById(R.id.tv_dialog_documentation_game_awarded_points);
            points.setTypeface(AppFonts.getInstance().condensedBoldTypeface);
            points.setTextColor(currentColor.getColorValue());

            TextView pointsText = (TextView) contentView.findViewById(R.id.tv_dialog_documentation_game_text_awarded_points);
            pointsText.setTypeface(AppFonts.getInstance().condensedBoldTypeface);
            pointsText.setTextColor(currentColor.getColorValue());

            TextView leftTries = (TextView) contentView.findViewById(R.id.tv_dialog_documentation_game_left_tries);
            leftTries.setTypeface(AppFonts.getInstance().mediumTypeface);
            leftTries.setTextColor(currentColor.getColorValue());

            CircularProgressBar docProg = (CircularProgressBar) contentView.findViewById(R.id.circular_progress_dialog_documentation_game);
            // These resource colours are replaced further down, once the content values have been
            // set.
            docProg.setBackgroundProgressColor(context.getResources().getColor(R.color.colorError));
            docProg.setSecondaryProgress(context.getResources().getColor(R.color.colorTie));
            docProg.setProgressColor(context.getResources().getColor(R.color.colorOk));

            ViewGroup body = (ViewGroup) contentView.findViewById(R.id.container_dialog_documentation_game_center);

            ImageView categoryImage = (ImageView) contentView.findViewById(R.id.img_dialog_documentation_game_category);
            // The category image is loaded by a fixed key rather than taken from the content item.
            ImageLoader2.loadImage("DOCUMENTATION_TEST_ICON", categoryImage);

            Button bAceptar = (Button) contentView.findViewById(R.id.btn_dialog_individual_game_resume_accept);
            bAceptar.setTypeface(AppFonts.getInstance().mediumTypeface);
            bAceptar.setText(TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
            bAceptar.setTextColor(currentColor.getErrorColorValue());
            bAceptar.setBackground(DrawableUtils.buttonBackground(currentColor.getColorValue(), 10, 300));
            // Action 0 of this listener dismisses the dialog and then loads a question.
            bAceptar.setOnClickListener(new MultiActionClickListener(this, 0));

            title.setText(TranslationUtils.getTranslation(R.string.TR_ATENCION));
            subtitle1.setText(TranslationUtils.getTranslation(R.string.TR_VAS_A_REALIZAR_EL_TEST));

            // Shows the title with its category in parentheses, for example "Intro (Rules)".
            subtitle2.setText(String.format("%s (%s)", content.getTitle(), content.getCategoryName()));

            String formattedScore = PointsFormatter.formatQualification(context, content.getMinimumQualification());
            minQualification.setText(formattedScore);
            minQualificationText.setText(TranslationUtils.getTranslation(R.string.TR_NOTA_MINIMA));

            String formattedPoints = PointsFormatter.formatPoints(context, content.getAwardedPoints());
            points.setText(formattedPoints);
            pointsText.setText(TranslationUtils.getTranslation(R.string.TR_PUNTOS_POR_APROBAR));

            String tries = TranslationUtils.getTranslationFormatted(R.string.TR_X_INTENTOS_RESTANTES);
            Object[] payload = new Object[1];
            // Remaining tries are the maximum minus the used attempts, with no lower bound
            // applied: 3 allowed and 1 used fills the format with 2.
            payload[0] = Long.valueOf(content.getMaxAttempts()) - Long.valueOf(content.getUsedAttempts());
            tries = String.format(tries, payload);

            leftTries.setText(tries);
            // The ring is drawn full, at max 100 and progress 100; of the three background colour
            // calls, the last one (white) is what stays set.
            docProg.setMax(100);
            docProg.setBackgroundProgressColor(currentColor.getColorValue());
            docProg.setProgressColor(currentColor.getColorValue());
            docProg.setBackgroundProgressColor(Color.WHITE);
            docProg.setProgress(100);
            // The body gets a rounded state background in the main colour and white.
            body.setBackground(DrawableUtils.stateBackground(currentColor.getColorValue(), Color.WHITE, 16, 300));

            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
            builder.setView(contentView);
            dialog = builder.create();
            // Neither back nor an outside touch closes it, which leaves the close icon and the
            // accept button to do so.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Marker type for the accept callback; the accept listener casts it to IndividualGameActivity.
     */
    public interface GameResumeListener {
    }
}
