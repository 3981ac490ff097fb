/*
 * Keeps a button in step with a text field: after each edit the button is enabled at full opacity
 * when there is text, and disabled at half opacity when the field is empty.
 */
package app.document.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

public final class ButtonStateWatcher implements TextWatcher
{
	public final Button button;
	
	public ButtonStateWatcher(Button button)
	{
		this.button = button;
	}
	
	@Override
	public final void afterTextChanged(Editable arg0)
	{		
		button.setAlpha(arg0.length() > 0 ? 1 : 0.5f);
		button.setEnabled(arg0.length() > 0);
	}

	/**
	 * Only the final text length matters, so the before-change and on-change callbacks stay empty.
	 */
	@Override
	public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
	{
		
	}

	@Override
	public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
	{
		
	}
}
