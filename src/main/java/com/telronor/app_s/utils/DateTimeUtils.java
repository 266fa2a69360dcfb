/*
 * Formats epoch timestamps, durations and day boundaries for display. Server timestamps arrive in
 * seconds and are scaled to milliseconds, then formatted with one shared pattern in the device's
 * default time zone and locale. Durations are split into hours, minutes and seconds. They are then
 * shown either as a zero-padded clock or as words, and four helpers pick each word's plural form
 * from string resources by the same last-digit rule. Day bounds are returned as epoch seconds.
 */
package com.telronor.app_s.utils;

import android.content.Context;

import com.telronor.app_s.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeUtils {

    private static final String DEFAULT_PATTERN = "dd.MM.yyyy HH:mm";

    public static String convertPayoutHistoryLongTimeToString(long timestamp) {
        Date date = new Date();
        // The timestamp is in seconds, and multiplying by 1000 gives the milliseconds Date
        // expects; the three sibling converters below do the same.
        date.setTime(timestamp * 1000);
        return convertDateToString(date, DEFAULT_PATTERN);
    }

    public static String convertTaskHistoryLongTimeToString(long timestamp) {
        Date date = new Date();
        date.setTime(timestamp * 1000);
        return convertDateToString(date, DEFAULT_PATTERN);
    }

    public static String convertSupportChatLongTimeToString(long timestamp) {
        Date date = new Date();
        date.setTime(timestamp * 1000);
        return convertDateToString(date, DEFAULT_PATTERN);
    }

    public static String convertDateToString(Date date, String pattern) {
        String result;
        try {
            // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
            // An invalid pattern makes the constructor throw, and the result then becomes a dash.
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            result = sdf.format(date);
        } catch (Exception e) {
            result = "-";
        }

        return result;
    }

    public static long getTodayStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime() / 1000;
    }

    public static long getTodayEndTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        // The division drops the 999 ms, so the result is 23:59:59 local time in epoch seconds,
        // one second before the next day's start.
        return calendar.getTime().getTime() / 1000;
    }

    /**
     * Example: 3725 gives hours 1, minutes 2 and seconds 5, so the text is 01:02:05. Below one
     * hour the hour part is left out, so 65 gives 01:05, and hours of 100 or more print in full.
     */
    public static String convertSecToString(long seconds) {
        long hours = seconds / 3600;
        long remain = seconds - hours * 3600;
        long minutes = remain / 60;
        remain = remain - minutes * 60;
        seconds = remain;

        String strTimer = "";

        if (hours > 0) {
            if (hours < 10)
                strTimer = "0" + hours + ":";
            else
                strTimer = hours + ":";
        }

        if (minutes < 10)
            strTimer = strTimer + "0" + minutes + ":";
        else
            strTimer = strTimer + minutes + ":";

        if (seconds < 10)
            strTimer = strTimer + "0" + seconds;
        else
            strTimer = strTimer + seconds;

        return strTimer;
    }

    /**
     * Each nonzero part becomes a declined word followed by a space. For example, 3605 gives the
     * hour phrase for 1, then the second phrase for 5. Zero gives an empty string.
     */
    public static String convertIntervalSecToString(Context context, int seconds) {
        int hours = seconds / 3600;
        int remain = seconds - hours * 3600;
        int minutes = remain / 60;
        remain = remain - minutes * 60;
        seconds = remain;

        String strTimer = "";

        if (hours > 0) {
            strTimer = hourDeclined(context, hours) + " ";
        }

        if (minutes > 0) {
            strTimer = strTimer + minuteDeclined(context, minutes) + " ";
        }

        if (seconds > 0)
            strTimer = strTimer + secondDeclined(context, seconds) + " ";

        return strTimer;
    }

    /**
     * Picks the plural form from the last two digits. A remainder from 10 to 20 keeps the default;
     * otherwise a last digit of 1 picks the singular and 2 to 4 the second form. So 21 gives day,
     * 12 gives days_1 and 3 gives days_2.
     */
    public static String dayDeclined(Context context, int daysCount) {
        String declined = context.getString(R.string.days_1);
        int small = daysCount % 100;

        if (small < 10 || small > 20) {
            small = small % 10;
            if (small == 1) {
                declined = context.getString(R.string.day);
            }
            if (small > 1 && small < 5) {
                declined = context.getString(R.string.days_2);
            }
        }
        return daysCount + " " + declined;
    }

    public static String hourDeclined(Context context, int hoursCount) {
        String declined = context.getString(R.string.hours_1);
        int small = hoursCount % 100;

        if (small < 10 || small > 20) {
            small = small % 10;
            if (small == 1) {
                declined = context.getString(R.string.hour);
            }
            if (small > 1 && small < 5) {
                declined = context.getString(R.string.hours_2);
            }
        }
        return hoursCount + " " + declined;
    }


    public static String minuteDeclined(Context context, int minutesCount) {
        String declined = context.getString(R.string.minutes_1);
        int small = minutesCount % 100;

        if (small < 10 || small > 20) {
            small = small % 10;
            if (small == 1) {
                declined = context.getString(R.string.minute);
            }
            if (small > 1 && small < 5) {
                declined = context.getString(R.string.minute_2);
            }
        }
        return minutesCount + " " + declined;
    }

    public static String secondDeclined(Context context, int secondsCount) {
        // Here the default is seconds_2, so counts such as 5 or 11 get that resource too, while 1
        // and 21 get second.
        String declined = context.getString(R.string.seconds_2);
        int small = secondsCount % 100;

        if (small < 10 || small > 20) {
            small = small % 10;
            if (small == 1) {
                declined = context.getString(R.string.second);
            }
            if (small > 1 && small < 5) {
                declined = context.getString(R.string.second_2);
            }
        }
        return secondsCount + " " + declined;
    }

    public static long getMoscowTodayStartTime() {
        // The calendar starts at the current instant in that zone, so midnight falls on that
        // zone's date, which can differ from the device's local date.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow"));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime() / 1000;
    }

    public static String convertLotteryLongTimeToString(long timestamp) {
        Date date = new Date();
        date.setTime(timestamp * 1000);
        return convertDateToString(date, DEFAULT_PATTERN);
    }

}
