package com.zalrizo.android.utils;

import android.support.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeUtils {

    private static final String DEFAULT_PATTERN = "dd.MM.yyyy";
    private static final String TASK_HISTORY_PATTERN = "dd.MM.yyyy HH:mm:ss";

    @NonNull
    public static String convertPayoutHistoryLongTimeToString(long timeInSeconds) {
        Date date = new Date();
        date.setTime(timeInSeconds * 1000);
        return convertDateToString(date, DEFAULT_PATTERN);
    }

    @NonNull
    public static String convertTaskHistoryLongTimeToString(long timeInSeconds) {
        Date date = new Date();
        date.setTime(timeInSeconds * 1000);
        return convertDateToString(date, TASK_HISTORY_PATTERN);
    }

    @NonNull
    public static String convertSupportChatLongTimeToString(long timeInSeconds) {
        Date date = new Date();
        date.setTime(timeInSeconds * 1000);
        return convertDateToString(date, TASK_HISTORY_PATTERN);
    }

    @NonNull
    public static String convertDateToString(@NonNull Date date, @NonNull String pattern) {
        String result = "-";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            result = sdf.format(date);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Local midnight of today in epoch seconds, using the device time zone.
     */
    public static long getTodayStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Logger.e(DateTimeUtils.class, "getTodayStartTime: " + convertSupportChatLongTimeToString(calendar.getTimeInMillis()/1000));
        return calendar.getTime().getTime() / 1000;
    }

    /**
     * Local 23:59:59 of today in epoch seconds. The 999 milliseconds are dropped by the division.
     */
    public static long getTodayEndTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime().getTime() / 1000;
    }

    /**
     * The hours part is omitted when zero, and minutes and seconds are always two digits. For
     * example, 3725 gives "01:02:05" and 125 gives "02:05". Hours of 100 or more are printed in
     * full.
     */
    public static String convertSecToString(int ssec) {
        int hh = ssec / 3600;
        ssec = ssec - hh * 3600;
        int mm = ssec / 60;
        int ss = ssec - mm * 60;
        String time = "";
        if (hh > 0) {
            if (hh < 10) {
                time = "0" + hh + ":";
            } else {
                time = hh + ":";
            }
        }
        if (mm < 10) {
            time += "0" + mm + ":";
        } else {
            time += mm + ":";
        }
        if (ss < 10) {
            time += "0" + ss;
        } else {
            time += ss;
        }
        return time;
    }

    /**
     * Zero-valued parts are skipped, so 0 gives "" and 3600 gives "1 час ". Every part is followed
     * by a space, including the last.
     */
    public static String convertIntervalSecToString(int ssec) {
        int hh = ssec / 3600;
        ssec = ssec - hh * 3600;
        int mm = ssec / 60;
        int ss = ssec - mm * 60;
        String time = "";
        if (hh > 0) {
            time += hourDeclined(hh) + " ";
        }
        if (mm > 0) {
            time += minuteDeclined(mm) + " ";
        }
        if (ss > 0) {
            time += secondDeclined(ss) + " ";
        }
        return time;
    }

    /**
     * The suffix depends only on three cases: exactly 1, 2 to 4, or anything else.
     */
    public static String dayDeclined(int count){
        String postFix = " дней";
        if(count == 1){
            postFix = " день";
        }
        if(count > 1 && count < 5){
            postFix = " дня";
        }
        return (count + postFix);
    }

    public static String hourDeclined(int count){
        String postFix = " часов";
        if(count == 1){
            postFix = " час";
        }
        if(count > 1 && count < 5){
            postFix = " часа";
        }
        return (count + postFix);
    }

    public static String minuteDeclined(int count){
        String postFix = " минут";
        // The form follows the last digit, with 11 to 14 taking the plural form.
        if(count % 10 == 1 && count % 100 != 11){
            postFix = " минута";
        } else if(count % 10 >= 2 && count % 10 <= 4 && (count % 100 < 12 || count % 100 > 14)){
            postFix = " минуты";
        }
        return (count + postFix);
    }

    public static String secondDeclined(int count){
        String postFix = " секунд";
        if(count % 10 == 1 && count % 100 != 11){
            postFix = " секунда";
        } else if(count % 10 >= 2 && count % 10 <= 4 && (count % 100 < 12 || count % 100 > 14)){
            postFix = " секунды";
        }
        return (count + postFix);
    }

    /**
     * The calendar is built in the Moscow zone, so the result is Moscow midnight whatever the
     * device zone is. The value is absolute epoch seconds.
     */
    public static long getMoscowTodayStartTime() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow"));
        Logger.e(DateTimeUtils.class, "getMoscowTodayStartTime1: " + convertSupportChatLongTimeToString(calendar.getTimeInMillis()/1000));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Logger.e(DateTimeUtils.class, "getMoscowTodayStartTime2: " + convertSupportChatLongTimeToString(calendar.getTimeInMillis()/1000));
        return calendar.getTime().getTime() / 1000;
    }
}
