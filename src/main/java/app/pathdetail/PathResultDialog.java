/*
 * Non-cancelable dialog that reports the user's level from the latest game result. The constructor
 * styles the step markers and texts in the current theme color. It takes points, correct and total
 * from the latest game of gameSettings, or of quizSession when gameSettings is null. It turns
 * correct over total into a truncated percentage that picks one of three levels, which sets the
 * level title and explanation and tints one of three icons. The flags haveGame and wantShow decide
 * which step rows stay visible. The accept button closes the dialog and asks the inherited
 * presenter to refresh.
 */
package app.pathdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.RoundBaseDialog;

import com.iseazy.esgapp.R;

import app.model.CurrentColorRecord;
import app.model.GameSettings;
import app.model.QuizResult2;
import app.model.QuizSession;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.TranslationUtils;

public final class PathResultDialog extends RoundBaseDialog {

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_result_path;
    }

    @SuppressLint("ValidFragment")
    public PathResultDialog(Context context, GameSettings gameSettings, QuizSession quizSession,
     boolean haveGame, boolean wantShow) {
        super(context, null);
        // These stay zero when both sources are null. Then 0 / 0f is NaN, which casts to int 0, so
        // the lowest level is shown.
        long points = 0;
        long correct = 0;
        long total = 0;

        ImageView icon1 = contentView.findViewById(R.id.icon1);
        ImageView icon2 = contentView.findViewById(R.id.icon2);
        ImageView icon3 = contentView.findViewById(R.id.icon3);


        TextView s1 = contentView.findViewById(R.id.iv_step_1);
        TextView s2 = contentView.findViewById(R.id.iv_step_2);
        TextView s3 = contentView.findViewById(R.id.iv_step_3);
        // One tint list is shared by the three step markers.
        ColorStateList checkboxColors = DrawableUtils.checkboxColors();
        s1.setBackgroundTintList(checkboxColors);
        s2.setBackgroundTintList(checkboxColors);
        s3.setBackgroundTintList(checkboxColors);
        s1.setTypeface(AppFonts.getInstance().boldTypeface);
        s2.setTypeface(AppFonts.getInstance().boldTypeface);
        s3.setTypeface(AppFonts.getInstance().boldTypeface);
        s1.setTextColor(CurrentColorRecord.findCurrent().getColorValue());
        s2.setTextColor(CurrentColorRecord.findCurrent().getColorValue());
        s3.setTextColor(CurrentColorRecord.findCurrent().getColorValue());
        TextView levelIs = contentView.findViewById(R.id.tv_level_is);
        TextView mark = contentView.findViewById(R.id.tv_mark);
        TextView achieved = contentView.findViewById(R.id.tv_achieved);
        TextView tv_step1 = contentView.findViewById(R.id.tv_step_1);
        TextView tv_step2 = contentView.findViewById(R.id.tv_step_2);
        TextView tv_step3 = contentView.findViewById(R.id.tv_step_3);
        TextView tv_step4 = contentView.findViewById(R.id.tv_points);
        tv_step4.setTextColor(CurrentColorRecord.findCurrent().getColorValue());
        tv_step4.setBackground(DrawableUtils.stateBackground(Color.TRANSPARENT,
         CurrentColorRecord.findCurrent().getColorValue(), 5, 300));
        // Accept button: because the dialog is made non-cancelable at the end of the constructor,
        // this is the user's only way to close it. The refresh runs after dismissal and is skipped
        // when presenter is null.
        tv_step4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PathResultDialog.this.dismiss();
                if (presenter != null) {
                    presenter.onRefresh();
                }
            }
        });
        levelIs.setTypeface(AppFonts.getInstance().boldTypeface);
        mark.setTypeface(AppFonts.getInstance().blackTypeface);
        achieved.setTypeface(AppFonts.getInstance().boldTypeface);
        tv_step1.setTypeface(AppFonts.getInstance().regularTypeface);
        tv_step2.setTypeface(AppFonts.getInstance().regularTypeface);
        tv_step3.setTypeface(AppFonts.getInstance().regularTypeface);
        tv_step4.setTypeface(AppFonts.getInstance().boldTypeface);
        levelIs.setText(TranslationUtils.getTranslation(R.string.TR_TU_NIVEL_ACTUAL_ES));
        tv_step1.setText(
         TranslationUtils.getTranslation(R.string.TR_TIENES_QUE_COMPLETAR_EL_CURSO));
        tv_step3.setText(
         TranslationUtils.getTranslation(R.string.TR_DESBLOQUEARAS_EL_TEST_FINAL));
        tv_step4.setText(TranslationUtils.getTranslation(R.string.TR_ACEPTAR));


        // gameSettings takes precedence over quizSession when both are given. Only this branch
        // fills the second step's text, with the latest game's points.
        if (gameSettings != null) {
            points = gameSettings.getLatestGame().getPoints();
            correct = gameSettings.getLatestGame().getCorrect();
            QuizResult2 latestGame = gameSettings.getLatestGame();
            total = (Long) latestGame.values.get(latestGame.columns.totalColumn);
            tv_step2.setText(String.format(
             TranslationUtils.getTranslation(R.string.TR_ACABAS_DE_CONSEGUIR_TUS_PRIMEROS_PUNTOS),
             points, -1));

        } else if (quizSession != null) {
            points = quizSession.getLatestGame().getPoints();
            correct = quizSession.getLatestGame().getCorrect();
            QuizResult2 latestGame = quizSession.getLatestGame();
            total = (Long) latestGame.values.get(latestGame.columns.totalColumn);
        }
        //Porcentaje
        int percentage = (int) ((correct / (float) total) * 100);
        // isNew requires gameSettings, so step 2, which stays visible only when isNew holds,
        // always has the text set in the gameSettings branch.
        boolean isNew = (haveGame && gameSettings != null);


        // With neither flag set, markers 1 to 3 and texts 2 and 3 are hidden, leaving only the
        // first text. isNew alone hides step 3. wantShow alone hides step 2 and relabels marker 3
        // as "2" so the visible steps read 1, 2. Both flags keep all three steps.
        if (!wantShow && !isNew) {
            s1.setVisibility(View.GONE);
            s2.setVisibility(View.GONE);
            s3.setVisibility(View.GONE);
            tv_step2.setVisibility(View.GONE);
            tv_step3.setVisibility(View.GONE);
        } else if (!wantShow) {
            tv_step3.setVisibility(View.GONE);
            s3.setVisibility(View.GONE);
        } else if (!isNew) {
            tv_step2.setVisibility(View.GONE);
            s2.setVisibility(View.GONE);
            s3.setText("2");
        }

        // 3 of 4 correct gives 75 and the advanced level; 2 of 4 gives 50 and the medium level; 1
        // of 4 gives 25 and the low level. Exactly 30 also lands in the low level because the
        // middle band needs more than 30. SRC_IN paints the chosen icon's shape in the current
        // color.
        if (percentage >= 70) {
            achieved
             .setText(TranslationUtils.getTranslation(R.string.TR_TIENES_LOS_CONCEPTOS_CLAROS));
            icon3.setColorFilter(new PorterDuffColorFilter(
             CurrentColorRecord.findCurrent().getColorValue(),
             PorterDuff.Mode.SRC_IN));
            mark.setText(TranslationUtils.getTranslation(R.string.TR_AVANZADO));
        } else if (percentage > 30) {
            achieved.setText(
             TranslationUtils.getTranslation(R.string.TR_CONOCES_LOS_CONCEPTOS_GENERALES));
            icon2.setColorFilter(new PorterDuffColorFilter(
             CurrentColorRecord.findCurrent().getColorValue(),
             PorterDuff.Mode.SRC_IN));
            mark.setText(TranslationUtils.getTranslation(R.string.TR_MEDIO));
        } else {
            achieved
             .setText(TranslationUtils.getTranslation(R.string.TR_ESTAS_DANDO_TUS_PRIMEROS_PASOS));
            icon1.setColorFilter(new PorterDuffColorFilter(
             CurrentColorRecord.findCurrent().getColorValue(),
             PorterDuff.Mode.SRC_IN));
            mark.setText(TranslationUtils.getTranslation(R.string.TR_BAJO));
        }

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }
}
