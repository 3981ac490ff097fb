/*
 * Shows the outcome of a path game on the shared result dialog base, which supplies contentView,
 * the countdown and the dialog. The points come from the template's latest game. A positive value
 * picks an up arrow in ok color and one of two marks by comparing it with 80% of the maximum
 * reachable points. Zero or less picks a down arrow and an error mark.
 */
package gameui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.iseazy.esgapp.R;

import app.model.GameSettings;
import app.ui.AppFonts;
import app.ui.TranslationUtils;

public final class PathResultDialog extends BaseResultDialog {

    @SuppressLint("ValidFragment")
    public PathResultDialog(Context context, GameSettings template) {
        // The base constructor must run first because it provides contentView and dialog, which
        // are read right after.
        super(context);
        ImageView icon = (ImageView) contentView.findViewById(R.id.icon);
        TextView tvMark = (TextView) contentView.findViewById(R.id.tv_mark);
        TextView tvAchieved = (TextView) contentView.findViewById(R.id.tv_achieved);
        TextView tvPoints = (TextView) contentView.findViewById(R.id.tv_points);
        ImageView pointsIcon = (ImageView) contentView.findViewById(R.id.icon_points);

        tvMark.setTypeface(AppFonts.getInstance().blackTypeface);
        tvAchieved.setTypeface(AppFonts.getInstance().regularTypeface);
        tvPoints.setTypeface(AppFonts.getInstance().blackTypeface);
        tvAchieved.setText(TranslationUtils.getTranslation(R.string.TR_HAS_CONSEGUIDO));
        // The latest game's getTimestamp() value is used as the points shown.
        long points = template.getLatestGame().getTimestamp();

        tvPoints.setText(String.format(TranslationUtils.getTranslation(R.string.TR_X_PUNTOS), points));
        if (template.getLatestGame().getTimestamp() > 0) {
            int questionCount = template.getNumQuestions();
            // The maximum equals the per-question points times the number of questions, and the
            // points field must hold an Integer. With 10 per question and 8 questions the maximum
            // is 80, so 65 points shows INCREIBLE and exactly 64 shows BIEN.
            int maxPoints = ((Integer) template.fieldValues.get(template.columns.questionPointsColumn)).intValue() * questionCount;
            pointsIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_content_app_game_up));
            tvPoints.setTextColor(context.getResources().getColor(R.color.colorOk));
            if (maxPoints * 0.8 < template.getLatestGame().getTimestamp()) {
                tvMark.setText(TranslationUtils.getTranslation(R.string.TR_INCREIBLE));
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_content_app_game_incredible));
            } else {

                tvMark.setText(TranslationUtils.getTranslation(R.string.TR_BIEN));
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_content_app_game_good));
            }
        } else {
            // Zero or negative points land here.
            tvPoints.setTextColor(context.getResources().getColor(R.color.colorError));

            pointsIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_content_app_game_down));

            tvMark.setText(TranslationUtils.getTranslation(R.string.TR_TITULO_ALERTA_ERROR));

            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_content_app_game_ups));

        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_game_result_path;
    }

}
