/*
 * Copies a date picked in a DatePickerDialog into thongke_Cap2soActivity: the raw picker fields, a
 * day-month-year label, and a java.util.Date built from them.
 */
package app.core;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenvalin.mienbac.thongke_Cap2soActivity;

import java.util.Date;

public class Cap2soDateListener implements DatePickerDialog.OnDateSetListener
{
  public final thongke_Cap2soActivity cap2soActivity;

  public Cap2soDateListener(thongke_Cap2soActivity cap2soActivity)
  {
    this.cap2soActivity = cap2soActivity;
  }

  @Override
  public void onDateSet(DatePicker picker, int year, int month, int day)
  {
    cap2soActivity.selectedYear=year;
    cap2soActivity.selectedMonth=month;
    cap2soActivity.selectedDay = day;
    // The picker's month is zero-based, so a month of 0 is shown as 1 in the label.
    cap2soActivity.dateLabel.setText(day +  "-" + (month + 1) + "-" + year);
    cap2soActivity.selectedDate = new Date(year - 1900, month, day);
  }
}
