/*
 * Opens Android date pickers that start on today's date and, once the user confirms, write the
 * chosen date into a given TextView as day/month/year without zero padding. Both picker methods
 * build a DatePickerDialog with the same listener logic, and the second one also caps the
 * selectable range at the current moment. A separate private helper shows a non-cancelable dialog
 * that offers to open the system location settings.
 */
package com.welronia.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateDialog {

    /**
     * Shows a picker preset to today's year, month and day with no range limit; the TextView is
     * changed only from the listener, so nothing happens if the dialog is dismissed.
     */
    public static void selectFormDateDialog(Context context, final TextView dateText) {
        Calendar newCalendar = Calendar.getInstance();

        // Used only for the yyyy-MM-dd console print; the text placed in the TextView is built by
        // hand below.
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        DatePickerDialog fromDatePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // set() replaces only year, month and day, so newDate keeps the current time of
                // day; only the date fields are read back.
                newDate.set(year, monthOfYear, dayOfMonth);
                System.out.print(dateFormatter.format(newDate.getTime()));
                int selectedYear = newDate.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so 1 is added: picking day 5 of month index 2
                // writes "5/3/" followed by the year, with no leading zeros.
                int selectedMonth = newDate.get(Calendar.MONTH) + 1;
                int selectedDay = newDate.get(Calendar.DAY_OF_MONTH);
                String selectedDate = selectedDay + "/" + selectedMonth + "/" + selectedYear;
                dateText.setText(selectedDate);
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        fromDatePickerDialog.show();

    }

    /**
     * Same picker and output as selectFormDateDialog, but the user can pick only today or an
     * earlier day.
     */
    public static void selectedMinCurrentDateDialog(Context context, final TextView dateText) {
        Calendar newCalendar = Calendar.getInstance();

        final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        DatePickerDialog fromDatePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                System.out.print(dateFormatter.format(newDate.getTime()));
                int selectedYear = newDate.get(Calendar.YEAR);
                int selectedMonth = newDate.get(Calendar.MONTH) + 1;
                int selectedDay = newDate.get(Calendar.DAY_OF_MONTH);
                String selectedDate = selectedDay + "/" + selectedMonth + "/" + selectedYear;
                dateText.setText(selectedDate);
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        fromDatePickerDialog.show();

        // setMaxDate takes epoch milliseconds, so currentTimeMillis makes now the latest
        // selectable point; it is applied to the picker after show().
        fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }


    /**
     * setCancelable(false) stops back-press and outside taps from closing it, so the user must
     * answer Yes or No.
     */
    private void buildAlertMessageNoGps(final Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Your GPS seems to be disabled, please enable it")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // ACTION_LOCATION_SOURCE_SETTINGS opens the system screen where location
                        // can be switched on.
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

}
