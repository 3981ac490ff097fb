/*
 * Builds a non-cancelable AlertDialog that warns the user they are about to take the assessment
 * questionnaire. It is styled with the current color record and shows the estimated game duration
 * read from the current user session. The constructor inflates the layout, styles and fills every
 * view, and creates the dialog; the caller then sets the public listener and refreshable fields
 * and shows dialog. The close image dismisses and, when both fields are set, refreshes; the accept
 * button dismisses and asks the listener, as an IndividualGameActivity, to load a question. The
 * alert block appears only when fromGame is true.
 */
package gameui;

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

import app.dialog.DocumentationGameDialog;
import app.json.Refreshable;
import app.model.CurrentColorRecord;
import app.model.UserSession;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.ImageLoader2;
import app.ui.TranslationUtils;

import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.iseazy.esgapp.R;

public final class AssessmentDialog {

    /**
     * Created last in the constructor; the click handlers only read it on a click, which comes
     * after construction.
     */
    public AlertDialog dialog;
    /**
     * Left null by the constructor; when set, the accept button casts it to
     * IndividualGameActivity, so it must be one for loadQuestion to be reached.
     */
    public DocumentationGameDialog.GameResumeListener listener;
    public Refreshable refreshable;

    public AssessmentDialog(Context context, boolean fromGame) {
        CurrentColorRecord cc = CurrentColorRecord.findCurrent();
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_assessment_game, null);

        rootView.findViewById(R.id.img_dialog_documentation_game_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    // Any exception from dismissing is printed and swallowed, so the refresh check
                    // below still runs.
                    dialog.dismiss();
                }catch (Exception ex) {ex.printStackTrace();}
                // The call goes to refreshable; both listener and refreshable must be set for the
                // refresh to run.
                if (null != listener && null != refreshable) {
                    refreshable.onRefresh();
                }
            }

        });

        ViewGroup headerContainer = (ViewGroup) rootView.findViewById(R.id.container_dialog_documentation_game_header);
        // The header takes the theme color, while the title and subtitle take the record's error
        // color value.
        headerContainer.setBackgroundColor(cc.getColorValue());
        TextView tvAction = (TextView) rootView.findViewById(R.id.tv_dialog_documentation_game_title);
        tvAction.setTypeface(AppFonts.getInstance().mediumTypeface);
        tvAction.setTextColor(cc.getErrorColorValue());

        TextView tvDescription = (TextView) rootView.findViewById(R.id.tv_dialog_documentation_game_subtitle1);
        tvDescription.setTypeface(AppFonts.getInstance().lightTypeface);
        tvDescription.setTextColor(cc.getErrorColorValue());

        TextView tvLabelEstimatedDuration = (TextView) rootView.findViewById(R.id.tv_estimated_duration_label);
        tvLabelEstimatedDuration.setTypeface(AppFonts.getInstance().condensedBoldItalicTypeface);
        tvLabelEstimatedDuration.setTextColor(cc.getColorValue());

        TextView tvEstimatedDuration = (TextView) rootView.findViewById(R.id.tv_estimated_duration_value);
        tvEstimatedDuration.setTypeface(AppFonts.getInstance().condensedBoldTypeface);
        tvEstimatedDuration.setTextColor(cc.getColorValue());

        TextView tvLabelEstimatedDurationMinutes = (TextView) rootView.findViewById(R.id.tv_estimated_duration_minutes_label);
        tvLabelEstimatedDurationMinutes.setTypeface(AppFonts.getInstance().condensedBoldTypeface);
        tvLabelEstimatedDurationMinutes.setTextColor(cc.getColorValue());

        TextView tvAssessmentAlert = (TextView) rootView.findViewById(R.id.tv_assessment_alert);
        tvAssessmentAlert.setTypeface(AppFonts.getInstance().condensedBoldTypeface);
        tvAssessmentAlert.setTextColor(cc.getColorValue());

        TextView tvAssessmentInfo = (TextView) rootView.findViewById(R.id.tv_assessment_tries_info);
        tvAssessmentInfo.setTypeface(AppFonts.getInstance().mediumTypeface);
        tvAssessmentInfo.setTextColor(cc.getColorValue());


        ViewGroup categoryContainer = (ViewGroup) rootView.findViewById(R.id.container_dialog_assessment_category);
        ImageView ivCategory = (ImageView) rootView.findViewById(R.id.img_dialog_documentation_assessment_category);
        ImageLoader2.loadImage("ASSESSMENT_ICON",ivCategory);

        ImageView ivExternal = (ImageView) rootView.findViewById(R.id.iv_external_circle);
        // SRC_IN keeps the image's own shape and alpha but paints it entirely in
        // colorTextWhiteTrans.
        ivExternal.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.colorTextWhiteTrans), PorterDuff.Mode.SRC_IN));
        ImageView ivMiddle = (ImageView) rootView.findViewById(R.id.iv_middle_circle);

        View alertContainer = rootView.findViewById(R.id.container_alert);
        // The alert block is shown only when the dialog is opened from a game; GONE also frees its
        // space in the layout.
        alertContainer.setVisibility(fromGame ? View.VISIBLE : View.GONE);

        Button btn = (Button) rootView.findViewById(R.id.btn_dialog_individual_game_resume_accept);
        btn.setTypeface(AppFonts.getInstance().mediumTypeface);
        btn.setText(TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
        btn.setTextColor(cc.getErrorColorValue());
        btn.setBackground(DrawableUtils.buttonBackground(cc.getColorValue(), 10, 300));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    // As with the close image, a failed dismiss does not stop the question from
                    // loading.
                    dialog.dismiss();
                }catch (Exception ex) {ex.printStackTrace();}
                if (null != listener) {
                    ((IndividualGameActivity)listener).loadQuestion();
                }
            }
        });

        tvAction.setText(TranslationUtils.getTranslation(R.string.TR_ATENCION));
        tvDescription.setText(TranslationUtils.getTranslation(R.string.TR_VAS_A_REALIZAR_EL_CUESTIONARIO));

        tvLabelEstimatedDuration.setText(TranslationUtils.getTranslation(R.string.TR_DURACION_ESTIMADA));
        UserSession sc = UserSession.getCurrent() ;
        // The session's estimated duration field must hold an Integer, since a null value throws
        // on unboxing. The number is shown bare, with the minutes word in its own label.
        tvEstimatedDuration.setText(Integer.toString(((Integer) sc.fieldValues.get(sc.table13.estimatedGameDurationColumn)).intValue()));
        tvLabelEstimatedDurationMinutes.setText(TranslationUtils.getTranslation(R.string.TR_MINUTOS));

        tvAssessmentInfo.setText(TranslationUtils.getTranslation(R.string.TR_RECUERDA_HAY_QUE_REALIZAR_EL_CUESTIONARIO));
        tvAssessmentAlert.setText(TranslationUtils.getTranslation(R.string.TR_HEMOS_DETECTADO));
        // Replaces the theme color set earlier on this label, so the alert text ends up white.
        tvAssessmentAlert.setTextColor(Color.WHITE);

        ivMiddle.setBackground(DrawableUtils.stateBackground(cc.getColorValue(), Color.TRANSPARENT, 0, 315));
        categoryContainer.setBackground(DrawableUtils.stateBackground(cc.getColorValue(), Color.WHITE, 10, 300));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setView(rootView);

        dialog = builder.create();
        // With both flags off, neither the back key nor a touch outside closes the dialog; only
        // the close image and the accept button do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

}
