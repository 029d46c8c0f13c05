/*
 * Copies a date picked in a DatePickerDialog into thongke_BodeActivity: the raw picker fields, a
 * day-month-year label with the month shown 1-based, and a java.util.Date built from them.
 */
package app.core;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenvalin.mienbac.thongke_BodeActivity;

import java.util.Date;

public class BodeDateListener implements DatePickerDialog.OnDateSetListener
{
  public final thongke_BodeActivity bodeActivity;

  public BodeDateListener(thongke_BodeActivity bodeActivity)
  {
    this.bodeActivity = bodeActivity;
  }

  @Override
  public void onDateSet(DatePicker picker, int year, int month, int day)
  {
    bodeActivity.selectedYear=year;
    bodeActivity.selectedMonth=month;
    bodeActivity.selectedDay = day;
    bodeActivity.dateLabel.setText(day +  "-" + (month + 1) + "-" + year);
    // This Date constructor takes years since 1900 and a zero-based month.
    bodeActivity.selectedDate = new Date(year - 1900, month, day);
  }
}
