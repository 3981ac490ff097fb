/*
 * Builds, but does not show, a non-cancelable AlertDialog that summarizes one game, themed from
 * the current color record. The constructor inflates the layout and styles the fixed labels. It
 * exposes the value-bearing widgets as public fields with fonts only, and stores the built dialog
 * in dialog. The close icon and the accept button behave the same way: dismiss, then call
 * listener.onRefresh if a listener is set. Because back presses and outside touches are disabled,
 * these two controls are how this class lets the dialog be closed.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.json.Refreshable;
import app.model.CurrentColorRecord;
import app.strings.Strings;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.TranslationUtils;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.iseazy.esgapp.R;

/**
 * Dialog para mostrar el resumen de una partida individual: categoría, puntos y número de aciertos y fallos.
 */
public final class GameResumeDialog {

    /**
     * Optional; when it is null, closing the dialog only dismisses it.
     */
    public Refreshable listener;
    public View view;
    public AlertDialog dialog;
    public Button acceptButton;
    public TextView errorCount;
    public TextView correctCount;
    public TextView points;
    public TextView categoryName;
    public ImageView categoryIcon;
    public CircularProgressBar progressBar;
    public TextView subtitle;
    public TextView title;
    public ViewGroup centerContainer;
    public Context ctx;

    @SuppressLint("InflateParams")
    public GameResumeDialog(Context ctx) {
        this.ctx = ctx;
        CurrentColorRecord record = CurrentColorRecord.findCurrent();
        // Without a current color record the constructor stops here, leaving view, dialog and
        // every widget field null, so dialog must be checked before it is shown.
        if (record == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Inflated with a null parent because AlertDialog.Builder.setView attaches the view later;
        // as a result, the root's layout params from the XML are not applied.
        this.view = inflater.inflate(R.layout.dialog_individual_game_resume, null);

        ImageView close = this.view.findViewById(R.id.img_dialog_individual_game_resume_close);
        close.setOnClickListener(view -> {
            // Any exception from dismiss is printed and swallowed, so onRefresh still runs
            // afterward.
            try {
                GameResumeDialog.this.dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (GameResumeDialog.this.listener != null) {
                GameResumeDialog.this.listener.onRefresh();
            }
        });
        ViewGroup header = this.view.findViewById(R.id.container_dialog_header);
        header.setBackgroundColor(record.getColorValue());

        //Título y subtítulo
        this.title = view.findViewById(R.id.tv_dialog_individual_game_resume_title);
        // The title and subtitle use the record's error color value, while the header behind them
        // is painted with its main color value.
        this.title.setTypeface(AppFonts.getInstance().mediumTypeface);
        this.title.setTextColor(record.getErrorColorValue());

        this.subtitle = view.findViewById(R.id.tv_dialog_individual_game_resume_subtitle);
        this.subtitle.setTypeface(AppFonts.getInstance().lightTypeface);
        this.subtitle.setTextColor(record.getErrorColorValue());

        this.progressBar = view.findViewById(R.id.circular_progress_dialog_individual_game_resume);
        this.centerContainer = view.findViewById(R.id.container_dialog_individual_game_resume_center);

        this.categoryIcon = view.findViewById(R.id.img_dialog_individual_game_resume_category);

        this.categoryName = view.findViewById(R.id.tv_dialog_individual_game_resume_category_name);
        this.categoryName.setTypeface(AppFonts.getInstance().condensedRegularTypeface);

        this.points = view.findViewById(R.id.tv_dialog_individual_game_resume_points);
        this.points.setTypeface(AppFonts.getInstance().condensedRegularTypeface);

        //Aciertos y fallos
        ImageView correct = view.findViewById(R.id.img_dialog_individual_game_resume_correct);
        // The correct and error markers use fixed app colors rather than the theme, so they look
        // the same under every color record.
        correct.setBackground(DrawableUtils.buttonBackground(ctx.getResources().getColor(R.color.colorOk), 10, 300));
        TextView correctTranslation = view.findViewById(R.id.tv_dialog_individual_game_resume_correct);
        Strings.setTypefaceAndText(correctTranslation, AppFonts.getInstance().condensedRegularTypeface, R.string.TR_ACIERTOS);

        this.correctCount = view.findViewById(R.id.tv_dialog_individual_game_resume_correct_cant);
        this.correctCount.setTypeface(AppFonts.getInstance().condensedBoldTypeface);

        ImageView error = view.findViewById(R.id.img_dialog_individual_game_resume_error);
        error.setBackground(DrawableUtils.buttonBackground(ctx.getResources().getColor(R.color.colorError), 10, 300));
        TextView errorTranslation = view.findViewById(R.id.tv_dialog_individual_game_resume_error);
        Strings.setTypefaceAndText(errorTranslation, AppFonts.getInstance().condensedRegularTypeface, R.string.TR_FALLOS);

        this.errorCount = view.findViewById(R.id.tv_dialog_individual_game_resume_error_cant);
        this.errorCount.setTypeface(AppFonts.getInstance().condensedBoldTypeface);

        //Botón
        this.acceptButton = view.findViewById(R.id.btn_dialog_individual_game_resume_accept);
        this.acceptButton.setTypeface(AppFonts.getInstance().mediumTypeface);
        this.acceptButton.setText(TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
        this.acceptButton.setTextColor(record.getErrorColorValue());
        this.acceptButton.setBackground(DrawableUtils.buttonBackground(record.getColorValue(), 10, 300));
        // Follows the same dismiss-then-refresh order as the close icon.
        this.acceptButton.setOnClickListener(v -> {
            try {
                GameResumeDialog.this.dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (GameResumeDialog.this.listener != null) {
                GameResumeDialog.this.listener.onRefresh();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.AlertDialogTheme);
        builder.setView(this.view);
        this.dialog = builder.create();
        // With both flags off, back presses and touches outside the window leave the dialog open,
        // so onRefresh is reached only through the close icon or the accept button.
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);

    }

}
