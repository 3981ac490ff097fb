/*
 * Fills the shared result dialog base, which makes the dialog non-cancelable and starts a
 * countdown, with a QuizSession's latest game: hit percentage, duration, formatted mark and a
 * passed or failed verdict.
 */
package gameui;

import android.content.Context;
import android.widget.TextView;

import com.iseazy.esgapp.R;

import app.util.PointsFormatter;

import app.model.QuizSession;
import app.ui.AppFonts;
import app.ui.TranslationUtils;

/**
 * Dialog that shows the user the result of a test.
 */
public final class TestResultDialog extends BaseResultDialog {

	/**
	 * Constructor of the class.
	 * @param context Context used to build the dialog.
	 * @param template Test whose latest result is shown.
	 */
	public TestResultDialog(Context context, QuizSession template) {
		// contentView exists only after the base constructor has run.
		super(context);
		TextView tvResultLabel = (TextView) contentView.findViewById(R.id.tv_result_label);
		tvResultLabel.setTypeface(AppFonts.getInstance().boldTypeface);
		TextView tvResult = (TextView) contentView.findViewById(R.id.tv_result);
		tvResult.setTypeface(AppFonts.getInstance().boldTypeface);
		TextView tvMark = (TextView) contentView.findViewById(R.id.tv_mark);
		tvMark.setTypeface(AppFonts.getInstance().mediumTypeface);
		TextView tvHit = (TextView) contentView.findViewById(R.id.tv_hit);
		tvHit.setTypeface(AppFonts.getInstance().mediumTypeface);
		TextView tvHitLabel = (TextView) contentView.findViewById(R.id.tv_hit_label);
		tvHitLabel.setTypeface(AppFonts.getInstance().mediumTypeface);
		TextView tvTime = (TextView) contentView.findViewById(R.id.tv_time);
		tvTime.setTypeface(AppFonts.getInstance().mediumTypeface);
		TextView tvTimeLabel = (TextView) contentView.findViewById(R.id.tv_time_label);
		tvTimeLabel.setTypeface(AppFonts.getInstance().mediumTypeface);

		tvResultLabel.setText(TranslationUtils.getTranslation(R.string.TR_RESULTADO));

		// Float division keeps the fraction before scaling, then the int cast truncates:
		// getSortOrder() 7 and getType() 9 give 77.77, shown as 77%. With getType() at 0 the
		// result is infinite or NaN, which the cast turns into Integer.MAX_VALUE or 0.
		tvHit.setText((int)((template.getLatestGame().getSortOrder()/(float)template.getType())*100) + "%");
		tvHitLabel.setText(TranslationUtils.getTranslation(R.string.TR_ACIERTOS));
		tvTime.setText(template.getLatestGame().getDuration());
		tvTimeLabel.setText(TranslationUtils.getTranslation(R.string.TR_TIEMPO));
		tvMark.setText(PointsFormatter.format(context, template.getLatestGame().getScore()));



		// A score equal to getRatio() counts as passed; only strictly lower scores show the
		// not-passed text in error color.
		if(template.getLatestGame().getScore() >= template.getRatio()){
			tvResult.setTextColor(context.getResources().getColor(R.color.colorOk));
			tvResult.setText(TranslationUtils.getTranslation(R.string.TR_SUPERADO));
		}else{
			tvResult.setTextColor(context.getResources().getColor(R.color.colorError));
			tvResult.setText(TranslationUtils.getTranslation(R.string.TR_NO_SUPERADO));
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_test_result;
	}
}
