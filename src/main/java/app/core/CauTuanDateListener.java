/*
 * Copies a date picked in a DatePickerDialog into tab_cautuan: the raw picker fields, a
 * day-month-year label, and a java.util.Date built from them.
 */
package app.core;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenvalin.mienbac.tab_cautuan;

import java.util.Date;

public class CauTuanDateListener implements DatePickerDialog.OnDateSetListener
{
  public final tab_cautuan tabCauTuan;

  public CauTuanDateListener(tab_cautuan tabCauTuan)
  {
    this.tabCauTuan = tabCauTuan;
  }

  @Override
  public void onDateSet(DatePicker picker, int year, int month, int day)
  {
    this.tabCauTuan.year=year;
    this.tabCauTuan.month=month;
    this.tabCauTuan.day = day;
    this.tabCauTuan.dateText.setText(day +  "-" + (month + 1) + "-" + year);
    // Subtracting 1900 matches this Date constructor, which counts years from 1900.
    this.tabCauTuan.selectedDate = new Date(year - 1900, month, day);
  }
}
