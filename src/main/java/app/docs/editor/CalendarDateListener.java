/*
 * Forwards a calendar day selection to DocumentEditorSheet.onDateSelected as day, month, year. The
 * month is CalendarView's value, which counts from 0.
 */
package app.docs.editor;

import android.widget.CalendarView;

public final class CalendarDateListener implements CalendarView.OnDateChangeListener {
    public final DocumentEditorSheet owner;

    public CalendarDateListener(DocumentEditorSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        this.owner.onDateSelected(dayOfMonth, month, year);
    }
}
