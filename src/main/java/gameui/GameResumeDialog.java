/*
 * Builds a non-cancelable summary dialog for a finished game on a content item, filled from a
 * QuizResult and styled with the current color record. The constructor wires the close image and
 * the accept button, then takes one of two looks. For a test, the header, button and center turn
 * ok or error color by comparing the score with the item's passing score, and a grade is shown.
 * Otherwise the theme color, the item title and its image are shown. A shared tail then fills the
 * progress ring, the points text and the correct and error counts. Callers set refreshable and
 * show dialog; both buttons dismiss and then refresh.
 */
package gameui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util3.ColorUtils;

import app.util.PointsFormatter;

import app.json.Refreshable;
import app.model.ContentItem;
import app.model.CurrentColorRecord;
import app.model.QuizResult;
import app.model.UserSession;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.ImageLoader;
import app.ui.TranslationUtils;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.iseazy.esgapp.R;

public final class GameResumeDialog {

    /**
     * Created at the end of the constructor and read by both click handlers.
     */
    public AlertDialog dialog;
    /**
     * Optional; when null, closing the dialog only dismisses it.
     */
    public Refreshable refreshable;

    public GameResumeDialog(Context context, final ContentItem documentation, final QuizResult gameRecord) {
        CurrentColorRecord cc = CurrentColorRecord.findCurrent();
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_documentation_game_resume, null);
        rootView.findViewById(R.id.img_dialog_individual_game_resume_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    // A failed dismiss is printed and swallowed, so the refresh below still runs.
                    dialog.dismiss();
                }catch (Exception ex) {ex.printStackTrace();}
                if (null != refreshable)
                {
                    refreshable.onRefresh();
                }
            }

        });

        ViewGroup headerContainer = (ViewGroup) rootView.findViewById(R.id.container_dialog_header);
        TextView tvAction = (TextView) rootView.findViewById(R.id.tv_dialog_individual_game_resume_title);
        tvAction.setTypeface(AppFonts.getInstance().mediumTypeface);
        TextView tvDescription1 = (TextView) rootView.findViewById(R.id.tv_dialog_individual_game_resume_subtitle);
        tvDescription1.setTypeface(AppFonts.getInstance().lightTypeface);
        TextView tvDescription2 = (TextView) rootView.findViewById(R.id.tv_dialog_individual_game_resume_subtitle2);
        tvDescription2.setTypeface(AppFonts.getInstance().lightTypeface);
        TextView tvDescription3 = (TextView) rootView.findViewById(R.id.tv_dialog_individual_game_resume_subtitle3);
        tvDescription3.setTypeface(AppFonts.getInstance().lightTypeface);
        // Visible by default for the test title line; the non-test branch hides it again.
        tvDescription3.setVisibility(View.VISIBLE);
        CircularProgressBar progressBar = (CircularProgressBar) rootView.findViewById(R.id.circular_progress_dialog_individual_game_resume);
        ViewGroup centerContainer = (ViewGroup) rootView.findViewById(R.id.container_dialog_individual_game_resume_center);
        ImageView ivIcon = (ImageView) rootView.findViewById(R.id.img_dialog_individual_game_resume_category);
        TextView tvCategory = (TextView) rootView.findViewById(R.id.tv_dialog_individual_game_resume_category_name);
        tvCategory.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        TextView tvGrade = (TextView) rootView.findViewById(R.id.tv_dialog_individual_game_resume_grade);
        tvGrade.setTypeface(AppFonts.getInstance().condensedItalicTypeface);
        TextView tvPoints = (TextView) rootView.findViewById(R.id.tv_dialog_individual_game_resume_points);
        tvPoints.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        ImageView ivCorrectCircle = (ImageView) rootView.findViewById(R.id.img_dialog_individual_game_resume_correct);
        // The correct and error counters sit on fixed ok and error colored circles, independent of
        // the theme.
        ivCorrectCircle.setBackground(DrawableUtils.buttonBackground(context.getResources().getColor(R.color.colorOk), 10, 300));
        TextView tvCorrectCant = (TextView) rootView.findViewById(R.id.tv_dialog_individual_game_resume_correct);
        tvCorrectCant.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        tvCorrectCant.setText(TranslationUtils.getTranslation(R.string.TR_ACIERTOS));
        TextView tvCorrectCantNum = (TextView) rootView.findViewById(R.id.tv_dialog_individual_game_resume_correct_cant);
        tvCorrectCantNum.setTypeface(AppFonts.getInstance().condensedBoldTypeface);

        ImageView ivErrorCircle = (ImageView) rootView.findViewById(R.id.img_dialog_individual_game_resume_error);
        ivErrorCircle.setBackground(DrawableUtils.buttonBackground(context.getResources().getColor(R.color.colorError), 10, 300));
        TextView tvErrorCant = (TextView) rootView.findViewById(R.id.tv_dialog_individual_game_resume_error);
        tvErrorCant.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        tvErrorCant.setText(TranslationUtils.getTranslation(R.string.TR_FALLOS));
        TextView tvErrorCantNum = (TextView) rootView.findViewById(R.id.tv_dialog_individual_game_resume_error_cant);
        tvErrorCantNum.setTypeface(AppFonts.getInstance().condensedBoldTypeface);

        Button btn = (Button) rootView.findViewById(R.id.btn_dialog_individual_game_resume_accept);
        btn.setTypeface(AppFonts.getInstance().mediumTypeface);
        btn.setText(TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    dialog.dismiss();
                }catch (Exception ex) {ex.printStackTrace();}

                if (null != refreshable)
                {
                    refreshable.onRefresh();
                }
            }
        });

        if (documentation.isTest()) {
            // Shows title and subtitle as one line, e.g. title Quiz and subtitle Part 1 give "Quiz
            // (Part 1)".
            tvDescription3.setText(documentation.getTitle()+" ("+documentation.getSubtitle()+")");
            tvDescription2.setVisibility(View.GONE);
            btn.setTextColor(Color.WHITE);
            tvCategory.setVisibility(View.GONE);
            ivIcon.setVisibility(View.GONE);

            // In the test look the score itself is the grade, formatted by PointsFormatter and
            // shown in white.
            tvGrade.setText(PointsFormatter.format(context, gameRecord.getScore()));
            tvGrade.setTextColor(Color.WHITE);
            tvGrade.setVisibility(View.VISIBLE);

            // Only a strictly lower score fails, so a score equal to the passing score counts as
            // passed; with passing score 5, a score of 5 takes the ok branch.
            if (gameRecord.getScore() < documentation.getPassingScore()){
                headerContainer.setBackgroundColor(context.getResources().getColor(R.color.colorError));
                tvAction.setText(TranslationUtils.getTranslation(R.string.TR_TITULO_ALERTA_ERROR));
                tvDescription1.setText(TranslationUtils.getTranslation(R.string.TR_HAS_SUSPENDIDO_EL_TEST));

                headerContainer.setBackgroundColor(context.getResources().getColor(R.color.colorError));                btn.setBackground(DrawableUtils.buttonBackground(context.getResources().getColor(R.color.colorError), 10, 300));
                centerContainer.setBackground(DrawableUtils.stateBackground(context.getResources().getColor(R.color.colorError), Color.WHITE, 16, 300));
            }else{
                headerContainer.setBackgroundColor(context.getResources().getColor(R.color.colorOk));
                tvAction.setText(TranslationUtils.getTranslation(R.string.TR_ENHORABUENA));
                tvDescription1.setText(TranslationUtils.getTranslation(R.string.TR_HAS_APROBADO_EL_TEST));

                headerContainer.setBackgroundColor(context.getResources().getColor(R.color.colorOk));
                btn.setBackground(DrawableUtils.buttonBackground(context.getResources().getColor(R.color.colorOk), 10, 300));
                centerContainer.setBackground(DrawableUtils.stateBackground(context.getResources().getColor(R.color.colorOk), Color.WHITE, 16, 300));
            }

        }else{
            // Non-test look: theme color, summary texts, and the item's title and image in place
            // of the grade.
            headerContainer.setBackgroundColor(cc.getColorValue());
            tvAction.setText(TranslationUtils.getTranslation(R.string.TR_RESUMEN));
            tvDescription1.setText(TranslationUtils.getTranslation(R.string.TR_REVISA_LOS_RESULTADOS_QUE_HAS_CONSEGUIDO));
            btn.setTextColor(cc.getErrorColorValue());
            tvDescription3.setVisibility(View.GONE);

            tvCategory.setText(documentation.getTitle());
            ImageLoader.getInstance().loadImage(ivIcon, documentation.getImageUrl());

            tvGrade.setVisibility(View.GONE);

            headerContainer.setBackgroundColor(cc.getColorValue());
            btn.setBackground(DrawableUtils.buttonBackground(cc.getColorValue(), 10, 300));
            centerContainer.setBackground(DrawableUtils.stateBackground(cc.getColorValue(), Color.WHITE, 16, 300));
        }

        // getUserId() supplies the correct count and getUserName() the error count; their sum is
        // the total number of answers.
        long correct = gameRecord.getUserId();
        long answers = correct + gameRecord.getUserName();
        // The ring's maximum is the total and its progress is the correct count: 7 correct and 3
        // wrong give max 10 and progress 7, a ring 70% full.
        progressBar.setMax((int) (answers));
        progressBar.setProgress(gameRecord.getUserId().intValue());

        StringBuilder pointsText = new StringBuilder();
        // Only positive values of getWorldId() get an explicit plus sign; zero and negative values
        // are added as formatted.
        if( gameRecord.getWorldId() > 0)
            pointsText.append("+");
        // Formatted with the device configuration's locale, filling the translated points template
        // with PointsFormatter's text.
        String tPointsText = String.format(context.getResources().getConfiguration().locale, TranslationUtils.getTranslationFormatted(R.string.TR_X_PUNTOS), PointsFormatter.formatLong(context, gameRecord.getWorldId()));
        pointsText.append(tPointsText);

        tvPoints.setText(pointsText.toString());

		/*
		Si la puntuación es positiva el texto de la puntuación se ve en verde; si es negativa se ve en rojo y si es 0 se ve en amarillo/amarillo anaranjado.
		 */
        if(gameRecord.getWorldId()>0)
        {
            ColorUtils.applyTextColor(context, R.color.colorOk, tvPoints);
        }
        else if(gameRecord.getWorldId()<0)
        {
            ColorUtils.applyTextColor(context, R.color.colorError, tvPoints);
        }
        else
        {
            ColorUtils.applyTextColor(context, R.color.colorTie, tvPoints);
        }

        // Runs after the sign-based coloring on purpose. In ASSESSMENT mode, a mandatory test
        // scored exactly 0 always shows zero points in error color, whatever text and color were
        // set above. getMode() must not be null here.
        if(UserSession.getCurrent().getMode().equals("ASSESSMENT") && documentation.isMandatory() && documentation.isTest()
                && gameRecord.getScore()==0 )
        {
            tvPoints.setText(String.format(TranslationUtils.getTranslationFormatted(R.string.TR_X_PUNTOS),0));
            tvPoints.setTextColor(context.getResources().getColor(R.color.colorError));
        }

        // The counts come from the same two getters used for the progress ring.
        tvCorrectCantNum.setText(String.valueOf(gameRecord.getUserId()));
        tvErrorCantNum.setText(String.valueOf(gameRecord.getUserName()));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setView(rootView);

        dialog = builder.create();
        // Only the close image and the accept button can close the dialog; back presses and
        // outside touches are ignored.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

}
