/*
 * Click handler that opens a themed date picker preset to today and hands the chosen date to
 * DateSetListener, which writes it to the same text view and owner dialog.
 */
package app.login.callbacks;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import com.zenmeren.wikiquiz.login.AutoRegistryDialog;
import com.iseazy.esgapp.R;

import java.util.Calendar;

public final class DatePickerClickListener implements View.OnClickListener
{
	public final AutoRegistryDialog owner;
	public final TextView dateView;
	
	public DatePickerClickListener(AutoRegistryDialog owner, TextView dateView)
	{
		this.owner = owner;
		this.dateView = dateView;
	}
	
	@Override
	public final void onClick(final View v)
	{
		final Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, as DatePickerDialog expects, so it passes through
		// unchanged.
		final int mes	= c.get(Calendar.MONTH);
		final int dia	= c.get(Calendar.DAY_OF_MONTH);
		final int ano	= c.get(Calendar.YEAR);
		
		new DatePickerDialog(this.owner.context, R.style.DatePickerTheme, new DateSetListener(owner, dateView), ano, mes, dia).show();
	}
}
