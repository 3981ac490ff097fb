package gameui;

import android.content.Context;

import app.dialog.RoundBaseDialog;
import app.ui.CountdownHelper;
import app.ui.Refreshable;

import com.iseazy.esgapp.R;

/**
 * Base for the result dialogs. The dialog cannot be cancelled by the user and starts a countdown;
 * {@link #refresh()} dismisses it and notifies the presenter.
 */
public abstract class BaseResultDialog extends RoundBaseDialog implements  Refreshable {

	/**
	 * Constructor of the class.
	 * @param context Context used to build the dialog.
	 */
	public BaseResultDialog(Context context) {
		// No presenter is passed in, so refresh only notifies one that is set later.
		super(context, null);
		// The window can be null, in which case the slide animation is skipped.
		if(dialog.getWindow() != null)
		{
			dialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;
		}

		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		// Starts a 3 second countdown ticking every second, with this dialog as the target.
		CountdownHelper.startCountdown(3000L, 1000L, this);
	}

	@Override
	public final void refresh() {
		dismiss();
		if(presenter != null)
			presenter.onRefresh();
	}
}
