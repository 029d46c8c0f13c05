/*
 * Copies a date chosen in a DatePickerDialog into the calendar activity's year, month and day
 * fields, its dateText label and selectedDate.
 */
package app.core;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenvalin.mienbac.lichvannienActivity;

import java.util.Date;

public class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final lichvannienActivity calendarActivity;

    public DatePickerListener(lichvannienActivity activity) {
        this.calendarActivity = activity;
    }

    // called when the user sets a date in the dialog
    @Override
    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
        this.calendarActivity.year = selectedYear;
        // Month stays zero-based as the picker gives it; the label adds 1, so a picker month of 8
        // shows as 9.
        this.calendarActivity.month = selectedMonth;
        this.calendarActivity.day = selectedDay;

        // Show selected date
        this.calendarActivity.dateText.setText(new StringBuilder().append(this.calendarActivity.day).append("-")
                .append(this.calendarActivity.month + 1).append("-").append(this.calendarActivity.year));

        // The Date constructor counts years from 1900 and takes the same zero-based month, hence
        // the subtraction and the unchanged month.
        this.calendarActivity.selectedDate = new Date(selectedYear - 1900, selectedMonth, selectedDay);
    }

}
