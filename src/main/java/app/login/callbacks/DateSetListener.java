/*
 * Receives the picked date, shows it as dd/MM/yyyy in the text view and stores it as a Date on the
 * owner dialog.
 */
package app.login.callbacks;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zenmeren.wikiquiz.login.AutoRegistryDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener
{
	public final AutoRegistryDialog owner;
	public final TextView dateView;
	
	public DateSetListener(AutoRegistryDialog owner, TextView dateView)
	{
		this.owner = owner;
		this.dateView = dateView;
	}
	
	@Override
	public final void onDateSet(DatePicker picker, int year, int month, int day)
	{
		// Pads to two digits, so day 5 becomes "05".
		final String vDay = day < 10 ? "0" + day : String.valueOf(day);

		// The picker's month is zero-based, so index 0 is shown as "01".
		month++;
		
		final String vMonth = month < 10 ? "0" + month : String.valueOf(month);

		dateView.setText(vDay + "/" + vMonth + "/" + year);
		
		final Calendar cal = new GregorianCalendar();
		// Subtracting one restores the zero-based month; the time-of-day fields keep the current
		// time's values.
		cal.set(year, month - 1, day);
		this.owner.date = cal.getTime();
	}
}
