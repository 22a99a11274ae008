/*
 * Converts date strings between fixed SimpleDateFormat patterns, formats the current time, and
 * works out day counts and month boundaries. Most converters share one shape: parse with an input
 * pattern, reformat with an output pattern, and on a ParseException print the stack trace and
 * return "" (the two dd-MM-yyyy/yyyy-MM-dd swappers return their input unchanged instead). Two
 * static fields serve as scratch space for many methods. Patterns built without a Locale use the
 * device default, so month and weekday names follow it, and parsing and formatting use the default
 * time zone.
 */
package com.welronia.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {

    /**
     * Holds the Date from the most recent parse by any method here; dateReturnFormate returns this
     * field directly.
     */
    private static Date date;
    /**
     * Every method that uses this field first gives it a new pattern, so no pattern carries over
     * from one call to the next.
     */
    private static SimpleDateFormat simpleDateFormat;

    /**
     * Returns true when date1 is the same instant as date2 or later, with both read as yyyy-MM-dd;
     * Date.compareTo gives 1 for later and 0 for equal, and any other result leaves the flag
     * false.
     */
    public static boolean compareDate(String date1, String date2) {

        boolean isComair = false;
        Date d1 = DateUtils.dateReturnFormate(date1);
        Date d2 = DateUtils.dateReturnFormate(date2);

        if (d1.compareTo(d2) == 1) {
            Log.e("date1>", "date2 = " + d1.compareTo(d2));
            isComair = true;
        } else if (d1.compareTo(d2) == 0) {
            Log.e("same date", "date2 = " + d1.compareTo(d2));
            isComair = true;
        }
        return isComair;
    }

    /**
     * Parses yyyy-MM-dd to midnight in the default time zone and returns the shared date field; a
     * ParseException is only printed.
     */
    public static Date dateReturnFormate(String dataString) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = formatter.parse(dataString);
            System.out.println(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Counts whole days from the later of createdDateString and today up to expireDateString, with
     * every input read as dd/MM/yyyy, and appends " Days". An expiry before the start gives a
     * negative count. This is an instance method, unlike the rest of the class, so a caller needs
     * a DateUtils object.
     */
    public String getCountOfDays(String createdDateString, String expireDateString) {

        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd/MM/yyyy", Locale.getDefault());

        Date createdConvertedDate = null, expireCovertedDate = null, todayWithZeroTime = null;
        try {
            createdConvertedDate = dateFormat.parse(createdDateString);
            expireCovertedDate = dateFormat.parse(expireDateString);

            Date today = new Date();

            // Formatting today and then parsing it back drops the time of day, which leaves
            // today's midnight for the comparison below.
            todayWithZeroTime = dateFormat.parse(dateFormat.format(today));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int c_year = 0, c_month = 0, c_day = 0;

        // A creation date still in the future becomes the start. Otherwise counting starts from
        // today, so days that have already passed are never counted.
        if (createdConvertedDate.after(todayWithZeroTime)) {
            Calendar c_cal = Calendar.getInstance();
            c_cal.setTime(createdConvertedDate);
            c_year = c_cal.get(Calendar.YEAR);
            c_month = c_cal.get(Calendar.MONTH);
            c_day = c_cal.get(Calendar.DAY_OF_MONTH);

        } else {
            Calendar c_cal = Calendar.getInstance();
            c_cal.setTime(todayWithZeroTime);
            c_year = c_cal.get(Calendar.YEAR);
            c_month = c_cal.get(Calendar.MONTH);
            c_day = c_cal.get(Calendar.DAY_OF_MONTH);
        }

        Calendar e_cal = Calendar.getInstance();
        e_cal.setTime(expireCovertedDate);

        int e_year = e_cal.get(Calendar.YEAR);
        int e_month = e_cal.get(Calendar.MONTH);
        int e_day = e_cal.get(Calendar.DAY_OF_MONTH);

        Calendar date1 = Calendar.getInstance();
        Calendar date2 = Calendar.getInstance();

        // clear() resets every field, including hours and milliseconds, so each calendar sits
        // exactly at midnight. For example, a start 3 days before expiry gives a diff of
        // 259,200,000 ms, a dayCount of 3.0 and "3 Days".
        date1.clear();
        date1.set(c_year, c_month, c_day);
        date2.clear();
        date2.set(e_year, e_month, e_day);

        long diff = date2.getTimeInMillis() - date1.getTimeInMillis();

        // A day is 86,400,000 ms. Rounding absorbs the hour that a daylight-saving change adds
        // or removes between the two midnights.
        float dayCount = (float) diff / (24 * 60 * 60 * 1000);

        return Math.round(dayCount) + " Days";

    }


    /**
     * Today in the default time zone as dd-MM-yyyy.
     */
    public static String getCurrentDateFun() {
        final Calendar newCalendar = Calendar.getInstance();
        simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        return simpleDateFormat.format(newCalendar.getTime());
    }

    /**
     * Today as yyyy-MM-dd, the same pattern that dateReturnFormate reads.
     */
    public static String getCurrentDateYMD() {
        final Calendar newCalendar = Calendar.getInstance();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(newCalendar.getTime());
    }

    /**
     * HH is the 24-hour clock, so afternoon hours show as 13 to 23.
     */
    public static String getCurrentDateYMD_HMS() {
        final Calendar newCalendar = Calendar.getInstance();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(newCalendar.getTime());
    }


    /**
     * Reorders dd-MM-yyyy into yyyy-MM-dd. An empty string, or one that fails to parse, comes back
     * exactly as given. The input is parsed twice, once for the console print and once for the
     * result.
     */
    public static String dd_MM_yyyy_TO_yyyy_MM_dd(String dateTemp) {
        if (!dateTemp.equalsIgnoreCase("")) {
            try {
                SimpleDateFormat spf = new SimpleDateFormat("dd-MM-yyyy");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                System.out.println(sdf.format(spf.parse(dateTemp)));
                dateTemp = sdf.format(spf.parse(dateTemp));
                Log.e("date ", " date === " + dateTemp);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return dateTemp;
    }

    /**
     * The reverse of dd_MM_yyyy_TO_yyyy_MM_dd, with the same rules for empty and unparseable
     * input.
     */
    public static String yyyy_MM_dd_TO_dd_MM_yyyy(String dateTemp) {
        if (!dateTemp.equalsIgnoreCase("")) {
            try {
                SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                System.out.println(sdf.format(spf.parse(dateTemp)));
                dateTemp = sdf.format(spf.parse(dateTemp));
                Log.e("date ", " date === " + dateTemp);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return dateTemp;
    }


    /**
     * Today with month first, as MM-dd-yyyy.
     */
    public static String getCurrentDateMethod() {
        final Calendar newCalendar = Calendar.getInstance();

        simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy");
        return simpleDateFormat.format(newCalendar.getTime());
    }

    /**
     * @param dateObj Formate example : 2016-11-02T17:09:23+05:30
     * @return the date as yyyy-MM-dd'T'HH:mm:ss.SSS, or "" if it can't be parsed
     */
    public static String dateStringFromDate(String dateObj) {
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        try {
            // The parsed instant is reformatted in the default time zone with stringFromDate's
            // millisecond pattern, so the input's offset is converted away rather than kept.
            date = simpleDateFormat.parse(dateObj);
            return stringFromDate(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @return the date formatted as yyyy-MM-dd'T'HH:mm:ss.SSS
     */
    public static String stringFromDate(Date date) {
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        return simpleDateFormat.format(date);
    }

    /**
     * Date part only, as yyyy-MM-dd, in the default time zone.
     */
    public static String stringFromDateNew(Date date) {
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }


    /*
     *   Change String Date format
     *   from yyyy-MM-dd'T'HH:mm:ss  to  MMM dd,yyyy, HH:mm:ss a
     */
    public static String modifyDateLayout(String inputDate) {
        String outputDate = "";
        try {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            date = simpleDateFormat.parse(inputDate);
            // MMM and a take their text from the default locale.
            SimpleDateFormat spf = new SimpleDateFormat("MMM dd,yyyy, HH:mm:ss a");
            outputDate = spf.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }


    /**
     * Reduces a millisecond-precision timestamp to dd-MM-yyyy and drops the time, or returns "" if
     * parsing fails.
     */
    public static String dateForApi(String inputDate) {
        String outputDate = "";
        try {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSS");
            date = simpleDateFormat.parse(inputDate);
            SimpleDateFormat spf = new SimpleDateFormat("dd-MM-yyyy");
            outputDate = spf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }


    /**
     * Reads yyyy-MM-dd HH:mm:ss and returns a short month name form, or "" if parsing fails.
     */
    public static String dateForApiNewFormate(String inputDate) {
        String outputDate = "";
        try {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = simpleDateFormat.parse(inputDate);
            // The output keeps hour and minute in 24-hour form but drops seconds.
            SimpleDateFormat spf = new SimpleDateFormat("dd MMM , yyyy HH:mm");
            outputDate = spf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * Returns the last day of the previous month as yyyy-MM-dd, worked out from the current month
     * and year.
     */
    public static String getPreviousMonthDate() {

        int currentMonth = Integer.parseInt(stringOnlyMonth(Calendar.getInstance().getTime()));
        int currentYear = Integer.parseInt(stringOnlyYear(Calendar.getInstance().getTime()));

        Calendar aCalendar = Calendar.getInstance();
        // currentMonth comes from "MM" text and is 1-based, so subtracting 2 gives the zero-based
        // index of the previous month; month 3 sets index 1, which is February. In month 1 the
        // index is -1, and the lenient default Calendar rolls this back to December of the year
        // before. Day 1 is set so the month cannot overflow.
        aCalendar.set(currentYear, currentMonth - 2, 1);
        // getActualMaximum returns 28, 29, 30 or 31 for that month, which moves the date to its
        // last day.
        aCalendar.set(Calendar.DATE, aCalendar.getActualMaximum(Calendar.DATE));
        Date lastDateOfPreviousMonth = aCalendar.getTime();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(lastDateOfPreviousMonth);

        return formattedDate;

    }


    /**
     * Two-digit month, 01 to 12, as parsed by getPreviousMonthDate.
     */
    public static String stringOnlyMonth(Date date) {
        simpleDateFormat = new SimpleDateFormat("MM");
        return simpleDateFormat.format(date);
    }


    /**
     * Four-digit year of the given date.
     */
    public static String stringOnlyYear(Date date) {
        simpleDateFormat = new SimpleDateFormat("yyyy");
        return simpleDateFormat.format(date);
    }

    /**
     * Gives MM/dd/yyyy with hour and minute; seconds are dropped.
     */
    public static String newDateLayout(String inputDate) {
        String outputDate = "";
        try {
            // DateFormat.parse(String) reads from the start of the text and may leave trailing
            // characters unused, so an input with extra text after the seconds can still parse.
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            date = simpleDateFormat.parse(inputDate);
            SimpleDateFormat spf = new SimpleDateFormat("MM/dd/yyyy HH:mm a");
            outputDate = spf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }


    /**
     * Keeps only the yyyy-MM-dd date part of a yyyy-MM-dd'T'HH:mm:ss string.
     */
    public static String newMainDateLayout(String inputDate) {
        String outputDate = "";
        try {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            date = simpleDateFormat.parse(inputDate);
            SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
            outputDate = spf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }


    /**
     * Returns only the time of day, as hour and minute.
     */
    public static String newOnlyTimeLayout(String inputDate) {
        String outputDate = "";
        try {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            date = simpleDateFormat.parse(inputDate);
            SimpleDateFormat spf = new SimpleDateFormat("HH:mm a");
            outputDate = spf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * Returns only the date, month first, as MM/dd/yyyy.
     */
    public static String newOnlyDateLayout(String inputDate) {
        String outputDate = "";
        try {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            date = simpleDateFormat.parse(inputDate);
            SimpleDateFormat spf = new SimpleDateFormat("MM/dd/yyyy");
            outputDate = spf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * EEEE gives the full weekday name in the default locale, followed by the time.
     */
    public static String getDayNameWithTime(String inputDate) {
        String outputDate = "";
        try {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            date = simpleDateFormat.parse(inputDate);
            SimpleDateFormat spf = new SimpleDateFormat("EEEE HH:mm a");
            outputDate = spf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * @param inputDate date as yyyy-MM-dd'T'hh:mm:ss.SSS
     * @return the date as MMM , dd yyyy, or "" if it can't be parsed
     */
    public static String newDateLayoutStyle(String inputDate) {
        String outputDate = "";
        try {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSS");
            date = simpleDateFormat.parse(inputDate);
            SimpleDateFormat spf = new SimpleDateFormat("MMM , dd yyyy");
            outputDate = spf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * Gives the same output as newDateLayoutStyle, but reads input to seconds with no millisecond
     * part.
     */
    public static String newDateMDYLayoutStyle(String inputDate) {
        String outputDate = "";
        try {
            simpleDateFormat = new SimpleDateFormat("yyyyy-MM-dd'T'HH:mm:ss");
            date = simpleDateFormat.parse(inputDate);
            SimpleDateFormat spf = new SimpleDateFormat("MMM , dd yyyy");
            outputDate = spf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * Short weekday name from a millisecond timestamp, such as Mon in an English locale, or "" on
     * failure.
     */
    public static String dayName(String dateObj) {
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSS");
        try {
            date = simpleDateFormat.parse(dateObj);
            SimpleDateFormat spf = new SimpleDateFormat("EEE");
            return spf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns only the two-digit day of the month from a dd-MM-yyyy string.
     */
    public static String dayNameInteger(String dateObj) {
        simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        try {
            date = simpleDateFormat.parse(dateObj);
            SimpleDateFormat spf = new SimpleDateFormat("dd");
            return spf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Short month name in the default locale, e.g. "Mar", or "" on failure.
     */
    public static String monthName(String dateObj) {
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSS");
        try {
            date = simpleDateFormat.parse(dateObj);
            SimpleDateFormat spf = new SimpleDateFormat("MMM");
            return spf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns only the four-digit year from a millisecond timestamp, or "" on failure.
     */
    public static String yearName(String dateObj) {
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSS");
        try {
            date = simpleDateFormat.parse(dateObj);
            SimpleDateFormat spf = new SimpleDateFormat("yyyy");
            return spf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Returns the first day of the current month at 00:00:00.000, formatted with stringFromDate's
     * pattern.
     */
    public static String getDateRange() {
        String beginDate = "";
        Calendar calendar = getCalendarForNow();
        // getActualMinimum of DAY_OF_MONTH is 1 for a Gregorian calendar.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        setTimeToBeginningOfDay(calendar);
        beginDate = stringFromDate(calendar.getTime());

        calendar = getCalendarForNow();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        setTimeToEndofDay(calendar);
        calendar.getTime();

        return beginDate;
    }


    /**
     * The current moment, formatted by stringFromDateCurrent.
     */
    public static String getCurrentDateTime() {

        Calendar c = Calendar.getInstance();
        String datetext = stringFromDateCurrent(c.getTime());
        return datetext;
    }

    /**
     * @return the date formatted as dd MM , yyyy  HH:mm:ss
     */
    public static String stringFromDateCurrent(Date date) {
        simpleDateFormat = new SimpleDateFormat("dd MM , yyyy  HH:mm:ss");
        return simpleDateFormat.format(date);
    }


    /**
     * A new Calendar set to the current instant in the default time zone and locale.
     */
    private static Calendar getCalendarForNow() {
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(new Date());
        return calendar;
    }

    /**
     * Sets the time fields only, so the caller sets the day first; after this the calendar sits at
     * the very first millisecond of that day.
     */
    private static void setTimeToBeginningOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * 23:59:59.999 is the last millisecond of the calendar's current day.
     */
    private static void setTimeToEndofDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
    }


}
